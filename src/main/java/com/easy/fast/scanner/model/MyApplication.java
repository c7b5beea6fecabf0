package com.easy.fast.scanner.model;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Holds the state that the screens hand on to each other.
 */
public class MyApplication extends Application {
	public static Bitmap currentBitmap;
	public static boolean appendMode = false;
	public static boolean listChanged = false;
}
