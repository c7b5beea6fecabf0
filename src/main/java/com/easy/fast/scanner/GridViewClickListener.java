package com.easy.fast.scanner;

import android.view.View;

/**
 * Stores a menu choice, shows the list by it and closes the menu. This one shows the grid.
 */
public class GridViewClickListener implements View.OnClickListener {
	private MainActivity activity;
	private String key;
	private int value;

	public GridViewClickListener(MainActivity activity){
		this(activity, "list_type", 0);
	}

	GridViewClickListener(MainActivity activity, String key, int value){
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onClick(View v){
		activity.settings.putInt(key, value);
		activity.loadAndShowList();
		activity.menuPopup.dismiss();
	}
}
