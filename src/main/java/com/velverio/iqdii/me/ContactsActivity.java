/*
 * Contact picker: reads contacts with ContactReader, shows them through the letter-indexed adapter
 * and lets the side letter bar jump the list. Tapping a contact returns its phone and name to the
 * caller as result 200 and closes. The adapter sorts the same list object this activity keeps, so
 * positions in onItemClick match the rows shown.
 */
package com.velverio.iqdii.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.me.friend.Contact;
import com.velverio.iqdii.me.friend.ContactReader;
import com.velverio.iqdii.view.LetterIndexView;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ArrayList<Contact> mArrayListContacts;
    ListView 					mListViewContact;

    private Button mButtonBack;

    /**
     * 设置右侧字母栏
     */
    private LetterIndexView mLetterIndexView;

    private TextView mTextViewToast;

    ContactsActivity$ContactsAdapter mContactsAdapter;

    private ArrayList<Contact> getAllContact(Context context) {
        ContactReader contactReader = new ContactReader();

        return contactReader.getContacts(context);
    }

    private void init() {
        // Views come first because the adapter is attached to the list view, and the listeners are
        // set only after the adapter they use exists.
        initViews();
        initArrayListContacts();
        initContactsAdapter();
        setListener();
    }

    private void initArrayListContacts() {
        mArrayListContacts = getAllContact(this);
    }

    private void initContactsAdapter() {
        mContactsAdapter = new ContactsActivity$ContactsAdapter(this, mArrayListContacts, this);
        mListViewContact.setAdapter(mContactsAdapter);
    }

    private void initViews() {
        mListViewContact = (ListView) findViewById(R.id.lv_contact_list);
        mTextViewToast = (TextView) findViewById(R.id.tv_index_toast);
        mLetterIndexView = (LetterIndexView) findViewById(R.id.liv_index);
        mLetterIndexView.setTextView(mTextViewToast);
        mButtonBack = (Button) findViewById(R.id.bt_back);
    }

    private void setListener() {
        mButtonBack.setOnClickListener(this);
        mListViewContact.setOnItemClickListener(this);
        mLetterIndexView.setOnTouchLetterChangedListener(new ContactsActivity$1(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_back) {
            finish();
            overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_contects);
        init();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexing mArrayListContacts by list position works because the adapter sorted this same
        // list object in place.
        Contact contacts = mArrayListContacts.get(position);
        String tlete = contacts.getPh();
        String name = contacts.getName();

        Intent intent = new Intent();
        // The empty-string prefix turns a null phone or name into the text "null". The keys tlete
        // and name and result 200 match what DelegatePhoneDetailActivity returns, so the caller
        // can handle both alike.
        intent.putExtra("tlete", "" + tlete);
        intent.putExtra("name", "" + name);
        setResult(200, intent);
        finish();
        overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
    }
}
