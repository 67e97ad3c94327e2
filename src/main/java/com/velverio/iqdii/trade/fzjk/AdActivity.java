/*
 * Full-screen splash that shows a cached advertisement image and closes itself after six seconds.
 * AdUtils.initAd starts it with the image address in the "url" extra, but only once
 * AdUtils.hasCache has found the file. The bitmap is read from disk by AdUtils.getBitmapFromCache
 * rather than downloaded, so the activity does no network work.
 */
package com.velverio.iqdii.trade.fzjk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.util.IQDIILog;

public class AdActivity extends BaseActivity {

	ImageView iv;
	
	Handler mhandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		String url = bundle.getString("url");
		IQDIILog.i("11111111111111", url);
		// Returns null if neither cache location holds the file; the ImageView then shows no
		// picture.
		Bitmap bitmap = AdUtils.getBitmapFromCache(this,url);
		iv = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		iv.setLayoutParams(params);
		iv.setImageBitmap(bitmap);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setBackgroundColor(0xffffff);
		setContentView(iv);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume posts a new close six seconds later, so leaving and returning to the
		// screen restarts the countdown.
		mhandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				AdActivity.this.finish();
				AdActivity.this.overridePendingTransition(R.anim.noamin, R.anim.alpha_1_0);
			}
		}, 6000);
	}
}
