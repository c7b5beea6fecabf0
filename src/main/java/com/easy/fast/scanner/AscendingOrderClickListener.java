/*
 * Menu item that stores ascending order under sort_type and then reshows the list through the
 * parent listener.
 */
package com.easy.fast.scanner;

public class AscendingOrderClickListener extends GridViewClickListener {

	public AscendingOrderClickListener(MainActivity activity){
		super(activity, "sort_type", MainActivity.ORDER_ASCENDING);
	}
}
