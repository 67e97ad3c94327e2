package com.velverio.iqdii.news;

import android.text.style.ForegroundColorSpan;

/**
 * Colours an "@user" mention inserted by tapping an avatar, like the mentions in the chat list.
 */
class HeadIconSpan extends ForegroundColorSpan {
	HeadIconSpan(StockDiscussActivity activity) {
		// A fixed colour in ARGB form. The 0xFF alpha byte makes it fully opaque.
		super(0xFF3D76B8);
	}
}
