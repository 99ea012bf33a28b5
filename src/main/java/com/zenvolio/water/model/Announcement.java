/*
 * Serializable holder for an announcement's title and its detailed description text.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class Announcement implements Serializable {

	public String title; // 标题
	public String desc; // 详细描述

}
