package com.easy.fast.scanner;

import com.easy.fast.scanner.model.DocumentItem;

import java.util.Comparator;

/**
 * Orders documents newest first by the name of the first page, which begins with its date and time.
 */
public class DateComparator implements Comparator<DocumentItem> {

	@Override
	public int compare(DocumentItem a, DocumentItem b){
		return b.getFirstPage().compareTo(a.getFirstPage());
	}
}
