/*
 * Menu item that hands the tapped view to the activity's BuyPro method and then closes the menu
 * popup.
 */
package com.easy.fast.scanner;

import android.view.View;

public class BuyProClickListener implements View.OnClickListener {
	private MainActivity activity;

	public BuyProClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.BuyPro(v);
		activity.menuPopup.dismiss();
	}
}
