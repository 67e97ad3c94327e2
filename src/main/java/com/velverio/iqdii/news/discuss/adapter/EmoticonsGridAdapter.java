/*
 * Backs one grid page of emoticons. It holds that page's drawable ids with a delete key appended
 * on construction, shows each id as an image in a reused item view, and reports a tap by passing
 * the tapped drawable id, not its position, to the listener.
 */
package com.velverio.iqdii.news.discuss.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velverio.iqdii.R;

import java.util.ArrayList;

public class EmoticonsGridAdapter extends BaseAdapter {

	public interface KeyClickListener {
		/**
		 * Receives the drawable resource id of the tapped cell; the delete key reports its own
		 * drawable id.
		 */
		public void keyClickedIndex(int index);
	}

	ArrayList<Integer> drawableIds;
	Context mContext;
	private int pageNumber;

	EmoticonsGridAdapter.KeyClickListener mListener;

	public EmoticonsGridAdapter(Context context, ArrayList<Integer> drawableIds, int pageNumber,
			EmoticonsGridAdapter.KeyClickListener mListener) {
		mContext = context;
		// The caller's list is kept by reference and gains the delete entry, so getCount is the
		// page's emoticons plus one.
		this.drawableIds = drawableIds;
		this.pageNumber = pageNumber;
		this.mListener = mListener;
		// 每页末尾追加删除按钮
		this.drawableIds.add(R.drawable.emotion_del_normal);
	}

	private Drawable getImage(int index) {
		return mContext.getResources().getDrawable(index);
	}

	@Override
	public int getCount() {
		return drawableIds.size();
	}

	@Override
	public Integer getItem(int position) {
		return drawableIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View view;
		ImageView imageView;
		if (convertView == null) {
			final LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.emoticons_item, null);
		} else {
			view = convertView;
		}
		imageView = (ImageView) view.findViewById(R.id.item);
		// Position indexes straight into drawableIds, so the last cell is the delete key; e.g. 20
		// emoticons fill positions 0–19 and delete sits at 20.
		imageView.setImageDrawable(getImage(drawableIds.get(position)));
		// A fresh listener is set on every bind because a reused view still carries the one from
		// its earlier position.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.keyClickedIndex(drawableIds.get(position));
			}
		});
		return view;
	}

}
