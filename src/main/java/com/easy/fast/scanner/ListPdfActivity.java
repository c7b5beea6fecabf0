/*
 * Reads the names ending in .pdf from the app's root folder once, at creation, sorts them and
 * shows them in a plain list. A tap opens the chosen file in another app through a view intent.
 */
package com.easy.fast.scanner;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the PDFs made by the app and opens the tapped one.
 */
public class ListPdfActivity extends ListActivity {
	private ArrayList<String> pdfNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String[] names = new File(StoragePaths.rootDir).list();
		// list returns null when the folder is missing or unreadable, and then the list stays
		// empty.
		if(names != null){
			for(String name : names){
				if(name.endsWith(".pdf"))
					pdfNames.add(name);
			}
		}
		// Uses natural String order, so for ASCII names uppercase comes before lowercase.
		Collections.sort(pdfNames);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pdfNames));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The position maps to pdfNames because the adapter holds that same list; the list is not
		// refreshed while the screen is open.
		intent.setDataAndType(Uri.fromFile(new File(StoragePaths.rootDir, pdfNames.get(position))), "application/pdf");
		try{
			startActivity(intent);
		}catch(ActivityNotFoundException e){
			Toast.makeText(this, getString(R.string.no_app), Toast.LENGTH_LONG).show();
		}
	}
}
