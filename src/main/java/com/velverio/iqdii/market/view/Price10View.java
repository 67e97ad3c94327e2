/*
 * Shows a five-level order book: five sell rows above five buy rows, each with a price TextView
 * and a volume TextView. Callers pass a quote and the previous close through setData, which stores
 * both and runs update. update walks the bid and ask lists, sends each price through setText2,
 * which styles it against the previous close, and sends each volume through setText3. These
 * formatters share the GCUtil created in initData. A level missing from the latest quote keeps the
 * text it last showed.
 */
package com.velverio.iqdii.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.Que;
import com.velverio.iqdii.util.GCUtil;

import java.util.ArrayList;

public class Price10View extends LinearLayout {

	private TextView mTvSell1Price;
	private TextView mTvSell2Price;
	private TextView mTvSell3Price;
	private TextView mTvSell4Price;
	private TextView mTvSell5Price;

	private TextView mTvBuy1Price;
	private TextView mTvBuy2Price;
	private TextView mTvBuy3Price;
	private TextView mTvBuy4Price;
	private TextView mTvBuy5Price;

	private TextView mTvSell1Volume;
	private TextView mTvSell2Volume;
	private TextView mTvSell3Volume;
	private TextView mTvSell4Volume;
	private TextView mTvSell5Volume;

	private TextView mTvBuy1Volume;
	private TextView mTvBuy2Volume;
	private TextView mTvBuy3Volume;
	private TextView mTvBuy4Volume;
	private TextView mTvBuy5Volume;

	private RelativeLayout mTrSell1;
	private RelativeLayout mTrSell2;
	private RelativeLayout mTrSell3;
	private RelativeLayout mTrSell4;
	private RelativeLayout mTrSell5;

	private RelativeLayout mTrBuy1;
	private RelativeLayout mTrBuy2;
	private RelativeLayout mTrBuy3;
	private RelativeLayout mTrBuy4;
	private RelativeLayout mTrBuy5;

	private GCUtil mGcUtil;
	/**
	 * Market type code passed by the first constructor. The AttributeSet constructor leaves it at
	 * 0, so volumes from that path always go through setText inside setText3.
	 */
	private int currentType;

