/*
 * Dialog button that only dismisses its dialog; the activity given to it is not kept.
 */
package com.easy.fast.scanner;

import android.content.DialogInterface;

public class UpdateOkListener implements DialogInterface.OnClickListener {
	public UpdateOkListener(MainActivity activity){
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
