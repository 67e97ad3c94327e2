/*
 * Turns each result that the stock detail screen posts to its handler into UI changes on the
 * owning activity, choosing the work by msg.what. The quote reply (what 0) rebuilds the status
 * line and the quote fields of the page now shown, and stores that page's tab buttons, loaders and
 * content layouts in owner fields. It also attaches tab listeners and, unless the refresh runs in
 * the background, starts the requests for whichever tabs are already checked. Later codes inflate
 * rows into those same owner layouts, hide the loader, and show only the layout whose tab is still
 * checked. Other codes switch loaders between loading and failed states, update the more button,
 * grow the pager when the user moves to a neighbouring stock, and forward chart data, all through
 * owner fields and the activity's static helpers.
 */
package com.velverio.iqdii.market;

import static com.velverio.iqdii.market.StockDetailsActivity.isOpenMsgNotic;
import static com.velverio.iqdii.market.StockDetailsActivity.loginInfo;
import static com.velverio.iqdii.market.StockDetailsActivity.mGcUtil;
import static com.velverio.iqdii.market.StockDetailsActivity.mSharePreferenceUtil;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.constant.Constants;
import com.velverio.iqdii.datamanager.bean.Cols;
import com.velverio.iqdii.datamanager.bean.DisPlayImage;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.MarketStatuesDes;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.QT;
import com.velverio.iqdii.datamanager.bean.ReqGetStockList;
import com.velverio.iqdii.datamanager.bean.ReqGetStockRankList;
import com.velverio.iqdii.datamanager.bean.ResGetStockBjAndFs;
import com.velverio.iqdii.datamanager.bean.ResGetStockContent;
import com.velverio.iqdii.datamanager.bean.ResGetStockFinance;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNewsList;
import com.velverio.iqdii.datamanager.bean.ResGetStockNoticList;
import com.velverio.iqdii.datamanager.bean.ResGetStockTl;
import com.velverio.iqdii.datamanager.bean.ResGetStockZJ;
import com.velverio.iqdii.datamanager.bean.StockContentDetails;
import com.velverio.iqdii.datamanager.bean.StockContentDetailsList;
import com.velverio.iqdii.datamanager.bean.StockFinance;
import com.velverio.iqdii.datamanager.bean.StockNews;
import com.velverio.iqdii.datamanager.bean.TL;
import com.velverio.iqdii.datamanager.bean.ZJ;
import com.velverio.iqdii.news.discuss.TimeConvert;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.HttpUtil;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.RelativeDateFormat;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.DTLogdingLinearLayoutStock;
import com.velverio.iqdii.view.DTLogdingStockNews;
import com.velverio.iqdii.view.PieView;
import com.velverio.iqdii.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * Handler bound to one activity; it reaches the activity's shared static state (isOpenMsgNotic,
 * loginInfo, mGcUtil, mSharePreferenceUtil) through static imports. Every branch changes views,
 * which Android allows only on the thread that created them, so messages must be processed on the
 * activity's main thread.
 */
class StockDetailsActivity$2 extends StockDetailsActivity.DetailsUpdater {
    /**
     * The activity whose fields every case reads and writes; the constructor hands the same
     * reference to the superclass as well, and the named listener classes created below reach it
     * through this handler.
     */
    final StockDetailsActivity owner;

    /**
     * Stores the activity in the superclass and in owner and sets up nothing else, so
     * handleMessage can run as soon as the object exists.
     */
    StockDetailsActivity$2(StockDetailsActivity activity) {
        super(activity);
        owner = activity;
    }

    /**
     * Dispatches on msg.what. Most replies carry a Msg in the data bundle under the key msg, whose
     * getT() is cast to the reply type that case expects, so a sender must pair each code with the
     * right payload type or the cast throws. Case 9 reads its payload under mMsg with
     * getSerializable instead. Codes that have no case, such as 2 or 30 to 33, fall to the default
     * and change nothing.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void handleMessage(Message msg) {
        // Fetched once per message for the cases that read string, colour and attribute resources;
        // cases that need none simply ignore it.
        Resources res = owner.getResources();

        switch (msg.what) {
            // Quote reply for the page now shown. It runs the whole binding of the page, so each
            // new quote rebinds every tab field and listener of the current page.
            case 0: {
                // The top-right refresh control is set back to loaded before anything else, so it
                // stops spinning whether the request succeeded or failed.
                owner.mDtRefreshLogdingTopRight.setLoaded();
                Msg msgSuccess = (Msg) msg.getData().get("msg");
                // A background refresh is one the user did not start. Every tab request below
                // checks this flag, so such a refresh repaints only the quote and the chart and
                // does not reload the tab contents.
                boolean isBgRefresh = msg.getData().getBoolean("isBgRefresh");
                // Both objects start empty so the code after the result check can still call their
                // getters when the request failed. The failure path therefore still reaches the
                // pull-to-refresh handling and the tab binding.
                ResGetStockBjAndFs resGetStockBjAndFs = new ResGetStockBjAndFs();
                QT socketData = new QT();
                // A result of 1 counts as success. Only then is the payload cast and the status
                // line rebuilt; any other value keeps the empty objects.
                if (msgSuccess.getResult() == 1) {
                    resGetStockBjAndFs = (ResGetStockBjAndFs) msgSuccess.getT();
                    // A reply without a quote keeps the empty QT from above, so the getters used
                    // later never run on null.
                    socketData = resGetStockBjAndFs.getQt() == null ? socketData : resGetStockBjAndFs.getQt();
                    // 市场状态
                    if (null != resGetStockBjAndFs.getMkt_sta()) owner.setMarketStaues(resGetStockBjAndFs.getMkt_sta());

                    // Reads the status stored for currentCode, which the previous statement may
                    // just have replaced with the status from this reply.
                    String marketStaues = owner.getMarketStaues(owner.currentCode).getDes() + "";
                    String time = socketData.getTime() + "";
                    // The formatted time is also stored on the owner in currentTime before it is
                    // reused in the status line.
                    owner.currentTime = GCUtil.forMartTime(time);
                    // The status line joins three parts, each separated by two spaces: the status
                    // description, the formatted date and the formatted time. For example,
                    // description D, date X and time Y give D  X  Y.
                    marketStaues = marketStaues + "  " + GCUtil.forMartDate(socketData.getDate()) + "  " + GCUtil.forMartTime(time);
                    owner.mTextViewStockMarketStaues.setText("" + marketStaues);
                } else {
                    // On failure a centred toast with a fixed text appears. The status line keeps
                    // its old text, and the view binding below still runs.
                    Utils.showTostCenter(owner, "自选行情更新失败");
                }

                // currentView is the pager page on screen. Every findViewById below searches only
                // inside it, so the same IDs on other pages do not interfere with this stock's
                // widgets.
                View currentView = owner.currentView;
                // The pull-to-refresh view is looked up again on every quote because the current
                // page can change between replies. The listener is reattached to it before the
                // pull is completed.
                owner.mPullToRefreshScrollView = (PullToRefreshScrollView) currentView.findViewById(R.id.pull_refresh_scrollview);
                owner.mPullToRefreshScrollView.setOnPullEventListener(owner.mMyOnPullEventListener);
                // Completing the refresh here ends a pull gesture whether or not the quote came
                // from a pull.
                owner.mPullToRefreshScrollView.onRefreshComplete();
                // Four quote values are copied onto owner fields for use outside this handler. On
                // failure they take whatever the empty QT returns.
                owner.currentZDF = socketData.getZdf();
                owner.currentZD = socketData.getZd();
                owner.currentXJ = socketData.getXj();
                owner.zs = socketData.getZs();
                // 交易所公告
                if (socketData.getMsg() != null && !socketData.getMsg().trim().equals("") && isOpenMsgNotic) {
                    owner.mRelativeLayoutMsgNoticFromExchange.setVisibility(View.VISIBLE);
                    owner.mTextViewMessageNoticFromExchange.setText(socketData.getMsg());
                }

                /* 初始化控件 */
                if (owner.currentType == 1) {
                    // The quote TextViews are local because they belong to the current page and
                    // are only written during this reply.
                    TextView tv_index = (TextView) currentView.findViewById(R.id.tv_index);
                    TextView tv_zd = (TextView) currentView.findViewById(R.id.tv_zd);
                    TextView tv_zdf = (TextView) currentView.findViewById(R.id.tv_zdf);
                    TextView tv_jk = (TextView) currentView.findViewById(R.id.tv_jk);
                    TextView tv_zl = (TextView) currentView.findViewById(R.id.tv_zl);
                    TextView tv_zs = (TextView) currentView.findViewById(R.id.tv_zs);
                    TextView tv_sz = (TextView) currentView.findViewById(R.id.tv_sz);
                    TextView tv_hi = (TextView) currentView.findViewById(R.id.tv_hi);
                    TextView tv_lo = (TextView) currentView.findViewById(R.id.tv_lo);
                    TextView tv_ze = (TextView) currentView.findViewById(R.id.tv_ze);
                    TextView tv_sy = (TextView) currentView.findViewById(R.id.tv_sy);
                    TextView tv_zf = (TextView) currentView.findViewById(R.id.tv_zf);
                    TextView tv_hi_txt_52 = (TextView) currentView.findViewById(R.id.tv_hi_txt_52);
                    TextView tv_lo_txt_52 = (TextView) currentView.findViewById(R.id.tv_lo_txt_52);
                    TextView tv_zx = (TextView) currentView.findViewById(R.id.tv_zx);
                    TextView tv_hs = (TextView) currentView.findViewById(R.id.tv_hs);
                    // The fields are written only when the reply carried a quote. Otherwise they
                    // keep the text from the previous quote or from the layout.
                    if (resGetStockBjAndFs.getQt() != null) {
                        // setTextStock4 colours the price by the sign of the change percent, and
                        // the change is coloured by its own sign on the next line. The false
                        // argument is the same in every branch.
                        mGcUtil.setTextStock4(tv_index, mGcUtil.handleZeroForTypeLine(socketData.getXj()), false, GCUtil.upOrDown(socketData.getZdf()));
                        mGcUtil.setTextStock4(tv_zd, mGcUtil.handleZD(socketData.getZd()), false, GCUtil.upOrDown(socketData.getZd()));
                        mGcUtil.setTextStock4(tv_zdf, mGcUtil.handleZDF(socketData.getZdf()), false, GCUtil.upOrDown(socketData.getZdf()));
                        tv_jk.setText(mGcUtil.handleZeroForTypeLine(socketData.getJk()));

                        // The volume gets a fixed unit suffix. Branches 5 and 2/3 append a
                        // different character, and branches 7 and 8 pass the value through addGU
                        // instead.
                        tv_zl.setText(mGcUtil.handleZL(socketData.getZl()) + "股");
                        tv_zs.setText(mGcUtil.handleZeroForTypeLine(socketData.getZs()));
                        tv_hi.setText(mGcUtil.handleZeroForTypeLine(socketData.getHi()));
                        tv_lo.setText(mGcUtil.handleZeroForTypeLine(socketData.getLo()));
                        tv_ze.setText(mGcUtil.handleZE(socketData.getZe()));
                        tv_sz.setText(mGcUtil.handleSZ(socketData.getLt()));
                        tv_sy.setText(mGcUtil.handleZeroForTypeLine(socketData.getSy()));
                        tv_zf.setText(mGcUtil.handleZF(socketData.getZf()));
                        tv_hi_txt_52.setText(mGcUtil.handleZeroForTypeLine(socketData.getH52()));
                        tv_lo_txt_52.setText(mGcUtil.handleZeroForTypeLine(socketData.getL52()));
                        tv_zx.setText(mGcUtil.handleZX(socketData.getZx()));
                        tv_hs.setText(mGcUtil.handleHS(socketData.getHs()));
                    }

                    // The tab controls are stored on owner rather than in locals because the reply
                    // cases further down show, hide and fill them after this message has been
                    // handled.
                    owner.mDtLogdingStock0 = (DTLogdingLinearLayoutStock) currentView.findViewById(R.id.dt_0);
                    owner.mRadioButtonNews = (RadioButton) currentView.findViewById(R.id.rb_news);
                    owner.mRadioButtonNotic = (RadioButton) currentView.findViewById(R.id.rb_notic);
                    owner.mRadioButtonTL = (RadioButton) currentView.findViewById(R.id.rb_tl);
                    // In this branch the upper loader is dt_news_notic_tr and the lower one, bound
                    // further down, is dt_jj_cw_gd. Reply cases use only the owner fields, so they
                    // act on whichever page was bound last.
                    owner.mDtLogdingStock1 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_news_notic_tr);

                    owner.mRadioButtonZJ = (RadioButton) currentView.findViewById(R.id.rb_zj_);
                    owner.mRadioButtonJK = (RadioButton) currentView.findViewById(R.id.rb_jkuang);
                    owner.mRadioButtonCW = (RadioButton) currentView.findViewById(R.id.rb_cw);
                    owner.mRadioButtonWL = (RadioButton) currentView.findViewById(R.id.rb_wl);
                    owner.mRadioButtonNX = (RadioButton) currentView.findViewById(R.id.rb_nx);

