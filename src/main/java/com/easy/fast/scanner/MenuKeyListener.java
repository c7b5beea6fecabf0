/*
 * Closes the menu popup on Back or Menu and consumes those keys; every other key passes through.
 */
package com.easy.fast.scanner;

import android.view.KeyEvent;
import android.view.View;

public class MenuKeyListener implements View.OnKeyListener {
	private MainActivity activity;

	public MenuKeyListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event){
		if(keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)
			return false;
		activity.menuPopup.dismiss();
		return true;
	}
}
