/*
 * Shows one broker's contact sections read from a local XML file and lets the user pick a phone
 * row. The intent supplies a key that names the file and a name for the title bar. The file is
 * parsed into mBroker, and drawDelegateContactsections turns each section into a title view
 * followed by one clickable view per row. mBroker, msgDes and the refresh control are
 * package-visible so the Handler and the row listener can use them.
 */
package com.velverio.iqdii.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.Broker;
import com.velverio.iqdii.datamanager.bean.Row;
import com.velverio.iqdii.datamanager.bean.Section;
import com.velverio.iqdii.datamanager.bean.Title;
import com.velverio.iqdii.util.FileOperate;
import com.velverio.iqdii.view.DTRefreshLogding;

import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("SdCardPath")
public class DelegatePhoneDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text the Handler toasts for message code 1.
     */
    String msgDes = "";


    /**
     * Parsed broker data; it stays null when the file cannot be read, and then nothing is drawn.
     */
    Broker mBroker;

    private Button mButtonBack;

    private TextView mTextViewTopCenter;

    DTRefreshLogding mDtRefreshLogdingTopRight;

    private String key;

    private String name;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new DelegatePhoneDetailActivity$1(this);

    private LinearLayout mLinearLayoutContainer;
    private LayoutInflater mLayoutInflater;

    /**
     * Called by the top-right refresh listener.
     */
    void update() {
    }

    final void drawDelegateContactsections(Broker broker) {
        if (broker == null) return;
        // Clearing first lets the Handler redraw after an update without stacking duplicate views.
        mLinearLayoutContainer.removeAllViews();
        ArrayList<Section> sections = broker.getSections();
        View viewtitleView_;
        View viewtView_;
        TextView mTextViewChs;
        TextView mTextViewEn;
        if (sections != null) {
            for (Section titles : sections) {
                Title title = titles.getTitle();
                // Each section adds its title view and then its rows beneath it, so the container
                // reads title, rows, title, rows in section order.
                viewtitleView_ = mLayoutInflater.inflate(R.layout.com_deletgate_serverci_item_detail_title, null);
                TextView mTextViewTitle = (TextView) viewtitleView_.findViewById(R.id.tv_title);
                mTextViewTitle.setText(title.getChs());
                mLinearLayoutContainer.addView(viewtitleView_);
                ArrayList<Row> rows = titles.getRows();
                for (Row row : rows) {
                    viewtView_ = mLayoutInflater.inflate(R.layout.com_deletgate_serverci_item_detail, null);
                    mTextViewChs = (TextView) viewtView_.findViewById(R.id.tv_tlete);
                    mTextViewEn = (TextView) viewtView_.findViewById(R.id.tv_ch);
                    // The empty-string prefix shows a null row title as the text "null".
                    mTextViewChs.setText("" + row.getTitle());
                    mTextViewEn.setText(row.getDetail());
                    mLinearLayoutContainer.addView(viewtView_);
                    // Each row view gets its own listener holding that row, so a click returns the
                    // row it came from.
                    viewtView_.setOnClickListener(new DelegatePhoneDetailActivity$RowOnclickListener(this, row));
                }
            }
        }
    }

    private void init() {
        // initViews must run before initIntent, which writes the title text. The inflater and the
        // parsed broker must both exist before drawing.
        initViews();
        initIntent();
        setListeners();
        initLayoutInflater();
        initDelegateContactSections(key);
        drawDelegateContactsections(mBroker);

    }

    private void initDelegateContactSections(String key) {

        FileOperate fileOperate = new FileOperate(this);
        String xml;
        try {
            // getFileStreamPath maps key to a file in the app's private files directory and ".xml"
            // is appended to its path, so key "abc" reads abc.xml there.
            xml = fileOperate.read(this.getFileStreamPath(key) + ".xml");
            mBroker = mDataManager.xmlTobeans(xml);


        } catch (IOException e) {
            // A read failure is only logged, leaving mBroker as it was.
            e.printStackTrace();
        }
    }


    private void initIntent() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        name = intent.getStringExtra("name");
        // The prefix turns a missing name extra into the text "null".
        mTextViewTopCenter.setText("" + name);
    }

    private void initLayoutInflater() {
        mLayoutInflater = LayoutInflater.from(this);
    }

    private void initViews() {
        mButtonBack = (Button) findViewById(R.id.bt_back);
        mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_top_right_refresh);
        mLinearLayoutContainer = (LinearLayout) findViewById(R.id.ll_container);
        mTextViewTopCenter = (TextView) findViewById(R.id.tv_top_center);
    }

    private void setListeners() {
        mButtonBack.setOnClickListener(this);
        mDtRefreshLogdingTopRight.setRefreshListener(new DelegatePhoneDetailActivity$MyTopRightOnclick(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_back) {
            finish();
            overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
        } else if (id == R.id.bt_add_or_cancle_channel) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_me_delegate_phone_detail);
        init();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}
