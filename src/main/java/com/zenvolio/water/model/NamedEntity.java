/*
 * Serializable pair of a numeric id and a display name.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class NamedEntity implements Serializable {

	public int id;
	public String name;

}
