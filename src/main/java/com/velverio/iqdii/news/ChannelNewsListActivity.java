/*
 * Shows the news list of one channel or one topic, chosen by the intent's "type" extra, with
 * paging, a reload control and, for channels only, a subscribe button. Each request runs on a new
 * thread that calls mDataManager and posts its outcome to mHandler as a message code: 0 for a
 * loaded page, 1 for a failed load, 2 and 4 for a successful add or delete, and 3 for either of
 * those failing. The handler runs on the main thread and updates mArrayListNews, currentPage, the
 * counters and the button, while ChannelNewsAdapter renders mArrayListNews. onCreate must bind
 * views and listeners before init, because init reads those views and starts the first load.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.comm.MyOnPullEventListener;
import com.velverio.iqdii.datamanager.bean.News;
import com.velverio.iqdii.datamanager.bean.ReqAddChannel;
import com.velverio.iqdii.datamanager.bean.ReqDeleteChannel;
import com.velverio.iqdii.datamanager.bean.ReqGetChannelNewsList;
import com.velverio.iqdii.datamanager.bean.ReqGetTagNewsList;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResAddChannel;
import com.velverio.iqdii.datamanager.bean.ResGetChannelNewsList;
import com.velverio.iqdii.datamanager.bean.UserChannel;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.RelativeDateFormat;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTRefreshLogding;
import com.velverio.iqdii.view.DTRefreshLogding.OnClick;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.Mode;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshListView;
import com.umeng.a.b;

import java.util.ArrayList;

public class ChannelNewsListActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	/**
	 * Passed to setLongClickShareView at the end of onCreate.
	 */
	private RelativeLayout	mTopBarBg;

	private TextView		mTextViewTopCenter;
	private Button			mButtonBack;
	/**
	 * Its label switches between the add and cancel strings, and its clicks go to onClick.
	 */
	Button					mButtonAddOrCancleChannel;
	private RelativeLayout	mRelativeLayoutAddChannel;

	/**
	 * Filled from each loaded page: mTvSum from total_num, mTvIncrease from total_day_num and
	 * mTvSub from subs.
	 */
	TextView				mTvIncrease;
	TextView				mTvSum;
	TextView				mTvSub;

	/**
	 * Set to loading when a refresh starts and back to loaded when the handler receives code 0 or
	 * 1.
	 */
	DTRefreshLogding		mDtRefreshLogdingTopRight;

	LayoutInflater			mLayoutInflater;

	PullToRefreshListView	mPullToRefreshListViewChannelNews;
	/**
	 * title, n_title and img come from the intent and are used only to build the UserChannel
	 * stored after a successful add.
	 */
	private String			title;
	private String			n_title;
	private String			img;

	private MyOnPullEventListener mMyOnPullEventListener;

	/**
	 * Used only by the big first row; initOption builds it once.
	 */
	DisplayImageOptions		options3;

	/**
	 * Backing list of the adapter; it changes only inside mHandler, on the main thread.
	 */
	ArrayList<News>			mArrayListNews	= new ArrayList<News>();
	ChannelNewsAdapter		mChannelNewsAdapter;
	/**
	 * Identifies the channel or topic in every request and in the local subscription lists.
	 */
	String					cid;
	private String			channelName;
	/**
	 * 0 loads a channel list and 1 loads a topic list; every load switches on it to pick the
	 * request type.
	 */
	int						type;
	/**
	 * True while the user counts as subscribed; onClick uses it to choose between delete and add.
	 */
	private boolean			dy;
	/**
	 * Next page that pull-up asks for; the handler sets it to 1 on a refresh and then moves it
	 * past each loaded page.
	 */
	int						currentPage;
	/**
	 * Written by a worker thread when a request fails, then shown by the handler's toast for code
	 * 1 or 3.
	 */
	String					msgDes;

	@SuppressLint("HandlerLeak")
	Handler					mHandler		= new Handler() {
												@Override
												public void handleMessage(android.os.Message msg) {
													switch (msg.what) {

														case 0:
															// The worker stores the whole Msg as a Serializable
															// under "msg", with the refresh flag set on it.
															Msg<ResGetChannelNewsList> m = (Msg<ResGetChannelNewsList>) msg.getData().getSerializable(
																	"msg");
															ArrayList<News> tempL = m.getT().getList();
															// A refresh replaces the list and restarts paging,
															// and restores Mode.BOTH because an earlier short
															// page may have turned pull-up off.
															if (m.isRefresh()) {
																mArrayListNews.clear();
																currentPage = 1;
																mPullToRefreshListViewChannelNews.setMode(Mode.BOTH);
															}
															if (tempL != null) {
																// A page with fewer than 20 items counts as the last
																// one, so only pull-from-start stays enabled until
																// the next refresh. Example: if page 3 returns 12
																// items, the mode becomes PULL_FROM_START.
																if (tempL.size() < 20) {
																	mPullToRefreshListViewChannelNews.onRefreshComplete();
																	mPullToRefreshListViewChannelNews.setMode(Mode.PULL_FROM_START);
																}
																mArrayListNews.addAll(tempL);
															}
															mChannelNewsAdapter.notifyDataSetChanged();

															mTvSum.setText(m.getT().total_num);
															mTvIncrease.setText(m.getT().total_day_num + "");
															mTvSub.setText(m.getT().subs + "");

															// Trace: the first load is a refresh, so currentPage
															// is set to 1 and then becomes 2; the first pull-up
															// asks for page 2 and leaves currentPage at 3.
															currentPage++;

															mPullToRefreshListViewChannelNews.onRefreshComplete();
															mDtRefreshLogdingTopRight.setLoaded();
															break;
														case 1:
															// On a load failure the list stays as it was, and
															// both loading indicators are released.
															Utils.showTostCenter(ChannelNewsListActivity.this, msgDes + "");
															mPullToRefreshListViewChannelNews.onRefreshComplete();
															mDtRefreshLogdingTopRight.setLoaded();
															break;
														case 2:
															Utils.showTostCenter(ChannelNewsListActivity.this, getResources().getString(R.string.addsuccess));
															// Records cid in both local lists so that later
															// checks such as initButton see the subscription;
															// the UserChannel is added only when the shared list
															// exists.
															mArrayListMyChannelSubscription.add(cid);
															if (MarketUserManager.userChannels != null)
																MarketUserManager.userChannels.add(new UserChannel(cid, title, img, n_title));
															mButtonAddOrCancleChannel.setText(getResources().getString(R.string.cancleaddchannel));
															break;
														case 3:
															// Add and delete failures both send this code, so
															// the flip undoes whichever change onClick made.
															Utils.showTostCenter(ChannelNewsListActivity.this, msgDes + "");
															dy = !dy;
															break;
														case 4:
															Utils.showTostCenter(ChannelNewsListActivity.this, getResources().getString(R.string.canclesuccess));
															mButtonAddOrCancleChannel.setText(getResources().getString(R.string.addchannel));
															// Drops cid from the local list and removes every
															// shared UserChannel whose cid matches.
															mArrayListMyChannelSubscription.remove(cid);
															if (MarketUserManager.userChannels != null) for (int i = 0; i < MarketUserManager.userChannels.size(); i++) {
																if (MarketUserManager.userChannels.get(i).getCid().equals(cid)) {
																	MarketUserManager.userChannels.remove(i);
																}
															}
															break;

														default:
															break;
													}

												}
											};

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_news_channelnewslist);

		// The inflater and the pull listener are created first because init attaches the listener
		// and the adapter inflates rows with the inflater.
		initLayoutInflater();
		initMyOnPullEventListener();
		findViews();
		setListeners();

		init();
		setLongClickShareView(mTopBarBg);
	}

	private void initLayoutInflater() {
		mLayoutInflater = LayoutInflater.from(this);
	}

	private void initMyOnPullEventListener() {
		mMyOnPullEventListener = new MyOnPullEventListener(this);
	}

	private void findViews() {
		mTopBarBg = (RelativeLayout) findViewById(R.id.rl_news_channel_top);
		mTextViewTopCenter = (TextView) findViewById(R.id.tv_top_center);
		mTvIncrease = (TextView) findViewById(R.id.tv_increase);
		mTvSum = (TextView) findViewById(R.id.tv_sum);
		mTvSub = (TextView) findViewById(R.id.tv_sub);
		mButtonBack = (Button) findViewById(R.id.bt_back);
		mDtRefreshLogdingTopRight = (DTRefreshLogding) findViewById(R.id.dtr_top_right_refresh);
		mButtonAddOrCancleChannel = (Button) findViewById(R.id.bt_add_or_cancle_channel);
		mPullToRefreshListViewChannelNews = (PullToRefreshListView) findViewById(R.id.pull_lv_news_list);
		// Pull-down reloads page 1 and pull-up appends the next page; the handler narrows this
		// mode after a short page.
		mPullToRefreshListViewChannelNews.setMode(Mode.BOTH);
		mRelativeLayoutAddChannel = (RelativeLayout) findViewById(R.id.rl_news_channel_bottom_tab);
	}

	private void setListeners() {
		mButtonBack.setOnClickListener(this);
		mPullToRefreshListViewChannelNews.setOnRefreshListener(new OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down builds the same request as the first load (page "1", num "20", sumlen
				// "40") with isRefresh true, so the handler replaces the list.
				switch (type) {
					case 0:// 表示新闻列表
						ReqGetChannelNewsList rq = new ReqGetChannelNewsList(getParams_2());
						rq.setCid(cid);
						rq.setPage("1");
						rq.setNum("20");
						rq.setSumlen("40");
						getChannelNewsList(rq, true);
						break;
					case 1:// 表示话题列表
						ReqGetTagNewsList reqGetTagNewsList = new ReqGetTagNewsList(getParams_2(), cid, "1", "20", "40");
						getTagNewsList(reqGetTagNewsList, true);
						break;

					default:
						break;
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pull-up asks for currentPage with isRefresh false, so the handler appends the
				// result and keeps the earlier items.
				switch (type) {
					case 0:// 表示新闻列表
						ReqGetChannelNewsList rq = new ReqGetChannelNewsList(getParams_2());
						rq.setCid(cid);
						rq.setPage(currentPage + "");
						rq.setNum("20");
						rq.setSumlen("40");
						getChannelNewsList(rq, false);
						break;
					case 1:// 表示话题列表
						ReqGetTagNewsList reqGetTagNewsList = new ReqGetTagNewsList(getParams_2(), cid, currentPage + "", "20", "40");
						getTagNewsList(reqGetTagNewsList, false);
						break;

					default:
						break;
				}

			}

		});
		mPullToRefreshListViewChannelNews.setOnItemClickListener(this);
		mButtonAddOrCancleChannel.setOnClickListener(this);
		mDtRefreshLogdingTopRight.setRefreshListener(new OnClick() {

			@Override
			public void onClickRefresh() {
				// Same request as pull-down; the getter also sets the loading state for a refresh,
				// so calling it twice leaves the same state.
				mDtRefreshLogdingTopRight.setLoading();
				switch (type) {
					case 0:// 表示新闻列表
						ReqGetChannelNewsList rq = new ReqGetChannelNewsList(getParams_2());
						rq.setCid(cid);
						rq.setPage("1");
						rq.setNum("20");
						rq.setSumlen("40");
						getChannelNewsList(rq, true);
						break;
					case 1:// 表示话题列表
						ReqGetTagNewsList reqGetTagNewsList = new ReqGetTagNewsList(getParams_2(), cid, "1", "20", "40");
						getTagNewsList(reqGetTagNewsList, true);
						break;

					default:
						break;
				}

			}
		});
	}

	@SuppressWarnings("unchecked")
	private void init() {
		cid = getIntent().getStringExtra("cid");
		channelName = getIntent().getStringExtra("channelName");
		// When "type" is missing it defaults to 0, which gives the channel list.
		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("title");
		n_title = getIntent().getStringExtra("n_title");
		img = getIntent().getStringExtra("img");
		/* 设置标题条中的标题 */
		mTextViewTopCenter.setText(channelName + "");

		mChannelNewsAdapter = new ChannelNewsAdapter();
		mPullToRefreshListViewChannelNews.setAdapter(mChannelNewsAdapter);
		mPullToRefreshListViewChannelNews.setOnPullEventListener(mMyOnPullEventListener);

		initOption();

		// Channels also get the subscribe button set from local state, while topics hide the
		// bottom bar that holds it, so onClick never sees a topic.
		switch (type) {
			case 0:
				ReqGetChannelNewsList reqGetChannelNewsList = new ReqGetChannelNewsList(getParams_2());
				reqGetChannelNewsList.setCid(cid);
				reqGetChannelNewsList.setPage("1");
				reqGetChannelNewsList.setNum("20");
				reqGetChannelNewsList.setSumlen("40");
				getChannelNewsList(reqGetChannelNewsList, true);
				initButton();
				break;
			case 1:// 专题
				ReqGetTagNewsList reqGetTagNewsList = new ReqGetTagNewsList(getParams_2(), cid, "1", "20", "40");
				getTagNewsList(reqGetTagNewsList, true);
				hideBottom();
				break;
			default:
				break;
		}
	}

	private void hideBottom() {
		mRelativeLayoutAddChannel.setVisibility(View.GONE);

	}

	private void initButton() {
		// Scans MarketUserManager.userChannels for cid; a null list counts as not subscribed.
		dy = false;
		if (MarketUserManager.userChannels != null) for (int i = 0; i < MarketUserManager.userChannels.size(); i++) {
			if (MarketUserManager.userChannels.get(i).getCid().equals(cid)) {
				dy = true;
			}
		}
		if (dy) {
			mButtonAddOrCancleChannel.setText(getResources().getString(R.string.removechannel));
		} else {
			mButtonAddOrCancleChannel.setText(getResources().getString(R.string.addchannel));
		}
	}

	private void initOption() {
		// Images are cached on disk only, not in memory, use exact scaling and show the same
		// placeholder while loading, for an empty URI and on failure.
		if (options3 == null)
			options3 = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_default_image_big)
					.showImageForEmptyUri(R.drawable.list_default_image_big)
					.showImageOnFail(R.drawable.list_default_image_big)
					.cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	class ViewHolder {
		public TextView	mTextViewTitleBig;
		public TextView	mTextViewComment;
		public ImageView mImageViewBig;
		public TextView	mTextViewTime;
	}

	class ViewHolder2 {
		public TextView		mTextViewTitleSmall;
		public TextView		mTextViewComment;
		public ImageView	mImageViewSamll;
		public TextView		mTextViewTime;
		public TextView		mTvView;
	}

	class ChannelNewsAdapter extends BaseAdapter {
		/**
		 * Row types: TYPE_1 is the big image row and TYPE_2 is the small row.
		 */
		final int	TYPE_1	= 0;
		final int	TYPE_2	= 1;

		@Override
		public int getCount() {
			return mArrayListNews == null ? 0 : mArrayListNews.size();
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
		public int getItemViewType(int position) {
			News news;
			if (position == 0) {
				int type = TYPE_2;
				news = (News) getItem(position);
				if (news != null) {
					if (!"".equals(news.getImg()) && news.getImg() != null) {
						type = TYPE_1;
					}
				}
				return type;
			} else {
				return TYPE_2;
			}
		}

		@Override
		public int getViewTypeCount() {
			// Must match the two row types so that ListView recycles views per type, which lets
			// the getTag casts below match the layout.
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			News item = (News) getItem(position);
			ViewHolder holder = null;
			ViewHolder2 holder2 = null;
			int type_view = getItemViewType(position);

			// A new view is inflated and its holder stored as the tag; a recycled view reuses the
			// holder it already carries.
			if (convertView == null) {
				switch (type_view) {
					case TYPE_1:
						holder = new ViewHolder();
						convertView = mLayoutInflater.inflate(R.layout.ly_news_channel_news_list_item, null);
						holder.mTextViewTitleBig = (TextView) convertView.findViewById(R.id.tv_title_big);
						holder.mTextViewComment = (TextView) convertView.findViewById(R.id.tv_comment);
						holder.mImageViewBig = (ImageView) convertView.findViewById(R.id.iv_big);
						holder.mTextViewTime = (TextView) convertView.findViewById(R.id.tv_time);
						convertView.setTag(holder);
						break;

					case TYPE_2:
						holder2 = new ViewHolder2();
						convertView = mLayoutInflater.inflate(R.layout.ly_news_channel_news_list_item2, null);
						holder2.mTextViewTitleSmall = (TextView) convertView.findViewById(R.id.tv_title_small);
						holder2.mTextViewComment = (TextView) convertView.findViewById(R.id.tv_comment);
						holder2.mTextViewTime = (TextView) convertView.findViewById(R.id.tv_time);
						holder2.mTvView = (TextView) convertView.findViewById(R.id.tv_view);
						holder2.mImageViewSamll = (ImageView) convertView.findViewById(R.id.iv_news);
						convertView.setTag(holder2);
						break;
					default:
						break;
				}
			} else {
				switch (type_view) {
					case TYPE_1:
						holder = (ViewHolder) convertView.getTag();
						break;
					case TYPE_2:
						holder2 = (ViewHolder2) convertView.getTag();
						break;
					default:
						break;
				}
			}

			switch (type_view) {
				case TYPE_1:

					// The big row fills only the title and the image; the image URL gets "?w="
					// plus getW() and "&h=300" appended.
					if (item != null) {
						if (item.getImg() != null && !"".equals(item.getImg())) {
							holder.mTextViewTitleBig.setText(item.getTitle() + "");
							imageLoader.displayImage(item.getImg()+"?w="+getW()+"&h=300",  holder.mImageViewBig, options3);
						}
					}
					break;

				case TYPE_2:

					if (item != null) {
						News data = mArrayListNews.get(position);
						holder2.mTextViewTitleSmall.setText(data.getTitle() + "");
						holder2.mTextViewComment.setText(data.getSummary() + "");
						holder2.mTextViewTime.setText(RelativeDateFormat.format(data.getTime()) + "");
						holder2.mTvView.setText(data.getViews());

						// The view is made visible again first because a recycled row may have
						// been hidden for an earlier item with no image.
						holder2.mImageViewSamll.setVisibility(View.VISIBLE);
						if ("".equals(data.getImg()) || data.getImg() == null) {
							holder2.mImageViewSamll.setVisibility(View.GONE);
						} else {
							// Small thumbnails ask for 140x140 and use the inherited options, not
							// options3.
							imageLoader.displayImage(data.getImg()+"?w=140&h=140",  holder2.mImageViewSamll, options);
						}
					}
					break;
				default:
					break;
			}

			return convertView;
		}

	}

	/**
	 * 获得频道新闻列表
	 * 
	 * @param req
	 *            ReqGetChannelNewsList
	 * @param isRefresh
	 */
	final void getChannelNewsList(final ReqGetChannelNewsList req, final boolean isRefresh) {
		// Only a refresh shows the top-right indicator; paging relies on the list's own footer
		// indicator.
		if (isRefresh) {
			mDtRefreshLogdingTopRight.setLoading();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Msg<ResGetChannelNewsList> msg = mDataManager.getChannelNewsList(req);
				// Success needs result 1 and non-null data; anything else sends code 1 with the
				// server's message in msgDes.
				if (msg.getResult() == 1 && msg.getData() != null) {
					android.os.Message m = new android.os.Message();
					m.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", msg);
					msg.setRefresh(isRefresh);
					m.setData(bundle);
					mHandler.sendMessage(m);
				} else {
					msgDes = msg.getMsg();
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * 获得专题新闻列表
	 * 
	 * @param req
	 *            ReqGetTagNewsList
	 * @param isRefresh
	 */
	final void getTagNewsList(final ReqGetTagNewsList req, final boolean isRefresh) {
		if (isRefresh) {
			mDtRefreshLogdingTopRight.setLoading();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Msg<ResGetChannelNewsList> msg = mDataManager.getTagNewsList(req);
				if (msg.getResult() == 1 && msg.getData() != null) {
					android.os.Message m = new android.os.Message();
					m.what = 0;
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", msg);
					msg.setRefresh(isRefresh);
					m.setData(bundle);
					mHandler.sendMessage(m);
				} else {
					msgDes = msg.getMsg();
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	/**
	 * Result 1 sends code 2 to the handler; any other result stores the message and sends code 3.
	 */
	private void addChannel(final ReqAddChannel adds) {
		// 请求打开添加频道
		new Thread(new Runnable() {
			@Override
			public void run() {
				Msg<ResAddChannel> msg = mDataManager.addChannel(adds, new ReqParams(getParams_2()));
				if (msg.getResult() == 1) {
					mHandler.sendEmptyMessage(2);

				} else {
					msgDes = msg.getMsg();
					mHandler.sendEmptyMessage(3);

				}
			}
		}).start();

	}

	private void deleteChannel(final ReqDeleteChannel del) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Result 1 sends code 4; any other result shares code 3 with a failed add.
				Msg msg = mDataManager.deleteChannel(del, new ReqParams(getParams_2()));
				if (msg.getResult() == 1) {

					Message m = new Message();
					m.what = 4;
					mHandler.sendMessage(m);

				} else {
					msgDes = msg.getMsg();
					mHandler.sendEmptyMessage(3);

				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.bt_back:
				finish();
				// The exit animation is set right after finish, for the transition back.
				overridePendingTransition(R.anim.noamin, R.anim.push_right_out);

				break;
			// 添加或取消频道
			case R.id.bt_add_or_cancle_channel:
				// dy changes at once, before the server answers, and message 3 turns it back on
				// failure. The handler's success cases 2 and 4 then update the local subscription
				// list and the button text.
				if (dy) {
					// Built from the logged-in user's uid and userType together with this
					// channel's cid and name.
					ReqDeleteChannel reqDeleteChannel = new ReqDeleteChannel(loginInfo.uid, cid, loginInfo.userType, channelName);
					deleteChannel(reqDeleteChannel);
					dy = false;
				} else {
					// 请求打开添加频道
					ReqAddChannel adds = new ReqAddChannel(loginInfo.uid, cid, "1", loginInfo.userType, channelName, "", channelName);
					// Passes "1", an empty string and channelName again in fixed positions,
					// together with the user's uid and userType.
					addChannel(adds);
					dy = true;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
		Intent intent = new Intent();
		intent.setClass(ChannelNewsListActivity.this, NewsDetailActivity.class);
		// The clicked position is shifted down by one before indexing, so list position 1 opens
		// news item 0.
		String newsid = mArrayListNews.get(index - 1).getNid();
		intent.putExtra("newsid", newsid);
		intent.putExtra("newstitle",mArrayListNews.get(index - 1).getTitle());
		intent.putExtra("newssummy",mArrayListNews.get(index - 1).getSummary());
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Acts only when BaseApplaction.curentPKGName equals the app's package and cid is "JRGZ"
		// or "WDZX", passing the fixed string for that cid to b.b; any other cid does nothing.
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			if (cid.equals("JRGZ")) {
				b.b("zxdjjrgz");
			} else if (cid.equals("WDZX")) {
				b.b("zxdjzxgzx");
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause with the same package check and the same strings, passed to b.a instead.
		if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
			if (cid.equals("JRGZ")) {
				b.a("zxdjjrgz");
			} else if (cid.equals("WDZX")) {
				b.a("zxdjzxgzx");
			}
		}
	}
}
