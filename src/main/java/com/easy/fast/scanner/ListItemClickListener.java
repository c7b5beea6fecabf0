/*
 * Tap handling for the list view, the same as the grid's with nothing changed.
 */
package com.easy.fast.scanner;

public class ListItemClickListener extends GridItemClickListener {

	public ListItemClickListener(MainActivity activity){
		super(activity);
	}
}
