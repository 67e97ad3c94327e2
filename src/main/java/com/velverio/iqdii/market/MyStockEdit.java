/*
 * Lets the user edit the stock watch list that arrives in the launching intent: reorder it by
 * dragging, by sorting on market or by pinning a row to the top, tick rows, delete ticked rows and
 * open per-stock alert settings. The activity and its nested adapter share one list, myStocks, and
 * every row change goes through it. Finishing with "完成" sends the full ordered code list to
 * MyStockManager as the new list, or saves it locally for anonymous users. onCreate must run init
 * before findViews so the adapter wraps the intent's list.
 */
package com.velverio.iqdii.market;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.comm.AnimCommon;
import com.velverio.iqdii.comm.BaseActivity;
import com.velverio.iqdii.comm.BaseApplaction;
import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ReqGetMyStockMarket;
import com.velverio.iqdii.datamanager.bean.ResEditMyStock;
import com.velverio.iqdii.datamanager.bean.ResGetMyStockMarket;
import com.velverio.iqdii.datamanager.bean.comparator.MyStockeComparator;
import com.velverio.iqdii.market.logic.MyStockManager;
import com.velverio.iqdii.util.IQDIILog;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.dslv.DragSortListView;
import com.velverio.iqdii.view.dslv.DragSortListView.DropListener;
import com.velverio.iqdii.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 编辑我的自选股界面
 */
public class MyStockEdit extends BaseActivity implements android.view.View.OnClickListener {

	DragSortListView mDragSortListView;
	LayoutInflater mLayoutInflater;
	Button mButtonFinish;
	private Button mButtonSortByMakert;
	private TextView mTextViewDelete;
	TextView mTextViewCheckAll;
	private RelativeLayout rl_edit_topbar;
	/**
	 * Replaced in init by the intent's list; the adapter is built on this same list object, so
	 * adapter remove/insert calls change it too.
	 */
	ArrayList<MyStock> myStocks = new ArrayList<MyStock>();
	/**
	 * Codes of myStocks in display order; resent as the full replacement list when editing
	 * finishes.
	 */
	ArrayList<String> coverCodes = new ArrayList<String>();
	/**
	 * Stocks confirmed for deletion in the delete dialog, read by deleteMyStocks.
	 */
	ArrayList<MyStock> deleteStock = new ArrayList<MyStock>();
	/**
	 * Codes taken from deleteStock, rebuilt on each deleteMyStocks call.
	 */
	ArrayList<String> deleteCodes = new ArrayList<String>();
	MyStockEditAdapter myStockEditAdapter;
	private MyStockManager mStockManager;


	/**
	 * Replaces the server-side list with coverCodes; each outcome shows a toast and closes the
	 * screen with the same slide-out animation.
	 */
	final void coverMyStocks() {
		// An empty list is passed as null rather than as an empty list.
		if (coverCodes.size() == 0) {
			coverCodes = null;
		}
		mStockManager.editMyStock(loginInfo.uid, null, null, coverCodes, new MyStockManager.CallBack<Msg<ResEditMyStock>>() {

			@Override
			public void onSuccess(Msg<ResEditMyStock> msg) {
				Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股成功");
				finish();
				overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
			}

			@Override
			public void onFail(Msg<ResEditMyStock> msg) {
				Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股失败," + msg.getMsg());
				finish();
				overridePendingTransition(R.anim.noamin,R.anim.push_right_out);

			}

			@Override
			public void onException(String exception) {
				Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股失败," + exception);
				finish();
				overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
			}
		});
	}

	/**
	 * Deletes the codes in deleteStock with one request per code, then replaces the list through
	 * coverMyStocks.
	 */
	private void deleteMyStocks() {
		deleteCodes.clear();
		for (MyStock myStock : deleteStock) {
			deleteCodes.add(myStock.getCode());
		}
		// With nothing to delete, goes straight to replacing the list.
		if (deleteCodes.size() == 0) {
			coverMyStocks();
		} else {
			// Each request carries a one-element list; index is copied to a final local so the
			// callback can tell which request it belongs to.
			for (int i = 0; i < deleteCodes.size(); i++) {
				ArrayList<String> delecode = new ArrayList<String>();
				delecode.add(deleteCodes.get(i));
				final int index = i;
				mStockManager.editMyStock(loginInfo.uid, null, delecode, null, new MyStockManager.CallBack<Msg<ResEditMyStock>>() {

					@Override
					public void onSuccess(Msg<ResEditMyStock> msg) {
						// Only the success of the last-issued request starts coverMyStocks;
						// earlier successes do nothing, and any failure closes the screen.
						if (index == deleteCodes.size() - 1) {
							coverMyStocks();
						}
					}

					@Override
					public void onFail(Msg<ResEditMyStock> msg) {
						Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股失败," + msg.getMsg());
						finish();
						overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
					}

					@Override
					public void onException(String exception) {
						Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股失败," + exception);
						finish();
						overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
					}
				});
			}
		}
	}

