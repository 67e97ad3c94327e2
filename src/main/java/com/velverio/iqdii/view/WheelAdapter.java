package com.velverio.iqdii.view;

/**
 * Supplies the item count, item text by index, and maximum text length for wheel-style pickers;
 * getItem may return null.
 */
public interface WheelAdapter {
	/** 
	 * 获取所有元素的个数
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * Returns a wheel item by index.
	 * 
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * Returns maximum length of text item.
	 * For example, if reurns 5 that all items can be fit for 5 chars.
	 * @return the maximum length of text item 
	 */
	public int getMaximumLength();
}
