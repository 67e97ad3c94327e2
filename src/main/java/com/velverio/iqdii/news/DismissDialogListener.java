/*
 * Closes the delete confirmation dialog and does nothing else. The null check lets it run safely
 * without a dialog.
 */
package com.velverio.iqdii.news;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final EditChannelActivity activity;

	DismissDialogListener(EditChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(dialog!=null){
			dialog.dismiss();
		}
		
	}

}
