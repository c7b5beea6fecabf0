package com.easy.fast.scanner.util;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app: PDFs in rootDir, one folder a document in documentsDir, photos in tempDir.
 */
public class StoragePaths {
	public static String rootDir;
	public static String documentsDir;
	public static String tempDir;

	public static void init(Context context){
		File root = context.getExternalFilesDir(null);
		if(root == null)
			root = context.getFilesDir();
		rootDir = root.getAbsolutePath();
		documentsDir = rootDir + "/Documents";
		tempDir = rootDir + "/Temp";
	}
}
