/*
 * Feeds one page of an emoticon grid from the face map in FacePageInfo. Each page shows NUM faces
 * plus a trailing delete cell. A cell's face is found by offsetting its position by currentPage *
 * NUM into the map's values, which are taken in insertion order.
 */
package com.velverio.iqdii.news.discuss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velverio.iqdii.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 表情的适配器
 */
public class FaceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Map<String, Integer> mFaceMap;
	/**
	 * Filled in the map's insertion order, which the LinkedHashMap keeps, so page offsets are
	 * stable between runs.
	 */
	private List<Integer> faceList = new ArrayList<Integer>();
	private int currentPage = 0;

	public FaceAdapter(Context context, int currentPage) {
		this.inflater = LayoutInflater.from(context);
		this.currentPage = currentPage;
		mFaceMap = FacePageInfo.getInstance().getFaceMap();
		initData();
	}

	private void initData() {
		// 遍历所有表情数据
		for (Map.Entry<String, Integer> entry : mFaceMap.entrySet()) {
			faceList.add(entry.getValue());
		}
	}

	@Override
	public int getCount() {
		// NUM faces plus one delete cell, so 21 cells per page.
		return FacePageInfo.NUM + 1;
	}

	@Override
	public Object getItem(int position) {
		// The last cell is the delete cell, not a face.
		if (position == FacePageInfo.NUM) {
			return null;
		}
		// Example: page 1, position 3 reads index 1 * 20 + 3 = 23.
		return faceList.get(currentPage * FacePageInfo.NUM + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.ly_news_discuss_face, null, false);
			viewHolder.faceIV = (ImageView) convertView.findViewById(R.id.face_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		/** 如果是最后一个，则添加删除图标 **/
		if (position == FacePageInfo.NUM) {
			viewHolder.faceIV.setImageResource(R.drawable.emotion_del_selector);
			viewHolder.faceIV.setBackgroundDrawable(null);
		} else {
			int pos = currentPage * FacePageInfo.NUM + position;
			// Indexes at or past NUM * NUM_PAGE (40) show an empty cell instead of a face.
			if (pos < FacePageInfo.NUM * FacePageInfo.NUM_PAGE) {
				viewHolder.faceIV.setImageResource(faceList.get(pos));
			} else {
				viewHolder.faceIV.setImageDrawable(null);
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		/**
		 * 表情图片
		 */
		ImageView faceIV;
	}

}
