/*
 * Binds friend contacts into list rows, as phone contacts when pageType is 0 or Weibo contacts
 * when it is 1. Rows split into two sections by whether the contact has an app uid. Callers must
 * call setAction before rows are bound or clicked, because getView's requests and callbacks read
 * mDataManager, uid, weiboAPI and accessToken. Names and Weibo avatars are fetched lazily per
 * position, with the requestName and requestUrl flags limiting each position to one request per
 * list. Results are written back into data or wbImageUrl and redrawn through notifyDataSetChanged.
 */
package com.velverio.iqdii.me.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.DisPlayImage;
import com.velverio.iqdii.datamanager.bean.ReqAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ReqAddFriend;
import com.velverio.iqdii.datamanager.bean.ResAcceptFriend;
import com.velverio.iqdii.datamanager.bean.ResAddFriend;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;
import java.util.HashMap;

public class AddFriendAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, start activities, show toasts and supply the base parameters for
	 * avatar URLs.
	 */
	BaseActivity context;
	ArrayList<? extends Friend> data;
	/**
	 * Set in the constructor: 0 selects phone-contact behaviour and 1 selects Weibo behaviour
	 * throughout getView.
	 */
	int pageType;
	/** Section of contacts who already use the app */
	public static final int USED = 0;
	/** Section of contacts who don't use the app yet */
	public static final int UNUSED = 1;
	AdapterUserActionImpl action;
	/**
	 * Maps a contact's third-party uid to its Weibo avatar URL; filled by request callbacks and
	 * read when binding rows on the Weibo page.
	 */
	HashMap<String, String> wbImageUrl;
	/**
	 * Source tag sent with add requests: "ph" for pageType 0, "wb" for 1, and left null for any
	 * other value.
	 */
	String from;
	DataManager mDataManager;
	String uid;
	IWeiboShareAPI weiboAPI;
	private LayoutInflater inflater;
	private String accessToken;
	/**
	 * Per-position flags parallel to data, so that each position's name lookup is sent at most
	 * once until update resets them.
	 */
	private ArrayList<Boolean> requestName;
	/**
	 * Per-position flags marking that a Weibo avatar request has already been sent for that row.
	 */
	private ArrayList<Boolean> requestUrl;
	private DisplayImageOptions options;

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row's holder, so findViewById runs only once when the row is first
		// inflated.
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ly_me_add_friend_item, null);
			holder.mTextViewIndex = (TextView) convertView.findViewById(R.id.tv_add_friend_index);
			holder.mImageViewHead = (ImageView) convertView.findViewById(R.id.iv_head_icon);
			holder.mTextViewName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTextViewInfo = (TextView) convertView.findViewById(R.id.tv_info);
			holder.mImageViewAdd = (ImageView) convertView.findViewById(R.id.iv_add_friend);
			holder.mTextViewDone = (TextView) convertView.findViewById(R.id.tv_result);
			holder.mProgressBarLoading = (ProgressBar) convertView.findViewById(R.id.pb_loading);
			holder.mButtonInvite = (Button) convertView.findViewById(R.id.bt_invite_friend);
			holder.mButtonAccept = (Button) convertView.findViewById(R.id.bt_accept_friend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The phone page hides the info line and shows only the contact's own name, vertically
		// centred; it casts each element to FriendPhone.
		if (pageType == 0) {
			holder.mTextViewInfo.setVisibility(View.GONE);
			holder.mTextViewName.setGravity(Gravity.CENTER_VERTICAL);
			holder.mTextViewName.setText(((FriendPhone) data.get(position)).get_3rd_unm());
		} else if (pageType == 1) {
			// The Weibo page shows the Weibo name in the info line. The main name is the app name
			// if it is non-empty; otherwise it falls back to the Weibo name.
			holder.mTextViewInfo.setText("微博联系人：" + ((FriendThrid) data.get(position)).get_3rd_unm());
			holder.mTextViewName.setTag(position);
			if (data.get(position).getUnm() != null && !data.get(position).getUnm().equals("")) {
				holder.mTextViewName.setText(data.get(position).getUnm());
			} else {
				holder.mTextViewName.setText(((FriendThrid) data.get(position)).get_3rd_unm());
				// Requests the app name only once per position; the callback's pos is the position
				// passed in, so the name lands on the row that asked.
				if (requestName.get(position) == false) {
					action.getFriendBase(context, mDataManager, uid, data.get(position).getUid(), new FriendCallBack.GetFriendBaseHandler() {

						@Override
						public void handle(Msg<FriendBase> msg, int pos) {
							if (msg.getResult() == 1 && msg.getT() != null) {
								// Takes the name from the first entry of the returned list, then
								// redraws so the main name switches to it.
								data.get(pos).setUnm(msg.getT().getList().get(0).getUnm());
								notifyDataSetChanged();
							}
						}
					}, position);
					requestName.set(position, true);
				}
			}
		}

		// Shows a header only on the first row of each section. For uids [a, b, "", ""], the
		// sections are 0, 0, 1, 1; row 2 maps to section 1, whose first row is 2, so it gets the
		// header, while row 3 does not.
		holder.mTextViewIndex.setVisibility(View.GONE);
		if (position == getSectionForIndex(getIndexForSection(position))) {
			if (getIndexForSection(position) == 0) {
				holder.mTextViewIndex.setText("已使用交易宝的好友");
				holder.mTextViewIndex.setVisibility(View.VISIBLE);
			} else {
				holder.mTextViewIndex.setText("未使用交易宝的好友");
				holder.mTextViewIndex.setVisibility(View.VISIBLE);
			}
		}

		// Builds an 80x80 avatar URL for the row's uid from the activity's base parameters; Weibo
		// rows in section 1 overwrite this load below.
		DisPlayImage img = new DisPlayImage(context.getParams_2());
		img.uid = data.get(position).getUid();
		img.w = "80";
		img.h = "80";
		ImageLoader.getInstance().displayImage(HttpUtil.toUrl(Constants.URL035, img), holder.mImageViewHead, options);

		holder.mImageViewHead.setClickable(true);
		// Tapping the avatar opens the friend detail screen, with both mid and uid set to the
		// row's uid and from set to "txl".
		holder.mImageViewHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FriendParams param = new FriendParams();
				param.setFriend(data.get(position).getFriend());
				param.setFrom("txl");
				param.setMid(data.get(position).getUid());
				param.setNnm(data.get(position).getNnm());
				param.setUid(data.get(position).getUid());
				param.setUnm(data.get(position).getUnm());
				Intent it = new Intent(context, FriendDetailActivity.class);
				it.putExtra("friendParams", param);
				context.startActivity(it);
			}
		});

		// Hides every action widget first, because a recycled row still carries the visibility set
		// for its previous position.
		holder.mImageViewAdd.setVisibility(View.GONE);
		holder.mTextViewDone.setVisibility(View.GONE);
		holder.mProgressBarLoading.setVisibility(View.GONE);
		holder.mButtonInvite.setVisibility(View.GONE);
		holder.mButtonAccept.setVisibility(View.GONE);
		// Rows with a uid choose their widget from the stored friend status.
		if (getIndexForSection(position) == 0) {
			String status = data.get(position).getStatus();
			if (FriendNews.STATUS_TOACCEPT.equals(status)) {// 接受
				holder.mButtonAccept.setVisibility(View.VISIBLE);
				holder.mButtonAccept.setText("接受");
				holder.mButtonAccept.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row's uid is passed as both the second and third arguments of the
						// accept request.
						action.acceptFriend(context, mDataManager, new ReqAcceptFriend(uid, data.get(position).getUid(), data.get(position).getUid()), new FriendCallBack.AcceptFriendHandler() {

							@Override
							public void handle(Msg<ResAcceptFriend> msg, int pos) {
								// On success, swaps the button for the accepted text, marks the
								// friend as "1" and stores STATUS_ACCEPTED, so later binds show
								// the text.
								if (msg.getResult() == 1) {
									holder.mButtonAccept.setVisibility(View.GONE);
									holder.mTextViewDone.setText(R.string.friend_news_accepted);
									holder.mTextViewDone.setVisibility(View.VISIBLE);
									data.get(position).setFriend("1");
									FriendNewsUtil.update(context, data.get(position).getUid(), uid, FriendNews.STATUS_ACCEPTED);
								} else {
									Utils.showTostCenter(context, "接受好友失败!");
								}
							}
						}, position);
					}
				});
			} else if (FriendNews.STATUS_TOADD.equals(status) || FriendNews.STATUS_UNKNOWN.equals(status)) {// 添加
				holder.mImageViewAdd.setVisibility(View.VISIBLE);
				holder.mImageViewAdd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sends the page's source tag and an empty string as the final request
						// argument.
						action.addFriend(context, mDataManager, new ReqAddFriend(uid, data.get(position).getUid(), from, ""), new FriendCallBack.AddFriendHandler() {

							@Override
							public void handle(Msg<ResAddFriend> msg, int pos) {
								// On success, shows the pending text and stores STATUS_ADDED, so a
								// later bind shows the added text instead of the icon.
								if (msg.getResult() == 1) {
									holder.mImageViewAdd.setVisibility(View.GONE);
									holder.mTextViewDone.setText(R.string.friend_news_adding);
									holder.mTextViewDone.setVisibility(View.VISIBLE);
									FriendNewsUtil.update(context, data.get(pos).getUid(), uid, FriendNews.STATUS_ADDED);
								} else {
									Utils.showTostCenter(context, "添加好友失败!");
								}
							}
						}, position);
					}
				});
			} else if (FriendNews.STATUS_ADDED.equals(status)) {// 已添加
				holder.mTextViewDone.setVisibility(View.VISIBLE);
				holder.mTextViewDone.setText(R.string.friend_news_added);
			} else if (FriendNews.STATUS_ACCEPTED.equals(status)) {// 已接收
				holder.mTextViewDone.setVisibility(View.VISIBLE);
				holder.mTextViewDone.setText(R.string.friend_news_accepted);
			} else if (FriendNews.STATUS_ADDING.equals(status)) {// 添加中
				holder.mTextViewDone.setVisibility(View.VISIBLE);
				holder.mTextViewDone.setText(R.string.friend_news_adding);
			}
		} else {// 邀请
			if (pageType == 1) {
				// Shows the cached Weibo avatar, keyed by the contact's third-party uid.
				ImageLoader.getInstance().displayImage(wbImageUrl.get(((FriendThrid) data.get(position)).get_3rd_uid()), holder.mImageViewHead, options);
			}
			// Fetches the avatar URL once per position using the access token; the callback stores
			// it and redraws, so the line above picks it up.
			if (pageType == 1 && !requestUrl.get(position)) {
				action.getWBImageUrl(context, mDataManager, ((FriendThrid) data.get(position)).get_3rd_uid(), accessToken, new FriendCallBack.GetWBImageUrlHandler() {

					@Override
					public void handle(String url, int pos) {
						wbImageUrl.put(((FriendThrid) data.get(pos)).get_3rd_uid(), url);
						notifyDataSetChanged();
					}
				}, position);
				requestUrl.set(position, true);
			}
			// Set after the click listener, so avatars in this section do not respond to taps.
			holder.mImageViewHead.setClickable(false);

			holder.mButtonInvite.setText("邀请");
			holder.mButtonInvite.setVisibility(View.VISIBLE);
			holder.mButtonInvite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The phone page opens the SMS composer, addressed to the contact's number,
					// with a preset body.
					if (pageType == 0) {
						Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + ((FriendPhone) data.get(position)).getPh()));
						it.putExtra("sms_body", "快来加入吧");
						context.startActivity(it);
					} else if (pageType == 1 && weiboAPI != null) {
						String sms_body = "我已经加入了#交易宝#，作为好友，我邀请你也加入到这个平台来。神马实时行情、分析神器、深度数据，统统免费！我们在这里聊聊股票、追追热点、玩玩仿真、还能分享私密内容哦。表玩的太疯！表陷的太深！。@"
								+ ((FriendThrid) data.get(position)).get_3rd_unm() + " 快来吧！http://download.example/TradeBook/APP/";
						WeiboMessage weiboMessage = new WeiboMessage();
						TextObject textObject = new TextObject();
						textObject.g = sms_body;
						weiboMessage.a = textObject;
						SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
						// Fills the request with the current time as a string and the built
						// message before sending it.
						request.a = String.valueOf(System.currentTimeMillis());
						request.b = weiboMessage;
						weiboAPI.sendRequest(request);
					}
				}
			});
		}

		return convertView;
	}

	public AddFriendAdapter(BaseActivity context, ArrayList<? extends Friend> data, int pageType) {
		// Caches the inflater used by getView to build new rows.
		inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.data = data;
		this.pageType = pageType;
		action = new AdapterUserActionImpl();
		switch (pageType) {
		case 0:
			from = "ph";
			break;
		case 1:
			from = "wb";
			break;
		default:
			break;
		}
		// Uses the same placeholder image while loading, for an empty URI and on failure, and
		// caches images in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user2x).showImageForEmptyUri(R.drawable.user2x).showImageOnFail(R.drawable.user2x).cacheInMemory(true).cacheOnDisk(true).build();
		requestName = new ArrayList<Boolean>();
		requestUrl = new ArrayList<Boolean>();
		wbImageUrl = new HashMap<String, String>();
		// Sizes both flag lists to the data, so getView can read and set them by position.
		for (int i = 0; i < data.size(); i++) {
			requestName.add(false);
			requestUrl.add(false);
		}
	}

	/**
	 * Supplies the data manager, the current user's uid, the Weibo share API and the access token
	 * used by every request and invite.
	 */
	public void setAction(DataManager mDataManager, String uid, IWeiboShareAPI weiboAPI, String accessToken) {
		this.mDataManager = mDataManager;
		this.uid = uid;
		this.weiboAPI = weiboAPI;
		this.accessToken = accessToken;
	}

	/**
	 * Replaces the list, clears the avatar cache and rebuilds both flag lists to the new size, so
	 * every row may request again.
	 */
	public void update(ArrayList<? extends Friend> data) {
		this.data = data;
		wbImageUrl.clear();
		requestName.clear();
		requestUrl.clear();
		for (int i = 0; i < data.size(); i++) {
			requestName.add(false);
			requestUrl.add(false);
			// On the Weibo page, adds a map entry for each contact's third-party uid before the
			// redraw.
			if (pageType == 1)
				wbImageUrl.put(((FriendThrid) data.get(i)).get_3rd_uid(), "");
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the first position whose section equals the given section, or -1 if there is none.
	 */
	public int getSectionForIndex(int position) {
		// Linear scan, and getView calls it for every bound row.
		for (int i = 0; i < data.size(); i++) {
			if (getIndexForSection(i) == position) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Section objects are not provided.
	 */
	public Object[] getSections() {
		return null;
	}

	/**
	 * Section 0 (USED) holds contacts with a non-empty uid; null or empty uids fall into section 1
	 * (UNUSED).
	 */
	public int getIndexForSection(int position) {
		if (data.get(position).getUid() == null || data.get(position).getUid().equals(""))
			return 1;
		else
			return 0;
	}

	/**
	 * Holds a row's child views, stored as the row's tag.
	 */
	class ViewHolder {
		ImageView mImageViewHead;
		TextView mTextViewIndex;
		TextView mTextViewName;
		TextView mTextViewInfo;
		ImageView mImageViewAdd;
		TextView mTextViewDone;
		ProgressBar mProgressBarLoading;
		Button mButtonInvite;
		Button mButtonAccept;
	}

	/**
	 * Parses a Weibo user response, stores user.j under the key user.a in wbImageUrl and redraws.
	 * An empty response is ignored.
	 */
	private RequestListener mListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				IQDIILog.i("RequestListener", response);
				User user = User.parse(response);
				if (user != null) {
					String url = user.j;
					String wb_uid = user.a;
					wbImageUrl.put(wb_uid, url);
					notifyDataSetChanged();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// Logs the exception message, parses it as an ErrorInfo and shows the result in a long
			// toast.
			IQDIILog.i("RequestListener", e.getMessage());
			ErrorInfo error = ErrorInfo.parse(e.getMessage());
			Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
		}
	};

}
