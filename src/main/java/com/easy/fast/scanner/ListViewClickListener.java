/*
 * Menu item that stores list_type 1 and reshows the documents; it is the list counterpart of the
 * grid choice.
 */
package com.easy.fast.scanner;

public class ListViewClickListener extends GridViewClickListener {

	public ListViewClickListener(MainActivity activity){
		super(activity, "list_type", 1);
	}
}
