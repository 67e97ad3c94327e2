/*
 * Bottom-anchored list picker over an activity. show builds a separate inner PopupWindow half the
 * screen tall, dims the activity, and wires the adapter and three listeners, which read and write
 * this object's package-private fields. A row click sets selected and dismisses, while cancel only
 * dismisses; the dismiss listener then reports any selection. show must run before anything
 * touches window or adapter.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.ArrayList;

public final class SelectPopup extends PopupWindow {
	Activity activity;
	LayoutInflater inflater;
	private View anchor;

	private ArrayList<ListItem> items;
	private ListView listView;
	ItemAdapter adapter;
	PopupWindow window;
	SelectListener listener;
	/**
	 * Not cleared between shows, so a later cancel still reports the previous pick.
	 */
	ListItem selected = null;
	int position;
	private int screenHeight;

	public SelectPopup(Activity activity, View anchor,
			ArrayList<ListItem> items, int position) {
		this.activity = activity;
		this.anchor = anchor;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
		this.position = position;
		this.screenHeight = this.activity.getWindowManager().getDefaultDisplay()
				.getHeight();
	}

	public final void show() {
		TraderHelpUtil.setWindowAlphaToDarke(activity);
		View view = inflater.inflate(R.layout.popup_layout, null);
		// Full width (-1 is MATCH_PARENT) and half the screen height read in the constructor.
		window = new PopupWindow(view, -1, screenHeight / 2);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(anchor, 85, 0, 0); // 底部靠右显示

		Button cancel = (Button) view.findViewById(R.id.cancel);
		window.setOnDismissListener(new PopupDismissListener(this));
		cancel.setOnClickListener(new PopupCancelListener(this));
		listView = (ListView) view.findViewById(R.id.listView);
		adapter = new ItemAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PopupItemClickListener(this));
	}

	public final void setListener(SelectListener listener) {
		this.listener = listener;
	}

}
