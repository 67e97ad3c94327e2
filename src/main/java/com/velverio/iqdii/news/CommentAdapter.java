/*
 * Supplies the rows of the comment list by reading the owning activity's datas list on every call,
 * so count, items and rows follow whatever that list holds at the moment. Each row is inflated
 * once, its three text views are cached in a ViewHolder stored as the view's tag, and a recycled
 * row is rebound from that holder.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.ResNewsComment;
import com.velverio.iqdii.util.RelativeDateFormat;

class CommentAdapter extends BaseAdapter {


    /**
     * No copy of the comments is kept here; the activity must create datas before the list asks
     * for rows and must call notifyDataSetChanged after changing it.
     */
    final NewsCommentActivity activity;

    CommentAdapter(NewsCommentActivity activity){
        this.activity = activity;

    }


    public int getCount() {
        return activity.datas.size();
    }

    public Object getItem(int position) {
        return activity.datas.get(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list is cleared and refilled.
        return position;
    }
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up only this once.
        if(convertView == null){
            convertView = activity.getLayoutInflater().inflate(R.layout.ly_news_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTextViewName = (TextView) convertView.findViewById(R.id.news_comment_name);
            viewHolder.mTextViewDate = (TextView) convertView.findViewById(R.id.news_comment_date);
            viewHolder.mTextViewText = (TextView) convertView.findViewById(R.id.news_comment_text);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ResNewsComment data = (ResNewsComment) getItem(position);
        viewHolder.mTextViewName.setText(data.getUnm());
        viewHolder.mTextViewDate.setText(RelativeDateFormat.format(data.getTime()));
        viewHolder.mTextViewText.setText(data.getCstr());

        return convertView;
    }

    static class ViewHolder{
        TextView mTextViewName;
        TextView mTextViewDate;
        TextView mTextViewText;
    }

}