	public Price10View(Context context, int currentType) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.market_view_price10, this);
		this.currentType = currentType;
		setViews();
		initData();
	}

	public Price10View(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.market_view_price10, this);
		setViews();
		initData();
	}

	private void initData() {
		mGcUtil = new GCUtil(getContext());
	}

	private void initListeners() {

	}

	/**
	 * Writes the text as formatted by GCUtil.handleText4 and sizes it by the length of the raw
	 * input, not the formatted one. More than five characters gives size 8, otherwise 10, so
	 * "12345" shows at 10 and "123456" at 8. A null view is skipped.
	 */
	private void setText(TextView view, String text1) {
		if (view != null) {
			view.setText(GCUtil.handleText4(text1));
			if (text1.length() > 5) {
				view.setTextSize(8);
			} else {
				view.setTextSize(10);
			}
		}
	}

	/**
	 * Formats the price with handleText3 and lets setTextStock style it using upOrDown2, which
	 * compares the price with prevClose. setData assigns prevClose before update runs, so it is
	 * set here. The same five-character rule picks size 8 or 10.
	 */
	private void setText2(TextView view, String text1) {
		mGcUtil.setTextStock(view, GCUtil.handleText3(text1), false, GCUtil.upOrDown2(text1, prevClose));
		if (text1.length() > 5) {
			view.setTextSize(8);
		} else {
			view.setTextSize(10);
		}
	}

	/**
	 * Volumes for type codes 1, 8 and 6 go through handleHKL, and every other type reuses setText.
	 * The size is then set again from the raw text length, so the final size does not depend on
	 * which branch ran.
	 */
	private void setText3(TextView view, String text1) {
		if (view != null) {
			if ((currentType == 1) || (currentType == 8) || (currentType == 6)) {
				view.setText(mGcUtil.handleHKL(text1));
			} else {
				setText(view, text1);
			}
			if (text1.length() > 5) {
				view.setTextSize(8);
			} else {
				view.setTextSize(10);
			}
		}
	}

	private void setViews() {

		// tr1 to tr5 map to sell levels 5 down to 1, and tr6 to tr10 map to buy levels 1 up to 5,
		// so level 1 of each side sits on adjacent ids.
		mTrSell5 = (RelativeLayout) findViewById(R.id.tr1);
		mTrSell4 = (RelativeLayout) findViewById(R.id.tr2);
		mTrSell3 = (RelativeLayout) findViewById(R.id.tr3);
		mTrSell2 = (RelativeLayout) findViewById(R.id.tr4);
		mTrSell1 = (RelativeLayout) findViewById(R.id.tr5);
		mTrBuy1 = (RelativeLayout) findViewById(R.id.tr6);
		mTrBuy2 = (RelativeLayout) findViewById(R.id.tr7);
		mTrBuy3 = (RelativeLayout) findViewById(R.id.tr8);
		mTrBuy4 = (RelativeLayout) findViewById(R.id.tr9);
		mTrBuy5 = (RelativeLayout) findViewById(R.id.tr10);

		//卖
		mTvSell1Price = (TextView) findViewById(R.id.tv_sell_1_price);
		mTvSell2Price = (TextView) findViewById(R.id.tv_sell_2_price);
		mTvSell3Price = (TextView) findViewById(R.id.tv_sell_3_price);
		mTvSell4Price = (TextView) findViewById(R.id.tv_sell_4_price);
		mTvSell5Price = (TextView) findViewById(R.id.tv_sell_5_price);

		// 买
		mTvBuy1Price = (TextView) findViewById(R.id.tv_buy_1_price);
		mTvBuy2Price = (TextView) findViewById(R.id.tv_buy_2_price);
		mTvBuy3Price = (TextView) findViewById(R.id.tv_buy_3_price);
		mTvBuy4Price = (TextView) findViewById(R.id.tv_buy_4_price);
		mTvBuy5Price = (TextView) findViewById(R.id.tv_buy_5_price);

		// 卖
		mTvSell1Volume = (TextView) findViewById(R.id.tv_sell_1_volume);
		mTvSell2Volume = (TextView) findViewById(R.id.tv_sell_2_volume);
		mTvSell3Volume = (TextView) findViewById(R.id.tv_sell_3_volume);
		mTvSell4Volume = (TextView) findViewById(R.id.tv_sell_4_volume);
		mTvSell5Volume = (TextView) findViewById(R.id.tv_sell_5_volume);
		//买
		mTvBuy1Volume = (TextView) findViewById(R.id.tv_buy_1_volume);
		mTvBuy2Volume = (TextView) findViewById(R.id.tv_buy_2_volume);
		mTvBuy3Volume = (TextView) findViewById(R.id.tv_buy_3_volume);
		mTvBuy4Volume = (TextView) findViewById(R.id.tv_buy_4_volume);
		mTvBuy5Volume = (TextView) findViewById(R.id.tv_buy_5_volume);
	}

	/**
	 * Latest quote and previous close, replaced together on each setData call.
	 */
	private Que mQue;
	private String prevClose;

	/**
	 * Does nothing unless the quote and both its bid and ask lists are non-null. Each level list
	 * must hold the price at index 0 and the volume at index 1. For example, with three bids and
	 * five asks, buy and sell levels 1 to 3 are redrawn while sell levels 4 and 5 keep their old
	 * text; with zero bids nothing is redrawn.
	 */
	private void update() {
		if (mQue != null) {
			ArrayList<ArrayList<String>> bids = mQue.getB();
			ArrayList<ArrayList<String>> asks = mQue.getS();
			if ((bids != null) && (asks != null)) {
				ArrayList<String> bid;
				ArrayList<String> ask;
				// The loop runs over the bid count only; a missing ask level is treated as null,
				// and levels past index 4 are ignored.
				int count = bids.size();
				for (int i = 0; i < count; i++) {
					switch (i) {
					case 0:
						bid = bids.get(i);
						ask = i < asks.size() ? asks.get(i) : null;
						// A null entry leaves that side of the level unchanged rather than
						// blanking it.
						if (bid != null) {
							setText2(mTvBuy1Price, bid.get(0));// 买1价
							setText3(mTvBuy1Volume, bid.get(1));// 买1量
						}

						if (ask != null) {
							setText2(mTvSell1Price, ask.get(0));// 卖1价
							setText3(mTvSell1Volume, ask.get(1));// 卖1量
						}
						break;
					case 1:
						bid = bids.get(i);
						ask = i < asks.size() ? asks.get(i) : null;
						if (bid != null) {
							setText2(mTvBuy2Price, bid.get(0));// 买2价
							setText3(mTvBuy2Volume, bid.get(1));// 买2量
						}

						if (ask != null) {
							setText2(mTvSell2Price, ask.get(0));// 卖2价
							setText3(mTvSell2Volume, ask.get(1));// 卖2量
						}
						break;
					case 2:
						bid = bids.get(i);
						ask = i < asks.size() ? asks.get(i) : null;
						if (bid != null) {
							setText2(mTvBuy3Price, bid.get(0));// 买3价
							setText3(mTvBuy3Volume, bid.get(1));// 买3量
						}

						if (ask != null) {
							setText2(mTvSell3Price, ask.get(0));// 卖3价
							setText3(mTvSell3Volume, ask.get(1));// 卖3量
						}
						break;
					case 3:
						bid = bids.get(i);
						ask = i < asks.size() ? asks.get(i) : null;
						if (bid != null) {
							setText2(mTvBuy4Price, bid.get(0));// 买4价
							setText3(mTvBuy4Volume, bid.get(1));// 买4量
						}
						if (ask != null) {
							setText2(mTvSell4Price, ask.get(0));// 卖4价
							setText3(mTvSell4Volume, ask.get(1));// 卖4量
						}
						break;
					case 4:
						bid = bids.get(i);
						ask = i < asks.size() ? asks.get(i) : null;
						if (bid != null) {
							setText2(mTvBuy5Price, bid.get(0));// 买5价
							setText3(mTvBuy5Volume, bid.get(1));// 买5量
						}
						if (ask != null) {
							setText2(mTvSell5Price, ask.get(0));// 卖5价
							setText3(mTvSell5Volume, ask.get(1));// 卖5量
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * A null prevClose is replaced with an empty string before update, so setText2 always hands a
	 * non-null reference to upOrDown2.
	 */
	public void setData(Que que, String prevClose) {
		this.mQue = que;
		this.prevClose = prevClose;
		if (prevClose == null) {
			this.prevClose = "";
		}
		update();
	}
}
