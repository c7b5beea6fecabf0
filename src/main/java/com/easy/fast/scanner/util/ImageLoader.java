/*
 * Loads an image from a URI in two passes, first for its size and then for a scaled-down bitmap.
 */
package com.easy.fast.scanner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImageLoader {

	/**
	 * Decodes the image scaled down to fit about 2048 px; null when it is no image.
	 */
	public static Bitmap decodeUri(Context context, Uri uri){
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			// This pass reads only the dimensions, so the stream has to be opened again for the
			// real decode.
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// Doubles the sample size until the longer side fits 2048: a 5000 px side goes 5000,
			// 2500, 1250, giving sample size 4.
			while(Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048)
				options.inSampleSize *= 2;

			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		}catch(Exception e){
			// Any failure, such as a URI that cannot be opened, gives null.
			return null;
		}
	}
}
