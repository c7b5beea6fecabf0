/*
 * Reads the new name from the dialog view given at construction and renames the first selected
 * document's folder in documentsDir.
 */
package com.easy.fast.scanner;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.File;

/**
 * Renames the folder of the selected document; an empty or taken name keeps the old one.
 */
public class RenameSaveListener implements DialogInterface.OnClickListener {
	private MainActivity activity;
	private View view;

	public RenameSaveListener(MainActivity activity, View view){
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		// Surrounding spaces are trimmed, so "  Notes " becomes "Notes" and an entry of only
		// spaces counts as empty.
		String name = ((EditText)view.findViewById(R.id.rename_edittext)).getText().toString().trim();
		File target = new File(StoragePaths.documentsDir, name);

		if(name.length() == 0 || target.exists())
			Toast.makeText(activity, activity.getString(R.string.name_not_valid), Toast.LENGTH_LONG).show();
		else
			new File(StoragePaths.documentsDir, MainActivity.selectedItems.get(0).getName()).renameTo(target);

		// Selection mode ends and the list reloads whether or not the rename happened.
		activity.exitSelectionMode();
		activity.refreshDocuments();
	}
}
