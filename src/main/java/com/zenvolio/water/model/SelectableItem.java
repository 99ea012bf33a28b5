/*
 * Serializable id and name with a check flag for selection state.
 */
package com.zenvolio.water.model;

import java.io.Serializable;

public class SelectableItem implements Serializable {

	public int id;
	public String name;
	public boolean check;

}
