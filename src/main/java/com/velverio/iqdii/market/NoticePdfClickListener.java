/*
 * Click handler that builds a StockNews from the owner's current notice message and opens
 * PDFActivity with it.
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

import com.velverio.iqdii.datamanager.bean.StockNews;

class NoticePdfClickListener implements View.OnClickListener {
	 final StockDetailsActivity owner;

	 NoticePdfClickListener(StockDetailsActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        StockNews stock = new StockNews();
        stock.setTitle(this.owner.mStockMessageNotice.getMsg());
        // The notice's nid becomes the attachment URL and the attachment type is fixed to "pdf".
        // PDFActivity gets the object under the "stock" extra key.
        stock.setAtta_url(this.owner.mStockMessageNotice.getNid());
        stock.setTime(this.owner.mStockMessageNotice.getTime());
        stock.setAtta("pdf");
        Intent intent = new Intent();
        intent.putExtra("stock", stock);
        intent.setClass(this.owner, PDFActivity.class);
        this.owner.startActivity(intent);
    }
}
