/*
 * Stores the other list_type, chosen from listType when the listener is built.
 */
package com.easy.fast.scanner;

public class ViewAsClickListener extends GridViewClickListener {

	public ViewAsClickListener(MainActivity activity){
		super(activity, "list_type", activity.listType == 0 ? 1 : 0);
	}
}
