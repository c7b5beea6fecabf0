/*
 * Deletes the folder of each selected document, emptying it first, then leaves selection mode and
 * reloads the list.
 */
package com.easy.fast.scanner;

import android.content.DialogInterface;

import com.easy.fast.scanner.model.DocumentItem;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private MainActivity activity;

	public DeleteConfirmListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		for(DocumentItem item : MainActivity.selectedItems){
			File folder = new File(StoragePaths.documentsDir, item.getName());
			File[] pages = folder.listFiles();
			// File.delete removes only an empty folder, so its page files go first; a missing
			// folder lists as null and is skipped.
			if(pages != null){
				for(File page : pages)
					page.delete();
			}
			folder.delete();
		}
		activity.exitSelectionMode();
		activity.refreshDocuments();
	}
}
