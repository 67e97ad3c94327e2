/*
 * Opens a Facebook share dialog chosen by the integer "type" extra. Type 1 shares a bitmap decoded
 * from the "photos" byte array. Type 2 shares the "url" link, adding a title, description and
 * picture only when those extras are present. Type 3 and any other value share nothing. Each
 * presented dialog is tracked by UiLifecycleHelper, and every lifecycle callback is forwarded to
 * it so onActivityResult can route the dialog's result to ShareCallback.
 */
package com.velverio.iqdii.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.util.IQDIILog;

import java.util.Arrays;

public class FacebookShareActivity extends BaseActivity {

	private UiLifecycleHelper uiHelper;
	public static final int TYPE_SHARE_PICTURE = 1;
	public static final int TYPE_SHARE_LINK =2;
	public static final int TYPE_SHARE_PICTURE_AND_TEXT =3 ;
	private int type;

	private void initData() {
		// A missing "type" key reads as 0, which matches no share type.
		type = getIntent().getExtras().getInt("type");
	}

	private void shareLink() {

		boolean canPresentShareDialog = FacebookDialog.canPresentShareDialog(this,
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG);

		// When the share dialog cannot be shown, nothing is shared and the activity still finishes
		// in onResume.
		if (canPresentShareDialog) {

			String url = getIntent().getExtras().getString("url");
			String title = getIntent().getExtras().getString("title");
			String imgurl = getIntent().getExtras().getString("imgurl");
			String description = getIntent().getExtras().getString("description");

			FacebookDialog.ShareDialogBuilder build = new FacebookDialog.ShareDialogBuilder(this).setLink(url);

			if (description != null)
				build.setDescription(description);
			if (title != null)
				build.setName(title);
			if (imgurl != null)
				build.setPicture(imgurl);

			FacebookDialog shareDialog = build.build();

			// Tracking the pending call lets the helper match the later onActivityResult to this
			// dialog.
			uiHelper.trackPendingDialogCall(shareDialog.present());
		}

	}

	private void sharePicture() {
		byte[] photos = getIntent().getExtras().getByteArray("photos");

		Bitmap photo = BitmapFactory.decodeByteArray(photos, 0, photos.length);

		IQDIILog.e("bitmap-scale", "x:" + photo.getWidth() + ", y:" + photo.getHeight());

		boolean canPresentPhotoShareDialog = FacebookDialog.canPresentShareDialog(this,
				FacebookDialog.ShareDialogFeature.PHOTOS);

		if (canPresentPhotoShareDialog) {
			// The single decoded bitmap is wrapped in a one-element list.
			FacebookDialog shareDialog = new FacebookDialog.PhotoShareDialogBuilder(this).addPhotos(Arrays.asList(photo))
					.build();
			uiHelper.trackPendingDialogCall(shareDialog.present());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data, new ShareCallback(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper gets no session callback. It must exist before the lifecycle methods below
		// forward to it.
		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);
		initData();
		
		switch (type) {
		case TYPE_SHARE_PICTURE:
			
			sharePicture();
			break;
		case TYPE_SHARE_LINK:
			
			shareLink();
			break;
		case TYPE_SHARE_PICTURE_AND_TEXT:
			
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		
		// Finishing on the first resume ends the activity right after onCreate has launched the
		// dialog.
		finish();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	};
}
