/*
 * Adds one to the launch_count setting each time onLaunch runs, starting from 0 when the setting
 * is not yet stored.
 */
package com.easy.fast.scanner.util;

import android.app.Activity;

import com.easy.fast.scanner.model.AppPreferences;

public class LaunchHelper {

	/**
	 * Counts the launches of the app.
	 */
	public static void onLaunch(Activity activity){
		AppPreferences settings = new AppPreferences(activity, Constants.PREFS_NAME, Activity.MODE_PRIVATE);
		settings.putInt("launch_count", settings.getInt("launch_count", 0) + 1);
	}
}
