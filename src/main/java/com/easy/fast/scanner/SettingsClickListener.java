/*
 * Opens the system details screen for this app's own package and then closes the menu popup.
 */
package com.easy.fast.scanner;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

public class SettingsClickListener implements View.OnClickListener {
	private MainActivity activity;

	public SettingsClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		// ACTION_APPLICATION_DETAILS_SETTINGS picks the app from a URI in the package: form.
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + activity.getPackageName())));
		activity.menuPopup.dismiss();
	}
}
