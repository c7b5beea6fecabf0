/*
 * Outside selection mode, a long press marks the item, makes it the first selection, switches the
 * activity into selection mode and redraws the grid.
 */
package com.easy.fast.scanner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.easy.fast.scanner.model.DocumentItem;

/**
 * Selects the pressed document and enters selection mode.
 */
public class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private MainActivity activity;

	public GridItemLongClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
		if(!activity.isSelectionMode){
			DocumentItem item = MainActivity.documentList.get(position);
			item.setSelected(true);
			MainActivity.selectedItems.add(item);
			activity.enterSelectionMode();
			((BaseAdapter)parent.getAdapter()).notifyDataSetChanged();
		}
		// True is returned even in selection mode, so the press is consumed and no tap follows it.
		return true;
	}
}
