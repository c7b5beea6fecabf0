/*
 * Name of the SharedPreferences file that holds settings such as the launch count.
 */
package com.easy.fast.scanner.util;

public class Constants {
	public static final String PREFS_NAME = "scanner_settings";
}
