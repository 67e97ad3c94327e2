package com.velverio.iqdii.me;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the three views of a freshly inflated contact row in its tag, so recycled rows skip
 * findViewById.
 */
class ContactsActivity$ContactsAdapter$ViewHolder {
  ImageView mImageViewInco;
  
  TextView mTextViewIndex;
  
  TextView mTextViewName;

  final ContactsActivity$ContactsAdapter adapter;
  
  ContactsActivity$ContactsAdapter$ViewHolder(ContactsActivity$ContactsAdapter adapter) {
    this.adapter = adapter;
  }
}
