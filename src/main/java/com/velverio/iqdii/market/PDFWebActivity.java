/*
 * Shows one notice attachment: the StockNews passed in the "stock" extra supplies the title text
 * and the URL loaded into the web view, and the back button closes the screen with a slide-out
 * animation.
 */
package com.velverio.iqdii.market;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.StockNews;

/**
 * Shows a notice whose attachment is not a PDF (extra "stock", a StockNews): its title and the
 * attachment page.
 */
public class PDFWebActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_comm_webpdf);
		// The extra must be present. The title is joined to an empty string, so a null title shows
		// as the text null rather than throwing.
		StockNews stockNews = (StockNews) getIntent().getSerializableExtra("stock");
		((TextView) findViewById(R.id.tv_title)).setText("" + stockNews.getTitle());
		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.wb_news);
		webView.loadUrl(stockNews.getAtta_url());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back) {
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
	}
}
