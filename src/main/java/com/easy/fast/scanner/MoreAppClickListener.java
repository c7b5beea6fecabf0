/*
 * Menu item that passes the tapped view to the activity's MoreApp method and then closes the menu
 * popup.
 */
package com.easy.fast.scanner;

import android.view.View;

public class MoreAppClickListener implements View.OnClickListener {
	private MainActivity activity;

	public MoreAppClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		activity.MoreApp(v);
		activity.menuPopup.dismiss();
	}
}
