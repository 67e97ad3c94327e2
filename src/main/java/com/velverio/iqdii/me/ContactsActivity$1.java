package com.velverio.iqdii.me;

import com.velverio.iqdii.view.LetterIndexView$OnTouchLetterChangedListener;

class ContactsActivity$1 implements LetterIndexView$OnTouchLetterChangedListener {
  final ContactsActivity activity;

  ContactsActivity$1(ContactsActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Jumps the list to the first contact whose index starts with the touched letter. The letter
   * must be non-empty, and a letter with no contacts (-1) leaves the list where it is.
   */
  public void onTouchLetterChanged(String letter) {
    // 该字母首次出现的位置
    int position = this.activity.mContactsAdapter.getSectionForPosition(letter.charAt(0));
    if (position != -1)
      this.activity.mListViewContact.setSelection(position); 
  }
}