                    owner.mDtLogdingStock2 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_jj_cw_gd);

                    owner.mLinearLayoutStockNews = (LinearLayout) currentView.findViewById(R.id.ll_news);
                    owner.mLinearLayoutStockNotic = (LinearLayout) currentView.findViewById(R.id.ll_notic);
                    owner.mLinearLayoutStockTL = (LinearLayout) currentView.findViewById(R.id.ll_tl);
                    owner.mLinearLayoutStockFS = (LinearLayout) currentView.findViewById(R.id.ll_fs);
                    owner.mLinearLayoutStockZJ = (LinearLayout) currentView.findViewById(R.id.ll_zj);
                    owner.mLinearLayoutStockJK = (LinearLayout) currentView.findViewById(R.id.ll_jj);
                    owner.mLinearLayoutStockACW = (LinearLayout) currentView.findViewById(R.id.ll_cw);
                    owner.mLinearLayoutStockWL = (LinearLayout) currentView.findViewById(R.id.ll_wl);
                    owner.mLinearLayoutStockNX = (LinearLayout) currentView.findViewById(R.id.ll_nx);

                    // Chart drawing is delegated with the whole reply, so after a failed request
                    // it receives the empty bean created at the start of this case.
                    owner.handlerChart(currentView, resGetStockBjAndFs);

                    // New listener objects are created on each quote and replace the previous
                    // ones, because setOnClickListener keeps only one listener per view.
                    owner.mRadioButtonNews.setOnClickListener(new StockDetailsActivity$2$7(this));
                    owner.mRadioButtonNotic.setOnClickListener(new StockDetailsActivity$2$8(this));
                    owner.mRadioButtonTL.setOnClickListener(new StockDetailsActivity$2$9(this));
                    // A tab's request starts here only when its button is already checked and the
                    // refresh is not a background one. Tabs the user picks later are loaded
                    // through the listeners set above.
                    if (owner.mRadioButtonNews.isChecked() && !isBgRefresh) {
                        // loginInfo is the activity's static login state; its uid goes with every
                        // tab request in this handler.
                        owner.getStockNews(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonNotic.isChecked() && !isBgRefresh) {
                        owner.getStockNotic(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    if (owner.mRadioButtonTL.isChecked() && !isBgRefresh) {
                        owner.getStockTL(loginInfo.uid, owner.currentCode, owner.currentType);
                    }

                    // The lower tab group fills the area under mDtLogdingStock2. In this branch it
                    // has five tabs: ZJ, JK, CW, WL and NX.
                    owner.mRadioButtonZJ.setOnClickListener(new StockDetailsActivity$2$10(this));
                    owner.mRadioButtonJK.setOnClickListener(new StockJKuangLoad(this));
                    owner.mRadioButtonCW.setOnClickListener(new StockCWLoad(this));
                    owner.mRadioButtonWL.setOnClickListener(new StockDetailsActivity$2$13(this));
                    owner.mRadioButtonNX.setOnClickListener(new StockDetailsActivity$2$14(this));

                    if (owner.mRadioButtonZJ.isChecked() && !isBgRefresh) {
                        // Case 26 builds a pie chart in mLinearLayoutStockZJ, the layout that this
                        // ZJ tab controls.
                        owner.getStockZJ(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonJK.isChecked() && !isBgRefresh) {
                        // The third argument is 2 in every branch except type 8, which passes 1.
                        // Case 5 reads an index extra of 1 or 2 to decide which loader to hide.
                        owner.getStockJKuang(loginInfo.uid, owner.currentCode, 2);
                    }
                    if (owner.mRadioButtonCW.isChecked() && !isBgRefresh) {
                        owner.getStockCW(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonWL.isChecked() && !isBgRefresh) {
                        // WL asks for the warrants (type "warr"), NX below for the CBBCs (type "cbbc"),
                        // both with para "ze", asc "0".
                        ReqGetStockRankList req = new ReqGetStockRankList(owner.getParams_2());
                        // The request starts from the parameters of getParams_2 and then gets the
                        // code and the sort settings.
                        req.setCode(owner.currentCode);
                        req.setPara("ze");
                        req.setAsc("0");
                        req.setType("warr");
                        owner.getStockWL(req);
                    }
                    if (owner.mRadioButtonNX.isChecked() && !isBgRefresh) {
                        // The NX request is built the same way as the WL one; only the type string
                        // differs.
                        ReqGetStockRankList req = new ReqGetStockRankList(owner.getParams_2());
                        req.setCode(owner.currentCode);
                        req.setPara("ze");
                        req.setAsc("0");
                        req.setType("cbbc");
                        owner.getStockNX(req);
                    }
                } else if (owner.currentType == 4) {
                    TextView tv_index = (TextView) currentView.findViewById(R.id.tv_index);
                    TextView tv_zd = (TextView) currentView.findViewById(R.id.tv_zd);
                    TextView tv_zdf = (TextView) currentView.findViewById(R.id.tv_zdf);
                    TextView tv_jk = (TextView) currentView.findViewById(R.id.tv_jk);
                    TextView tv_zl = (TextView) currentView.findViewById(R.id.tv_zl);
                    TextView tv_zs = (TextView) currentView.findViewById(R.id.tv_zs);
                    TextView tv_sz = (TextView) currentView.findViewById(R.id.tv_sz);
                    TextView tv_hi = (TextView) currentView.findViewById(R.id.tv_hi);
                    TextView tv_lo = (TextView) currentView.findViewById(R.id.tv_lo);
                    TextView tv_sy = (TextView) currentView.findViewById(R.id.tv_sy);
                    TextView tv_hi_txt_52 = (TextView) currentView.findViewById(R.id.tv_hi_txt_52);
                    TextView tv_lo_txt_52 = (TextView) currentView.findViewById(R.id.tv_lo_txt_52);
                    TextView tv_mgsy = (TextView) currentView.findViewById(R.id.tv_mgsy);

                    if (resGetStockBjAndFs.getQt() != null) {
                        mGcUtil.setTextStock4(tv_index, mGcUtil.handleZeroForTypeLine(socketData.getXj()), false, GCUtil.upOrDown(socketData.getZdf()));
                        mGcUtil.setTextStock4(tv_zd, mGcUtil.handleZD(socketData.getZd()), false, GCUtil.upOrDown(socketData.getZd()));
                        mGcUtil.setTextStock4(tv_zdf, mGcUtil.handleZDF(socketData.getZdf()), false, GCUtil.upOrDown(socketData.getZdf()));
                        tv_jk.setText(mGcUtil.handleZeroForTypeLine(socketData.getJk()));

                        tv_zl.setText(mGcUtil.handleZL(socketData.getZl()) + "股");
                        tv_zs.setText(mGcUtil.handleZeroForTypeLine(socketData.getZs()));
                        tv_hi.setText(mGcUtil.handleZeroForTypeLine(socketData.getHi()));
                        tv_lo.setText(mGcUtil.handleZeroForTypeLine(socketData.getLo()));
                        // In this branch tv_sz is filled from getSz through handleSZ.
                        tv_sz.setText(mGcUtil.handleSZ(socketData.getSz()));
                        tv_sy.setText(mGcUtil.handleZeroForTypeLine(socketData.getSy()));
                        tv_hi_txt_52.setText(mGcUtil.handleStr(socketData.getH52()));
                        tv_lo_txt_52.setText(mGcUtil.handleStr(socketData.getL52()));
                        // tv_mgsy is the only field in any branch that goes through
                        // handleZeroForTypeZero.
                        tv_mgsy.setText(mGcUtil.handleZeroForTypeZero(socketData.getMgsy()));
                    }
                    // Here the upper loader is dt_1 and the lower one is dt_jj_cw. Reply cases
                    // read only these owner fields, so they follow whichever page bound them last.
                    owner.mDtLogdingStock1 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_1);
                    owner.mDtLogdingStock0 = (DTLogdingLinearLayoutStock) currentView.findViewById(R.id.dt_0);
                    owner.mDtLogdingStock2 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_jj_cw);
                    owner.mRadioButtonJK = (RadioButton) currentView.findViewById(R.id.rb_jkuang);
                    owner.mRadioButtonCW = (RadioButton) currentView.findViewById(R.id.rb_cw);

                    owner.mLinearLayoutStockNews = (LinearLayout) currentView.findViewById(R.id.ll_news);
                    owner.mLinearLayoutStockTL = (LinearLayout) currentView.findViewById(R.id.ll_tl);
                    owner.mLinearLayoutStockNotic = (LinearLayout) currentView.findViewById(R.id.ll_notic);
                    owner.mLinearLayoutStockJK = (LinearLayout) currentView.findViewById(R.id.ll_jj);
                    owner.mLinearLayoutStockACW = (LinearLayout) currentView.findViewById(R.id.ll_cw);

                    owner.handlerChart(currentView, resGetStockBjAndFs);

                    // The news, notice and discussion buttons are bound after the chart call. They
                    // are all in place before any of the checks and listeners below use them.
                    owner.mRadioButtonNews = (RadioButton) currentView.findViewById(R.id.rb_news);
                    owner.mRadioButtonNotic = (RadioButton) currentView.findViewById(R.id.rb_notic);
                    owner.mRadioButtonTL = (RadioButton) currentView.findViewById(R.id.rb_tl);

                    // The notice request is checked before its listener is attached. The order has
                    // no effect because the listener reacts only to later clicks.
                    if (owner.mRadioButtonNotic.isChecked() && !isBgRefresh) {
                        owner.getStockNotic(loginInfo.uid, owner.currentCode, owner.currentType);
                    }

                    // The named listener classes receive this handler, which gives them access to
                    // owner when they run.
                    owner.mRadioButtonNotic.setOnClickListener(new StockNoticLoad(this));

                    owner.mRadioButtonNews.setOnClickListener(new StockNewsLoad(this));

                    if (owner.mRadioButtonNews.isChecked() && !isBgRefresh) {
                        owner.getStockNews(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonTL.isChecked() && !isBgRefresh) {
                        owner.getStockTL(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    owner.mRadioButtonTL.setOnClickListener(new StockTLLoad(this));

                    // The lower group of this page has only the JK and CW tabs.
                    if (owner.mRadioButtonJK.isChecked() && !isBgRefresh) {
                        owner.getStockJKuang(loginInfo.uid, owner.currentCode, 2);
                    }
                    if (owner.mRadioButtonCW.isChecked() && !isBgRefresh) {
                        owner.getStockCW(loginInfo.uid, owner.currentCode);
                    }

                    owner.mRadioButtonJK.setOnClickListener(new StockJKuangLoad(this));

                    owner.mRadioButtonCW.setOnClickListener(new StockCWLoad(this));

                    if (owner.mRadioButtonJK.isChecked() && !isBgRefresh) {
                        owner.getStockJKuang(loginInfo.uid, owner.currentCode, 2);
                    }

                } else if (owner.currentType == 5) {
                    TextView tv_index = (TextView) currentView.findViewById(R.id.tv_index);
                    TextView tv_zd = (TextView) currentView.findViewById(R.id.tv_zd);
                    TextView tv_zdf = (TextView) currentView.findViewById(R.id.tv_zdf);
                    TextView tv_jk = (TextView) currentView.findViewById(R.id.tv_jk);
                    TextView tv_zs = (TextView) currentView.findViewById(R.id.tv_zs);
                    TextView tv_hi = (TextView) currentView.findViewById(R.id.tv_hi);
                    TextView tv_lo = (TextView) currentView.findViewById(R.id.tv_lo);
                    TextView tv_ze = (TextView) currentView.findViewById(R.id.tv_ze);
                    TextView tv_zf = (TextView) currentView.findViewById(R.id.tv_zf);
                    TextView tv_zjs = (TextView) currentView.findViewById(R.id.tv_zjs);
                    TextView tv_pjs = (TextView) currentView.findViewById(R.id.tv_pjs);
                    TextView tv_djs = (TextView) currentView.findViewById(R.id.tv_djs);
                    TextView tv_cjl = (TextView) currentView.findViewById(R.id.tv_cjl);

                    if (resGetStockBjAndFs.getQt() != null) {
                        mGcUtil.setTextStock4(tv_index, mGcUtil.handleZeroForTypeLine(socketData.getXj()), false, GCUtil.upOrDown(socketData.getZdf()));
                        mGcUtil.setTextStock4(tv_zd, mGcUtil.handleZD(socketData.getZd()), false, GCUtil.upOrDown(socketData.getZd()));
                        mGcUtil.setTextStock4(tv_zdf, mGcUtil.handleZDF(socketData.getZdf()), false, GCUtil.upOrDown(socketData.getZdf()));
                        tv_jk.setText(mGcUtil.handleZeroForTypeLine(socketData.getJk()));

                        tv_zs.setText(mGcUtil.handleZeroForTypeLine(socketData.getZs()));
                        tv_hi.setText(mGcUtil.handleZeroForTypeLine(socketData.getHi()));
                        tv_lo.setText(mGcUtil.handleZeroForTypeLine(socketData.getLo()));
                        tv_ze.setText(mGcUtil.handleZE(socketData.getZe()));
                        tv_zf.setText(mGcUtil.handleZF(socketData.getZf()));
                        // The three count fields share the formatter handleZJPJDJ and read csz,
                        // cpp and cxd.
                        tv_zjs.setText(mGcUtil.handleZJPJDJ(socketData.getCsz()));
                        tv_pjs.setText(mGcUtil.handleZJPJDJ(socketData.getCpp()));
                        tv_djs.setText(mGcUtil.handleZJPJDJ(socketData.getCxd()));
                        // The volume passes through handleStr before handleZL and then gets a unit
                        // suffix.
                        tv_cjl.setText(mGcUtil.handleZL(mGcUtil.handleStr(socketData.getZl())) + "手");
                    }

                    // This page's lower loader is dt_2 and its upper loader is dt_1. It binds no
                    // notice, company or finance controls.
                    owner.mDtLogdingStock2 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_2);
                    owner.mRadioButtonZFB = (RadioButton) currentView.findViewById(R.id.rb_zfb);
                    owner.mRadioButtonDFB = (RadioButton) currentView.findViewById(R.id.rb_dfb);
                    owner.mRadioButtonHSL = (RadioButton) currentView.findViewById(R.id.rb_hsl);
                    owner.mDtLogdingStock1 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_1);
                    owner.mRadioButtonNews = (RadioButton) currentView.findViewById(R.id.rb_news);
                    owner.mRadioButtonTL = (RadioButton) currentView.findViewById(R.id.rb_tl);
                    owner.mLinearLayoutStockNews = (LinearLayout) currentView.findViewById(R.id.ll_news);
                    owner.mLinearLayoutStockTL = (LinearLayout) currentView.findViewById(R.id.ll_tl);
                    owner.mLinearLayoutStockZFB = (LinearLayout) currentView.findViewById(R.id.ll_zfb);
                    owner.mLinearLayoutStockDFB = (LinearLayout) currentView.findViewById(R.id.ll_dfb);
                    owner.mLinearLayoutStockHSL = (LinearLayout) currentView.findViewById(R.id.ll_hsl);
                    owner.mRadioButtonNews.setOnClickListener(new StockNewsLoad(this));

                    if (owner.mRadioButtonNews.isChecked() && !isBgRefresh) {
                        owner.getStockNews(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonTL.isChecked() && !isBgRefresh) {
                        owner.getStockTL(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    owner.mRadioButtonTL.setOnClickListener(new StockTLLoad(this));

                    // Each rank button gets its own listener class, so a click builds the matching
                    // request elsewhere.
                    owner.mRadioButtonZFB.setOnClickListener(new StockListUpRank(this));
                    owner.mRadioButtonDFB.setOnClickListener(new StockListDownRank(this));
                    owner.mRadioButtonHSL.setOnClickListener(new StockListHsRank(this));

                    if (owner.mRadioButtonZFB.isChecked() && !isBgRefresh) {
                        ReqGetStockList reqGetStockList = new ReqGetStockList(owner.getParams_2());
                        // The query string is built by plain concatenation, so uid 7 and code X
                        // give /mkt_hs/rank?uid=7&code=X&asc=0. The second button differs only in
                        // asc=1, and the third adds para=hs.
                        reqGetStockList.setUrlParames("/mkt_hs/rank?uid=" + loginInfo.uid + "&code=" + owner.currentCode + "&asc=0");
                        reqGetStockList.setUid(loginInfo.uid);
                        // Case 9 fills ZFB, DFB, HSL and CJEB for list types 1 to 4, the same
                        // numbers these buttons pass as the second argument.
                        owner.getStockList(reqGetStockList, 1);
                    }
                    if (owner.mRadioButtonDFB.isChecked() && !isBgRefresh) {
                        ReqGetStockList reqGetStockList = new ReqGetStockList(owner.getParams_2());
                        reqGetStockList.setUrlParames("/mkt_hs/rank?uid=" + loginInfo.uid + "&code=" + owner.currentCode + "&asc=1");
                        reqGetStockList.setUid(loginInfo.uid);
                        owner.getStockList(reqGetStockList, 2);
                    }
                    if (owner.mRadioButtonHSL.isChecked() && !isBgRefresh) {
                        ReqGetStockList reqGetStockList = new ReqGetStockList(owner.getParams_2());
                        reqGetStockList.setUrlParames("/mkt_hs/rank?uid=" + loginInfo.uid + "&code=" + owner.currentCode + "&asc=0&para=hs");
                        reqGetStockList.setUid(loginInfo.uid);
                        // List type 3 matches mLinearLayoutStockHSL, which only type 5 pages bind.
                        owner.getStockList(reqGetStockList, 3);
                    }

                    owner.handlerChart(currentView, resGetStockBjAndFs);
                } else if (owner.currentType == 6) {
                    TextView tv_index = (TextView) currentView.findViewById(R.id.tv_index);
                    TextView tv_zd = (TextView) currentView.findViewById(R.id.tv_zd);
                    TextView tv_zdf = (TextView) currentView.findViewById(R.id.tv_zdf);
                    TextView tv_jk = (TextView) currentView.findViewById(R.id.tv_jk);
                    TextView tv_zs = (TextView) currentView.findViewById(R.id.tv_zs);
                    TextView tv_ze = (TextView) currentView.findViewById(R.id.tv_ze);
                    TextView tv_zf = (TextView) currentView.findViewById(R.id.tv_zf);
                    TextView tv_hi = (TextView) currentView.findViewById(R.id.tv_hi);
                    TextView tv_lo = (TextView) currentView.findViewById(R.id.tv_lo);
                    TextView tv_hi_52 = (TextView) currentView.findViewById(R.id.tv_hi_52);
                    TextView tv_lo_52 = (TextView) currentView.findViewById(R.id.tv_lo_52);
                    TextView tv_csz = (TextView) currentView.findViewById(R.id.tv_csz);
                    TextView tv_cpp = (TextView) currentView.findViewById(R.id.tv_cpp);
                    TextView tv_cxd = (TextView) currentView.findViewById(R.id.tv_cxd);

                    if (resGetStockBjAndFs.getQt() != null) {
                        mGcUtil.setTextStock4(tv_index, mGcUtil.handleZeroForTypeLine(socketData.getXj()), false, GCUtil.upOrDown(socketData.getZdf()));
                        mGcUtil.setTextStock4(tv_zd, mGcUtil.handleZD(socketData.getZd()), false, GCUtil.upOrDown(socketData.getZd()));
                        mGcUtil.setTextStock4(tv_zdf, mGcUtil.handleZDF(socketData.getZdf()), false, GCUtil.upOrDown(socketData.getZdf()));
                        tv_jk.setText(mGcUtil.handleZeroForTypeLine(socketData.getJk()));

                        tv_zs.setText(mGcUtil.handleZeroForTypeLine(socketData.getZs()));
                        tv_hi.setText(mGcUtil.handleZeroForTypeLine(socketData.getHi()));
                        tv_lo.setText(mGcUtil.handleZeroForTypeLine(socketData.getLo()));
                        tv_hi_52.setText(mGcUtil.handleZeroForTypeLine(socketData.getH52()));
                        tv_lo_52.setText(mGcUtil.handleZeroForTypeLine(socketData.getL52()));
                        tv_ze.setText(mGcUtil.handleZE(socketData.getZe()));
                        tv_zf.setText(mGcUtil.handleZF(socketData.getZf()));
                        // These three values use the same formatter as the three count fields of
                        // type 5.
                        tv_csz.setText(mGcUtil.handleZJPJDJ(socketData.getCsz()));
                        tv_cpp.setText(mGcUtil.handleZJPJDJ(socketData.getCpp()));
                        tv_cxd.setText(mGcUtil.handleZJPJDJ(socketData.getCxd()));
                    }
                    owner.mDtLogdingStock2 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_2);
                    owner.mRadioButtonZFB = (RadioButton) currentView.findViewById(R.id.rb_zfb);
                    owner.mRadioButtonDFB = (RadioButton) currentView.findViewById(R.id.rb_dfb);
                    owner.mRadioButtonCJEB = (RadioButton) currentView.findViewById(R.id.rb_cjeb);
                    owner.mLinearLayoutStockZFB = (LinearLayout) currentView.findViewById(R.id.ll_zfb);
                    owner.mLinearLayoutStockDFB = (LinearLayout) currentView.findViewById(R.id.ll_dfb);
                    owner.mLinearLayoutStockCJEB = (LinearLayout) currentView.findViewById(R.id.ll_cjeb);

                    owner.mLinearLayoutStockNews = (LinearLayout) currentView.findViewById(R.id.ll_news);
                    owner.mLinearLayoutStockTL = (LinearLayout) currentView.findViewById(R.id.ll_tl);
                    owner.mDtLogdingStock1 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_1);
                    owner.mRadioButtonNews = (RadioButton) currentView.findViewById(R.id.rb_news);
                    owner.mRadioButtonTL = (RadioButton) currentView.findViewById(R.id.rb_tl);
                    owner.mRadioButtonNews.setOnClickListener(new StockNewsLoad(this));

                    if (owner.mRadioButtonNews.isChecked() && !isBgRefresh) {
                        owner.getStockNews(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonTL.isChecked() && !isBgRefresh) {
                        owner.getStockTL(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    owner.mRadioButtonTL.setOnClickListener(new StockTLLoad(this));

                    // The HK rank buttons use their own listener classes: StockListHkRank,
                    // StockListHkDown and StockListHkZe.
                    owner.mRadioButtonZFB.setOnClickListener(new StockListHkRank(this));
                    owner.mRadioButtonDFB.setOnClickListener(new StockListHkDown(this));
                    owner.mRadioButtonCJEB.setOnClickListener(new StockListHkZe(this));

                    if (owner.mRadioButtonZFB.isChecked() && !isBgRefresh) {
                        ReqGetStockList reqGetStockList = new ReqGetStockList(owner.getParams_2());
                        // The same query shape as type 5, for example uid 7 and code X give
                        // /mkt_hk/rank?uid=7&code=X&asc=0.
                        reqGetStockList.setUrlParames("/mkt_hk/rank?uid=" + loginInfo.uid + "&code=" + owner.currentCode + "&asc=0");
                        reqGetStockList.setUid(loginInfo.uid);
                        owner.getStockList(reqGetStockList, 1);
                    }
                    if (owner.mRadioButtonDFB.isChecked() && !isBgRefresh) {
                        ReqGetStockList reqGetStockList = new ReqGetStockList(owner.getParams_2());
                        reqGetStockList.setUrlParames("/mkt_hk/rank?uid=" + loginInfo.uid + "&code=" + owner.currentCode + "&asc=1");
                        reqGetStockList.setUid(loginInfo.uid);
                        owner.getStockList(reqGetStockList, 2);
                    }
                    if (owner.mRadioButtonCJEB.isChecked() && !isBgRefresh) {
                        ReqGetStockList reqGetStockList = new ReqGetStockList(owner.getParams_2());
                        reqGetStockList.setUrlParames("/mkt_hk/rank?uid=" + loginInfo.uid + "&code=" + owner.currentCode + "&asc=0&para=ze");
                        reqGetStockList.setUid(loginInfo.uid);
                        // List type 4 is used only from this branch; case 9 then shows CJEB and
                        // hides ZFB and DFB.
                        owner.getStockList(reqGetStockList, 4);
                    }

                    owner.handlerChart(currentView, resGetStockBjAndFs);
                } else if (owner.currentType == 2 || owner.currentType == 3) {
                    TextView tv_index = (TextView) currentView.findViewById(R.id.tv_index);
                    TextView tv_zd = (TextView) currentView.findViewById(R.id.tv_zd);
                    TextView tv_zdf = (TextView) currentView.findViewById(R.id.tv_zdf);
                    TextView tv_jk = (TextView) currentView.findViewById(R.id.tv_jk);
                    TextView tv_zs = (TextView) currentView.findViewById(R.id.tv_zs);
                    TextView tv_zl = (TextView) currentView.findViewById(R.id.tv_zl);
                    TextView tv_hs = (TextView) currentView.findViewById(R.id.tv_hs);
                    TextView tv_hi = (TextView) currentView.findViewById(R.id.tv_hi);
                    TextView tv_lo = (TextView) currentView.findViewById(R.id.tv_lo);
                    TextView tv_ze = (TextView) currentView.findViewById(R.id.tv_ze);
                    TextView tv_np = (TextView) currentView.findViewById(R.id.tv_np);
                    TextView tv_wp = (TextView) currentView.findViewById(R.id.tv_wp);
                    TextView tv_sz = (TextView) currentView.findViewById(R.id.tv_sz);
                    TextView tv_sy = (TextView) currentView.findViewById(R.id.tv_sy);
                    TextView tv_zf = (TextView) currentView.findViewById(R.id.tv_zf);
                    TextView tv_lt = (TextView) currentView.findViewById(R.id.tv_lt);

                    if (resGetStockBjAndFs.getQt() != null) {
                        mGcUtil.setTextStock4(tv_index, mGcUtil.handleZeroForTypeLine(socketData.getXj()), false, GCUtil.upOrDown(socketData.getZdf()));
                        mGcUtil.setTextStock4(tv_zd, mGcUtil.handleZD(socketData.getZd()), false, GCUtil.upOrDown(socketData.getZd()));
                        mGcUtil.setTextStock4(tv_zdf, mGcUtil.handleZDF(socketData.getZdf()), false, GCUtil.upOrDown(socketData.getZdf()));
                        tv_jk.setText(mGcUtil.handleZeroForTypeLine(socketData.getJk()));

                        tv_zs.setText(mGcUtil.handleZeroForTypeLine(socketData.getZs()));
                        // The volume here gets the same unit suffix as type 5, not the one used by
                        // types 1 and 4.
                        tv_zl.setText(mGcUtil.handleZL(socketData.getZl()) + "手");
                        tv_hs.setText(mGcUtil.handleHS(socketData.getHs()));

                        tv_hi.setText(mGcUtil.handleZeroForTypeLine(socketData.getHi()));
                        tv_lo.setText(mGcUtil.handleZeroForTypeLine(socketData.getLo()));
                        tv_ze.setText(mGcUtil.handleZE(socketData.getZe()));
                        tv_sz.setText(mGcUtil.handleSZ(socketData.getSz()));
                        // np and wp share the formatter handleNWP.
                        tv_np.setText(mGcUtil.handleNWP(socketData.getNp()));
                        tv_wp.setText(mGcUtil.handleNWP(socketData.getWp()));
                        tv_sy.setText(mGcUtil.handleZeroForTypeLine(socketData.getSy()));
                        tv_zf.setText(mGcUtil.handleZF(socketData.getZf()));
                        // tv_lt is filled through handleLT, which only this branch uses.
                        tv_lt.setText(mGcUtil.handleLT(socketData.getLt()));
                    }

                    owner.mRadioButtonNews = (RadioButton) currentView.findViewById(R.id.rb_news);
                    owner.mRadioButtonNotic = (RadioButton) currentView.findViewById(R.id.rb_notic);
                    owner.mRadioButtonTL = (RadioButton) currentView.findViewById(R.id.rb_tl);
                    owner.mRadioButtonJK = (RadioButton) currentView.findViewById(R.id.rb_jkuang);
                    owner.mRadioButtonCW = (RadioButton) currentView.findViewById(R.id.rb_cw);
                    owner.mRadioButtonGD = (RadioButton) currentView.findViewById(R.id.rb_gd);

                    // Loaders are bound the same way as for type 1: dt_0 on top, then
                    // dt_news_notic_tr and dt_jj_cw_gd.
                    owner.mDtLogdingStock0 = (DTLogdingLinearLayoutStock) currentView.findViewById(R.id.dt_0);
                    owner.mDtLogdingStock1 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_news_notic_tr);
                    owner.mDtLogdingStock2 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_jj_cw_gd);

                    owner.mLinearLayoutStockNews = (LinearLayout) currentView.findViewById(R.id.ll_news);
                    owner.mLinearLayoutStockNotic = (LinearLayout) currentView.findViewById(R.id.ll_notic);
                    owner.mLinearLayoutStockTL = (LinearLayout) currentView.findViewById(R.id.ll_tl);
                    owner.mLinearLayoutStockJK = (LinearLayout) currentView.findViewById(R.id.ll_jj);
                    owner.mLinearLayoutStockACW = (LinearLayout) currentView.findViewById(R.id.ll_cw);
                    owner.mLinearLayoutStockAGD = (LinearLayout) currentView.findViewById(R.id.ll_gd);
                    owner.mLinearLayoutStockFS = (LinearLayout) currentView.findViewById(R.id.ll_fs);

                    owner.mRadioButtonNews.setOnClickListener(new StockNewsLoad(this));

                    owner.mRadioButtonNotic.setOnClickListener(new StockNoticLoad(this));

                    owner.mRadioButtonTL.setOnClickListener(new StockTLLoad(this));

                    // The chart is drawn before the tab requests start, so a slow tab request does
                    // not delay it.
                    owner.handlerChart(currentView, resGetStockBjAndFs);

                    if (owner.mRadioButtonNews.isChecked() && !isBgRefresh) {
                        owner.getStockNews(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonNotic.isChecked() && !isBgRefresh) {
                        owner.getStockNotic(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    if (owner.mRadioButtonTL.isChecked() && !isBgRefresh) {
                        owner.getStockTL(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    if (owner.mRadioButtonJK.isChecked() && !isBgRefresh) {
                        owner.getStockJKuang(loginInfo.uid, owner.currentCode, 2);
                    }
                    if (owner.mRadioButtonCW.isChecked() && !isBgRefresh) {
                        owner.getStockCW(loginInfo.uid, owner.currentCode);
                    }
                    // Only this branch binds the GD tab. Case 7 fills and shows
                    // mLinearLayoutStockAGD when that tab is checked.
                    if (owner.mRadioButtonGD.isChecked() && !isBgRefresh) {
                        owner.getStockGD(loginInfo.uid, owner.currentCode);
                    }

                    owner.mRadioButtonJK.setOnClickListener(new StockJKuangLoad(this));

                    owner.mRadioButtonCW.setOnClickListener(new StockCWLoad(this));

                    // The GD listener is an anonymous-style class bound to this handler, like the
                    // other numbered listener classes.
                    owner.mRadioButtonGD.setOnClickListener(new StockDetailsActivity$2$6(this));

                    if (owner.mRadioButtonJK.isChecked() && !isBgRefresh) {
                        owner.getStockJKuang(loginInfo.uid, owner.currentCode, 2);
                    }
                } else if (owner.currentType == 7) {
                    TextView tv_index = (TextView) currentView.findViewById(R.id.tv_index);
                    TextView tv_zd = (TextView) currentView.findViewById(R.id.tv_zd);
                    TextView tv_zdf = (TextView) currentView.findViewById(R.id.tv_zdf);
                    TextView tv_jk = (TextView) currentView.findViewById(R.id.tv_jk);
                    TextView tv_zs = (TextView) currentView.findViewById(R.id.tv_zs);
                    TextView tv_zl = (TextView) currentView.findViewById(R.id.tv_zl);
                    TextView tv_hi_txt_52 = (TextView) currentView.findViewById(R.id.tv_hi_txt_52);
                    TextView tv_lo_txt_52 = (TextView) currentView.findViewById(R.id.tv_lo_txt_52);
                    TextView tv_hi = (TextView) currentView.findViewById(R.id.tv_hi);
                    TextView tv_lo = (TextView) currentView.findViewById(R.id.tv_lo);

                    // Tabs are bound and their requests started before the quote fields are
                    // written. Both steps work on the same page, so their order does not change
                    // what is shown.
                    owner.mDtLogdingStock1 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_1);
                    owner.mRadioButtonNews = (RadioButton) currentView.findViewById(R.id.rb_news);
                    owner.mRadioButtonTL = (RadioButton) currentView.findViewById(R.id.rb_tl);
                    owner.mLinearLayoutStockNews = (LinearLayout) currentView.findViewById(R.id.ll_news);
                    owner.mLinearLayoutStockTL = (LinearLayout) currentView.findViewById(R.id.ll_tl);

                    owner.mRadioButtonNews.setOnClickListener(new StockNewsLoad(this));

                    if (owner.mRadioButtonNews.isChecked() && !isBgRefresh) {
                        owner.getStockNews(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonTL.isChecked() && !isBgRefresh) {
                        owner.getStockTL(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    owner.mRadioButtonTL.setOnClickListener(new StockTLLoad(this));

                    if (resGetStockBjAndFs.getQt() != null) {
                        mGcUtil.setTextStock4(tv_index, mGcUtil.handleZeroForTypeLine(socketData.getXj()), false, GCUtil.upOrDown(socketData.getZdf()));
                        mGcUtil.setTextStock4(tv_zd, mGcUtil.handleZD(socketData.getZd()), false, GCUtil.upOrDown(socketData.getZd()));
                        mGcUtil.setTextStock4(tv_zdf, mGcUtil.handleZDF(socketData.getZdf()), false, GCUtil.upOrDown(socketData.getZdf()));
                        tv_jk.setText(mGcUtil.handleZeroForTypeLine(socketData.getJk()));
                        tv_zs.setText(mGcUtil.handleZeroForTypeLine(socketData.getZs()));
                        tv_hi.setText(mGcUtil.handleZeroForTypeLine(socketData.getHi()));
                        tv_lo.setText(mGcUtil.handleZeroForTypeLine(socketData.getLo()));
                        tv_hi_txt_52.setText(mGcUtil.handleZeroForTypeLine(socketData.getH52()));
                        tv_lo_txt_52.setText(mGcUtil.handleZeroForTypeLine(socketData.getL52()));
                        // The volume passes through handleZL and then addGU instead of taking a
                        // literal suffix.
                        tv_zl.setText(mGcUtil.addGU(mGcUtil.handleZL(socketData.getZl())));
                    }
                    owner.handlerChart(currentView, resGetStockBjAndFs);
                } else if (owner.currentType == 8) {
                    TextView tv_index = (TextView) currentView.findViewById(R.id.tv_index);
                    TextView tv_zd = (TextView) currentView.findViewById(R.id.tv_zd);
                    TextView tv_jk = (TextView) currentView.findViewById(R.id.tv_jk);
                    TextView tv_zl = (TextView) currentView.findViewById(R.id.tv_zl);
                    TextView tv_zs = (TextView) currentView.findViewById(R.id.tv_zs);
                    TextView tv_hs = (TextView) currentView.findViewById(R.id.tv_hs);
                    TextView tv_hi = (TextView) currentView.findViewById(R.id.tv_hi);
                    TextView tv_lo = (TextView) currentView.findViewById(R.id.tv_lo);
                    TextView tv_ze = (TextView) currentView.findViewById(R.id.tv_ze);
                    TextView tv_zdf = (TextView) currentView.findViewById(R.id.tv_zdf);
                    TextView tv_xqj = (TextView) currentView.findViewById(R.id.tv_xqj);
                    TextView tv_yj = (TextView) currentView.findViewById(R.id.tv_yj);
                    TextView tv_msfs = (TextView) currentView.findViewById(R.id.tv_msfs);
                    TextView tv_dqr = (TextView) currentView.findViewById(R.id.tv_dqr);
                    if (resGetStockBjAndFs.getQt() != null) {
                        mGcUtil.setTextStock4(tv_index, mGcUtil.handleZeroForTypeLine(socketData.getXj()), false, GCUtil.upOrDown(socketData.getZdf()));
                        mGcUtil.setTextStock4(tv_zd, mGcUtil.handleZD(socketData.getZd()), false, GCUtil.upOrDown(socketData.getZd()));
                        mGcUtil.setTextStock4(tv_zdf, mGcUtil.handleZDF(socketData.getZdf()), false, GCUtil.upOrDown(socketData.getZdf()));
                        tv_jk.setText(mGcUtil.handleZeroForTypeLine(socketData.getJk()));

                        tv_zs.setText(mGcUtil.handleZeroForTypeLine(socketData.getZs()));
                        tv_hi.setText(mGcUtil.handleZeroForTypeLine(socketData.getHi()));
                        tv_lo.setText(mGcUtil.handleZeroForTypeLine(socketData.getLo()));
                        tv_yj.setText(mGcUtil.handleZeroForTypeLine(socketData.getYj()));
                        // tv_xqj is filled from getXsj, and tv_msfs from getLot.
                        tv_xqj.setText(mGcUtil.handleZeroForTypeLine(socketData.getXsj()));
                        tv_ze.setText(mGcUtil.handleZE(socketData.getZe()));
                        tv_zl.setText(mGcUtil.addGU(mGcUtil.handleZL(socketData.getZl())));
                        tv_hs.setText(mGcUtil.handleHS(socketData.getHs()));
                        tv_msfs.setText(mGcUtil.handleZeroForTypeLine(socketData.getLot()));
                        tv_dqr.setText(mGcUtil.handleZeroForTypeLine(socketData.getDq()));
                    }

                    owner.mRadioButtonJK = (RadioButton) currentView.findViewById(R.id.rb_jkuang);
                    owner.mRadioButtonNews = (RadioButton) currentView.findViewById(R.id.rb_news);// 新闻
                    owner.mRadioButtonNotic = (RadioButton) currentView.findViewById(R.id.rb_notic);// 公告
                    owner.mRadioButtonTL = (RadioButton) currentView.findViewById(R.id.rb_tl);// 讨论区

                    // Only the upper loader dt_1 is bound here; mDtLogdingStock2 keeps whatever an
                    // earlier page set.
                    owner.mDtLogdingStock1 = (DTLogdingStockNews) currentView.findViewById(R.id.dt_1);
                    owner.mLinearLayoutStockJK = (LinearLayout) currentView.findViewById(R.id.ll_jk);
                    owner.mLinearLayoutStockNews = (LinearLayout) currentView.findViewById(R.id.ll_news);
                    owner.mLinearLayoutStockNotic = (LinearLayout) currentView.findViewById(R.id.ll_notic);
                    owner.mLinearLayoutStockTL = (LinearLayout) currentView.findViewById(R.id.ll_tl);

                    if (owner.mRadioButtonJK.isChecked() && !isBgRefresh) {
                        // The company request passes 1 here, the value that case 5 pairs with the
                        // upper loader this page binds.
                        owner.getStockJKuang(loginInfo.uid, owner.currentCode, 1);
                    }
                    if (owner.mRadioButtonNews.isChecked() && !isBgRefresh) {
                        owner.getStockNews(loginInfo.uid, owner.currentCode);
                    }
                    if (owner.mRadioButtonNotic.isChecked() && !isBgRefresh) {
                        owner.getStockNotic(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    if (owner.mRadioButtonTL.isChecked() && !isBgRefresh) {
                        owner.getStockTL(loginInfo.uid, owner.currentCode, owner.currentType);
                    }
                    // Type 8 attaches its own toggle listener classes to all four upper tabs,
                    // including the company tab that shares their group.
                    owner.mRadioButtonTL.setOnClickListener(new StockNewsToggle(this));

                    owner.mRadioButtonNews.setOnClickListener(new StockNewsToggleShow(this));

                    owner.mRadioButtonNotic.setOnClickListener(new StockNoticToggle(this));

                    owner.mRadioButtonJK.setOnClickListener(new StockJKuangToggle(this));
                }

                // The refresh listener is set after the type branches, so a pull on any page,
                // including one of an unknown type, triggers StockDetailsRefresh.
                owner.mPullToRefreshScrollView.setOnRefreshListener(new StockDetailsRefresh(this));
                // handlerChart runs here for every type, including type 8, whose branch has no
                // chart call of its own.
                owner.handlerChart(currentView, resGetStockBjAndFs);
                break;
            }
            // News reply. Rows are rebuilt into mLinearLayoutStockNews, then the upper loader is
            // hidden and visibility follows the checked tabs.
            case 1: {
                System.out.println("case 1");
                Msg msgStockNewsSuccess = (Msg) msg.getData().get("msg");
                ResGetStockNewsList resGetStockNewsList = (ResGetStockNewsList) msgStockNewsSuccess.getT();
                // The layout is cleared only when at least one item arrived, so an empty reply
                // leaves the previous rows on screen.
                ArrayList<StockNews> newsList = resGetStockNewsList.getList();
                if (newsList.size() > 0) {
                    owner.mLinearLayoutStockNews.removeAllViews();
                }
                for (StockNews stockNews : newsList) {
                    // Each row is inflated without a parent; addView then places it in the news
                    // layout.
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_news, null);
                    TextView tv_news = (TextView) viewA.findViewById(R.id.tv_news);
                    TextView tv_news_time = (TextView) viewA.findViewById(R.id.tv_news_time);
                    tv_news.setText(stockNews.getTitle());
                    // RelativeDateFormat turns the item time into a relative label. Case 10 shows
                    // its times unconverted.
                    tv_news_time.setText(RelativeDateFormat.format(stockNews.getTime()));
                    owner.mLinearLayoutStockNews.addView(viewA);
                    // Each row's listener receives its own StockNews, so a click opens that row's
                    // entry.
                    viewA.setOnClickListener(new OpenNewsDetail(this, stockNews));
                }
                // A more row is added only for more than four items. For example, five items give
                // five rows plus the more row, and four items give four rows and no more row.
                if (newsList.size() > 4) {
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_more, null);
                    owner.mLinearLayoutStockNews.addView(viewA);
                    viewA.setOnClickListener(new OpenNewsList(this));
                }

                // The upper loader is hidden once the rows exist; the checks below then decide
                // which upper layout is visible.
                owner.mDtLogdingStock1.setVisibility(View.GONE);
                if (owner.mRadioButtonNews.isChecked()) {
                    owner.mLinearLayoutStockNews.setVisibility(View.VISIBLE);
                }
                // The notice button and layout are null-checked because the type 5, 6 and 7
                // branches of case 0 never bind them.
                if (owner.mRadioButtonNotic != null && owner.mRadioButtonNotic.isChecked() && owner.mLinearLayoutStockNotic != null) {
                    owner.mLinearLayoutStockNotic.setVisibility(View.VISIBLE);
                }
                // Hides the news layout when another tab has been checked while the request was
                // running, so the rows that just arrived stay out of sight.
                if (owner.mLinearLayoutStockNews != null && !owner.mRadioButtonNews.isChecked()) {
                    if (owner.mLinearLayoutStockNews != null) {
                        owner.mLinearLayoutStockNews.setVisibility(View.GONE);
                    }
                }
                // mRadioButtonTL is read without a null check. Every branch of case 0 binds rb_tl,
                // so any page bound there meets this need.
                if (owner.mLinearLayoutStockTL != null && !owner.mRadioButtonTL.isChecked()) {
                    if (owner.mLinearLayoutStockTL != null) {
                        owner.mLinearLayoutStockTL.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Notice reply. It works like the news reply, but adds a type-8 rule for the company
            // layout at the end.
            case 3: {
                System.out.println("case 3");
                Msg msgStockNoticSuccess = (Msg) msg.getData().get("msg");
                ResGetStockNoticList resGetStockNewsList1 = (ResGetStockNoticList) msgStockNoticSuccess.getT();
                // stockType comes from the reply bundle and is compared with 8 at the end of this
                // case.
                int noticetype = msg.getData().getInt("stockType");
                ArrayList<StockNews> newList = resGetStockNewsList1.getList();
                // As with news, clearing happens only when items arrived, so an empty reply keeps
                // the old rows.
                if (newList.size() > 0) {
                    owner.mLinearLayoutStockNotic.removeAllViews();
                }
                for (StockNews stockNews : newList) {
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_news, null);
                    TextView tv_news = (TextView) viewA.findViewById(R.id.tv_news);
                    TextView tv_news_time = (TextView) viewA.findViewById(R.id.tv_news_time);
                    tv_news.setText(stockNews.getTitle());
                    tv_news_time.setText(RelativeDateFormat.format(stockNews.getTime()));
                    owner.mLinearLayoutStockNotic.addView(viewA);
                    // Notice rows get OpenStockNewsOrPdf with their item, not the news listener.
                    viewA.setOnClickListener(new OpenStockNewsOrPdf(this, stockNews));
                }
                // The same threshold as news: a more row appears only when more than four notices
                // arrived.
                if (newList.size() > 4) {
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_more, null);
                    owner.mLinearLayoutStockNotic.addView(viewA);
                    viewA.setOnClickListener(new OpenNoticList(this));
                }

                owner.mDtLogdingStock1.setVisibility(View.GONE);
                // mRadioButtonNotic is read without a null check, so this case relies on a page
                // that bound rb_notic, meaning type 1, 2, 3, 4 or 8.
                if (owner.mRadioButtonNotic.isChecked()) {
                    owner.mLinearLayoutStockNotic.setVisibility(View.VISIBLE);
                }
                if (owner.mLinearLayoutStockNews != null && !owner.mRadioButtonNews.isChecked()) {
                    if (owner.mLinearLayoutStockNews != null) {
                        owner.mLinearLayoutStockNews.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockTL != null && !owner.mRadioButtonTL.isChecked()) {
                    if (owner.mLinearLayoutStockTL != null) {
                        owner.mLinearLayoutStockTL.setVisibility(View.GONE);
                    }
                }
                // The company layout is hidden only for type 8, where it sits in the upper group
                // with the notice list. For other types it is in the lower group, which this reply
                // leaves alone.
                if (owner.mLinearLayoutStockJK != null && noticetype == 8 && !owner.mRadioButtonJK.isChecked()) {
                    if (owner.mLinearLayoutStockJK != null) {
                        owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Upper-area failure: the loader is made visible and switched to its failed state,
            // with no null check.
            case 4:
                System.out.println("case 4");
                owner.mDtLogdingStock1.setVisibility(View.VISIBLE);
                owner.mDtLogdingStock1.setLoadFail();
                break;
            // Company content reply. Items are rendered section by section into
            // mLinearLayoutStockJK, then the loader named by index is hidden and JK is shown.
            case 5: {
                System.out.println("case 5");
                Msg msgStockJKSuccess = (Msg) msg.getData().get("msg");
                // index chooses which loader is hidden at the end: 1 hides the upper one, 2 the
                // lower one, and any other value hides neither.
                int index = msg.getData().getInt("index");
                ResGetStockContent resGetStockContent = (ResGetStockContent) msgStockJKSuccess.getT();
                ArrayList<StockContentDetails> listJKuang = resGetStockContent.getList();
                // The layout is cleared only when the reply has items, so an empty list keeps the
                // previous content.
                if (listJKuang.size() > 0) {
                    owner.mLinearLayoutStockJK.removeAllViews();
                }
                // These two flags make the fhpx title and its column header appear once per reply,
                // even when several fhpx items arrive.
                boolean isFhpx = true;
                boolean isShowFhpxTital = true;
                // Items are rendered in the order received. The type string picks the section, and
                // an item whose type matches none of the four adds nothing.
                for (StockContentDetails item : listJKuang) {
                    // gsjj: each sub-item gives one label and value row. The checks run in a fixed
                    // order, so when a sub-item carries several fields the last non-null one fixes
                    // the row; for example, a sub-item with both mc and dz shows the gsdz label
                    // and the dz value.
                    if ("gsjj".equals(item.getType())) {
                        LinearLayout viewA = (LinearLayout) owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_jj_title, null);
                        TextView tv_title_name = (TextView) viewA.findViewById(R.id.tv_title_name);
                        tv_title_name.setText(res.getString(R.string.gsjj));
                        owner.mLinearLayoutStockJK.addView(viewA);
                        ArrayList<StockContentDetailsList> contentDetailsList = item.getList();
                        for (StockContentDetailsList subItem : contentDetailsList) {
                            LinearLayout viewB = (LinearLayout) owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_jj_item, null);
                            TextView tv_name = (TextView) viewB.findViewById(R.id.tv_name);
                            TextView tv_value = (TextView) viewB.findViewById(R.id.tv_value);
                            if (subItem.getMc() != null) {
                                tv_name.setText(res.getString(R.string.gsmc));
                                tv_value.setText(mGcUtil.handleStr(subItem.getMc()));
                            }
                            if (subItem.getDz() != null) {
                                tv_name.setText(res.getString(R.string.gsdz));
                                tv_value.setText(mGcUtil.handleStr(subItem.getDz()));
                            }
                            if (subItem.getClr() != null) {
                                tv_name.setText(res.getString(R.string.gsclr));
                                tv_value.setText(mGcUtil.handleStr(subItem.getClr()));
                            }
                            if (subItem.getSsr() != null) {
                                tv_name.setText(res.getString(R.string.gsssr));
                                tv_value.setText(mGcUtil.handleStr(subItem.getSsr()));
                            }
                            if (subItem.getFxj() != null) {
                                tv_name.setText(res.getString(R.string.gsfxj));
                                tv_value.setText(mGcUtil.handleStr(subItem.getFxj()));
                            }
                            if (subItem.getFxl() != null) {
                                tv_name.setText(res.getString(R.string.gsfxl));
                                tv_value.setText(mGcUtil.handleStr(subItem.getFxl()));
                            }
                            if (subItem.getHy() != null) {
                                tv_name.setText(res.getString(R.string.gshy));
                                tv_value.setText(mGcUtil.handleStr(subItem.getHy()));
                            }
                            if (subItem.getYw() != null) {
                                tv_name.setText(res.getString(R.string.gsyw));
                                tv_value.setText(mGcUtil.handleStr(subItem.getYw()));
                            }
                            if (subItem.getCc() != null) {
                                tv_name.setText(res.getString(R.string.cc));
                                tv_value.setText(mGcUtil.handleStr(subItem.getCc()));
                            }
                            if (subItem.getLot() != null) {
                                tv_name.setText(res.getString(R.string.lot));
                                tv_value.setText(mGcUtil.handleStr(subItem.getLot()));
                            }
                            if (subItem.getMs() != null) {
                                tv_name.setText(res.getString(R.string.ms));
                                tv_value.setText(mGcUtil.handleStr(subItem.getMs()));
                            }
                            // The row is added even when none of its fields is set, and then it
                            // keeps the layout's own texts.
                            owner.mLinearLayoutStockJK.addView(viewB);
                        }
                    }

                    // fhpx: the first fhpx item of the reply adds the section title, and later
                    // ones skip it.
                    if ("fhpx".equals(item.getType())) {
                        if (isFhpx) {
                            LinearLayout viewA = (LinearLayout) owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_jj_title, null);
                            TextView tv_title_name = (TextView) viewA.findViewById(R.id.tv_title_name);
                            tv_title_name.setText(res.getString(R.string.gsfhpx));
                            owner.mLinearLayoutStockJK.addView(viewA);
                            isFhpx = false;
                        }
                        ArrayList<StockContentDetailsList> contentDetailsList = item.getList();

                        // 表头只添加一次
                        if (isShowFhpxTital && contentDetailsList != null) {
                            // The header is added only from an item whose list is non-empty. A
                            // first fhpx item without sub-items therefore leaves the header to the
                            // next fhpx item.
                            if (contentDetailsList.size() > 0) {
                                isShowFhpxTital = false;
                                View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_fhpx, null);
                                TextView tv_nd = (TextView) viewB.findViewById(R.id.tv_nd);
                                TextView tv_xq = (TextView) viewB.findViewById(R.id.tv_xq);
                                TextView tv_cqr = (TextView) viewB.findViewById(R.id.tv_cqr);
                                // The header row uses the comm_stock_text_blue_blank_style2
                                // colour, which sets it apart from the data rows that follow.
                                int textColor = res.getColor(R.color.comm_stock_text_blue_blank_style2);
                                tv_nd.setTextColor(textColor);
                                tv_xq.setTextColor(textColor);
                                tv_cqr.setTextColor(textColor);
                                // Column labels depend on currentType. Types 2 and 3 label the
                                // third column cqr and type 1 labels it pxr. Type 4 replaces all
                                // three labels with pxr, pxje and cjr. Other types keep nd and xq
                                // and the layout's own third label.
                                if (owner.currentType == 2 || owner.currentType == 3) {
                                    tv_cqr.setText(res.getString(R.string.cqr));
                                }
                                if (owner.currentType == 1) {
                                    tv_cqr.setText(res.getString(R.string.pxr));
                                }
                                tv_nd.setText(res.getString(R.string.nd));
                                tv_xq.setText(res.getString(R.string.xq));
                                if (owner.currentType == 4) {
                                    tv_nd.setText(res.getString(R.string.pxr));
                                    tv_xq.setText(res.getString(R.string.pxje));
                                    tv_cqr.setText(res.getString(R.string.cjr));
                                }

                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                        }
                        // Each fhpx item adds a single data row. Its sub-items are written into
                        // the same three views in order, so a later non-null value replaces an
                        // earlier one.
                        View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_fhpx, null);
                        TextView tv_nd = (TextView) viewB.findViewById(R.id.tv_nd);
                        TextView tv_xq = (TextView) viewB.findViewById(R.id.tv_xq);
                        TextView tv_cqr = (TextView) viewB.findViewById(R.id.tv_cqr);
                        for (StockContentDetailsList subItem : contentDetailsList) {
                            if (subItem.getNd() != null) {
                                tv_nd.setText(mGcUtil.handleStr(subItem.getNd()));
                            }
                            if (subItem.getXq() != null) {
                                tv_xq.setText(mGcUtil.handleStr(subItem.getXq()));
                            }
                            // Values follow the same currentType rule as the header: cqr in the
                            // third column for types 2 and 3, and pxr there for type 1.
                            if (owner.currentType == 2 || owner.currentType == 3) {
                                if (subItem.getCqr() != null) {
                                    tv_cqr.setText(mGcUtil.handleStr(subItem.getCqr()));
                                }
                            }
                            if (owner.currentType == 1) {
                                if (subItem.getPxr() != null) {
                                    tv_cqr.setText(mGcUtil.handleStr(subItem.getPxr()));
                                }
                            }
                            // For type 4, pxr goes into the first column and cqr into the third,
                            // matching the relabelled header.
                            if (owner.currentType == 4) {
                                if (subItem.getPxr() != null) {
                                    tv_nd.setText(mGcUtil.handleStr(subItem.getPxr()));
                                }
                                if (subItem.getCqr() != null) {
                                    tv_cqr.setText(mGcUtil.handleStr(subItem.getCqr()));
                                }
                                if (subItem.getXq() != null) {
                                    tv_xq.setText(mGcUtil.handleStr(subItem.getXq()));
                                }
                            }
                        }
                        // The data row is added after all sub-items have been written, once per
                        // fhpx item.
                        owner.mLinearLayoutStockJK.addView(viewB);
                    }

                    // tk: every non-null field is written into the sub-item's row view and the
                    // view is added right after. The labels are string resources named after the
                    // fields.
                    if ("tk".equals(item.getType())) {
                        LinearLayout viewA = (LinearLayout) owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_jj_title, null);
                        TextView tv_title_name = (TextView) viewA.findViewById(R.id.tv_title_name);
                        tv_title_name.setText(res.getString(R.string.tk));
                        owner.mLinearLayoutStockJK.addView(viewA);
                        ArrayList<StockContentDetailsList> contentDetailsList = item.getList();
                        for (StockContentDetailsList subItem : contentDetailsList) {
                            LinearLayout viewB = (LinearLayout) owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_jj_item, null);
                            TextView tv_name = (TextView) viewB.findViewById(R.id.tv_name);
                            TextView tv_value = (TextView) viewB.findViewById(R.id.tv_value);
                            if (subItem.getName() != null) {
                                tv_name.setText(res.getString(R.string.zjmc));
                                tv_value.setText(mGcUtil.handleStr(subItem.getName()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getCls() != null) {
                                tv_name.setText(res.getString(R.string.cls));
                                tv_value.setText(mGcUtil.handleStr(subItem.getCls()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getXsj() != null) {
                                tv_name.setText(res.getString(R.string.xsj));
                                tv_value.setText(mGcUtil.handleStr(subItem.getXsj()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getHg() != null) {
                                tv_name.setText(res.getString(R.string.hg));
                                tv_value.setText(mGcUtil.handleStr(subItem.getHg()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getLot() != null) {
                                tv_name.setText(res.getString(R.string.lot));
                                tv_value.setText(mGcUtil.handleStr(subItem.getLot()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getZjr() != null) {
                                tv_name.setText(res.getString(R.string.zjr));
                                tv_value.setText(mGcUtil.handleStr(subItem.getZjr()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getDqr() != null) {
                                tv_name.setText(res.getString(R.string.dqr));
                                tv_value.setText(mGcUtil.handleStr(subItem.getDqr()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getTp() != null) {
                                tv_name.setText(res.getString(R.string.tp));
                                String tp = subItem.getTp();
                                if (tp != null) {
                                    // tp is mapped to a display label: call and put each get a
                                    // fixed label, and any other value shows - -.
                                    if ("call".equals(tp)) tp = "认购";
                                    else if ("put".equals(tp)) tp = "认沽";
                                    else tp = "- -";
                                } else {
                                    tp = "- -";
                                }
                                tv_value.setText(tp);
                                owner.mLinearLayoutStockJK.addView(viewB);

                            }
                            if (subItem.getSyt() != null) {
                                tv_name.setText(res.getString(R.string.syt));
                                // syt gets a fixed unit suffix before handleText2, so a value 30
                                // is shown as 30 followed by that suffix.
                                tv_value.setText(mGcUtil.handleText2(subItem.getSyt() + "天"));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            // vega, gamma, omega and rho all go through handleText2 instead of
                            // handleStr.
                            if (subItem.getVega() != null) {
                                tv_name.setText(res.getString(R.string.vega));
                                tv_value.setText(mGcUtil.handleText2(subItem.getVega()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getGamma() != null) {
                                tv_name.setText(res.getString(R.string.gamma));
                                tv_value.setText(mGcUtil.handleText2(subItem.getGamma()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getOmega() != null) {
                                tv_name.setText(res.getString(R.string.omega));
                                tv_value.setText(mGcUtil.handleText2(subItem.getOmega()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getRho() != null) {
                                tv_name.setText(res.getString(R.string.rho));
                                tv_value.setText(mGcUtil.handleText2(subItem.getRho()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                        }
                    }

                    // jssj follows the same pattern as tk: each non-null field writes the row view
                    // and adds it.
                    if ("jssj".equals(item.getType())) {
                        LinearLayout viewA = (LinearLayout) owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_jj_title, null);
                        TextView tv_title_name = (TextView) viewA.findViewById(R.id.tv_title_name);
                        tv_title_name.setText(res.getString(R.string.jssj));
                        owner.mLinearLayoutStockJK.addView(viewA);
                        ArrayList<StockContentDetailsList> contentDetailsList = item.getList();
                        for (StockContentDetailsList subItem : contentDetailsList) {
                            LinearLayout viewB = (LinearLayout) owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_jj_item, null);
                            TextView tv_name = (TextView) viewB.findViewById(R.id.tv_name);
                            TextView tv_value = (TextView) viewB.findViewById(R.id.tv_value);
                            if (subItem.getZxj() != null) {
                                tv_name.setText(res.getString(R.string.zxj));
                                tv_value.setText(mGcUtil.handleStr(subItem.getZxj()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getZgj() != null) {
                                tv_name.setText(res.getString(R.string.zgj));
                                tv_value.setText(mGcUtil.handleStr(subItem.getZgj()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getGg() != null) {
                                tv_name.setText(res.getString(R.string.gg));
                                tv_value.setText(mGcUtil.handleStr(subItem.getGg()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getYj() != null) {
                                tv_name.setText(res.getString(R.string.yj));
                                tv_value.setText(mGcUtil.handleStr(subItem.getYj()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }

                            if (subItem.getZgbf30() != null) {
                                tv_name.setText(res.getString(R.string.zgbf30));
                                // zgbf30 uses handleText2 where the neighbouring fields use
                                // handleStr.
                                tv_value.setText(mGcUtil.handleText2(subItem.getZgbf30()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getDhb() != null) {
                                tv_name.setText(res.getString(R.string.dhd));
                                tv_value.setText(mGcUtil.handleStr(subItem.getDhb()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getJnw() != null) {
                                tv_name.setText(res.getString(R.string.jnw));
                                tv_value.setText(mGcUtil.handleStr(subItem.getJnw()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            // jhl writes the label and value into the row, and a later field in
                            // the same sub-item may overwrite them.
                            if (subItem.getJhl() != null) {
                                tv_name.setText(res.getString(R.string.jhl));
                                tv_value.setText(mGcUtil.handleStr(subItem.getJhl()));
                            }
                            if (subItem.getJhb() != null) {
                                tv_name.setText(res.getString(R.string.jhb));
                                tv_value.setText(mGcUtil.handleStr(subItem.getJhb()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getShj() != null) {
                                tv_name.setText(res.getString(R.string.shj));
                                tv_value.setText(mGcUtil.handleStr(subItem.getShj()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getShjc() != null) {
                                tv_name.setText(res.getString(R.string.shjc));
                                tv_value.setText(mGcUtil.handleText2(subItem.getShjc()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                            if (subItem.getCwf() != null) {
                                tv_name.setText(res.getString(R.string.cwf));
                                tv_value.setText(mGcUtil.handleStr(subItem.getCwf()));
                                owner.mLinearLayoutStockJK.addView(viewB);
                            }
                        }
                    }
                }
                // Only the loader named by index is hidden; the other one keeps its state.
                if (index == 1) {
                    owner.mDtLogdingStock1.setVisibility(View.GONE);
                }
                if (index == 2) {
                    owner.mDtLogdingStock2.setVisibility(View.GONE);
                }

                // The company layout is shown unconditionally. The finance, capital-flow and WL
                // layouts are hidden only if a page bound them.
                owner.mLinearLayoutStockJK.setVisibility(View.VISIBLE);
                if (owner.mLinearLayoutStockACW != null) {
                    owner.mLinearLayoutStockACW.setVisibility(View.GONE);
                }
                if (owner.mLinearLayoutStockZJ != null) {
                    owner.mLinearLayoutStockZJ.setVisibility(View.GONE);
                }
                if (owner.mLinearLayoutStockWL != null) {
                    owner.mLinearLayoutStockWL.setVisibility(View.GONE);
                }
                break;
            }
            // Finance reply. Each item adds a dated title row and then rows for its fields into
            // mLinearLayoutStockACW.
            case 6: {
                System.out.println("case 6");
                Msg msgStockCWSuccess = (Msg) msg.getData().get("msg");
                ResGetStockFinance resGetStockCW = (ResGetStockFinance) msgStockCWSuccess.getT();
                ArrayList<StockFinance> listCW = resGetStockCW.getList();
                // As in the other list cases, an empty list leaves the previous finance rows in
                // place.
                if (listCW.size() > 0) {
                    owner.mLinearLayoutStockACW.removeAllViews();
                }
                for (StockFinance item : listCW) {
                    // title部分
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_cw_line_title, null);
                    TextView tv_title_name = (TextView) viewA.findViewById(R.id.tv_title_name);
                    TextView tv_title_value = (TextView) viewA.findViewById(R.id.tv_title_value);
                    // The type checks are independent. An unknown type keeps the title text from
                    // the layout, while the date line below is still filled.
                    if ("yjbb".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.yjbb));
                    }
                    if ("ylnl".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.ylnl));
                    }
                    if ("yynl".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.yynl));
                    }
                    if ("cznl".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.cznl));
                    }
                    if ("czgnl".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.czgnl));
                    }
                    if ("lrb".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.lrb));
                    }
                    if ("xjllb".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.xjllb));
                    }
                    if ("xjll".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.xjll));
                    }
                    if ("cwbl".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.cwbl));
                    }
                    if ("zcfz".equals(item.getType())) {
                        tv_title_name.setText(res.getString(R.string.zcfzb));
                    }
                    // The date line is a fixed prefix followed by handleStr2 of the item date.
                    tv_title_value.setText("截止日期：" + mGcUtil.handleStr2(item.getDate()));
                    owner.mLinearLayoutStockACW.addView(viewA);
                    ArrayList<StockContentDetailsList> itemList = item.getList();
                    // Each sub-item has one row view. Its fields use different helpers: handleStr2
                    // for some, NA with or without handleStr for others, and sr is shown
                    // unformatted.
                    for (StockContentDetailsList subItem : itemList) {
                        View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_cw_line2, null);
                        TextView tv_name = (TextView) viewB.findViewById(R.id.tv_name);
                        TextView tv_value = (TextView) viewB.findViewById(R.id.tv_value);

                        // Each set field writes the label and value and adds the row view straight
                        // away.
                        if (subItem.getMgsy() != null) {
                            tv_name.setText(res.getString(R.string.mgsy));
                            tv_value.setText(mGcUtil.handleStr(subItem.getMgsy()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSr() != null) {
                            tv_name.setText(res.getString(R.string.sr));
                            tv_value.setText(subItem.getSr());
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSrtb() != null) {
                            tv_name.setText(res.getString(R.string.srtb));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getSrtb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSrhb() != null) {
                            tv_name.setText(res.getString(R.string.srhb));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getSrhb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLdfz() != null) {
                            tv_name.setText(res.getString(R.string.ldfz));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getLdfz())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getFldfz() != null) {
                            tv_name.setText(res.getString(R.string.fldfz));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getFldfz())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZfz() != null) {
                            tv_name.setText(res.getString(R.string.zfz));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getZfz())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getGdqt() != null) {
                            tv_name.setText(res.getString(R.string.gdqt));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getGdqt())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getFldqy() != null) {
                            tv_name.setText(res.getString(R.string.fldqy));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getFldqy())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJlr() != null) {
                            tv_name.setText(res.getString(R.string.jlr));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getJlr())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLrhb() != null) {
                            tv_name.setText(res.getString(R.string.lrhb));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getLrhb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLrtb() != null) {
                            tv_name.setText(res.getString(R.string.lrtb));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getLrtb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMgjz() != null) {
                            tv_name.setText(res.getString(R.string.mgjz));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getMgjz())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMll() != null) {
                            tv_name.setText(res.getString(R.string.mll));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getMll()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZsr() != null) {
                            tv_name.setText(res.getString(R.string.zsr));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getZsr())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLdblp() != null) {
                            tv_name.setText(res.getString(R.string.ldblp));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getLdblp()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSdblp() != null) {
                            tv_name.setText(res.getString(R.string.sdblp));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getSdblp()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMllp() != null) {
                            tv_name.setText(res.getString(R.string.mllp));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getMllp()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSqjjsy() != null) {
                            tv_name.setText(res.getString(R.string.sqjjsy));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getSqjjsy()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getShjjsy() != null) {
                            tv_name.setText(res.getString(R.string.shjjsy));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getShjjsy()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJzsy() != null) {
                            tv_name.setText(res.getString(R.string.jzsy));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getJzsy()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMgxj() != null) {
                            tv_name.setText(res.getString(R.string.mgxj));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getMgxj())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJll() != null) {
                            tv_name.setText(res.getString(R.string.jll));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getJll()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMgsr() != null) {
                            tv_name.setText(res.getString(R.string.mgsr));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getMgsr())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        // From here on, most fields pass through NA without handleStr; jyyl and
                        // the fields after it return to NA around handleStr.
                        if (subItem.getYszzl() != null) {
                            tv_name.setText(res.getString(R.string.yszzl));
                            tv_value.setText(mGcUtil.NA(subItem.getYszzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getYszzt() != null) {
                            tv_name.setText(res.getString(R.string.yszzt));
                            tv_value.setText(mGcUtil.NA(subItem.getYszzt()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getChzzl() != null) {
                            tv_name.setText(res.getString(R.string.chzzl));
                            tv_value.setText(mGcUtil.NA(subItem.getChzzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getChzzt() != null) {
                            tv_name.setText(res.getString(R.string.chzzt));
                            tv_value.setText(mGcUtil.NA(subItem.getChzzt()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLdzzt() != null) {
                            tv_name.setText(res.getString(R.string.ldzzt));
                            tv_value.setText(mGcUtil.NA(subItem.getLdzzt()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLdzzl() != null) {
                            tv_name.setText(res.getString(R.string.ldzzl));
                            tv_value.setText(mGcUtil.NA(subItem.getLdzzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLdbl() != null) {
                            tv_name.setText(res.getString(R.string.ldbl));
                            tv_value.setText(mGcUtil.NA(subItem.getLdbl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSdbl() != null) {
                            tv_name.setText(res.getString(R.string.sdbl));
                            tv_value.setText(mGcUtil.NA(subItem.getSdbl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getXjbl() != null) {
                            tv_name.setText(res.getString(R.string.xjbl));
                            tv_value.setText(mGcUtil.NA(subItem.getXjbl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLxzf() != null) {
                            tv_name.setText(res.getString(R.string.lxzf));
                            tv_value.setText(mGcUtil.NA(subItem.getLxzf()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getQybl() != null) {
                            tv_name.setText(res.getString(R.string.qybl));
                            tv_value.setText(mGcUtil.NA(subItem.getQybl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZcfz() != null) {
                            tv_name.setText(res.getString(R.string.zcfz));
                            tv_value.setText(mGcUtil.NA(subItem.getZcfz()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }

                        if (subItem.getSrzzl() != null) {
                            tv_name.setText(res.getString(R.string.srzzl));
                            tv_value.setText(mGcUtil.NA(subItem.getSrzzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLrzzl() != null) {
                            tv_name.setText(res.getString(R.string.lrzzl));
                            tv_value.setText(mGcUtil.NA(subItem.getLrzzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJzzzl() != null) {
                            tv_name.setText(res.getString(R.string.jzzzl));
                            tv_value.setText(mGcUtil.NA(subItem.getJzzzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZzzzl() != null) {
                            tv_name.setText(res.getString(R.string.zzzzl));
                            tv_value.setText(mGcUtil.NA(subItem.getZzzzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMgzzl() != null) {
                            tv_name.setText(res.getString(R.string.mgzzl));
                            tv_value.setText(mGcUtil.NA(subItem.getMgzzl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getXjbz() != null) {
                            tv_name.setText(res.getString(R.string.xjbz));
                            tv_value.setText(mGcUtil.NA(subItem.getXjbz()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getXjhb() != null) {
                            tv_name.setText(res.getString(R.string.xjhb));
                            tv_value.setText(mGcUtil.NA(subItem.getXjhb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getXjlrb() != null) {
                            tv_name.setText(res.getString(R.string.xjlrb));
                            tv_value.setText(mGcUtil.NA(subItem.getXjlrb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getXjfzb() != null) {
                            tv_name.setText(res.getString(R.string.xjfzb));
                            tv_value.setText(mGcUtil.NA(subItem.getXjfzb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getYye() != null) {
                            tv_name.setText(res.getString(R.string.yye));
                            tv_value.setText(mGcUtil.NA(subItem.getYye()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJyyl() != null) {
                            tv_name.setText(res.getString(R.string.jyyl));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getJyyl())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSqyl() != null) {
                            tv_name.setText(res.getString(R.string.sqyl));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getSqyl())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSxng() != null) {
                            tv_name.setText(res.getString(R.string.sxng));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getSxng())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSsqy() != null) {
                            tv_name.setText(res.getString(R.string.ssqy));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getSsqy())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getGdyl() != null) {
                            tv_name.setText(res.getString(R.string.gdyl));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getGdyl())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZlr() != null) {
                            tv_name.setText(res.getString(R.string.zlr));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getZlr())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getYysr() != null) {
                            tv_name.setText(res.getString(R.string.yysr));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getYysr())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getLdzc() != null) {
                            tv_name.setText(res.getString(R.string.ldzc));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getLdzc())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getFldzc() != null) {
                            tv_name.setText(res.getString(R.string.fldzc));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getFldzc())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZzc() != null) {
                            tv_name.setText(res.getString(R.string.zzc));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getZzc())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getGdqy() != null) {
                            tv_name.setText(res.getString(R.string.gdqy));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getGdqy())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJzc() != null) {
                            tv_name.setText(res.getString(R.string.jzc));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getJzc())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getGb() != null) {
                            tv_name.setText(res.getString(R.string.gb));
                            tv_value.setText(mGcUtil.NA(subItem.getGb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getCb() != null) {
                            tv_name.setText(res.getString(R.string.cb));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getCb())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getCh() != null) {
                            tv_name.setText(res.getString(R.string.ch));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getCh())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJyxj() != null) {
                            tv_name.setText(res.getString(R.string.jyxj));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getJyxj())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getTzxj() != null) {
                            tv_name.setText(res.getString(R.string.tzxj));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getTzxj())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getRzxj() != null) {
                            tv_name.setText(res.getString(R.string.rzxj));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getRzxj())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getDtzj() != null) {
                            tv_name.setText(res.getString(R.string.dtzj));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getDtzj())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getNcdt() != null) {
                            tv_name.setText(res.getString(R.string.ncdt));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getNcdt())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getWhqt() != null) {
                            tv_name.setText(res.getString(R.string.whqt));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getWhqt())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getNmxj() != null) {
                            tv_name.setText(res.getString(R.string.nmxj));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getNmxj())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getPxbl() != null) {
                            tv_name.setText(res.getString(R.string.pxbl));
                            tv_value.setText(mGcUtil.NA(subItem.getPxbl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        // chzz, zbhb and qyhb use handleStr2, like the change fields near the top.
                        if (subItem.getChzz() != null) {
                            tv_name.setText(res.getString(R.string.chzz));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getChzz()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZfzqy() != null) {
                            tv_name.setText(res.getString(R.string.zfzqy));
                            tv_value.setText(mGcUtil.NA(subItem.getZfzqy()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZbhb() != null) {
                            tv_name.setText(res.getString(R.string.zbhb));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getZbhb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getZchb() != null) {
                            tv_name.setText(res.getString(R.string.zchb));
                            tv_value.setText(mGcUtil.NA(subItem.getZchb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getQyhb() != null) {
                            tv_name.setText(res.getString(R.string.qyhb));
                            tv_value.setText(mGcUtil.handleStr2(subItem.getQyhb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJylr() != null) {
                            tv_name.setText(res.getString(R.string.jylr));
                            tv_value.setText(mGcUtil.NA(subItem.getJylr()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMl() != null) {
                            tv_name.setText(res.getString(R.string.ml));
                            tv_value.setText(mGcUtil.NA(subItem.getMl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getSqlr() != null) {
                            tv_name.setText(res.getString(R.string.sqlr));
                            tv_value.setText(mGcUtil.NA(subItem.getSqlr()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getBjlr() != null) {
                            tv_name.setText(res.getString(R.string.bjlr));
                            tv_value.setText(mGcUtil.NA(subItem.getBjlr()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getJlsr() != null) {
                            tv_name.setText(res.getString(R.string.jlsr));
                            tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(subItem.getJlsr())));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getDhzb() != null) {
                            tv_name.setText(res.getString(R.string.dhzb));
                            tv_value.setText(mGcUtil.NA(subItem.getDhzb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getDk() != null) {
                            tv_name.setText(res.getString(R.string.dk));
                            tv_value.setText(mGcUtil.NA(subItem.getDk()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getXjdq() != null) {
                            tv_name.setText(res.getString(R.string.xjdq));
                            tv_value.setText(mGcUtil.NA(subItem.getXjdq()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getCk() != null) {
                            tv_name.setText(res.getString(R.string.ck));
                            tv_value.setText(mGcUtil.NA(subItem.getCk()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMgyl() != null) {
                            tv_name.setText(res.getString(R.string.mgyl));
                            tv_value.setText(mGcUtil.NA(subItem.getMgyl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getMgpx() != null) {
                            tv_name.setText(res.getString(R.string.mgpx));
                            tv_value.setText(mGcUtil.NA(subItem.getMgpx()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getDkck() != null) {
                            tv_name.setText(res.getString(R.string.dkck));
                            tv_value.setText(mGcUtil.NA(subItem.getDkck()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getCzbl() != null) {
                            tv_name.setText(res.getString(R.string.czbl));
                            tv_value.setText(mGcUtil.NA(subItem.getCzbl()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getHxcz() != null) {
                            tv_name.setText(res.getString(R.string.hxcz));
                            tv_value.setText(mGcUtil.NA(subItem.getHxcz()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getDkqy() != null) {
                            tv_name.setText(res.getString(R.string.dkqy));
                            tv_value.setText(mGcUtil.NA(subItem.getDkqy()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getDkzz() != null) {
                            tv_name.setText(res.getString(R.string.dkzz));
                            tv_value.setText(mGcUtil.NA(subItem.getDkzz()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getCkqy() != null) {
                            tv_name.setText(res.getString(R.string.ckqy));
                            tv_value.setText(mGcUtil.NA(subItem.getCkqy()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getCkzz() != null) {
                            tv_name.setText(res.getString(R.string.ckzz));
                            tv_value.setText(mGcUtil.NA(subItem.getCkzz()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                        if (subItem.getCkhb() != null) {
                            tv_name.setText(res.getString(R.string.ckhb));
                            tv_value.setText(mGcUtil.NA(subItem.getCkhb()));
                            owner.mLinearLayoutStockACW.addView(viewB);
                        }
                    }
                }
                // The lower loader is hidden. The checks that follow then hide the layouts of
                // unchecked tabs and show the finance layout.
                owner.mDtLogdingStock2.setVisibility(View.GONE);
                if (owner.mLinearLayoutStockJK != null && !owner.mRadioButtonJK.isChecked()) {
                    if (owner.mLinearLayoutStockJK != null) {
                        owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                    }
                }
                // The finance layout is shown only while its tab is still checked, so a reply that
                // arrives after the user switched tabs stays hidden.
                if (owner.mLinearLayoutStockACW != null && owner.mRadioButtonCW.isChecked()) {
                    if (owner.mLinearLayoutStockACW != null) {
                        owner.mLinearLayoutStockACW.setVisibility(View.VISIBLE);
                    }
                }
                // The ZJ and WL layouts are checked against their own buttons; both are bound only
                // on type 1 pages.
                if (owner.mLinearLayoutStockZJ != null && !owner.mRadioButtonZJ.isChecked()) {
                    if (owner.mLinearLayoutStockZJ != null) {
                        owner.mLinearLayoutStockZJ.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockWL != null && !owner.mRadioButtonWL.isChecked()) {
                    if (owner.mLinearLayoutStockWL != null) {
                        owner.mLinearLayoutStockWL.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // GD reply, parsed as the same ResGetStockFinance type as the finance reply. Its gdjk
            // and lt10 sections go into mLinearLayoutStockAGD.
            case 7: {
                System.out.println("case 7");
                Msg msgStockGDSuccess = (Msg) msg.getData().get("msg");
                ResGetStockFinance resGetStockGD = (ResGetStockFinance) msgStockGDSuccess.getT();
                ArrayList<StockFinance> listGD = resGetStockGD.getList();
                // The GD layout is cleared only when items arrived, so an empty list keeps the
                // previous content.
                if (listGD.size() > 0) {
                    owner.mLinearLayoutStockAGD.removeAllViews();
                }
                for (StockFinance item : listGD) {
                    if ("gdjk".equals(item.getType())) {
                        // The gdjk title uses the blue title layout with an empty value text.
                        View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_blue_title, null);
                        TextView tv_name = (TextView) viewA.findViewById(R.id.tv_name);
                        TextView tv_value = (TextView) viewA.findViewById(R.id.tv_value);
                        tv_name.setText(res.getString(R.string.gdjk));
                        tv_value.setText("");
                        owner.mLinearLayoutStockAGD.addView(viewA);
                        ArrayList<StockContentDetailsList> itemList = item.getList();
                        // Each sub-item adds its row once, after all checks. If a sub-item carries
                        // several fields, the last non-null one is the one shown.
                        for (StockContentDetailsList subItem : itemList) {
                            View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_cw_line, null);
                            TextView tv_name2 = (TextView) viewB.findViewById(R.id.tv_name);
                            TextView tv_value2 = (TextView) viewB.findViewById(R.id.tv_value);
                            if (subItem.getZgb() != null) {
                                tv_name2.setText(res.getString(R.string.zgb));
                                // zgb passes through handleZGB and gets a unit suffix. gdrs and
                                // rjcg get their own suffixes after NA, and gdbd goes through
                                // addEnd.
                                tv_value2.setText(mGcUtil.handleZGB(subItem.getZgb()) + "万股");
                            }
                            if (subItem.getLtag() != null) {
                                tv_name2.setText(res.getString(R.string.ltag));
                                tv_value2.setText(mGcUtil.NA(subItem.getLtag()));
                            }
                            if (subItem.getGdrs() != null) {
                                tv_name2.setText(res.getString(R.string.gdrs));
                                tv_value2.setText(mGcUtil.NA(subItem.getGdrs()) + "户");
                            }
                            if (subItem.getGdbd() != null) {
                                tv_name2.setText(res.getString(R.string.gdbd));
                                tv_value2.setText(mGcUtil.addEnd(subItem.getGdbd()));
                            }
                            if (subItem.getRjcg() != null) {
                                tv_name2.setText(res.getString(R.string.rjcg));
                                tv_value2.setText(mGcUtil.NA(subItem.getRjcg()) + "股");
                            }
                            owner.mLinearLayoutStockAGD.addView(viewB);
                        }
                    }
                    if ("lt10".equals(item.getType())) {
                        View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_blue_title, null);
                        TextView tv_name = (TextView) viewA.findViewById(R.id.tv_name);
                        TextView tv_value = (TextView) viewA.findViewById(R.id.tv_value);
                        tv_name.setText(res.getString(R.string.lt10));
                        // The lt10 title shows the item date after a fixed prefix, with the whole
                        // string passed through handleStr.
                        tv_value.setText(mGcUtil.handleStr("截至日期" + item.getDate()));
                        owner.mLinearLayoutStockAGD.addView(viewA);

                        ArrayList<StockContentDetailsList> itemList = item.getList();
                        // A header row is added only when the list has entries. It reuses the lt10
                        // row layout so its three columns line up with the data rows, and the
                        // comm_radiogroup_color_gray colour marks it.
                        if (itemList.size() > 0) {
                            View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_lt10, null);
                            TextView tv_1 = (TextView) viewB.findViewById(R.id.tv_1);
                            TextView tv_2 = (TextView) viewB.findViewById(R.id.tv_2);
                            TextView tv_3 = (TextView) viewB.findViewById(R.id.tv_3);
                            tv_1.setText(res.getString(R.string.gd_txt));
                            tv_2.setText(res.getString(R.string.zb_txt));
                            tv_3.setText(res.getString(R.string.bd_txt));

                            int textColor = res.getColor(R.color.comm_radiogroup_color_gray);
                            tv_1.setTextColor(textColor);
                            tv_2.setTextColor(textColor);
                            tv_3.setTextColor(textColor);

                            owner.mLinearLayoutStockAGD.addView(viewB);
                        }

                        // Each entry adds one row: the name through handleStr, bl through addEnd
                        // and bd through handleStr.
                        for (StockContentDetailsList subItem : itemList) {
                            View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_lt10, null);
                            TextView tv_1 = (TextView) viewB.findViewById(R.id.tv_1);
                            TextView tv_2 = (TextView) viewB.findViewById(R.id.tv_2);
                            TextView tv_3 = (TextView) viewB.findViewById(R.id.tv_3);
                            tv_1.setText(mGcUtil.handleStr(subItem.getName()));
                            tv_2.setText(mGcUtil.addEnd(subItem.getBl()));
                            tv_3.setText(mGcUtil.handleStr(subItem.getBd()));
                            owner.mLinearLayoutStockAGD.addView(viewB);
                        }
                    }
                }
                // After hiding the lower loader, the checks below hide the other lower layouts
                // whose tabs are unchecked.
                owner.mDtLogdingStock2.setVisibility(View.GONE);
                if (owner.mLinearLayoutStockJK != null && !owner.mRadioButtonJK.isChecked()) {
                    if (owner.mLinearLayoutStockJK != null) {
                        owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockACW != null && !owner.mRadioButtonCW.isChecked()) {
                    if (owner.mLinearLayoutStockACW != null) {
                        owner.mLinearLayoutStockACW.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockZJ != null && !owner.mRadioButtonZJ.isChecked()) {
                    if (owner.mLinearLayoutStockZJ != null) {
                        owner.mLinearLayoutStockZJ.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockWL != null && !owner.mRadioButtonWL.isChecked()) {
                    if (owner.mLinearLayoutStockWL != null) {
                        owner.mLinearLayoutStockWL.setVisibility(View.GONE);
                    }
                }
                // The GD layout is shown only while its tab is checked.
                if (owner.mLinearLayoutStockAGD != null && owner.mRadioButtonGD.isChecked()) {
                    if (owner.mLinearLayoutStockAGD != null) {
                        owner.mLinearLayoutStockAGD.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Lower-area failure, null-checked because the type 7 and 8 branches of case 0 do not
            // set mDtLogdingStock2.
            case 8:
                System.out.println("case 8");
                if (owner.mDtLogdingStock2 != null) {
                    owner.mDtLogdingStock2.setVisibility(View.VISIBLE);
                    owner.mDtLogdingStock2.setLoadFail();
                }
                break;
            // Rank list reply. Column codes decide what each row shows, and list_type decides
            // which of the four rank layouts receives the rows.
            case 9: {
                System.out.println("case 9");
                // The payload key here is mMsg, read with getSerializable; list_type carries a
                // value from 1 to 4.
                Msg msgStockTKeSuccess = (Msg) msg.getData().getSerializable("mMsg");
                int type = msg.getData().getInt("list_type");
                ResGetStockList resGetStockList = (ResGetStockList) msgStockTKeSuccess.getT();
                ArrayList<Cols> listColsTK = resGetStockList.getCols();
                ArrayList<MyStock> listMyStockTK = resGetStockList.getList();

                // The first three column codes are stored on owner and steer the cell texts below.
                // Columns past the third are ignored.
                for (int i = 0; i < listColsTK.size(); i++) {
                    Cols col = listColsTK.get(i);
                    String colCode = col.getCode();
                    switch (i) {
                        case 0:
                            owner.code1 = colCode;
                            break;
                        case 1:
                            owner.code2 = colCode;

                        case 2:
                            owner.code3 = colCode;
                            break;
                    }
                }

                // Only the target layout is cleared, and only if bound. Unlike most cases, the
                // clear happens even when the list is empty.
                switch (type) {
                    case 1:

                        if (owner.mLinearLayoutStockZFB != null) {
                            owner.mLinearLayoutStockZFB.removeAllViews();
                        }
                        break;
                    case 2:

                        if (owner.mLinearLayoutStockDFB != null) {
                            owner.mLinearLayoutStockDFB.removeAllViews();
                        }
                        break;
                    case 3:

                        if (owner.mLinearLayoutStockHSL != null) {
                            owner.mLinearLayoutStockHSL.removeAllViews();
                        }
                        break;
                    case 4:

                        if (owner.mLinearLayoutStockCJEB != null) {
                            owner.mLinearLayoutStockCJEB.removeAllViews();
                        }
                        break;
                }

                for (MyStock item : listMyStockTK) {
                    // One row per stock, with the market icon made visible and chosen from the
                    // stock code.
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_market_list_mystock_item, null);

                    ImageView iv_markt = (ImageView) viewA.findViewById(R.id.iv_markt);
                    TextView tv1 = (TextView) viewA.findViewById(R.id.tv_1);
                    TextView tv2 = (TextView) viewA.findViewById(R.id.tv_2);
                    TextView tv3 = (TextView) viewA.findViewById(R.id.tv_3);
                    TextView tv4 = (TextView) viewA.findViewById(R.id.tv_4);
                    iv_markt.setVisibility(View.VISIBLE);
                    mGcUtil.handleMaketCode(iv_markt, item.getCode());

                    // The cells depend on the stored column codes. name fills the name and code
                    // cells and xj fills the price cell. A code that matches nothing leaves that
                    // cell with its layout text.
                    if ("name".equals(owner.code1)) {
                        tv1.setText("" + item.getName());
                        mGcUtil.textViewWidthAdpater(tv1, item.getName());
                        tv2.setText("" + mGcUtil.handleStokcCodePre(item.getCode()));
                    }
                    if ("xj".equals(owner.code2)) {
                        tv3.setText("" + item.getXj());
                    }

                    // The third code decides how tv4 is formatted. zdf is wrapped by addHeadAndend
                    // and coloured by the sign of the raw value, ze is scaled by unitConversion2,
                    // and hs goes through handleHS.
                    if ("zdf".equals(owner.code3)) {
                        String str = item.getZdf();
                        str = mGcUtil.addHeadAndend(str);
                        mGcUtil.setTextStock2(tv4, str, false, GCUtil.upOrDown(item.getZdf()));
                    }
                    if ("ze".equals(owner.code3)) {
                        String str = item.getZe();
                        tv4.setText(mGcUtil.unitConversion2(str));
                    }
                    if ("hs".equals(owner.code3)) {
                        String str = item.getHs();
                        tv4.setText(mGcUtil.handleHS(str));
                    }

                    // Each row gets a one-entry list with the stock's code, name and the type
                    // derived from its code; OpenStockDetail receives it for clicks.
                    ArrayList<IntentStock> intentStockList = new ArrayList<IntentStock>();
                    IntentStock small_item = new IntentStock();
                    small_item.setCode(item.getCode());
                    small_item.setName(item.getName());
                    small_item.setType(GCUtil.getMaketTypeForStock(item.getCode()));
                    intentStockList.add(small_item);

                    viewA.setOnClickListener(new OpenStockDetail(this, intentStockList));

                    // The row goes into the layout picked by list type. An unknown type builds
                    // rows but adds none of them.
                    switch (type) {
                        case 1:

                            owner.mLinearLayoutStockZFB.addView(viewA);
                            break;
                        case 2:

                            owner.mLinearLayoutStockDFB.addView(viewA);
                            break;
                        case 3:

                            owner.mLinearLayoutStockHSL.addView(viewA);
                            break;
                        case 4:

                            owner.mLinearLayoutStockCJEB.addView(viewA);
                            break;
                    }
                }

                // The lower loader is hidden without a null check, so this case expects a page
                // that set mDtLogdingStock2.
                owner.mDtLogdingStock2.setVisibility(View.GONE);

                // Types 1 to 3 show their own layout and hide the other two, and type 4 shows CJEB
                // and hides ZFB and DFB. Every access is null-checked because type 5 pages bind
                // HSL and type 6 pages bind CJEB.
                switch (type) {
                    case 1:

                        if (owner.mLinearLayoutStockZFB != null) {
                            owner.mLinearLayoutStockZFB.setVisibility(View.VISIBLE);
                        }
                        if (owner.mLinearLayoutStockDFB != null) {
                            owner.mLinearLayoutStockDFB.setVisibility(View.GONE);
                        }
                        if (owner.mLinearLayoutStockHSL != null) {
                            owner.mLinearLayoutStockHSL.setVisibility(View.GONE);
                        }
                        break;
                    case 2:

                        if (owner.mLinearLayoutStockZFB != null) {
                            owner.mLinearLayoutStockZFB.setVisibility(View.GONE);
                        }
                        if (owner.mLinearLayoutStockDFB != null) {
                            owner.mLinearLayoutStockDFB.setVisibility(View.VISIBLE);
                        }
                        if (owner.mLinearLayoutStockHSL != null) {
                            owner.mLinearLayoutStockHSL.setVisibility(View.GONE);
                        }
                        break;
                    case 3:

                        if (owner.mLinearLayoutStockZFB != null) {
                            owner.mLinearLayoutStockZFB.setVisibility(View.GONE);
                        }
                        if (owner.mLinearLayoutStockDFB != null) {
                            owner.mLinearLayoutStockDFB.setVisibility(View.GONE);
                        }
                        if (owner.mLinearLayoutStockHSL != null) {
                            owner.mLinearLayoutStockHSL.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 4:

                        if (owner.mLinearLayoutStockZFB != null) {
                            owner.mLinearLayoutStockZFB.setVisibility(View.GONE);
                        }
                        if (owner.mLinearLayoutStockDFB != null) {
                            owner.mLinearLayoutStockDFB.setVisibility(View.GONE);
                        }
                        if (owner.mLinearLayoutStockCJEB != null) {
                            owner.mLinearLayoutStockCJEB.setVisibility(View.VISIBLE);
                        }
                        break;
                }

                break;
            }

            // F10 list reply. The items are written into the notice layout, which is then shown
            // while the other upper layouts are hidden.
            case 10: {
                System.out.println("case 10");
                Msg msgStockF10Success = (Msg) msg.getData().get("msg");
                ResGetStockNoticList resGetStockF10List = (ResGetStockNoticList) msgStockF10Success.getT();
                ArrayList<StockNews> f10List = resGetStockF10List.getList();
                // Clearing happens only when items arrived. An empty reply keeps the old rows and
                // appends the no-data view below.
                if (f10List.size() > 0) {
                    owner.mLinearLayoutStockNotic.removeAllViews();
                }
                for (StockNews stockNews : f10List) {
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_news, null);
                    TextView tv_news = (TextView) viewA.findViewById(R.id.tv_news);
                    TextView tv_news_time = (TextView) viewA.findViewById(R.id.tv_news_time);
                    tv_news.setText(stockNews.getTitle());
                    // Times are shown as received, without the relative formatting that the news
                    // and notice cases use.
                    tv_news_time.setText(stockNews.getTime());
                    owner.mLinearLayoutStockNotic.addView(viewA);
                }
                if (f10List.size() == 0) {
                    owner.mLinearLayoutStockNotic.addView(owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_no_data, null));
                }

                // The four layouts and the lower loader are accessed without null checks, so the
                // page must have bound news, notice, company and discussion layouts.
                owner.mDtLogdingStock2.setVisibility(View.GONE);
                owner.mLinearLayoutStockNews.setVisibility(View.GONE);
                owner.mLinearLayoutStockNotic.setVisibility(View.VISIBLE);
                owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                owner.mLinearLayoutStockTL.setVisibility(View.GONE);
                break;
            }

            // WL list reply: a header row and then one row per stock go into mLinearLayoutStockWL.
            case 11: {
                Msg msgStockF10ListSuccess = (Msg) msg.getData().get("msg");
                ResGetStockList resGetStockSocketDataSuccess = (ResGetStockList) msgStockF10ListSuccess.getT();
                ArrayList<MyStock> list_stock_in1 = resGetStockSocketDataSuccess.getList();
                // Both the clear and the header depend on a non-empty list, so an empty reply
                // leaves the previous list on screen.
                if (list_stock_in1.size() > 0) {
                    owner.mLinearLayoutStockWL.removeAllViews();
                }

                if (list_stock_in1.size() > 0) {
                    View view_item = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_hk_wl, null);
                    TextView tv_1 = (TextView) view_item.findViewById(R.id.tv_1);
                    TextView tv_2 = (TextView) view_item.findViewById(R.id.tv_2);
                    TextView tv_3 = (TextView) view_item.findViewById(R.id.tv_3);

                    // The header labels use the comm_stock_text_blue_blank_style2 colour and the
                    // name, xj and ze strings, matching the three value columns of each row.
                    int color = res.getColor(R.color.comm_stock_text_blue_blank_style2);
                    tv_1.setTextColor(color);
                    tv_2.setTextColor(color);
                    tv_3.setTextColor(color);

                    tv_1.setText(res.getString(R.string.name));
                    tv_2.setText(res.getString(R.string.xj));
                    tv_3.setText(res.getString(R.string.ze));

                    owner.mLinearLayoutStockWL.addView(view_item);
                }

                // Rows and IntentStock entries are appended together, so the i-th row always
                // matches position i of intent_stock_list1.
                int length = list_stock_in1.size();
                ArrayList<IntentStock> intent_stock_list1 = new ArrayList<IntentStock>();
                for (int i = 0; i < length; i++) {
                    MyStock item = list_stock_in1.get(i);
                    View common_list_item = owner.mLayoutInflater.inflate(R.layout.ly_market_stock_item, null);

                    ImageView iv_markt = (ImageView) common_list_item.findViewById(R.id.iv_markt);
                    TextView tv_stockname = (TextView) common_list_item.findViewById(R.id.tv_stockname);
                    TextView tv_stockcode = (TextView) common_list_item.findViewById(R.id.tv_stockcode);
                    TextView tv2nowprice = (TextView) common_list_item.findViewById(R.id.tv_nowprice);
                    TextView tv2priceup = (TextView) common_list_item.findViewById(R.id.tv_sort);

                    tv_stockname.setText(mGcUtil.handleText(item.getName()));
                    tv_stockcode.setText(mGcUtil.handleStokcCodePre(item.getCode()));
                    tv2nowprice.setText(mGcUtil.handleStr(item.getXj()));
                    tv2priceup.setText(mGcUtil.unitConversion2(item.getZe()));
                    mGcUtil.handleMaketCode(iv_markt, item.getCode());

                    IntentStock small_item1 = new IntentStock();
                    small_item1.setCode(item.code);
                    small_item1.setName(item.name);
                    // The type comes from getMaketCode with the item's own type, and is then
                    // forced to 8 when that type is N or W.
                    small_item1.setType(GCUtil.getMaketCode(item.code, (item.type)));
                    if ("N".equals(item.type) || "W".equals(item.type)) {
                        small_item1.setType(8);
                    }
                    intent_stock_list1.add(small_item1);
                    owner.mLinearLayoutStockWL.addView(common_list_item);

                    // Each row's listener receives its position i and the IntentStock list being
                    // built.
                    common_list_item.setOnClickListener(new OpenStockDetailAt(this, i, intent_stock_list1));

                }
                // Unlike the NX reply, these hides depend on each tab's checked state, and WL is
                // shown only while its tab is still checked.
                owner.mDtLogdingStock2.setVisibility(View.GONE);
                if (owner.mLinearLayoutStockJK != null && !owner.mRadioButtonJK.isChecked()) {
                    if (owner.mLinearLayoutStockJK != null) {
                        owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockACW != null && !owner.mRadioButtonCW.isChecked()) {
                    if (owner.mLinearLayoutStockACW != null) {
                        owner.mLinearLayoutStockACW.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockZJ != null && !owner.mRadioButtonZJ.isChecked()) {
                    if (owner.mLinearLayoutStockZJ != null) {
                        owner.mLinearLayoutStockZJ.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockNX != null && !owner.mRadioButtonNX.isChecked()) {
                    if (owner.mLinearLayoutStockNX != null) {
                        owner.mLinearLayoutStockNX.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockWL != null && owner.mRadioButtonWL.isChecked()) {
                    if (owner.mLinearLayoutStockWL != null) {
                        owner.mLinearLayoutStockWL.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // Puts the top-right refresh control into its loading state; case 0 and case 13 set it
            // back to loaded.
            case 12:
                System.out.println("case 12");
                owner.mDtRefreshLogdingTopRight.setLoading();
                break;

            // General failure. It shows the owner's msgDes in a toast, returns the top-right
            // control to loaded, and marks the upper loader failed, each step only if the view is
            // bound.
            case 13:
                System.out.println("case 13");
                Utils.showTostCenter(owner, "" + owner.msgDes);
                if (owner.mDtRefreshLogdingTopRight != null) {
                    owner.mDtRefreshLogdingTopRight.setLoaded();
                }
                if (owner.mDtLogdingStock1 != null) {
                    owner.mDtLogdingStock1.setVisibility(View.VISIBLE);
                    owner.mDtLogdingStock1.setLoadFail();
                }
                break;

            // Upper-area failure like case 4, without a null check.
            case 14:
                System.out.println("case 14");
                owner.mDtLogdingStock1.setVisibility(View.VISIBLE);
                owner.mDtLogdingStock1.setLoadFail();
                break;

            // Toasts the status text of the market status stored for currentCode; case 0 uses
            // getDes of the same object instead.
            case 15: {
                System.out.println("case 15");
                MarketStatuesDes marketStatuesDes = owner.getMarketStaues(owner.currentCode);
                Utils.showTostCenter(owner, "" + marketStatuesDes.getStaues());
                break;
            }

            // NX list reply, built like the WL reply but into mLinearLayoutStockNX.
            case 16: {
                System.out.println("case 16");
                Msg msgStockNXSuccess = (Msg) msg.getData().get("msg");
                ResGetStockList resGetStockNX = (ResGetStockList) msgStockNXSuccess.getT();
                ArrayList<MyStock> list_stock_in = resGetStockNX.getList();
                // As in the WL reply, clearing and the header need a non-empty list.
                if (list_stock_in.size() > 0) {
                    owner.mLinearLayoutStockNX.removeAllViews();
                }

                if (list_stock_in.size() > 0) {
                    View view_item = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_hk_wl, null);
                    TextView tv_1 = (TextView) view_item.findViewById(R.id.tv_1);
                    TextView tv_2 = (TextView) view_item.findViewById(R.id.tv_2);
                    TextView tv_3 = (TextView) view_item.findViewById(R.id.tv_3);

                    int color = res.getColor(R.color.comm_stock_text_blue_blank_style2);
                    tv_1.setTextColor(color);
                    tv_2.setTextColor(color);
                    tv_3.setTextColor(color);

                    tv_1.setText(res.getString(R.string.name));
                    tv_2.setText(res.getString(R.string.xj));
                    tv_3.setText(res.getString(R.string.ze));

                    owner.mLinearLayoutStockNX.addView(view_item);
                }

                // Rows and IntentStock entries grow in step, so position i of intent_stock_list
                // belongs to the i-th row.
                int length1 = list_stock_in.size();
                ArrayList<IntentStock> intent_stock_list = new ArrayList<IntentStock>();
                for (int i = 0; i < length1; i++) {
                    MyStock item = list_stock_in.get(i);
                    View common_list_item = owner.mLayoutInflater.inflate(R.layout.ly_market_stock_item, null);

                    ImageView iv_markt = (ImageView) common_list_item.findViewById(R.id.iv_markt);
                    TextView tv_stockname = (TextView) common_list_item.findViewById(R.id.tv_stockname);
                    TextView tv_stockcode = (TextView) common_list_item.findViewById(R.id.tv_stockcode);
                    TextView tv2nowprice = (TextView) common_list_item.findViewById(R.id.tv_nowprice);
                    TextView tv2priceup = (TextView) common_list_item.findViewById(R.id.tv_sort);

                    tv_stockname.setText(mGcUtil.handleText(item.getName()));
                    tv_stockcode.setText(mGcUtil.handleStokcCodePre(item.getCode()));
                    tv2nowprice.setText(mGcUtil.handleStr(item.getXj()));
                    tv2priceup.setText(mGcUtil.unitConversion2(item.getZe()));
                    mGcUtil.handleMaketCode(iv_markt, item.getCode());

                    IntentStock small_item = new IntentStock();
                    small_item.setCode(item.code);
                    small_item.setName(item.name);
                    // The same type rule as WL: getMaketCode first, then 8 for item types N and W.
                    small_item.setType(GCUtil.getMaketCode(item.code, item.type));
                    if ("N".equals(item.type) || "W".equals(item.type)) {
                        small_item.setType(8);
                    }
                    intent_stock_list.add(small_item);
                    owner.mLinearLayoutStockNX.addView(common_list_item);

                    // OpenStockDetailAt2 receives the row position and the list being built.
                    common_list_item.setOnClickListener(new OpenStockDetailAt2(this, i, intent_stock_list));
                }
                // The other lower layouts are hidden and NX is shown whatever tab is checked, each
                // only if bound.
                owner.mDtLogdingStock2.setVisibility(View.GONE);
                if (owner.mLinearLayoutStockJK != null) {
                    owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                }
                if (owner.mLinearLayoutStockACW != null) {
                    owner.mLinearLayoutStockACW.setVisibility(View.GONE);
                }
                if (owner.mLinearLayoutStockZJ != null) {
                    owner.mLinearLayoutStockZJ.setVisibility(View.GONE);
                }
                if (owner.mLinearLayoutStockNX != null) {
                    owner.mLinearLayoutStockNX.setVisibility(View.VISIBLE);
                }
                if (owner.mLinearLayoutStockWL != null) {
                    owner.mLinearLayoutStockWL.setVisibility(View.GONE);
                }
                break;
            }

            // Discussion reply. It lists posts with avatar, nick, text and time, then adds a row
            // that opens the discussion; it also handles a missing list.
            case 17: {
                System.out.println("case 17");
                final Msg msgStockSJSuccess = (Msg) msg.getData().get("msg");
                // The payload may be null; hotList then stays null and the else branch below
                // handles that case.
                ResGetStockTl resGetStockTlData = (ResGetStockTl) msgStockSJSuccess.getT();

                ArrayList<TL> hotList = null;
                if (resGetStockTlData != null) {
                    hotList = resGetStockTlData.getList();
                }

                int stockTypeSJ = msg.getData().getInt("stockType");

                // The layout is cleared only for a non-empty list.
                if (hotList != null && hotList.size() > 0) {
                    owner.mLinearLayoutStockTL.removeAllViews();
                }

                // One TimeConvert serves every row of this reply.
                TimeConvert myTimeConvert = new TimeConvert();
                if (hotList != null) {
                    for (TL item : hotList) {
                        View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_stock_tl, null);
                        TextView tv_nick = (TextView) viewA.findViewById(R.id.tv_nick);
                        TextView tv_news = (TextView) viewA.findViewById(R.id.tv_news);
                        TextView tv_news_time = (TextView) viewA.findViewById(R.id.tv_news_time);
                        ImageView iv_inco = (ImageView) viewA.findViewById(R.id.iv_inco);

                        // 读取头像
                        DisPlayImage img = new DisPlayImage(owner.getParams_2());
                        // The avatar is requested at 100 by 100 for the poster's uid, through a
                        // URL built from Constants.URL035 and the parameters of getParams_2.
                        img.uid = item.getUid();
                        img.w = "100";
                        img.h = "100";
                        owner.mImageLoaderHead.displayImage(HttpUtil.toUrl(
                                Constants.URL035, img),
                                iv_inco, owner.options);

                        // The post text goes in as a SpannableStringBuilder so faceMatch receives
                        // an editable copy of dstr.
                        SpannableStringBuilder spanib = new SpannableStringBuilder(item.getDstr());
                        tv_nick.setText(item.getUnm());
                        tv_news.setText(owner.faceMatch(spanib));
                        // setTimeReverse formats each post time before it is shown.
                        tv_news_time.setText(myTimeConvert.setTimeReverse(item.getTime()));
                        owner.mLinearLayoutStockTL.addView(viewA);
                    }
                    // After the posts comes one row with the entry text and the online count in
                    // parentheses. For example, online 12 gives the entry text, then 12 and a
                    // fixed suffix inside the brackets. It opens the discussion with the current
                    // code, name and type.
                    String online = resGetStockTlData.getOnline();
                    View viewA = owner.mLayoutInflater.inflate(R.layout.ly_comm_more, null);
                    TextView tv_title_name = (TextView) viewA.findViewById(R.id.tv_title_name);
                    tv_title_name.setText(res.getString(R.string.enterintoroomm) + "(" + online + "人在线)");
                    tv_title_name.setTextColor(res.getColor(R.color.comm_stock_text_blue_blank_style));
                    owner.mLinearLayoutStockTL.addView(viewA);
                    viewA.setOnClickListener(new EnterIntoStockDiscussListner(owner, mSharePreferenceUtil, owner.currentCode, owner.currentName, owner.currentType, "stock"));
                } else {
                    // With no list at all, an entry row using the second text is added only if the
                    // layout is empty, so repeated empty replies do not stack rows.
                    if (owner.mLinearLayoutStockTL.getChildCount() <= 0) {
                        View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_more, null);
                        TextView tv_title_name = (TextView) viewB.findViewById(R.id.tv_title_name);
                        tv_title_name.setText(res.getString(R.string.enterintoroomm2));
                        tv_title_name.setTextColor(res.getColor(R.color.comm_stock_text_blue_blank_style));
                        owner.mLinearLayoutStockTL.addView(viewB);
                        viewB.setOnClickListener(new EnterIntoStockDiscussListner(owner, mSharePreferenceUtil, owner.currentCode, owner.currentName, owner.currentType, "stock"));
                    }

                }
                // The upper loader is hidden only if bound. The checks below then show the
                // discussion layout while its tab is checked and hide news and notice otherwise.
                if (owner.mDtLogdingStock1 != null) {
                    owner.mDtLogdingStock1.setVisibility(View.GONE);
                }
                if (owner.mLinearLayoutStockNews != null && !owner.mRadioButtonNews.isChecked()) {
                    if (owner.mLinearLayoutStockNews != null) {
                        owner.mLinearLayoutStockNews.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockTL != null && owner.mRadioButtonTL.isChecked()) {
                    if (owner.mLinearLayoutStockTL != null) {
                        owner.mLinearLayoutStockTL.setVisibility(View.VISIBLE);
                    }
                }
                if (owner.mLinearLayoutStockNotic != null && !owner.mRadioButtonNotic.isChecked()) {
                    if (owner.mLinearLayoutStockNotic != null) {
                        owner.mLinearLayoutStockNotic.setVisibility(View.GONE);
                    }
                }
                // As in the notice reply, the company layout is hidden only for type 8, where it
                // shares the upper group.
                if (owner.mLinearLayoutStockJK != null && stockTypeSJ == 8 && !owner.mRadioButtonJK.isChecked()) {
                    if (owner.mLinearLayoutStockJK != null) {
                        owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                    }
                }
                break;
            }
            // Finishes a more-button action that did not succeed. It closes the popup if one is
            // shown, closes the loading dialog and enables mButtonMore again.
            case 18:
                Utils.showTostCenter(owner, "");
                if (owner.mPopupwindowCenter != null) {
                    owner.mPopupwindowCenter.dismiss();
                }
                owner.closeDialogLoading();
                owner.mButtonMore.setEnabled(true);
                break;

            // Success of the first more-button action: the toast is shown and the button's end
            // drawable comes from attr_market_more_bg. The dialog closes and the button works
            // again.
            case 19:
                Utils.showTostCenter(owner, "添加自选股成功");
                owner.mButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getDrawableByAttr(R.attr.attr_market_more_bg), null);
                owner.closeDialogLoading();
                owner.mButtonMore.setEnabled(true);
                break;
            // Success of the second action: the end drawable comes from attr_market_add_bg, and
            // both the popup and the loading dialog close.
            case 20:
                Utils.showTostCenter(owner, "删除自选股成功");
                owner.mButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, null, owner.getDrawableByAttr(R.attr.attr_market_add_bg), null);
                owner.mPopupwindowCenter.dismiss();
                owner.closeDialogLoading();
                owner.mButtonMore.setEnabled(true);
                break;

            case 21: {// 自选股切换
                System.out.println("case 21");
                // oldIndex is two below currentIndex, so currentIndex 5 gives oldIndex 3. A
                // negative value means no earlier stock is left, and canLeftMove is cleared
                // instead.
                final int oldIndex = owner.currentIndex - 2;
                final ArrayList<IntentStock> mOldStockDatas = owner.mIntentStockDetail.getList();
                if (oldIndex >= 0) {
                    View mView = owner.getANewView(mOldStockDatas.get(oldIndex));
                    // The stock is put at the front of the copy list too, so the copy list stays
                    // in the same order as the pager pages.
                    owner.mArrayListStockCopy.add(0, mOldStockDatas.get(oldIndex));
                    // The new page goes in at position 0, so every existing page moves up by one.
                    // setCurrentItem(1, false) then keeps the former first page on screen without
                    // animation; for example, [A, B] becomes [X, A, B] with A still shown.
                    owner.mViewPageMainViews.add(0, mView);

                    // A new adapter over the grown list makes the pager rebuild its pages.
                    owner.mViewPagerMain.setAdapter(new StockDetailsActivity$ViewPagerAdapter(owner, owner.mViewPageMainViews));
                    owner.mViewPagerMain.setCurrentItem(1, false);
                    owner.mviewPageMainAdapter.notifyDataSetChanged();
                    owner.loadData(1);
                } else {
                    owner.canLeftMove = false;
                }
                // Position 1 is loaded in both branches, and currentIndex then moves one step
                // back.
                owner.loadData(1);
                owner.currentIndex = owner.currentIndex - 1;
                break;
            }
            case 22: {// 自选股切换
                System.out.println("case 22");
                // nextIndex is one past currentIndex; when it reaches the list size, canRightMove
                // is cleared instead.
                final int nextIndex = owner.currentIndex + 1;
                final ArrayList<IntentStock> mNewStockDatas = owner.mIntentStockDetail.getList();
                if (nextIndex < mNewStockDatas.size()) {
                    View mView = owner.getANewView(mNewStockDatas.get(nextIndex));
                    owner.mArrayListStockCopy.add(mNewStockDatas.get(nextIndex));
                    // The new page is inserted before the last element. With n views it lands at
                    // n-1 and the new size is n+1, so setCurrentItem(size - 2) selects it; for
                    // example, [A, B, C] becomes [A, B, X, C] and X at position 2 is shown.
                    owner.mViewPageMainViews.add(owner.mViewPageMainViews.size() - 1, mView);
                    owner.mViewPagerMain.setAdapter(new StockDetailsActivity$ViewPagerAdapter(owner, owner.mViewPageMainViews));
                    owner.mViewPagerMain.setCurrentItem(owner.mViewPageMainViews.size() - 2, false);
                    owner.mviewPageMainAdapter.notifyDataSetChanged();
                } else {
                    owner.canRightMove = false;
                }
                // loadData gets the copy list size minus 2, so a copy list of 4 loads position 2.
                // currentIndex then moves one step forward even when no page was added.
                owner.loadData(owner.mArrayListStockCopy.size() - 2);
                owner.currentIndex = owner.currentIndex + 1;
                break;
            }
            // Discussion fallback. It reads stockType, adds an entry row if the discussion layout
            // is empty, and applies the same visibility rules as the discussion reply.
            case 23: {
                System.out.println("case 23");
                msg.getData().get("msg");
                int tempType = msg.getData().getInt("stockType");

                // The entry row is added only when the layout has no children, so it never
                // duplicates rows that are already there.
                if (owner.mLinearLayoutStockTL.getChildCount() <= 0) {
                    View viewB = owner.mLayoutInflater.inflate(R.layout.ly_comm_more, null);
                    TextView tv_title_name = (TextView) viewB.findViewById(R.id.tv_title_name);
                    tv_title_name.setText(res.getString(R.string.enterintoroomm));
                    tv_title_name.setTextColor(res.getColor(R.color.comm_stock_text_blue_blank_style));
                    owner.mLinearLayoutStockTL.addView(viewB);
                    viewB.setOnClickListener(new EnterIntoStockDiscussListner(owner, mSharePreferenceUtil, owner.currentCode, owner.currentName, owner.currentType, "stock"));
                }

                if (owner.mDtLogdingStock1 != null) {
                    owner.mDtLogdingStock1.setVisibility(View.GONE);
                }
                if (owner.mLinearLayoutStockNews != null && !owner.mRadioButtonNews.isChecked()) {
                    if (owner.mLinearLayoutStockNews != null) {
                        owner.mLinearLayoutStockNews.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockTL != null && owner.mRadioButtonTL.isChecked()) {
                    if (owner.mLinearLayoutStockTL != null) {
                        owner.mLinearLayoutStockTL.setVisibility(View.VISIBLE);
                    }
                }
                if (owner.mLinearLayoutStockNotic != null && !owner.mRadioButtonNotic.isChecked()) {
                    if (owner.mLinearLayoutStockNotic != null) {
                        owner.mLinearLayoutStockNotic.setVisibility(View.GONE);
                    }
                }
                if (owner.mLinearLayoutStockJK != null && tempType == 8 && !owner.mRadioButtonJK.isChecked()) {
                    if (owner.mLinearLayoutStockJK != null) {
                        owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                    }
                }
                break;
            }

            // Hides the upper loader without a null check.
            case 24:
                System.out.println("case 24");
                owner.mDtLogdingStock1.setVisibility(View.GONE);
                break;
            // Hides the lower loader without a null check.
            case 25:
                System.out.println("case 25");
                owner.mDtLogdingStock2.setVisibility(View.GONE);
                break;
            // ZJ capital flow reply. A null payload or one without zjlx marks the lower loading view as failed.
            case 26: {
                System.out.println("case 26");
                // The lower loader is hidden first; the failure branch below makes it visible
                // again.
                owner.mDtLogdingStock2.setVisibility(View.GONE);
                Msg msgStockZJ = (Msg) msg.getData().get("msg");
                ResGetStockZJ data = (ResGetStockZJ) msgStockZJ.getT();
                if (data != null && data.getZjlx() != null) {
                    ZJ zjlx = data.getZjlx();
                    PieView pieView = new PieView(owner);
                    // The pie's tip text is white when the stored theme is 1 and black for any
                    // other theme.
                    pieView.setTipsColor(mSharePreferenceUtil.getCurrentTheme() == 1 ? Color.WHITE : Color.BLACK);
                    // The four ratios are parsed as decimals and scaled by 100. For example,
                    // "0.25" becomes 25. An empty, missing or non-numeric value counts as 0.
                    float zllr = Utils.parseFloat(zjlx.getZllr()) * 100;
                    float zllc = Utils.parseFloat(zjlx.getZllc()) * 100;
                    float shlr = Utils.parseFloat(zjlx.getShlr()) * 100;
                    float shlc = Utils.parseFloat(zjlx.getShlc()) * 100;
                    pieView.setCapitalFlow(zllr, zllc, shlr, shlc);
                    // The pie replaces any earlier content of the ZJ layout, so repeated replies
                    // keep a single chart.
                    owner.mLinearLayoutStockZJ.removeAllViews();
                    owner.mLinearLayoutStockZJ.addView(pieView);
                    owner.mDtLogdingStock2.setVisibility(View.GONE);
                    if (owner.mLinearLayoutStockJK != null && !owner.mRadioButtonJK.isChecked()) {
                        if (owner.mLinearLayoutStockJK != null) {
                            owner.mLinearLayoutStockJK.setVisibility(View.GONE);
                        }
                    }
                    if (owner.mLinearLayoutStockACW != null && !owner.mRadioButtonCW.isChecked()) {
                        if (owner.mLinearLayoutStockACW != null) {
                            owner.mLinearLayoutStockACW.setVisibility(View.GONE);
                        }
                    }
                    // The ZJ layout is shown only while its tab is checked, so a late reply does
                    // not cover another tab.
                    if (owner.mLinearLayoutStockZJ != null && owner.mRadioButtonZJ.isChecked()) {
                        if (owner.mLinearLayoutStockZJ != null) {
                            owner.mLinearLayoutStockZJ.setVisibility(View.VISIBLE);
                        }
                    }
                    if (owner.mLinearLayoutStockWL != null && !owner.mRadioButtonWL.isChecked()) {
                        if (owner.mLinearLayoutStockWL != null) {
                            owner.mLinearLayoutStockWL.setVisibility(View.GONE);
                        }
                    }
                    if (owner.mLinearLayoutStockNX != null && !owner.mRadioButtonNX.isChecked()) {
                        if (owner.mLinearLayoutStockNX != null) {
                            owner.mLinearLayoutStockNX.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The loader is switched to its failed state before it is made visible.
                    owner.mDtLogdingStock2.setLoadFail();
                    owner.mDtLogdingStock2.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Marks the top loader dt_0 as failed without changing its visibility.
            case 27:
                System.out.println("case 27");
                owner.mDtLogdingStock0.setLoadFail();
                break;
            // Chart reply. It forwards the reply bundle's uid, code, stock type, chart type,
            // fromClick flag and serialized chart data to handleFsDate.
            case 28: {
                System.out.println("case 28");
                String uid = msg.getData().getString("uid");
                String code = msg.getData().getString("code");
                int stock_type = msg.getData().getInt("stockType");
                int stock_chart_type = msg.getData().getInt("stock_chart_type");
                boolean isFromClick = msg.getData().getBoolean("fromClick");

                ResGetStockBjAndFs mResGetStockBjAndFs = (ResGetStockBjAndFs) msg.getData().getSerializable("mResGetStockBjAndFs");
                owner.handleFsDate(mResGetStockBjAndFs, uid, code, stock_type, isFromClick, stock_chart_type);
                break;
            }
            // Calls showGuid on the owner.
            case 29:
                System.out.println("case 29");
                owner.showGuid();
                break;
            // Lower-area failure with the same effect as case 8, but without the null check.
            case 34:
                System.out.println("case 34");
                owner.mDtLogdingStock2.setVisibility(View.VISIBLE);
                owner.mDtLogdingStock2.setLoadFail();
                break;
            default:
                break;
        }

    }
}
