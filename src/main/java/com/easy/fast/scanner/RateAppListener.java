/*
 * Dialog button that calls the activity's rateApp with the activity itself, whichever button was
 * pressed.
 */
package com.easy.fast.scanner;

import android.content.DialogInterface;

public class RateAppListener implements DialogInterface.OnClickListener {
	private MainActivity activity;

	public RateAppListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		activity.rateApp(activity);
	}
}
