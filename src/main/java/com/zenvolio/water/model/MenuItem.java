/*
 * Serializable menu entry pairing label text and an image resource id with a Class reference.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class MenuItem implements Serializable {

	public String text;
	public int imageResId;
	public Class clazz;
	public int id;

	/**
	 * Leaves id at its default 0; use the four-argument constructor to set it.
	 */
	public MenuItem(String text, int imageResId, Class clazz) {
		this.text = text;
		this.imageResId = imageResId;
		this.clazz = clazz;
	}

	public MenuItem(String text, int imageResId, Class clazz, int id) {
		this.text = text;
		this.imageResId = imageResId;
		this.clazz = clazz;
		this.id = id;
	}
}
