/*
 * Opens the detail screen for the friend whose avatar was tapped. It builds FriendParams from that
 * row's user name, uid and nickname, then starts FriendDetailActivity with a slide-in transition.
 */
package com.velverio.iqdii.me.friend;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.R;

class SectionedFriendClickListener implements View.OnClickListener {
	final SectionedFriendAdapter adapter;
	private final int position;

	SectionedFriendClickListener(SectionedFriendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	

	@Override
	public void onClick(View v) {
		

		// The row is read from adapter.data at click time, so the position refers to whatever list
		// the adapter holds then.
		int positionTemp = position;

		FriendParams friendParams = new FriendParams(
				adapter.data.get(positionTemp).getUnm(), adapter.data.get(
						positionTemp).getUid(), adapter.data.get(
						positionTemp).getNnm(), null, "1", "jyb");
		
		// The adapter's activity must be a FriendActivity, or this cast throws.
		Intent friendDetailIntent = new Intent((FriendActivity)adapter.activity,FriendDetailActivity.class);
	    friendDetailIntent.putExtra("friendParams", friendParams);
	    
	    ((FriendActivity)adapter.activity).startActivity(friendDetailIntent);
	    // This is called right after startActivity so it applies to that transition.
	    adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.noamin);
	}

}
