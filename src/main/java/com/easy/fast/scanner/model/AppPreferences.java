/*
 * Wraps one named SharedPreferences file with getters and setters for single booleans and ints.
 */
package com.easy.fast.scanner.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the settings of the app.
 */
public class AppPreferences {
	private SharedPreferences preferences;

	/**
	 * The name and mode go straight to getSharedPreferences, so instances made with the same name
	 * share their stored values.
	 */
	public AppPreferences(Context context, String name, int mode){
		preferences = context.getSharedPreferences(name, mode);
	}

	public void putBoolean(String key, boolean value){
		// apply writes to disk in the background, but a read right after it already sees the new
		// value in memory.
		preferences.edit().putBoolean(key, value).apply();
	}

	public void putInt(String key, int value){
		preferences.edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defaultValue){
		return preferences.getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue){
		return preferences.getInt(key, defaultValue);
	}
}
