/*
 * Orders documents alphabetically by folder name, ignoring case, so "doc" and "Doc" compare as
 * equal.
 */
package com.easy.fast.scanner;

import com.easy.fast.scanner.model.DocumentItem;

import java.util.Comparator;

public class NameComparator implements Comparator<DocumentItem> {

	@Override
	public int compare(DocumentItem a, DocumentItem b){
		return a.getName().compareToIgnoreCase(b.getName());
	}
}
