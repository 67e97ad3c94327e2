/*
 * Lists the Friend objects passed in the "datas" extra and opens FriendDetailActivity for the
 * tapped row. The adapter and the click listener share the same list instance, so a row position
 * indexes straight into datas.
 */
package com.velverio.iqdii.me.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendSearchActivity extends BaseActivity implements OnClickListener {
	private Button				mButtonBack;
	private ListView			mListViewResult;
	ArrayList<Friend>			datas;
	private SearchFriendAdapter	adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_me_search_friend);
		setViews();
		setListeners();
		initData();

	}

	private void setViews() {
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mListViewResult = (ListView) findViewById(R.id.lv_search_friends);
	}

	private void setListeners() {
		mButtonBack.setOnClickListener(this);
		mListViewResult.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FriendSearchActivity.this, FriendDetailActivity.class);
				// 添加好友 参数
				intent.putExtra("friend", (Serializable) datas.get(position));
				startActivity(intent);
			}
		});
	}

	private void initData() {
		@SuppressWarnings("unchecked")
		ArrayList<Friend> ff = (ArrayList<Friend>) getIntent().getExtras().getSerializable("datas");
		datas = ff;
		adapter = new SearchFriendAdapter(this, datas);
		mListViewResult.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_back) {
			// Back closes the screen with a slide-out-to-the-right animation.
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
		}
	}

}
