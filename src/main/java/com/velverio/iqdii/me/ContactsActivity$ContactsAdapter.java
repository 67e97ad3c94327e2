/*
 * Backs the contact list with sorted contacts and puts a letter header above the first contact of
 * each initial. The constructor and update sort the given list in place, so anyone holding the
 * same list sees the order of the rows. In getView, one lookup reads a row's initial and the other
 * finds the first row with that initial; the header shows only when the two agree.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.me.friend.Contact;

import java.util.ArrayList;
import java.util.Collections;

public class ContactsActivity$ContactsAdapter extends BaseAdapter implements SectionIndexer {
  final ContactsActivity activity;

  private ArrayList<Contact> data;
  
  private LayoutInflater inflater = null;
  
  public ContactsActivity$ContactsAdapter(ContactsActivity activity, ArrayList<Contact> data, Context context) {
    this.activity = activity;
    this.data = data;
    Collections.sort(this.data);
    this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
  }
  
  public int getCount() {
    return this.data.size();
  }
  
  public Object getItem(int position) {
    return this.data.get(position);
  }
  
  public long getItemId(int position) {
    return 0L;
  }
  
  /**
   * 根据ListView的当前位置获取分类的首字母的char ascii值
   */
  public int getPositionForSection(int position) {
    // Returns the first character of the index of the contact at this row, as a char code. For a
    // contact indexed "Bob" the result is 'B', that is 66.
    return ((Contact)this.data.get(position)).getIndex().charAt(0);
  }
  
  /**
   * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
   */
  public int getSectionForPosition(int section) {
    // Scans from row 0, so the first match wins. With indexes A, A, B the call for 'B' returns 2,
    // and a letter that is absent returns -1.
    for (int i = 0;; i++) {
      if (i < this.data.size()) {
        if (((Contact)this.data.get(i)).getIndex().charAt(0) == section)
          return i; 
      } else {
        return -1;
      } 
    } 
  }
  
  public Object[] getSections() {
    return null;
  }
  
  @SuppressLint({"InflateParams"})
  public View getView(int position, View convertView, ViewGroup parent) {
    ContactsActivity$ContactsAdapter$ViewHolder viewHolder = null;
    if (convertView == null) {
      viewHolder = new ContactsActivity$ContactsAdapter$ViewHolder(this);
      convertView = this.inflater.inflate(R.layout.ly_me_friend_item, null);
      viewHolder.mTextViewIndex = (TextView)convertView.findViewById(R.id.tv_contact_index);
      viewHolder.mTextViewName = (TextView)convertView.findViewById(R.id.tv_friend_name);
      viewHolder.mImageViewInco = (ImageView)convertView.findViewById(R.id.iv_contact_icon);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ContactsActivity$ContactsAdapter$ViewHolder)convertView.getTag();
    } 
    //取当前索引的第一个字母
    int section = getPositionForSection(position);
    // With indexes A, A, B, row 0 shows header "A" and row 1 hides it, because the first 'A' is at
    // 0. Visibility is set in both branches because recycled rows keep their old state.
    if (position == getSectionForPosition(section)) {
      viewHolder.mTextViewIndex.setText(String.valueOf((char)section));
      viewHolder.mTextViewIndex.setVisibility(View.VISIBLE);
    } else {
      viewHolder.mTextViewIndex.setVisibility(View.GONE);
    } 
    viewHolder.mTextViewName.setText(((Contact)this.data.get(position)).getName());
    viewHolder.mImageViewInco.setImageBitmap(((Contact)this.data.get(position)).getmBitmapPhoto());
    return convertView;
  }
  
  public void update(ArrayList<Contact> data) {
    this.data = data;
    // Sorts the new list in place before notifying, so the header logic still sees contacts
    // grouped by initial.
    Collections.sort(this.data);
    notifyDataSetChanged();
  }
}