	private void findViews() {
		mButtonFinish = (Button) findViewById(R.id.bt_finish);
		mButtonSortByMakert = (Button) findViewById(R.id.bt_sort_market);
		mTextViewDelete = (TextView) findViewById(R.id.tv_delete);
		mTextViewCheckAll = (TextView) findViewById(R.id.tv_allcheck);
		mDragSortListView = (DragSortListView) findViewById(R.id.dslv_mystock);
		LayoutInflater la = LayoutInflater.from(this);
		// The title row becomes a list header above the stock rows.
		mDragSortListView.addHeaderView(la.inflate(R.layout.ly_market_mystockedit_top_title, null));
		// myStocks must already hold the intent's list here, since the adapter keeps this list as
		// its backing data.
		myStockEditAdapter = new MyStockEditAdapter(this, this, R.layout.ly_mystockedit_item, myStocks);
		mDragSortListView.setAdapter(myStockEditAdapter);

		rl_edit_topbar = (RelativeLayout) findViewById(R.id.rl_edit_topbar);
	}

	private void getMyStocks() {
		Bundle bundle = getIntent().getExtras();
		// Takes the list from the "myStocks" extra and replaces the field's empty initial list.
		myStocks = (ArrayList<MyStock>) bundle.get("myStocks");
	}

	/**
	 * Needs loginInfo for the manager's uid and must run before findViews builds the adapter.
	 */
	private void init() {
		mStockManager = MyStockManager.getInstance(this,loginInfo.uid);
		mLayoutInflater = LayoutInflater.from(this);
		getMyStocks();
	}

	/**
	 * Builds a request for the user's list with fromCache false, so the data manager does not
	 * answer from its cache.
	 */
	private Msg<ResGetMyStockMarket> initMyStock() {
		ReqGetMyStockMarket reqGetMyStockMarket = new ReqGetMyStockMarket(getParams_2());
		reqGetMyStockMarket.setUid(loginInfo.uid);
		reqGetMyStockMarket.setFromCache(false);
		return /** 自选股列表 **/
		mDataManager.getMyStockMarket(reqGetMyStockMarket);
	}

	/**
	 * Counts ticked stocks for the delete label: with 3 ticked it shows "删除(3)" in white, with
	 * none it shows "删除" in the blue style colour.
	 */
	final void setDelteText() {
		int count = 0;
		for (MyStock myStock : myStocks) {
			if (myStock.isCheck()) {
				count = count + 1;
			}
		}
		if (count > 0) {
			mTextViewDelete.setTextColor(getResources().getColor(R.color.white));
			mTextViewDelete.setText("删除(" + count + ")");
		} else {
			mTextViewDelete.setTextColor(getResources().getColor(R.color.comm_text_blue_blank_style));
			mTextViewDelete.setText("删除");
		}
	}

	private void setListners() {
		mButtonFinish.setOnClickListener(this);
		mTextViewCheckAll.setOnClickListener(this);
		mTextViewDelete.setOnClickListener(this);
		mButtonSortByMakert.setOnClickListener(this);
		mDragSortListView.setDropListener(onDrop);

	}

	/**
	 * Sets the check-all box's left icon from its selected state.
	 */
	final void setTextViewCheckAllLeftDrable(TextView view) {
		if (view.isSelected()) {
			Drawable drawableCheckBtnSelesct = this.getResources().getDrawable(R.drawable.comm_mystocks_portfolioedit_checkbtn_selected);
			// setCompoundDrawables draws nothing without bounds, so bounds are set to the
			// drawable's minimum size.
			drawableCheckBtnSelesct.setBounds(0, 0, drawableCheckBtnSelesct.getMinimumWidth(), drawableCheckBtnSelesct.getMinimumHeight());
			view.setCompoundDrawables(drawableCheckBtnSelesct, null, null, null);
		} else {
			Drawable drawableCheckBtn = this.getResources().getDrawable(R.drawable.comm_mystocks_portfolioedit_checkbtn_background);
			drawableCheckBtn.setBounds(0, 0, drawableCheckBtn.getMinimumWidth(), drawableCheckBtn.getMinimumHeight());
			view.setCompoundDrawables(drawableCheckBtn, null, null, null);
		}

	}

