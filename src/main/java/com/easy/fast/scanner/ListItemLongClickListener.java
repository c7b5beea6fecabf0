/*
 * Long-press handling for the list view, the same as the grid's with nothing changed.
 */
package com.easy.fast.scanner;

public class ListItemLongClickListener extends GridItemLongClickListener {

	public ListItemLongClickListener(MainActivity activity){
		super(activity);
	}
}
