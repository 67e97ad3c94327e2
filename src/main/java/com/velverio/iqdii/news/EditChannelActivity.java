/*
 * Shows the user's channels in a list where each row has a delete button. A click opens a
 * non-cancelable confirmation dialog whose confirm button starts the background delete, and
 * ChannelEventHandler updates the list afterwards. The handler, list, inflater, adapter and error
 * text are package-visible fields shared with those helper classes. onCreate must set the layout
 * before findViews, and init must follow findViews because it attaches the adapter to the found
 * list view.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.datamanager.bean.ReqDeleteChannel;
import com.velverio.iqdii.datamanager.bean.UserChannel;

import java.util.ArrayList;

public class EditChannelActivity extends BaseActivity implements View.OnClickListener {
	@SuppressLint("HandlerLeak")
	Handler mHandler = new ChannelEventHandler(this);
	/**
	 * init replaces this with the list from the "myChannel" intent extra. That list can be null,
	 * which the adapter shows as empty.
	 */
	ArrayList<UserChannel> mArrayListMychannel = new ArrayList<UserChannel>();

	private RelativeLayout mTopBarBg;
	private ListView mListViewMyChannel;
	private Button mButtonFinish;

	LayoutInflater mLayoutInflater;
	MyChannelAdapter mMyChannelAdapter;

	String msgDes;

	final void deleteChannel(ReqDeleteChannel request) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The cancel label sits on the positive button and the confirm label on the negative one.
		// DeleteConfirmListener is therefore wired to the negative button.
		builder.setTitle(
				getResources().getString(R.string.notice22) + " " + request.getName() + " " + getResources().getString(R.string.notice22))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.cancle), new DismissDialogListener(this))
				.setNegativeButton(getResources().getString(R.string.confirm), new DeleteConfirmListener(this, request));
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void findViews() {
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_channel_edit_topbar_bg);
		mListViewMyChannel = (ListView) findViewById(R.id.lv_mychannel);
		mButtonFinish = (Button) findViewById(R.id.bt_channel_edit_finish);
	}

	private void init() {
		mArrayListMychannel = (ArrayList<UserChannel>) getIntent().getSerializableExtra("myChannel");
		mMyChannelAdapter = new MyChannelAdapter(this);
		mListViewMyChannel.setAdapter(mMyChannelAdapter);
	}

	private void initLayoutInflater() {
		mLayoutInflater = LayoutInflater.from(this);
	}

	private void setListeners() {
		mButtonFinish.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_channel_edit_finish:
			this.finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_news_channel_edit);
		// The inflater must exist before rows are drawn, because the adapter inflates each row
		// with it.
		initLayoutInflater();
		findViews();
		setListeners();
		init();
		setLongClickShareView(mTopBarBg);
	}

}