	/**
	 * Shown when a delete would empty the list; it cannot be cancelled and has only an OK button.
	 */
	final void showCanNotDeleteLastOne() {
		Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("请保留一个自选股").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}

	/**
	 * One handler for finish/cancel, sort by market, check all and delete.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_finish) {// 完成按钮
			// The button reads "完成" to finish and "取消" while every row is ticked; the label
			// decides which action runs.
			if (mButtonFinish.getText().toString().equals("完成")) {
				coverCodes.clear();
				for (MyStock myStock : myStocks) {
					coverCodes.add(myStock.getCode());
				}
				// An empty list is refused with a toast and the screen stays open.
				if (coverCodes.size() == 0) {
					Utils.showTostCenter(MyStockEdit.this, "必须保留一只自选股");
					return;
				}
				showDialogLoading();
				// Anonymous users are saved locally with an empty uid and the screen closes at
				// once without waiting for a reply.
				if (loginInfo.userType.equals("anonymity")) {
					mStockManager.editMyStockAnonymous("", null, null, coverCodes);
					mStockManager.saveMyStockMarketToCacheAnnoymous(myStocks);
					Utils.showTostCenter(this, "编辑我的自选股成功");
					finish();
					overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
				} else {
					// For a logged-in user the screen closes only in the callback, whether the
					// edit succeeds, fails or throws.
					mStockManager.editMyStock(loginInfo.uid, null, null, coverCodes, new MyStockManager.CallBack<Msg<ResEditMyStock>>() {

						@Override
						public void onSuccess(Msg<ResEditMyStock> msg) {
							Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股成功");
							finish();
							overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
						}

						@Override
						public void onFail(Msg<ResEditMyStock> msg) {
							Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股失败," + msg.getMsg());
							finish();
							overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
						}

						@Override
						public void onException(String exception) {
							Utils.showTostCenter(MyStockEdit.this, "编辑我的自选股失败," + exception);
							finish();
							overridePendingTransition(R.anim.noamin,R.anim.push_right_out);
						}
					});
				}

			} else {// 取消按钮的点击事件

				// Cancel unticks every row and resets the label without saving anything.
				for (MyStock myStock : myStocks) {
					myStock.setCheck(false);
					myStockEditAdapter.notifyDataSetChanged();
				}
				mButtonFinish.setText("完成");

			}

		} else if (id == R.id.bt_sort_market) {// 市场排序

			// Sorts myStocks in place; the adapter shares the list, so a refresh is enough to
			// redraw.
			Collections.sort(myStocks, new MyStockeComparator(1, 2));

			myStockEditAdapter.notifyDataSetChanged();

			// Rebuilds the code list in the new order.
			coverCodes.clear();
			for (MyStock myStock : myStocks) {
				IQDIILog.e("按照市场排序后<<<<<<<<<------", myStock.getName());
				coverCodes.add(myStock.getCode());
			}
			Utils.showTostCenter(this, "已按市场排序!");
		} else if (id == R.id.tv_allcheck) {
			// The check-all box's selected state toggles: selecting ticks every row and relabels
			// finish as "取消"; deselecting unticks all and restores "完成".
			if (!v.isSelected()) {
				v.setSelected(true);
				mButtonFinish.setText("取消");
				setTextViewCheckAllLeftDrable((TextView) v);
				for (MyStock myStock : myStocks) {
					myStock.setCheck(true);
					myStockEditAdapter.notifyDataSetChanged();
				}

			} else {
				v.setSelected(false);
				mButtonFinish.setText("完成");
				Drawable drawableCheckBtn = this.getResources().getDrawable(R.drawable.comm_mystocks_portfolioedit_checkbtn_background);
				drawableCheckBtn.setBounds(0, 0, drawableCheckBtn.getMinimumWidth(), drawableCheckBtn.getMinimumHeight());
				((TextView) v).setCompoundDrawables(drawableCheckBtn, null, null, null);

				for (MyStock myStock : myStocks) {
					myStock.setCheck(false);
					myStockEditAdapter.notifyDataSetChanged();
				}
			}

		} else if (id == R.id.tv_delete) {
			// The confirm dialog opens only if at least one row is ticked.
			boolean haveCheckedOne = false;
			for (MyStock myStock : myStocks) {
				if (myStock.isCheck()) {
					haveCheckedOne = true;
				}
			}
			if (haveCheckedOne) {
				Builder dialogBuilder = new Builder(this);
				// The positive button is labelled cancel and only closes the dialog; the negative
				// button, labelled confirm, does the delete.
				dialogBuilder.setTitle(getResources().getString(R.string.title_notic)).setCancelable(false)

				.setPositiveButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}).setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Collects ticked rows and also adds them to deleteStock.
						ArrayList<MyStock> myStockschecked = new ArrayList<MyStock>();
						for (MyStock myStock : myStocks) {
							if (myStock.isCheck()) {
								myStockschecked.add(myStock);
								deleteStock.add(myStock);
							}
						}

						// If every row is ticked (e.g. 4 rows, 4 ticked, leaving 0) the delete is
						// refused with the keep-one dialog.
						int aftercheckedcount = myStocks.size() - myStockschecked.size();

						if (aftercheckedcount == 0) {
							dialog.dismiss();
							showCanNotDeleteLastOne();
						} else {
							// Removes rows only from the local list; the server sees the change
							// when finish sends the remaining codes.
							myStocks.removeAll(myStockschecked);
							if (myStocks.size() == 0) {
								mButtonFinish.setText("完成");
							}
							myStockEditAdapter.notifyDataSetChanged();
							dialog.dismiss();
						}

					}
				});

				AlertDialog alert = dialogBuilder.create();
				alert.show();

			}
		}
	}

	/**
	 * Drag-and-drop reorder; dropping a row where it started changes nothing.
	 */
	private DropListener onDrop = new DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to) {
				DragSortListView list = mDragSortListView;
				MyStock item = myStockEditAdapter.getItem(from);

				// Removing and reinserting through the adapter moves the stock inside myStocks,
				// since that is the adapter's backing list.
				myStockEditAdapter.remove(item);
				myStockEditAdapter.insert(item, to);
				// Moves the list's check state along with the row so it stays with the dragged
				// stock.
				list.moveCheckState(from, to);

				// Rebuilds the code list in the order left by the drop.
				coverCodes.clear();
				for (MyStock myStock : myStocks) {
					coverCodes.add(myStock.getCode());
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_market_mystockedit);
		// init, then findViews, then setListners: views must exist before listeners attach, and
		// the list must be loaded before the adapter is made.
		init();
		findViews();
		setListners();
		setLongClickShareView(rl_edit_topbar);
	}

	/**
	 * Draws each stock row from the activity's myStocks and wires the row's alert, pin-to-top and
	 * tick buttons back to the activity.
	 */
	static class MyStockEditAdapter extends ArrayAdapter<MyStock> {
		private final MyStockEdit edit;

		public MyStockEditAdapter(MyStockEdit edit, Context context, int resource, List<MyStock> objects) {
			super(context, resource, objects);
			this.edit = edit;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the row's stock by position from the activity's list, the same list the
			// adapter was given.
			final MyStock stock = edit.myStocks.get(position);
			// A new row view is inflated on every call; convertView is not reused.
			View view = edit.mLayoutInflater.inflate(R.layout.ly_mystockedit_item, null);
			final Button button = (Button) view.findViewById(R.id.bt_check);
			RelativeLayout rl_ms_item_bg = (RelativeLayout) view.findViewById(R.id.rl_ms_item_bg);
			TextView tv_stocnam = (TextView) view.findViewById(R.id.tv_stockname);
			TextView tv_stockcodename = (TextView) view.findViewById(R.id.tv_stockcode);// 股票编号
			ImageView iv_notice = (ImageView) view.findViewById(R.id.iv_notice);// 设置提醒
			ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_up);// 置顶
			ImageView iv_market = (ImageView) view.findViewById(R.id.iv_markt);// 市场

			// The alert icon shows its selected image when the code is in mArrayListMyStockNotic;
			// theme value 1 then picks the black_selector background and white name text, and any
			// other value the plain selector and blank-coloured text.
			if (mArrayListMyStockNotic.contains(stock.getCode()))
				iv_notice.setBackgroundResource(R.drawable.comm_mystocks_portfolioedit_alert_selected);

			// 主题切换显示背景
			if (1 == mSharePreferenceUtil.getCurrentTheme()) {
				rl_ms_item_bg.setBackgroundResource(R.drawable.black_selector_stock_item);
				tv_stocnam.setTextColor(edit.getResources().getColor(R.color.white));
			} else {
				rl_ms_item_bg.setBackgroundResource(R.drawable.selector_stock_item);
				tv_stocnam.setTextColor(edit.getResources().getColor(R.color.blank));
			}
			tv_stocnam.setText(stock.getName() + "");
			mGcUtil.textViewWidthAdpater(tv_stocnam, stock.getName());

			// Shows the code after Utils.handleStokcCodePre, and the market icon is chosen from
			// the same code.
			tv_stockcodename.setText(Utils.handleStokcCodePre(stock.getCode()));
			mGcUtil.handleMaketCode(iv_market, stock.getCode());
			iv_notice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Anonymous users get a login prompt instead of the alert screen; confirming
					// opens the login activity.
					if (loginInfo.userType.equals("anonymity")) {
						Builder dialogBuilder = new AlertDialog.Builder(edit);
						dialogBuilder.setTitle("提醒服务需要登录后方可使用,请登录!").setCancelable(false).setPositiveButton(edit.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						}).setNegativeButton(edit.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
                                // The login activity depends on the running package name:
                                // WXEntryActivity for that package, otherwise the class named by
                                // TraderHelpUtil.tradeLoginFreeActivity.
                                if ("com.velverio.iqdii".equals(BaseApplaction.curentPKGName)) {
                                    Intent resetIntent = new Intent();
                                    resetIntent.setClass(edit, WXEntryActivity.class);
                                    AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
                                    edit.startActivity(resetIntent);
                                } else {
									Intent resetIntent = new Intent();
									resetIntent.setClass(edit, TraderHelpUtil.StringToClass(TraderHelpUtil.tradeLoginFreeActivity));
									AnimCommon.set(R.anim.slide_in_from_bottom, R.anim.noamin);
									edit.startActivity(resetIntent);
                                }
							}
						});

						AlertDialog alert = dialogBuilder.create();
						alert.show();

					} else {
						// Logged-in users open the alert settings screen, with this row's stock
						// passed as the "myStock" extra.
						Intent intent = new Intent();
						intent.setClass(edit, MyStockNoticeActivity.class);
						intent.putExtra("myStock", stock);
						edit.startActivity(intent);
						edit.overridePendingTransition(R.anim.right_in, R.anim.noamin);
					}
				}
			});
			iv_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Moves the stock to the front: with rows [A, B, C], pinning C gives [C, A,
					// B]; the code list is then rebuilt in that order.
					edit.myStocks.remove(stock);
					edit.myStocks.add(0, stock);
					edit.myStockEditAdapter.notifyDataSetChanged();

					edit.coverCodes.clear();
					for (MyStock myStock : edit.myStocks) {
						edit.coverCodes.add(myStock.getCode());
					}
					Utils.showTostCenter(edit, "   " + stock.getName() + "   置顶成功!");

				}
			});

			// The tick button mirrors the stock's stored check flag, since row views are rebuilt
			// on every refresh.
			if (stock.isCheck()) {
				button.setSelected(true);
			} else {
				button.setSelected(false);
			}
			// Every row drawn recounts the ticked stocks for the delete label.
			edit.setDelteText();
			button.setOnClickListener(new OnClickListener() {
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					// Toggles both the button and the stock's flag so a redraw shows the same
					// state.
					if (!button.isSelected()) {
						stock.setCheck(true);
						button.setSelected(true);
					} else {
						button.setSelected(false);
						stock.setCheck(false);
					}
					// Checks whether every stock is now ticked; if so the check-all box is
					// selected and finish reads "取消", otherwise both are reset.
					boolean flag = true;
					for (MyStock myStock : edit.myStocks) {
						if (!myStock.isCheck()) {
							flag = false;
						}
					}
					if (flag) {
						edit.mTextViewCheckAll.setSelected(true);
						edit.setTextViewCheckAllLeftDrable(edit.mTextViewCheckAll);
						edit.mButtonFinish.setText("取消");
					} else {
						edit.mTextViewCheckAll.setSelected(false);
						edit.setTextViewCheckAllLeftDrable(edit.mTextViewCheckAll);
						edit.mButtonFinish.setText("完成");
					}
					edit.setDelteText();
				}
			});

			return view;
		}

	}
}
