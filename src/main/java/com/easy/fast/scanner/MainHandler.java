/*
 * Takes two kinds of message on the main looper. SHOW_KEYBOARD, posted by the rename timer, raises
 * the soft keyboard for the rename field of the activity's current dialog. Any other message is
 * treated as the PDF result: it closes the progress dialog and then either reports the failure or
 * offers the file for sharing.
 */
package com.easy.fast.scanner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bcaapps.scanner.R;

import java.io.File;

/**
 * Runs on the main thread what the timer and the PDF worker ask for.
 */
public class MainHandler extends Handler {
	public static final int SHOW_KEYBOARD = 1;
	public static final int PDF_DONE = 2;
	private MainActivity activity;

	public MainHandler(MainActivity activity){
		// Bound to the main looper, so messages sent from timer or worker threads touch views on
		// the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg){
		if(msg.what == SHOW_KEYBOARD){
			((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE))
			.showSoftInput(activity.dialog.findViewById(R.id.rename_edittext), InputMethodManager.SHOW_IMPLICIT);
			return;
		}

		// Every message other than SHOW_KEYBOARD ends up here, so progressDialog must be set
		// before the PDF result is posted.
		activity.progressDialog.dismiss();
		// A PDF that could not be made comes without its file.
		if(msg.obj == null){
			Toast.makeText(activity, activity.getString(R.string.pdf_failed), Toast.LENGTH_LONG).show();
			return;
		}

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("application/pdf");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile((File)msg.obj));
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_pdf)));
		// Selection mode ends only after a share is offered; on failure the selection stays.
		activity.exitSelectionMode();
	}
}
