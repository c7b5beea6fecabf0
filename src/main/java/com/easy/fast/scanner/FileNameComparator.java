/*
 * Orders page file names with plain String.compareTo, so equal-length digit stamps sort in time
 * order.
 */
package com.easy.fast.scanner;

import java.util.Comparator;

public class FileNameComparator implements Comparator<String> {

	@Override
	public int compare(String a, String b){
		return a.compareTo(b);
	}
}
