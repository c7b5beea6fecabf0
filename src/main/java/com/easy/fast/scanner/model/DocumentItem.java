package com.easy.fast.scanner.model;

/**
 * A document: its folder name, date, page count and first page file name.
 */
public class DocumentItem {
	private String name;
	private String date;
	private int pageCount;
	private String firstPage;
	private boolean selected;

	public DocumentItem(String name, String date, int pageCount, String firstPage, boolean selected){
		this.name = name;
		this.date = date;
		this.pageCount = pageCount;
		this.firstPage = firstPage;
		this.selected = selected;
	}

	public String getName(){
		return name;
	}

	public String getDate(){
		return date;
	}

	public int getPageCount(){
		return pageCount;
	}

	public String getFirstPage(){
		return firstPage;
	}

	public boolean isSelected(){
		return selected;
	}

	public void setSelected(boolean selected){
		this.selected = selected;
	}

	/**
	 * A document is its folder, so a rescanned list still finds the selected items.
	 */
	@Override
	public boolean equals(Object o){
		return o instanceof DocumentItem && ((DocumentItem)o).name.equals(name);
	}

	@Override
	public int hashCode(){
		return name.hashCode();
	}
}
