/*
 * Binds the document list it is given to views inflated from one layout, reusing the views the
 * grid passes back. The list is held by reference, not copied, so changes show after
 * notifyDataSetChanged. Thumbnails are decoded from disk each time a cell is bound.
 */
package com.easy.fast.scanner.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.model.DocumentItem;
import com.easy.fast.scanner.util.StoragePaths;

import java.util.List;

/**
 * Shows each document with the thumbnail of its first page, its name, date and page count.
 */
public class GridAdapter extends BaseAdapter {
	private Context context;
	private List<DocumentItem> documents;

	public GridAdapter(Context context, List<DocumentItem> documents){
		this.context = context;
		this.documents = documents;
	}

	@Override
	public int getCount(){
		return documents.size();
	}

	@Override
	public Object getItem(int position){
		return documents.get(position);
	}

	@Override
	public long getItemId(int position){
		// Positions double as ids, so an item's id changes when the list is re-sorted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// A reused view keeps its old contents until each field is set below, the background
		// included.
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.document_item, parent, false);

		DocumentItem item = documents.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, one sixteenth of the pixels; a missing
		// file gives a null bitmap and an empty image.
		options.inSampleSize = 4;
		((ImageView)convertView.findViewById(R.id.item_image)).setImageBitmap(BitmapFactory.decodeFile(
				StoragePaths.documentsDir + "/" + item.getName() + "/" + item.getFirstPage(), options));
		((TextView)convertView.findViewById(R.id.item_name)).setText(item.getName());
		((TextView)convertView.findViewById(R.id.item_info)).setText(
				context.getString(R.string.page_info, item.getDate(), item.getPageCount()));
		// Selected items get an opaque light orange background; resetting to transparent matters
		// for reused views.
		convertView.setBackgroundColor(item.isSelected() ? 0xFFFFCC80 : Color.TRANSPARENT);
		return convertView;
	}
}
