/*
 * Reruns the activity's document search with the full text after every edit; the other two
 * callbacks do nothing.
 */
package com.easy.fast.scanner;

import android.text.Editable;
import android.text.TextWatcher;

public class SearchTextWatcher implements TextWatcher {
	private MainActivity activity;

	public SearchTextWatcher(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after){
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){
	}

	@Override
	public void afterTextChanged(Editable s){
		// Called after every change, deletions included, so clearing the field searches with an
		// empty string.
		activity.searchDocuments(s.toString());
	}
}
