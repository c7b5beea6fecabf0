/*
 * Menu click that saves descending sort order, reloads the list and closes the menu.
 */
package com.easy.fast.scanner;

public class DescendingOrderClickListener extends GridViewClickListener {

	public DescendingOrderClickListener(MainActivity activity){
		super(activity, "sort_type", MainActivity.ORDER_DESCENDING);
	}
}
