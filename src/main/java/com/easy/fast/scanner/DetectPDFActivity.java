/*
 * Takes the bitmap that the capture screen left in MyApplication, crops it to the bright region,
 * shows the result and waits for save or cancel. Saving writes the crop as the first JPEG of a new
 * timestamped document folder. It then adds the document to MainActivity's shared list, re-sorts
 * that list and sets the changed flag. Both buttons end the activity.
 */
package com.easy.fast.scanner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.model.DocumentItem;
import com.easy.fast.scanner.model.MyApplication;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Crops the photo to the detected page and saves it as page 1 of a new document.
 */
public class DetectPDFActivity extends Activity implements View.OnClickListener {
	private Bitmap page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(MyApplication.currentBitmap == null){
			Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		setContentView(R.layout.activity_detect);
		page = detectPage(MyApplication.currentBitmap);
		((ImageView)findViewById(R.id.detect_image)).setImageBitmap(page);
		findViewById(R.id.detect_save).setOnClickListener(this);
		findViewById(R.id.detect_cancel).setOnClickListener(this);
	}

	/**
	 * Crops to the bounding box of the pixels lighter than the mean, sampled on a coarse grid.
	 */
	private Bitmap detectPage(Bitmap bitmap){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Takes about 64 samples along the longer side: a 3000×2000 photo gives step 46, so
		// roughly 66×44 points are read.
		int step = Math.max(1, Math.max(width, height) / 64);

		long sum = 0, count = 0;
		for(int y = 0; y < height; y += step){
			for(int x = 0; x < width; x += step){
				sum += brightness(bitmap.getPixel(x, y));
				count++;
			}
		}

		int left = width, top = height, right = 0, bottom = 0;
		for(int y = 0; y < height; y += step){
			for(int x = 0; x < width; x += step){
				// Multiplying by count instead of dividing sum keeps the mean test exact in
				// integers: a sample counts when it is brighter than the average.
				if(brightness(bitmap.getPixel(x, y)) * count > sum){
					left = Math.min(left, x);
					top = Math.min(top, y);
					// Each sample stands for a step-sized cell, so the box reaches one step past
					// it, clamped to the bitmap edge.
					right = Math.max(right, Math.min(width, x + step));
					bottom = Math.max(bottom, Math.min(height, y + step));
				}
			}
		}

		// With no bright sample, right stays 0 and left stays width, so the photo is kept whole; a
		// box covering the full image also skips the copy.
		if(right <= left || (right - left == width && bottom - top == height))
			return bitmap;
		return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
	}

	private int brightness(int color){
		return Color.red(color) + Color.green(color) + Color.blue(color);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.detect_save){
			Date now = new Date();
			String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
			File folder = new File(StoragePaths.documentsDir, "Doc " + stamp);
			// The 14 stamp digits plus a 4-digit page number make the 18-digit name that
			// PdfConvertRunnable picks out as a page.
			String pageName = stamp + "0001.jpg";

			try{
				folder.mkdirs();
				FileOutputStream out = new FileOutputStream(new File(folder, pageName));
				page.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();

				// The new item, with one page and today's date, goes straight into the shared
				// static list rather than coming from a folder rescan.
				MainActivity.documentList.add(new DocumentItem(folder.getName(),
						new SimpleDateFormat("yyyy-MM-dd").format(now), 1, pageName, false));
				// A sortType of 0 picks the name order; any other value picks the date order.
				Collections.sort(MainActivity.documentList,
						MainActivity.sortType == 0 ? MainActivity.nameComparator : MainActivity.dateComparator);
				MyApplication.listChanged = true;
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		// Reached after a save, a failed write or a cancel, so the screen always closes.
		finish();
	}
}
