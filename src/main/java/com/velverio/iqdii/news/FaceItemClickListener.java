package com.velverio.iqdii.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.velverio.iqdii.news.discuss.FacePageInfo;

/**
 * A face cell of the current face page: the last cell deletes like the keyboard's DEL key, any
 * other inserts the face's key shown as its picture.
 */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
	final StockDiscussActivity activity;

	FaceItemClickListener(StockDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position NUM is the cell just past the face slots of a page. Only a key-down is sent, so
		// one tap deletes one character.
		if (position == FacePageInfo.NUM) {
			activity.mEditTextInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			return;
		}
		// Example: with NUM at 20, cell 3 on page 2 maps to key index 2 * 20 + 3 = 43.
		int index = activity.mCurrentPage * FacePageInfo.NUM + position;
		// The last page can have fewer faces than cells. A tap past the end of the key list does
		// nothing.
		if (index >= activity.mFaceMapKeys.size()) {
			return;
		}
		String key = activity.mFaceMapKeys.get(index);
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				FacePageInfo.getInstance().getFaceMap().get(key));
		SpannableString ss = new SpannableString(key);
		// If the resource cannot be decoded, the key is still appended, as plain text.
		if (bitmap != null) {
			// The span covers the whole key, so the picture stands in for all of its characters.
			ss.setSpan(new ImageSpan(activity, bitmap), 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		activity.mEditTextInput.append(ss);
	}
}
