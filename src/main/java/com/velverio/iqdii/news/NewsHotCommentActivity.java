/*
 * Shows a paged, pull-to-refresh list of news items with their comment counts, and opens a detail
 * screen for a tapped item. onCreate binds the views, wires the listeners and then loads the first
 * page. Each load runs the data-manager request on a background thread and posts the outcome to
 * mHandler, which updates mArrayListNews and the adapter on the main thread. A refresh (the
 * initial load, pull-down or the top-right button) replaces the list, while pull-up appends the
 * page numbered by currentPage, which the handler advances after each successful load.
 */
package com.velverio.iqdii.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.datamanager.bean.News;
import com.velverio.iqdii.datamanager.bean.ReqGetTlPage;
import com.velverio.iqdii.datamanager.bean.ResGetHotNewsComment;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.RelativeDateFormat;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class NewsHotCommentActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	ArrayList<News> mArrayListNews = new ArrayList<News>();
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {// handler接收到消息后就会执行此方法
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success path: a refresh clears the list and resets currentPage to 1 before
			// appending, then currentPage is incremented. So after a refresh it is 2 and the next
			// pull-up requests page 2; after pages 1 and 2 it is 3.
			case 0:
				Msg data = (Msg) msg.getData().getSerializable("msg");
				ArrayList<News> list = ((ResGetHotNewsComment)data.getT()).getList();
				if(data.isRefresh()){
					mArrayListNews.clear();
					currentPage=1;
				}
				mArrayListNews.addAll(list);
				mHotNewsCommentAdapter.notifyDataSetChanged();
				currentPage++;
				// falls through to finish the refresh state
			case 1:
				// Reached both on failure (what 1) and by fall-through after a success, so the
				// pull spinner and the top-right loading indicator are stopped in either case.
				mPullToRefreshListViewHotNewsComment.onRefreshComplete();
				mDtRefreshLogdingTopRight.setLoaded();
				break;
			default:
				break;
			}

		}
	};
	private Button mButtonBack;
	LayoutInflater mLayoutInflater;
	DTRefreshLogding mDtRefreshLogdingTopRight;
	PullToRefreshListView mPullToRefreshListViewHotNewsComment;
	private MyOnPullEventListener myOnPullEventListener;
	HotNewsCommentAdapter mHotNewsCommentAdapter;
	private RelativeLayout mTopBarBg;

	private void findViews() {
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_news_channel_top);
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_top_right_refresh);
		mPullToRefreshListViewHotNewsComment = (PullToRefreshListView) findViewById(R.id.pull_lv_news_list);
		// BOTH enables the two gestures handled in setListeners: pull-down reloads from page 1 and
		// pull-up fetches the next page.
		mPullToRefreshListViewHotNewsComment.setMode(Mode.BOTH);
	}

	/**
	 * Next page number for pull-up; it stays 0 until the first successful load sets it to 2.
	 */
	int currentPage;

	/**
	 * Must be called on the main thread, because it touches mDtRefreshLogdingTopRight when
	 * isRefresh is true. Only a result code of 1 with non-null data produces message 0; anything
	 * else sends message 1, which just ends the loading state and leaves the list unchanged.
	 */
	final void getHotNewsComment(final ReqGetTlPage params, final boolean isRefresh) {
		if(isRefresh){
			mDtRefreshLogdingTopRight.setLoading();
		}

		new Thread(new Runnable() {
			public void run() {
				final Msg<ResGetHotNewsComment> msgResult = mDataManager.getHotNewCommentByPage(params);
				if (msgResult.getResult() == 1 && msgResult.getData() != null) {
					Message message = new Message();
					message.what = 0;//表明message的类型
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", msgResult);
					// The refresh flag travels with the result so that the handler knows whether
					// to clear the list or append to it.
					msgResult.setRefresh(isRefresh);
					message.setData(bundle);

					mHandler.sendMessage(message);//handler来发送message

				} else {
					mHandler.sendEmptyMessage(1);//参数what用来标识消息的类型
				}
				
			}
		}).start();

	}

	private void init() {
		initMyOnPullEventListener();
		initLayoutInflater();
		// The adapter is attached before the first request is started, so the handler's
		// notifyDataSetChanged always has a target.
		mHotNewsCommentAdapter = new HotNewsCommentAdapter();
		mPullToRefreshListViewHotNewsComment.setAdapter(mHotNewsCommentAdapter);
		mPullToRefreshListViewHotNewsComment.setOnPullEventListener(myOnPullEventListener);

		getHotNewsComment(new ReqGetTlPage(getParams_2(),"200", "1", "20"),true);

	}

	private void initLayoutInflater() {
		mLayoutInflater = LayoutInflater.from(this);

	}

	private void initMyOnPullEventListener() {
		myOnPullEventListener = new MyOnPullEventListener(this);

	}

	private void setListeners() {
		mButtonBack.setOnClickListener(this);
		// 刷新
		mPullToRefreshListViewHotNewsComment.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

				getHotNewsComment(new ReqGetTlPage(getParams_2(), "200", "1", "20"), true);
				

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Passes the page counter kept by the handler, as a string, with refresh false so
				// the results are appended.
				getHotNewsComment(new ReqGetTlPage(getParams_2(), "200", currentPage+"", "20"), false);


			}

		});
		mPullToRefreshListViewHotNewsComment.setOnItemClickListener(this);
		mDtRefreshLogdingTopRight.setRefreshListener(new OnClick() {
			
			@Override
			public void onClickRefresh() {
				mDtRefreshLogdingTopRight.setLoading();
				getHotNewsComment(new ReqGetTlPage(getParams_2(), "200", "1", "20"), true);
			}
		});

	}

	class HotNewsCommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The null check keeps the count at 0 rather than throwing.
			return (null == mArrayListNews) ? 0 : mArrayListNews.size();
		}

		@Override
		public Object getItem(int position) {
			return mArrayListNews.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final News item = (News) getItem(position);
			final ViewHolder vh;
			// Inflates the row and caches its TextViews only when there is no recycled view; a
			// recycled view reuses the holder stored in its tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.ly_news_news_hot_comment_item, null);
				vh.mTextViewTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.mTextViewSummary = (TextView) convertView.findViewById(R.id.tv_summary);
				vh.mTextViewTime = (TextView) convertView.findViewById(R.id.tv_time);
				vh.mTextViewTimes = (TextView) convertView.findViewById(R.id.tv_times);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			// The empty-string concatenation turns a null title or summary into the text "null"
			// instead of failing.
			vh.mTextViewTitle.setText(""+ item.getTitle());
			vh.mTextViewSummary.setText(""+item.getSummary());
			// A missing review count is shown as "(0)", so recycled rows never keep an earlier
			// item's count.
			if(item.getReviews()!=null){
				vh.mTextViewTimes.setText("("+item.getReviews()+")");
			}else{
				vh.mTextViewTimes.setText("("+0+")");
			}
			vh.mTextViewTime.setText(""+ RelativeDateFormat.format(item.getTime()));
			return convertView;

		}

		public final class ViewHolder {
			public TextView mTextViewTitle;
			public TextView mTextViewSummary;
			public TextView mTextViewTimes;
			public TextView mTextViewTime;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// finish is called before overridePendingTransition so that the exit uses the
			// slide-right animation.
			finish();
			overridePendingTransition(R.anim.noamin, R.anim.push_right_out);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_news_hotnews_comment);
		findViews();
		setListeners();
		// init runs after findViews and setListeners because it uses the bound list view and
		// starts the first load.
		init();
		setLongClickShareView(mTopBarBg);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, NewsDetailActivity.class);
		// The list position is shifted down by one, so position 1 reads mArrayListNews index 0;
		// this relies on exactly one row before the items.
		intent.putExtra("newsid",mArrayListNews.get(position-1).getNid());
		intent.putExtra("newstitle",(mArrayListNews.get(position-1).getTitle() + ""));
		intent.putExtra("newssummy",mArrayListNews.get(position-1).getSummary());
		startActivity(intent);
		overridePendingTransition(R.anim.right_in,R.anim.push_left_out);
	}

}
