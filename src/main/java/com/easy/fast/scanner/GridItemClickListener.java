/*
 * Handles taps on the document grid using MainActivity's shared list and selection state. While
 * selecting, a tap toggles the item in selectedItems and redraws the grid. Otherwise it asks
 * another app to show the document's first page as a JPEG.
 */
package com.easy.fast.scanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.model.DocumentItem;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.File;

/**
 * In selection mode adds or removes the tapped document, else opens its first page.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
	private MainActivity activity;

	public GridItemClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// The position indexes documentList directly, so the adapter must show that same list in
		// the same order.
		DocumentItem item = MainActivity.documentList.get(position);

		if(activity.isSelectionMode){
			item.setSelected(!item.isSelected());
			// The add and remove calls on selectedItems work through DocumentItem.equals, which
			// matches items by folder name.
			if(item.isSelected())
				MainActivity.selectedItems.add(item);
			else
				MainActivity.selectedItems.remove(item);

			// Deselecting the last item ends selection mode; otherwise the count label shows the
			// new total, for example 3 after a third document is picked.
			if(MainActivity.selectedItems.isEmpty())
				activity.exitSelectionMode();
			else
				activity.selectCountText.setText("" + MainActivity.selectedItems.size());
			((BaseAdapter)parent.getAdapter()).notifyDataSetChanged();
		}else{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The path is documentsDir/name/firstPage, the same file the grid thumbnail is decoded
			// from.
			intent.setDataAndType(Uri.fromFile(new File(StoragePaths.documentsDir + "/" + item.getName(), item.getFirstPage())), "image/jpeg");
			try{
				activity.startActivity(intent);
			}catch(ActivityNotFoundException e){
				Toast.makeText(activity, activity.getString(R.string.no_app), Toast.LENGTH_LONG).show();
			}
		}
	}
}
