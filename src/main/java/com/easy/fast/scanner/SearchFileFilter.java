/*
 * Accepts files whose name contains the search text, comparing both in lower case, so "rep"
 * matches "Report"; an empty search accepts every file.
 */
package com.easy.fast.scanner;

import java.io.File;
import java.io.FileFilter;

public class SearchFileFilter implements FileFilter {
	private String searchString;

	public SearchFileFilter(MainActivity activity, String searchString){
		this.searchString = searchString.toLowerCase();
	}

	@Override
	public boolean accept(File file){
		return file.getName().toLowerCase().contains(searchString);
	}
}
