/*
 * Starts the camera app so it writes a photo to a fixed file in the temp folder. On success it
 * decodes that file into the shared bitmap and opens the crop screen. The activity shows nothing
 * of its own and finishes after either outcome, or at once when no camera app exists.
 */
package com.easy.fast.scanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bcaapps.scanner.R;
import com.easy.fast.scanner.model.MyApplication;
import com.easy.fast.scanner.util.ImageLoader;
import com.easy.fast.scanner.util.StoragePaths;

import java.io.File;

/**
 * Has the device's camera app take a photo and hands it on to DetectPDFActivity.
 */
public class CameraPreviewActivity extends Activity {
	public static int CAPTURE_REQUEST_CODE = 102;
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The same file name is reused on every capture, so each photo replaces the last.
		// StoragePaths.init must have run before this.
		photoUri = Uri.fromFile(new File(StoragePaths.tempDir, "camera.jpg"));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		// Given as ClipData too, the output stays the file URI that onActivityResult decodes.
		intent.setClipData(ClipData.newRawUri(null, photoUri));
		try{
			startActivityForResult(intent, CAPTURE_REQUEST_CODE);
		}catch(ActivityNotFoundException e){
			Toast.makeText(this, getString(R.string.no_app), Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == RESULT_OK){
			// The decode may give null; DetectPDFActivity checks for that and shows a message.
			MyApplication.currentBitmap = ImageLoader.decodeUri(this, photoUri);
			startActivity(new Intent(this, DetectPDFActivity.class));
		}
		// Finishing on cancel too returns straight to the screen that started the capture.
		finish();
	}
}
