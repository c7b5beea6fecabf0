/*
 * Dialog button that calls the activity's MoreApp with no view, whichever button or dialog fired
 * it.
 */
package com.easy.fast.scanner;

import android.content.DialogInterface;

public class BuyProConfirmListener implements DialogInterface.OnClickListener {
	private MainActivity activity;

	public BuyProConfirmListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		activity.MoreApp(null);
	}
}
