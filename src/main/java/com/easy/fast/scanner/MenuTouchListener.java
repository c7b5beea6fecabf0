/*
 * Closes the menu popup when a touch lands outside it and consumes that event; other touches are
 * not handled here.
 */
package com.easy.fast.scanner;

import android.view.MotionEvent;
import android.view.View;

public class MenuTouchListener implements View.OnTouchListener {
	private MainActivity activity;

	public MenuTouchListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event){
		if(event.getAction() != MotionEvent.ACTION_OUTSIDE)
			return false;
		activity.menuPopup.dismiss();
		return true;
	}
}
