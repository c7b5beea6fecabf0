/*
 * Stores the opposite of the current sort order, read once when the listener is built rather than
 * at tap time.
 */
package com.easy.fast.scanner;

public class SortByClickListener extends GridViewClickListener {

	public SortByClickListener(MainActivity activity){
		super(activity, "sort_type", MainActivity.sortType == MainActivity.ORDER_ASCENDING ? MainActivity.ORDER_DESCENDING : MainActivity.ORDER_ASCENDING);
	}
}
