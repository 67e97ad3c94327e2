/*
 * List adapter that shows one TradeMatch per row: its name, tip, start-to-end date range and a
 * picture loaded by Universal Image Loader. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag and recolours each row for the current theme. setData swaps in a new list and
 * asks the list to redraw.
 */
package com.velverio.iqdii.trade.fzjk;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.BaseActivity;

import java.util.ArrayList;

public class TradeGameAdapter extends BaseAdapter {

	private BaseActivity context;
	private ArrayList<TradeMatch> datas;

	private DisplayImageOptions options;

	private LayoutInflater inflater;

	public TradeGameAdapter(BaseActivity context, ArrayList<TradeMatch> data) {
		super();
		this.datas = data;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The same placeholder image is used while loading, for an empty URI and on failure;
		// images are cached on disk only, not in memory, and scaled EXACTLY.
		this.options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.list_default_image_big)
				.showImageForEmptyUri(R.drawable.list_default_image_big)
				.showImageOnFail(R.drawable.list_default_image_big).cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change when the list is replaced.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when there is no recycled view to reuse; the holder is stored as
		// its tag so reused rows skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ly_trade_game_item, null);

			holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.mTvInfo = (TextView) convertView.findViewById(R.id.tv_info);
			holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.mBtJoin = (Button) convertView.findViewById(R.id.bt_join);
			holder.mTvDivide = (TextView) convertView.findViewById(R.id.tv_divide);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TradeMatch data = datas.get(position);

		holder.mTvName.setText(data.getMatName());
		holder.mTvInfo.setText(data.getMatchTip());
		// With start S and end E the text is "S至E"; a null date is appended as the text "null".
		holder.mTvTime.setText(new StringBuilder().append(data.getMatchstartDate()).append("至").append(data.getMatchendDate()).toString());
		
		//添加图片
		ImageLoader.getInstance().displayImage(data.getMatchPicPath(), holder.mIvImg, options);
		
		// A new listener is attached on every bind and replaces the one left on a recycled row.
		holder.mBtJoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// Theme 1 gets the dark palette and any other value the light one. Both branches set every
		// colour because a recycled row keeps the colours from its previous bind.
		if (BaseActivity.mSharePreferenceUtil.getCurrentTheme() == 1) {
			convertView.setBackgroundResource(R.color.mystock_item_blank_style_black);
			holder.mTvName.setTextColor(Color.WHITE);
			holder.mTvTime.setTextColor(0xFF8C8C8C);
			holder.mTvInfo.setTextColor(0xFF8C8C8C);
			holder.mTvDivide.setBackgroundColor(0xFF1E242A);
		} else {
			convertView.setBackgroundResource(R.color.mystock_item_blank_style);
			holder.mTvName.setTextColor(0xFF1A90F0);
			holder.mTvTime.setTextColor(0xFF656B6E);
			holder.mTvInfo.setTextColor(0xFF656B6E);
			holder.mTvDivide.setBackgroundColor(0xFFA5A5A5);
		}
		return convertView;
	}

	/**
	 * 更新数据
	 * 
	 * @param _datas
	 */
	public void setData(ArrayList<TradeMatch> _datas) {
		// The list is kept by reference, so getCount and getView read the new list at once;
		// notifyDataSetChanged makes the list view rebind its rows.
		datas = _datas;
		notifyDataSetChanged();
	}

	/**
	 * Caches the six child views of one row so they are looked up only once per inflated view.
	 */
	class ViewHolder {
		TextView mTvDivide;
		Button mBtJoin;
		ImageView mIvImg;
		TextView mTvInfo;
		TextView mTvTime;
		TextView mTvName;
	}

}
