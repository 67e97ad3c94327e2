package com.velverio.iqdii.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.velverio.iqdii.R;

/**
 * Passes list touches on to the header's horizontal scroll view, so the header follows the list's
 * scrolling.
 */
class DownOrderActivity$ListViewAndHeadViewTouchLinstener
  implements View.OnTouchListener
{
  final DownOrderActivity this$0;
  
  DownOrderActivity$ListViewAndHeadViewTouchLinstener(DownOrderActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    ((HorizontalScrollView)this.this$0.mHead.findViewById(R.id.horizontalScrollView1)).onTouchEvent(motionEvent);
    
    // Returning false leaves the event for the list to handle as well.
    return false;
  }
}
