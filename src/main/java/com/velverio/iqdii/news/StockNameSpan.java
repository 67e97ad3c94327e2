package com.velverio.iqdii.news;

import android.text.style.ForegroundColorSpan;

/**
 * Colours a "$name" stock inserted into the discussion input, like the stock names in the chat list.
 */
class StockNameSpan extends ForegroundColorSpan {
	StockNameSpan(StockDiscussActivity activity) {
		// The ARGB value has full alpha, so the stock name is drawn opaque.
		super(0xFF3D76B8);
	}
}
