/*
 * Binds search rows for the picker mode of the stock search screen. Each row shows a market icon
 * chosen from the code's first letter, the stock name and the formatted code. Tapping a row hands
 * that StockSearch back to the calling activity under the extra "StockSearch" with RESULT_OK and
 * closes the screen. Unlike add mode, it neither records history nor opens the details page.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.StockSearch;

class DiscussSearchAdapter extends SearchAdapter {
    final StockSearch2Activity activity;

    DiscussSearchAdapter(StockSearch2Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscussSearchViewHolder holder;
        // A row is inflated with a null parent only when there is no view to recycle; otherwise
        // its holder comes back from the tag.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.ly_market_stocksearch_item_02, null);
            holder = new DiscussSearchViewHolder(this);
            holder.mImageViewMarket = (ImageView) convertView.findViewById(R.id.iv_search_markt_02);
            holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_search_stockname_02);
            holder.mTextViewCode = (TextView) convertView.findViewById(R.id.tv_search_stockcode_02);
            convertView.setTag(holder);
        } else {
            holder = (DiscussSearchViewHolder) convertView.getTag();
        }
        final StockSearch item = (StockSearch) getItem(position);
        // E maps to hk, B to sh, A to sz and N to us; any other first letter sets no icon in this
        // call.
        if (item.getCode().startsWith("E")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_hk);
        } else if (item.getCode().startsWith("B")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_sh);
        } else if (item.getCode().startsWith("A")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_sz);
        } else if (item.getCode().startsWith("N")) {
            holder.mImageViewMarket.setImageResource(R.drawable.comm_market_type_us);
        }
        holder.mTextViewName.setText(item.getName());
        holder.mTextViewCode.setText(StockSearch2Activity.mGcUtil.handleStokcCodePre(item.getCode()));

        // The listener is replaced on each bind so it always returns the item now shown in this
        // recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Putting the item as an extra requires StockSearch to be Serializable or
                // Parcelable.
                intent.putExtra("StockSearch", item);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });


        return convertView;
    }
}
