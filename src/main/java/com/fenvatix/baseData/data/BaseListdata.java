/*
 * One page of parsed items; addItem creates the list lazily, so listData stays null until the
 * first item.
 */
package com.fenvatix.baseData.data;

import java.util.ArrayList;

/** One page of list items; next_page tells whether the server has another. */
public class BaseListdata<T> {
	public ArrayList<T> listData;
	public boolean next_page;

	public void addItem(T item) {
		if (listData == null) {
			listData = new ArrayList<T>();
		}
		listData.add(item);
	}
}
