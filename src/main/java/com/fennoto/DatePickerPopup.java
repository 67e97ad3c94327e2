/*
 * Shows a year, month and day wheel picker in a separate PopupWindow placed at the bottom-right of
 * the anchor's window. show() inflates the layout, fills each wheel from TraderHelpUtil arrays
 * through NumberWheelAdapter and preselects today. The cancel and confirm listeners reach back
 * into the wheel, popup, selectedDate, dateListener and requestCode fields, which is why those
 * fields are package-private. setListener must be called before confirm is pressed.
 */
package com.fennoto;

import com.fennoto.fmx.R;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.view.WheelView;

import java.util.Calendar;
import java.util.Date;

final public class DatePickerPopup extends PopupWindow
{
	private Activity activity;
	/**
	 * The window that show() creates and the listeners dismiss; each call to show() replaces it.
	 */
	PopupWindow popup;
	private View anchor;
	private LayoutInflater inflater;
	WheelView yearWheel = null;
	WheelView monthWheel = null;
	WheelView dayWheel = null;
	String selectedDate = "";
	OnDateSelectedListener dateListener;
	/**
	 * Returned unchanged with the selected date, so one listener can tell several pickers apart.
	 */
	int requestCode;
	private int screenHeight;
	
	public void setListener(OnDateSelectedListener listener)
	{
		this.dateListener = listener;
	}
	
	public DatePickerPopup(Activity activity, View anchor, int requestCode)
	{
		this.activity = activity;
		this.anchor = anchor;
		this.inflater = LayoutInflater.from(this.activity);
		this.requestCode = requestCode;
		this.screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	public void show()
	{
		View DatePickerPopupView = this.inflater.inflate(R.layout.ly_fmx_trade_popwindow_date_change, null);
		this.yearWheel = ((WheelView) DatePickerPopupView.findViewById(R.id.date_year_wheel));
		this.monthWheel = ((WheelView) DatePickerPopupView.findViewById(R.id.date_month_wheel));
		this.dayWheel = ((WheelView) DatePickerPopupView.findViewById(R.id.date_day_wheel));
		int[] years = TraderHelpUtil.getYear();
		int[] months = TraderHelpUtil.getMonth();
		int[] days = TraderHelpUtil.getDay();
		NumberWheelAdapter yearAdapter = new NumberWheelAdapter(this, this.activity, years);
		this.yearWheel.setViewAdapter(yearAdapter);
		this.yearWheel.setVisibleItems(7);
		// Date.getYear returns the year minus 1900, and that number is used directly as the wheel
		// index.
		this.yearWheel.setCurrentItem(new Date().getYear());
		NumberWheelAdapter monthAdapter = new NumberWheelAdapter(this, this.activity, months);
		this.monthWheel.setViewAdapter(monthAdapter);
		this.monthWheel.setVisibleItems(7);
		this.monthWheel.setCurrentItem(new Date().getMonth());
		NumberWheelAdapter dayAdapter = new NumberWheelAdapter(this, this.activity, days);
		this.dayWheel.setViewAdapter(dayAdapter);
		this.dayWheel.setVisibleItems(7);
		// Calendar.DATE is one-based while wheel indexes start at 0.
		this.dayWheel.setCurrentItem(Calendar.getInstance().get(Calendar.DATE) - 1);
		Button cancelButton = (Button) DatePickerPopupView.findViewById(R.id.date_cancel_button);
		Button confirmButton = (Button) DatePickerPopupView.findViewById(R.id.date_confirm_button);
		// -1 is MATCH_PARENT for the width; the height is half the screen.
		this.popup = new PopupWindow(DatePickerPopupView, -1, this.screenHeight / 2);
		this.popup.setFocusable(true);
		this.popup.setOutsideTouchable(false);
		this.popup.setBackgroundDrawable(new BitmapDrawable());
		// 85 is Gravity.BOTTOM | Gravity.RIGHT (80 | 5), with no offset.
		this.popup.showAtLocation(this.anchor, 85, 0, 0);
		this.popup.setOnDismissListener(new PopupDismissListener2(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this, years, months, days));
	}

}
