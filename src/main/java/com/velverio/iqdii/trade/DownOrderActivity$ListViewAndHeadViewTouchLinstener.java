/*
 * Forwards every touch on the view it is attached to into horizontalScrollView1 of the header.
 * Returning false leaves the event unconsumed, so the touched view still handles it.
 */
package com.velverio.iqdii.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.velverio.iqdii.R;

class DownOrderActivity$ListViewAndHeadViewTouchLinstener
  implements View.OnTouchListener
{
  final DownOrderActivity activity;
  
  DownOrderActivity$ListViewAndHeadViewTouchLinstener(DownOrderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent)
  {
    ((HorizontalScrollView)this.activity.mHead.findViewById(R.id.horizontalScrollView1)).onTouchEvent(motionEvent);
    
    return false;
  }
}
