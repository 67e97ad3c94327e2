/*
 * Click handler that opens BigChartActivity for one stock. It passes the stock code, stock type,
 * chart type and change value as the extras "stockCode", "stockType", "chartType" and
 * "currentZDF".
 */
package com.velverio.iqdii.market;

import android.content.Intent;
import android.view.View;

class StockDetailsActivity$ChartOnClickListener implements View.OnClickListener {
    private int chartType;
    private String currentZDF;
    private int currentType;
    private String stockCode;
    final StockDetailsActivity owner;

    /**
     * All four values are fixed when the listener is built. The big chart therefore opens with
     * them as they were then, even if the owner's current stock has changed since.
     */
    public StockDetailsActivity$ChartOnClickListener(StockDetailsActivity stockDetailsActivity, String stockCode, int currentType, int chartType, String currentZDF) {
        this.owner = stockDetailsActivity;
        this.stockCode = stockCode;
        this.currentType = currentType;
        this.chartType = chartType;
        this.currentZDF = currentZDF;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.owner, BigChartActivity.class);
        intent.putExtra("stockCode", this.stockCode);
        intent.putExtra("stockType", this.currentType);
        intent.putExtra("chartType", this.chartType);
        intent.putExtra("currentZDF", this.currentZDF);
        this.owner.startActivity(intent);
    }
}
