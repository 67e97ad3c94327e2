/*
 * Feeds a ListView with rows built from maps, each holding a "text" string resource id and an
 * "image" drawable resource id. getView inflates the row layout only when no recycled view is
 * offered, and caches the row's two TextViews in a Wegdet stored as the view's tag. Recycled rows
 * reuse that tag, and every call rebinds text and background from the map at that position.
 */
package com.velverio.iqdii.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;

import java.util.List;
import java.util.Map;

public class MyListViewAdapter extends BaseAdapter {
    final TradeSetting setting;
    private List<Map<String, Object>> data;
    LayoutInflater mInflater;

    /**
     * The list is kept by reference, so later changes to it show up the next time the ListView
     * asks for counts or rows.
     */
    public MyListViewAdapter(TradeSetting ts, Context context, List list) {
        setting = ts;
        this.mInflater = LayoutInflater.from(context);
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);  //根据选项位置获取选项
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Wegdet wegdet;
        if (convertView == null) {

            synchronized (setting) {
                convertView = mInflater.inflate(R.layout.ly_trade_settting_item, null);
                wegdet = new Wegdet();

                wegdet.tv_change_pwd = (TextView) convertView.findViewById(R.id.tv_change_pwd);
                wegdet.tv_image = (TextView) convertView.findViewById(R.id.tv_image);

                convertView.setTag(wegdet);
            }

        } else {
            wegdet = (Wegdet) convertView.getTag();
        }

        // Both values are cast to Integer resource ids, so a map that lacks either key or holds
        // another type fails here.
        wegdet.tv_change_pwd.setText((Integer) data.get(position).get("text"));
        wegdet.tv_image.setBackgroundResource((Integer) data.get(position).get("image"));


        return convertView;
    }
}
