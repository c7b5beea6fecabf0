/*
 * Shows a dialog with the app name and the installed version name, then closes the menu popup.
 */
package com.easy.fast.scanner;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import com.bcaapps.scanner.R;

public class AboutClickListener implements View.OnClickListener {
	private MainActivity activity;

	public AboutClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v){
		try{
			// The dialog is kept on the activity; the version comes from the package info of the
			// app's own package.
			activity.dialog = new AlertDialog.Builder(activity)
			.setTitle(activity.getString(R.string.app_name))
			.setMessage(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName)
			.setPositiveButton(activity.getString(R.string.ok), null)
			.show();
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		// Runs even when the version lookup fails, so the menu closes either way.
		activity.menuPopup.dismiss();
	}
}
