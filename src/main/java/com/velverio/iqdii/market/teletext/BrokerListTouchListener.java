/*
 * Turns touches on the broker area into two gestures: a horizontal swipe of more than 30 pixels
 * toggles both broker views between code-only and normal display, and anything else is a tap that
 * calls the activity's onClickBrokersView. ACTION_DOWN stores the start point, ACTION_MOVE marks
 * that the finger moved, and ACTION_UP decides using raw screen coordinates.
 */
package com.velverio.iqdii.market.teletext;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.velverio.iqdii.market.teletext.BrokersView.BrokersDisplayStyle;

class BrokerListTouchListener implements OnTouchListener{
	
	final TeletextActivity activity;
	private Point point;
	private boolean isMoved;
	BrokerListTouchListener(TeletextActivity activity){
		this.activity = activity;
		point = new Point(0, 0);
		isMoved = false;
	}
	
	/**
	 * Swipes do nothing for index or futures quotes, and in the all-data style neither branch
	 * matches, so the style stays.
	 */
	private void onTouchXMoved() {
		if(!activity.isFuturesPrice && !activity.isIndexPrice){
			BrokersDisplayStyle style = activity.buyBrokersView.getDisplayStyle();
			if(style == BrokersDisplayStyle.DISPLAY_CODE_ONLY){
				activity.buyBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_NORMAL);
				activity.sellBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_NORMAL);
			}else if(style == BrokersDisplayStyle.DISPLAY_NORMAL) {
				activity.buyBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_CODE_ONLY);
				activity.sellBrokersView.postInvalidate(BrokersDisplayStyle.DISPLAY_CODE_ONLY);
			}
		}
		
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			point.x = x;
			point.y = y;
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at x=100 and up at x=140 gives 40 > 30, a swipe; up at x=120 after
			// moving is still a tap.
			if(isMoved){
				isMoved = false;
				if (x - point.x > 30) {//right move
					onTouchXMoved();
				}else if (point.x - x > 30) {//left move
					onTouchXMoved();
				}else{
					activity.onClickBrokersView();
				}
			}else{
				activity.onClickBrokersView();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			isMoved = true;
			break;
		}
		// Returning true consumes ACTION_DOWN too, which keeps the later MOVE and UP events coming
		// to this listener.
		return true;
	}
	
}
