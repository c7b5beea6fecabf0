/*
 * Adapter for the list layout that behaves exactly as the grid adapter does.
 */
package com.easy.fast.scanner.adapter;

import android.content.Context;

import com.easy.fast.scanner.model.DocumentItem;

import java.util.List;

public class ListAdapter extends GridAdapter {

	public ListAdapter(Context context, List<DocumentItem> documents){
		super(context, documents);
	}
}
