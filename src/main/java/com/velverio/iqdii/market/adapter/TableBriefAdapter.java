/*
 * Builds the content pages of a tabbed stock brief view, with one set of pages for each market
 * kind passed in as type: A-share stocks get profile, finance and shareholder pages; HK stocks get
 * capital flow, profile, finance and two warrant-style lists; indexes get gainer, loser and
 * turnover rankings; US stocks get profile and finance. getCount and getHeadLabel take the page
 * count and titles from the label array for the type, and getContentView builds a fresh vertical
 * container for a position and fills it from whatever data is stored at that moment. Callers push
 * data through the public set methods, which store it and re-render into the container built last
 * for that page. So getContentView must run for a page before its set method is called, since each
 * set method works on that container.
 */
package com.velverio.iqdii.market.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.iqdii.R;
import com.velverio.iqdii.datamanager.bean.Cols;
import com.velverio.iqdii.datamanager.bean.IntentStock;
import com.velverio.iqdii.datamanager.bean.IntentStockDetail;
import com.velverio.iqdii.datamanager.bean.MyStock;
import com.velverio.iqdii.datamanager.bean.ResGetStockList;
import com.velverio.iqdii.datamanager.bean.ResGetStockZJ;
import com.velverio.iqdii.datamanager.bean.StockContentDetails;
import com.velverio.iqdii.datamanager.bean.StockContentDetailsList;
import com.velverio.iqdii.datamanager.bean.StockFinance;
import com.velverio.iqdii.datamanager.bean.ZJ;
import com.velverio.iqdii.market.StockDetails1Activity;
import com.velverio.iqdii.util.GCUtil;
import com.velverio.iqdii.util.Utils;
import com.velverio.iqdii.view.PieView;

import java.util.ArrayList;

/**
 * Extends TableAdapter, which supplies mContext and the inflater used by every render method; the
 * three page-count, label and content methods must agree position by position for a type.
 */
public class TableBriefAdapter extends TableAdapter{
	/**
	 * The same context passed to super, kept for building the pie chart and for the click
	 * handlers, which cast it to Activity, so ranking rows only open the detail page when the
	 * adapter is built with an Activity.
	 */
	Context ctx;
	/**
	 * These four codes are compared against type with equals in every type switch below; any other
	 * value falls back to the A-share labels in getHeadLabel and getCount.
	 */
	private final String TYPE_A = "A"; //A股个股
	private final String TYPE_HK = "HK"; //港股
	private final String TYPE_IA = "IA"; //指数
	private final String TYPE_US = "US"; //美股
	
	/** 重要数据字段*/
	private LinearLayout mLlStockJK;
	/**
	 * Each container field is created anew in getContentView for its page and replaced on every
	 * call; the set methods re-render into whichever instance was created last. JK and CW are
	 * shared by the A, HK and US page sets.
	 */
	private LinearLayout mLlStockCW;
	private LinearLayout mLlStockGD; 
	private LinearLayout mLlStockNX;
	private LinearLayout mLlStockWL;
	private LinearLayout mLlStockZJ;
	private LinearLayout mLlStockZFB;
	private LinearLayout mLlStockDFB;
	private LinearLayout mLlStockHSL;
	
	//参数数据字段
	private ArrayList<StockContentDetails> jkList;//简况
	/**
	 * Finance and shareholder data share the StockFinance type; setCWContent renders every item,
	 * while setGDContent renders only the gdjk and lt10 types.
	 */
	private ArrayList<StockFinance> cwList;//财务指标
	private ArrayList<StockFinance> gdList;//股东
	
	/**
	 * HK lists of MyStock rows rendered by setNXContent and setWLContent with a name, price and ze
	 * column layout.
	 */
	private ArrayList<MyStock> nxList;
	private ArrayList<MyStock> wlList;
	/**
	 * Capital-flow reply; only its zjlx part is read, by setZJContent.
	 */
	private ResGetStockZJ mResGetStockZJ;
	
	/**
	 * Ranking rows for the index pages, each taken from the list field of the matching reply in
	 * setZFB, setDFB or setHSL.
	 */
	private ArrayList<MyStock> zfbList;
	private ArrayList<MyStock> dfbList;
	private ArrayList<MyStock> hslList;
	
	/**
	 * Formatting helper built from mContext in the constructor; every displayed value passes
	 * through it except the few set as raw strings.
	 */
	private GCUtil mGcUtil ;
	
	
	/**
	 * Full ranking replies are kept because their cols entries decide which fields each ranking
	 * row shows.
	 */
	private ResGetStockList zfbResGetStockList;
	private ResGetStockList dfbResGetStockList;
	private ResGetStockList hslResGetStockList;
	
	/**
	 * Column codes read from the cols of a ranking reply. All three ranking pages share these
	 * fields, so each render overwrites them, and a reply with fewer than three columns keeps the
	 * values left by an earlier render, possibly from another ranking.
	 */
	private String code1;
	private String code2;
	private String code3;
	
	/**
	 * Market kind chosen at construction; it is dereferenced with equals in getContentView,
	 * getHeadLabel and getCount, so it must not be null.
	 */
	private String type;
	
	
	private Resources mResources; 
	
	/**
	 * Each array's length is the page count for its type and its order must match the case numbers
	 * in getContentView; for example HK position 0 is the capital-flow title and builds the ZJ
	 * container, position 4 builds NX.
	 */
	private String[] labels = new String[]{"简况", "财务", "股东"}; 
	private String[] labelsHK = new String[]{"资金", "简况", "财务", "涡轮", "牛熊"};
	private String[] labelsIA = new String[]{"涨幅榜", "跌幅榜", "换手率"};
	private String[] labelsUS = new String[]{"简况", "财务"};
	
	
	/**
	 * The type given here fixes the page set for the adapter's lifetime, since no method changes
	 * it.
	 */
	public TableBriefAdapter(Context context,String type) {
		super(context);
		ctx = context;
		// super(context) must run first because mContext, used here for the helper and resources,
		// is set by the superclass.
		mGcUtil = new GCUtil(mContext);
		mResources = mContext.getResources();
		this.type = type;
	}

	private void init(){
		
	};
	
	/** 设置ui 的内容 */
	private void setJKContent(){
		// A null list renders nothing and leaves the container untouched; a non-null list is
		// rendered in full.
		if(jkList!=null){
			if(jkList.size()>0){
				// Clearing only when the list has entries means an empty list keeps the rows
				// already shown instead of blanking the page.
				mLlStockJK.removeAllViews();
			}
			
			for(StockContentDetails item:jkList){
				
				// Only items typed gsjj are rendered on this page; every other item in jkList is
				// skipped silently.
				if("gsjj".equals(item.getType())) {
					//公司简介
					View view_title = (LinearLayout)inflater.inflate(R.layout.ly_comm_stock_jj_title, null);
					TextView tv_title_name = (TextView) view_title.findViewById(R.id.tv_title_name);
					tv_title_name.setText(mResources.getString(R.string.gsjj));
					mLlStockJK.addView(view_title);
					
					// getList() is iterated directly, so a gsjj item must carry a non-null list or
					// the for-each throws NullPointerException.
					ArrayList<StockContentDetailsList> list = item.getList();
					for(StockContentDetailsList item_title:list){
						
						// One row view is inflated per entry, and each entry is expected to hold
						// one field, which picks the label and value below.
						View view_item = (LinearLayout)inflater.inflate(R.layout.ly_comm_stock_jj_item, null);
						TextView tv_name = (TextView) view_item.findViewById(R.id.tv_name);
						TextView tv_value = (TextView)view_item.findViewById(R.id.tv_value);
						
						// The checks run in sequence and each overwrites both texts, so if an
						// entry held both mc and dz, the row would end up showing the address
						// label and dz value.
						if(item_title.getMc()!=null){
							tv_name.setText(mResources.getString(R.string.gsmc));
							tv_value.setText(mGcUtil.handleStr(item_title.getMc()));
						}
						if(item_title.getDz()!=null){
							tv_name.setText(mResources.getString(R.string.gsdz));
							tv_value.setText(mGcUtil.handleStr(item_title.getDz()));
						}
						if(item_title.getClr()!=null){
							tv_name.setText(mResources.getString(R.string.gsclr));
							tv_value.setText(mGcUtil.handleStr(item_title.getClr()));
						}
						if(item_title.getSsr()!=null){
							tv_name.setText(mResources.getString(R.string.gsssr));
							tv_value.setText(mGcUtil.handleStr(item_title.getSsr()));
						}
						if(item_title.getFxj()!=null){
							tv_name.setText(mResources.getString(R.string.gsfxj));
							tv_value.setText(mGcUtil.handleStr(item_title.getFxj()));
						}
						if(item_title.getFxl()!=null){
							tv_name.setText(mResources.getString(R.string.gsfxl));
							tv_value.setText(mGcUtil.handleStr(item_title.getFxl()));
						}
						if(item_title.getHy()!=null){
							tv_name.setText(mResources.getString(R.string.gshy));
							tv_value.setText(mGcUtil.handleStr(item_title.getHy()));
						}
						if(item_title.getYw()!=null){
							tv_name.setText(mResources.getString(R.string.gsyw));
							tv_value.setText(mGcUtil.handleStr(item_title.getYw()));
						}
						if(item_title.getMs()!=null){
							tv_name.setText(mResources.getString(R.string.ms));
							tv_value.setText(mGcUtil.handleStr(item_title.getMs()));
						}
						
						// The row is added even when no field matched, in which case it keeps
						// whatever text the layout defines.
						mLlStockJK.addView(view_item);
					}
				}
				
			}
			
		}
	}
	
	/** 设置ui 的内容  */
	private void setCWContent(){
		
		// Same null and empty rules as the profile page: null does nothing, an empty list keeps
		// the previous rows.
		if(cwList!=null){
			if(cwList.size()>0){
				mLlStockCW.removeAllViews();
			}
			
			for(StockFinance item:cwList){
				
				// Each StockFinance item gets its own title row holding a section name and a
				// cut-off date, followed by its detail rows.
				View view_title = inflater.inflate(R.layout.ly_comm_stock_cw_line_title, null);
				TextView tv_title_name = (TextView) view_title.findViewById(R.id.tv_title_name);
				TextView tv_title_value = (TextView) view_title.findViewById(R.id.tv_title_value);
				// The item type picks the section title; a type not listed here leaves the title
				// view with the layout's own text but still renders its rows.
				if("yjbb".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.yjbb));
				}
				if("ylnl".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.ylnl));
				}
				if("yynl".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.yynl));
				}
				if("cznl".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.cznl));
				}
				if("czgnl".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.czgnl));
				}
				if("lrb".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.lrb));
				}
				if("xjllb".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.xjllb));
				}
				if("xjll".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.xjll));
				}
				if("cwbl".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.cwbl));
				}
				if("zcfz".equals(item.getType())){
					tv_title_name.setText(mResources.getString(R.string.zcfzb));
				}
				// The date is formatted by handleStr2 and shown after the fixed cut-off date
				// prefix.
				tv_title_value.setText("截止日期"+mGcUtil.handleStr2(item.getDate()));
				mLlStockCW.addView(view_title);
				
				// As on the profile page, a null sub-list would make this loop throw.
				ArrayList<StockContentDetailsList> list = item.getList();
				for(StockContentDetailsList item_title:list){
					
					// Unlike the profile page, this row is only added when a field matches, so an
					// entry with no known field produces no row. Android throws
					// IllegalStateException when a view that already has a parent is added again,
					// so each entry must hold exactly one non-null field.
					View view_item = inflater.inflate(R.layout.ly_comm_stock_cw_line2, null);
					TextView tv_name = (TextView) view_item.findViewById(R.id.tv_name);
					TextView tv_value = (TextView) view_item.findViewById(R.id.tv_value);
					
					if(item_title.getMgsy()!=null){
						tv_name.setText(mResources.getString(R.string.mgsy));
						tv_value.setText(mGcUtil.handleStr(item_title.getMgsy()));
						mLlStockCW.addView(view_item);
					}
					// sr is the one value in this group shown as the raw string with no helper
					// formatting.
					if(item_title.getSr()!=null){
						tv_name.setText(mResources.getString(R.string.sr));
						tv_value.setText(item_title.getSr());
						mLlStockCW.addView(view_item);
					}
					// Growth and ratio style values such as srtb and srhb go through handleStr2,
					// while amounts such as ldfz below go through handleStr and then NA.
					if(item_title.getSrtb()!=null){
						tv_name.setText(mResources.getString(R.string.srtb));
						tv_value.setText(mGcUtil.handleStr2(item_title.getSrtb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSrhb()!=null){
						tv_name.setText(mResources.getString(R.string.srhb));
						tv_value.setText(mGcUtil.handleStr2(item_title.getSrhb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLdfz()!=null){
						tv_name.setText(mResources.getString(R.string.ldfz));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getLdfz())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getFldfz()!=null){
						tv_name.setText(mResources.getString(R.string.fldfz));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getFldfz())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZfz()!=null){
						tv_name.setText(mResources.getString(R.string.zfz));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getZfz())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getGdqt()!=null){
						tv_name.setText(mResources.getString(R.string.gdqt));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getGdqt())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getFldqy()!=null){
						tv_name.setText(mResources.getString(R.string.fldqy));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getFldqy())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJlr()!=null){
						tv_name.setText(mResources.getString(R.string.jlr));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getJlr())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLrhb()!=null){
						tv_name.setText(mResources.getString(R.string.lrhb));
						tv_value.setText(mGcUtil.handleStr2(item_title.getLrhb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLrtb()!=null){
						tv_name.setText(mResources.getString(R.string.lrtb));
						tv_value.setText(mGcUtil.handleStr2(item_title.getLrtb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMgjz()!=null){
						tv_name.setText(mResources.getString(R.string.mgjz));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getMgjz())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMll()!=null){
						tv_name.setText(mResources.getString(R.string.mll));
						tv_value.setText(mGcUtil.handleStr2(item_title.getMll()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZsr()!=null){
						tv_name.setText(mResources.getString(R.string.zsr));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getZsr())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLdblp()!=null){
						tv_name.setText(mResources.getString(R.string.ldblp));
						tv_value.setText(mGcUtil.handleStr2(item_title.getLdblp()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSdblp()!=null){
						tv_name.setText(mResources.getString(R.string.sdblp));
						tv_value.setText(mGcUtil.handleStr2(item_title.getSdblp()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMllp()!=null){
						tv_name.setText(mResources.getString(R.string.mllp));
						tv_value.setText(mGcUtil.handleStr2(item_title.getMllp()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSqjjsy()!=null){
						tv_name.setText(mResources.getString(R.string.sqjjsy));
						tv_value.setText(mGcUtil.handleStr2(item_title.getSqjjsy()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getShjjsy()!=null){
						tv_name.setText(mResources.getString(R.string.shjjsy));
						tv_value.setText(mGcUtil.handleStr2(item_title.getShjjsy()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJzsy()!=null){
						tv_name.setText(mResources.getString(R.string.jzsy));
						tv_value.setText(mGcUtil.handleStr2(item_title.getJzsy()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMgxj()!=null){
						tv_name.setText(mResources.getString(R.string.mgxj));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getMgxj())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJll()!=null){
						tv_name.setText(mResources.getString(R.string.jll));
						tv_value.setText(mGcUtil.handleStr2(item_title.getJll()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMgsr()!=null){
						tv_name.setText(mResources.getString(R.string.mgsr));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getMgsr())));
						mLlStockCW.addView(view_item);
					}
					// From yszzl on, many fields pass through NA alone without handleStr, so their
					// text keeps the server's own number format.
					if(item_title.getYszzl()!=null){
						tv_name.setText(mResources.getString(R.string.yszzl));
						tv_value.setText(mGcUtil.NA(item_title.getYszzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getYszzt()!=null){
						tv_name.setText(mResources.getString(R.string.yszzt));
						tv_value.setText(mGcUtil.NA(item_title.getYszzt()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getChzzl()!=null){
						tv_name.setText(mResources.getString(R.string.chzzl));
						tv_value.setText(mGcUtil.NA(item_title.getChzzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getChzzt()!=null){
						tv_name.setText(mResources.getString(R.string.chzzt));
						tv_value.setText(mGcUtil.NA(item_title.getChzzt()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLdzzt()!=null){
						tv_name.setText(mResources.getString(R.string.ldzzt));
						tv_value.setText(mGcUtil.NA(item_title.getLdzzt()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLdzzl()!=null){
						tv_name.setText(mResources.getString(R.string.ldzzl));
						tv_value.setText(mGcUtil.NA(item_title.getLdzzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLdbl()!=null){
						tv_name.setText(mResources.getString(R.string.ldbl));
						tv_value.setText(mGcUtil.NA(item_title.getLdbl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSdbl()!=null){
						tv_name.setText(mResources.getString(R.string.sdbl));
						tv_value.setText(mGcUtil.NA(item_title.getSdbl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getXjbl()!=null){
						tv_name.setText(mResources.getString(R.string.xjbl));
						tv_value.setText(mGcUtil.NA(item_title.getXjbl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLxzf()!=null){
						tv_name.setText(mResources.getString(R.string.lxzf));
						tv_value.setText(mGcUtil.NA(item_title.getLxzf()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getQybl()!=null){
						tv_name.setText(mResources.getString(R.string.qybl));
						tv_value.setText(mGcUtil.NA(item_title.getQybl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZcfz()!=null){
						tv_name.setText(mResources.getString(R.string.zcfz));
						tv_value.setText(mGcUtil.NA(item_title.getZcfz()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSrzzl()!=null){
						tv_name.setText(mResources.getString(R.string.srzzl));
						tv_value.setText(mGcUtil.NA(item_title.getSrzzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLrzzl()!=null){
						tv_name.setText(mResources.getString(R.string.lrzzl));
						tv_value.setText(mGcUtil.NA(item_title.getLrzzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJzzzl()!=null){
						tv_name.setText(mResources.getString(R.string.jzzzl));
						tv_value.setText(mGcUtil.NA(item_title.getJzzzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZzzzl()!=null){
						tv_name.setText(mResources.getString(R.string.zzzzl));
						tv_value.setText(mGcUtil.NA(item_title.getZzzzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMgzzl()!=null){
						tv_name.setText(mResources.getString(R.string.mgzzl));
						tv_value.setText(mGcUtil.NA(item_title.getMgzzl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getXjbz()!=null){
						tv_name.setText(mResources.getString(R.string.xjbz));
						tv_value.setText(mGcUtil.NA(item_title.getXjbz()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getXjhb()!=null){
						tv_name.setText(mResources.getString(R.string.xjhb));
						tv_value.setText(mGcUtil.NA(item_title.getXjhb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getXjlrb()!=null){
						tv_name.setText(mResources.getString(R.string.xjlrb));
						tv_value.setText(mGcUtil.NA(item_title.getXjlrb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getXjfzb()!=null){
						tv_name.setText(mResources.getString(R.string.xjfzb));
						tv_value.setText(mGcUtil.NA(item_title.getXjfzb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getYye()!=null){
						tv_name.setText(mResources.getString(R.string.yye));
						tv_value.setText(mGcUtil.NA(item_title.getYye()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJyyl()!=null){
						tv_name.setText(mResources.getString(R.string.jyyl));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getJyyl())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSqyl()!=null){
						tv_name.setText(mResources.getString(R.string.sqyl));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getSqyl())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSxng()!=null){
						tv_name.setText(mResources.getString(R.string.sxng));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getSxng())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSsqy()!=null){
						tv_name.setText(mResources.getString(R.string.ssqy));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getSsqy())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getGdyl()!=null){
						tv_name.setText(mResources.getString(R.string.gdyl));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getGdyl())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZlr()!=null){
						tv_name.setText(mResources.getString(R.string.zlr));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getZlr())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getYysr()!=null){
						tv_name.setText(mResources.getString(R.string.yysr));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getYysr())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getLdzc()!=null){
						tv_name.setText(mResources.getString(R.string.ldzc));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getLdzc())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getFldzc()!=null){
						tv_name.setText(mResources.getString(R.string.fldzc));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getFldzc())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZzc()!=null){
						tv_name.setText(mResources.getString(R.string.zzc));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getZzc())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getGdqy()!=null){
						tv_name.setText(mResources.getString(R.string.gdqy));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getGdqy())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJzc()!=null){
						tv_name.setText(mResources.getString(R.string.jzc));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getJzc())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getGb()!=null){
						tv_name.setText(mResources.getString(R.string.gb));
						tv_value.setText(mGcUtil.NA(item_title.getGb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getCb()!=null){
						tv_name.setText(mResources.getString(R.string.cb));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getCb())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getCh()!=null){
						tv_name.setText(mResources.getString(R.string.ch));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getCh())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJyxj()!=null){
						tv_name.setText(mResources.getString(R.string.jyxj));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getJyxj())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getTzxj()!=null){
						tv_name.setText(mResources.getString(R.string.tzxj));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getTzxj())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getRzxj()!=null){
						tv_name.setText(mResources.getString(R.string.rzxj));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getRzxj())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getDtzj()!=null){
						tv_name.setText(mResources.getString(R.string.dtzj));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getDtzj())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getNcdt()!=null){
						tv_name.setText(mResources.getString(R.string.ncdt));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getNcdt())));
						mLlStockCW.addView(view_item);
					}
					
					// The remaining checks follow the same pattern: set the label from resources,
					// format the value, add the single row.
					if(item_title.getWhqt()!=null){
						tv_name.setText(mResources.getString(R.string.whqt));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getWhqt())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getNmxj()!=null){
						tv_name.setText(mResources.getString(R.string.nmxj));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getNmxj())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getPxbl()!=null){
						tv_name.setText(mResources.getString(R.string.pxbl));
						tv_value.setText(mGcUtil.NA(item_title.getPxbl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getChzz()!=null){
						tv_name.setText(mResources.getString(R.string.chzz));
						tv_value.setText(mGcUtil.handleStr2(item_title.getChzz()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZfzqy()!=null){
						tv_name.setText(mResources.getString(R.string.zfzqy));
						tv_value.setText(mGcUtil.NA(item_title.getZfzqy()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZbhb()!=null){
						tv_name.setText(mResources.getString(R.string.zbhb));
						tv_value.setText(mGcUtil.handleStr2(item_title.getZbhb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getZchb()!=null){
						tv_name.setText(mResources.getString(R.string.zchb));
						tv_value.setText(mGcUtil.NA(item_title.getZchb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getQyhb()!=null){
						tv_name.setText(mResources.getString(R.string.qyhb));
						tv_value.setText(mGcUtil.handleStr2(item_title.getQyhb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJylr()!=null){
						tv_name.setText(mResources.getString(R.string.jylr));
						tv_value.setText(mGcUtil.NA(item_title.getJylr()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMl()!=null){
						tv_name.setText(mResources.getString(R.string.ml));
						tv_value.setText(mGcUtil.NA(item_title.getMl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getSqlr()!=null){
						tv_name.setText(mResources.getString(R.string.sqlr));
						tv_value.setText(mGcUtil.NA(item_title.getSqlr()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getBjlr()!=null){
						tv_name.setText(mResources.getString(R.string.bjlr));
						tv_value.setText(mGcUtil.NA(item_title.getBjlr()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getJlsr()!=null){
						tv_name.setText(mResources.getString(R.string.jlsr));
						tv_value.setText(mGcUtil.NA(mGcUtil.handleStr(item_title.getJlsr())));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getDhzb()!=null){
						tv_name.setText(mResources.getString(R.string.dhzb));
						tv_value.setText(mGcUtil.NA(item_title.getDhzb()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getDk()!=null){
						tv_name.setText(mResources.getString(R.string.dk));
						tv_value.setText(mGcUtil.NA(item_title.getDk()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getXjdq()!=null){
						tv_name.setText(mResources.getString(R.string.xjdq));
						tv_value.setText(mGcUtil.NA(item_title.getXjdq()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getCk()!=null){
						tv_name.setText(mResources.getString(R.string.ck));
						tv_value.setText(mGcUtil.NA(item_title.getCk()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMgyl()!=null){
						tv_name.setText(mResources.getString(R.string.mgyl));
						tv_value.setText(mGcUtil.NA(item_title.getMgyl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getMgpx()!=null){
						tv_name.setText(mResources.getString(R.string.mgpx));
						tv_value.setText(mGcUtil.NA(item_title.getMgpx()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getDkck()!=null){
						tv_name.setText(mResources.getString(R.string.dkck));
						tv_value.setText(mGcUtil.NA(item_title.getDkck()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getCzbl()!=null){
						tv_name.setText(mResources.getString(R.string.czbl));
						tv_value.setText(mGcUtil.NA(item_title.getCzbl()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getHxcz()!=null){
						tv_name.setText(mResources.getString(R.string.hxcz));
						tv_value.setText(mGcUtil.NA(item_title.getHxcz()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getDkqy()!=null){
						tv_name.setText(mResources.getString(R.string.dkqy));
						tv_value.setText(mGcUtil.NA(item_title.getDkqy()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getDkzz()!=null){
						tv_name.setText(mResources.getString(R.string.dkzz));
						tv_value.setText(mGcUtil.NA(item_title.getDkzz()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getCkqy()!=null){
						tv_name.setText(mResources.getString(R.string.ckqy));
						tv_value.setText(mGcUtil.NA(item_title.getCkqy()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getCkzz()!=null){
						tv_name.setText(mResources.getString(R.string.ckzz));
						tv_value.setText(mGcUtil.NA(item_title.getCkzz()));
						mLlStockCW.addView(view_item);
					}
					if(item_title.getCkhb()!=null){
						tv_name.setText(mResources.getString(R.string.ckhb));
						tv_value.setText(mGcUtil.NA(item_title.getCkhb()));
						mLlStockCW.addView(view_item);
					}
					
				}
				
			}
			
		}
		
	}
	
	/** 设置ui 的内容  */
	private void setGDContent(){
		// Null does nothing and an empty list keeps existing rows; items of types other than gdjk
		// and lt10 add nothing to the page.
		if(gdList!=null){
			if(gdList.size()>0){
				mLlStockGD.removeAllViews();
			}
			for(StockFinance item:gdList){
				
				
				// The shareholder summary section uses a blue title row with a fixed Chinese title
				// and an empty value cell.
				if("gdjk".equals(item.getType())){
					View view_title = inflater.inflate(R.layout.ly_comm_stock_blue_title, null);
					TextView tv_name = (TextView) view_title.findViewById(R.id.tv_name);
					TextView tv_value = (TextView) view_title.findViewById(R.id.tv_value);
					tv_name.setText("股东简况");
					tv_value.setText("");
					mLlStockGD.addView(view_title);
					ArrayList<StockContentDetailsList> list = item.getList();
					for(StockContentDetailsList item_title:list){
						
						View view_item = inflater.inflate(R.layout.ly_comm_stock_cw_line, null);
						TextView tv_name_line = (TextView) view_item.findViewById(R.id.tv_name);
						TextView tv_value_line = (TextView) view_item.findViewById(R.id.tv_value);
						// Share counts get a 股 suffix and holder counts a 户 suffix after NA; the
						// change field uses addEnd instead, and as on the profile page the last
						// non-null field of an entry decides what its row shows.
						if(item_title.getZgb()!=null){
							tv_name_line.setText(mResources.getString(R.string.zgb));
							tv_value_line.setText(mGcUtil.NA(item_title.getZgb())+"股");
						}
						if(item_title.getLtag()!=null){
							tv_name_line.setText(mResources.getString(R.string.ltag));
							tv_value_line.setText(mGcUtil.NA(item_title.getLtag()));
						}
						if(item_title.getGdrs()!=null){
							tv_name_line.setText(mResources.getString(R.string.gdrs));
							tv_value_line.setText(mGcUtil.NA(item_title.getGdrs())+"户");
						}
						if(item_title.getGdbd()!=null){
							tv_name_line.setText(mResources.getString(R.string.gdbd));
							tv_value_line.setText(mGcUtil.addEnd(item_title.getGdbd()));
						}
						if(item_title.getRjcg()!=null){
							tv_name_line.setText(mResources.getString(R.string.rjcg));
							tv_value_line.setText(mGcUtil.NA(item_title.getRjcg())+"股");
						}
						// The row is added for every entry, including one where no field matched.
						mLlStockGD.addView(view_item);
					}
				}
				
				// The top-ten holders section has a title row with the cut-off date, then a
				// three-column table.
				if("lt10".equals(item.getType())){
					
					View view_title = inflater.inflate(R.layout.ly_comm_stock_blue_title, null);
					TextView tv_name = (TextView) view_title.findViewById(R.id.tv_name);
					TextView tv_value = (TextView) view_title.findViewById(R.id.tv_value);
					tv_name.setText(mResources.getString(R.string.lt10));
					tv_value.setText(mGcUtil.handleStr("截止日期"+item.getDate()));
					mLlStockGD.addView(view_title);
					
					ArrayList<StockContentDetailsList> list = item.getList();
					// The column header row (holder, share, change) is added only when there is at
					// least one holder, so an empty list shows the title alone.
					if(list.size()>0){
						View view_item = inflater.inflate(R.layout.ly_comm_stock_lt10, null);
						TextView tv_1 = (TextView) view_item.findViewById(R.id.tv_1);
						TextView tv_2 = (TextView) view_item.findViewById(R.id.tv_2);
						TextView tv_3 = (TextView) view_item.findViewById(R.id.tv_3);
						tv_1.setText(mResources.getString(R.string.gd_txt));
						tv_2.setText(mResources.getString(R.string.zb_txt));
						tv_3.setText(mResources.getString(R.string.bd_txt));
						mLlStockGD.addView(view_item);
					}
					// Each holder becomes one row using the same three-column layout as the
					// header: name, ratio via addEnd, and change.
					for(StockContentDetailsList item_title:list){
						
						View view_item = inflater.inflate(R.layout.ly_comm_stock_lt10, null);
						TextView tv_1 = (TextView) view_item.findViewById(R.id.tv_1);
						TextView tv_2 = (TextView) view_item.findViewById(R.id.tv_2);
						TextView tv_3 = (TextView) view_item.findViewById(R.id.tv_3);
						tv_1.setText(mGcUtil.handleStr(item_title.getName()));
						tv_2.setText(mGcUtil.addEnd(item_title.getBl()));
						tv_3.setText(mGcUtil.handleStr(item_title.getBd()));
						mLlStockGD.addView(view_item);
					}
					
				}
				
			}
		}
		
	}
	
	/** 设置ui 的内容 */
	private void setNXContent(){
		
		
		// A null list does nothing; an empty list keeps the previous rows because neither clearing
		// nor the header runs.
		if(nxList !=null){
			if(nxList.size()>0){
				mLlStockNX.removeAllViews();
			}
			
			// The header row reuses the three-column layout, recoloured, and labels the columns
			// name, price and ze.
			if(nxList.size()>0){
				
				//标题
				View view = inflater.inflate(R.layout.ly_comm_stock_hk_wl, null);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) view.findViewById(R.id.tv_2);
				TextView tv3 = (TextView) view.findViewById(R.id.tv_3);
				
				tv1.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style2));
				tv2.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style2));
				tv3.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style2));
				
				tv1.setText(mResources.getString(R.string.name));
				tv2.setText(mResources.getString(R.string.xj));
				tv3.setText(mResources.getString(R.string.ze));
				
				mLlStockNX.addView(view);
				
			}
			
			
			
			// Each row shows name, prefixed code, price and ze converted by unitConversion2, with
			// the market icon set from the code.
			int wl_size = nxList.size();
			
			final ArrayList<IntentStock> list = new ArrayList<IntentStock>();
			for(int i=0;i<wl_size;i++){
				MyStock item_mystock = nxList.get(i);
				
				View view = inflater.inflate(R.layout.ly_market_stock_item, null);
				
				ImageView iv_market = (ImageView)view.findViewById(R.id.iv_markt);//市场类型
				TextView wl_tv_stockname = (TextView)view.findViewById(R.id.tv_stockname);//股票名称
				TextView wl_tv_stockcode = (TextView)view.findViewById(R.id.tv_stockcode);//股票编码
				TextView wl_tv_nowprice = (TextView)view.findViewById(R.id.tv_nowprice);//现价
				TextView wl_tv_sort= (TextView)view.findViewById(R.id.tv_sort);
				
				wl_tv_stockname.setText(mGcUtil.handleText(item_mystock.getName()));
				wl_tv_stockcode.setText(mGcUtil.handleStokcCodePre(item_mystock.getCode()));
				wl_tv_nowprice.setText(mGcUtil.handleStr(item_mystock.getXj()));
				wl_tv_sort.setText(mGcUtil.unitConversion2(item_mystock.getZe()));
				
				mGcUtil.handleMaketCode(iv_market, item_mystock.getCode());
				
				
				//跳转列表
				IntentStock item = new IntentStock();
				item.setCode(item_mystock.code);
				item.setName(item_mystock.name);
				
				// The market code comes from code and type, but types N and W are forced to 8
				// regardless of what getMaketCode returned.
				item.setType(GCUtil.getMaketCode(item_mystock.code,item_mystock.type));
				if("N".equals(item_mystock.type)||"W".equals(item_mystock.type))
					item.setType(8);
				
				list.add(item);
				
				mLlStockNX.addView(view);
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				
			}
		}
		
	}
	
	/** 设置ui 的内容 */
	private void setWLContent(){
		
		// Same rendering as setNXContent, writing into the WL container from wlList instead.
		if(wlList !=null){
			if(wlList.size()>0){
				mLlStockWL.removeAllViews();
			}
			
			if(wlList.size()>0){
				
				//标题
				View view = inflater.inflate(R.layout.ly_comm_stock_hk_wl, null);
				TextView tv1 = (TextView) view.findViewById(R.id.tv_1);
				TextView tv2 = (TextView) view.findViewById(R.id.tv_2);
				TextView tv3 = (TextView) view.findViewById(R.id.tv_3);
				
				tv1.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style2));
				tv2.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style2));
				tv3.setTextColor(mResources.getColor(R.color.comm_stock_text_blue_blank_style2));
				
				tv1.setText(mResources.getString(R.string.name));
				tv2.setText(mResources.getString(R.string.xj));
				tv3.setText(mResources.getString(R.string.ze));
				
				mLlStockWL.addView(view);
				
			}
			
			
			
			int wl_size = wlList.size();
			
			final ArrayList<IntentStock> list = new ArrayList<IntentStock>();
			for(int i=0;i<wl_size;i++){
				MyStock item_mystock = wlList.get(i);
				
				View view = inflater.inflate(R.layout.ly_market_stock_item, null);
				
				ImageView iv_market = (ImageView)view.findViewById(R.id.iv_markt);//市场类型
				TextView wl_tv_stockname = (TextView)view.findViewById(R.id.tv_stockname);//股票名称
				TextView wl_tv_stockcode = (TextView)view.findViewById(R.id.tv_stockcode);//股票编码
				TextView wl_tv_nowprice = (TextView)view.findViewById(R.id.tv_nowprice);//现价
				TextView wl_tv_sort= (TextView)view.findViewById(R.id.tv_sort);
				
				wl_tv_stockname.setText(mGcUtil.handleText(item_mystock.getName()));
				wl_tv_stockcode.setText(mGcUtil.handleStokcCodePre(item_mystock.getCode()));
				wl_tv_nowprice.setText(mGcUtil.handleStr(item_mystock.getXj()));
				wl_tv_sort.setText(mGcUtil.unitConversion2(item_mystock.getZe()));
				
				mGcUtil.handleMaketCode(iv_market, item_mystock.getCode());
				
				
				//跳转列表
				IntentStock item = new IntentStock();
				item.setCode(item_mystock.code);
				item.setName(item_mystock.name);
				
				// As in setNXContent, types N and W override the computed market code with 8.
				item.setType(GCUtil.getMaketCode(item_mystock.code,item_mystock.type));
				if("N".equals(item_mystock.type)||"W".equals(item_mystock.type))
					item.setType(8);
				
				list.add(item);
				
				mLlStockWL.addView(view);
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				
			}
		}
		
		
	}
	
	/** 设置ui 的内容  */
	private void setZJContent(){
		if(mResGetStockZJ!=null && mResGetStockZJ.getZjlx()!=null){
			ZJ zjlx = mResGetStockZJ.getZjlx();
			// A new chart is built on every call rather than updated, so each render replaces the
			// previous PieView.
			PieView pv = new PieView(ctx);
			// Each of the four strings counts as 0 when empty, missing or not a number; they are
			// multiplied by 100 before going to the pie chart, so 0.35 becomes 35.0. A reply
			// without zjlx leaves the chart as it was.
			pv.setCapitalFlow(Utils.parseFloat(zjlx.getZllr())*100, Utils.parseFloat(zjlx.getZllc())*100, Utils.parseFloat(zjlx.getShlr())*100, Utils.parseFloat(zjlx.getShlc())*100);
			// Clearing happens only after the chart is ready, leaving the container with exactly
			// one child, the new PieView.
			mLlStockZJ.removeAllViews();
			mLlStockZJ.addView(pv);
		}
	}
	
	/** 设置ui 的内容 */
	private void setZFBContent(){
		
		// Unlike the other pages, this clears whenever the list is non-null, so an empty ranking
		// empties the page.
		if(zfbList !=null){
			if(zfbList!=null){
				mLlStockZFB.removeAllViews();
			}
			
			// The reply must be non-null and carry a non-null cols list, because its size is read
			// without a check.
			ArrayList<Cols> cols = zfbResGetStockList.getCols();

			zfbResGetStockList.getList();
			
			// Column codes are read by position; with cols coded name, xj and zdf, the loop ends
			// with code1 = name, code2 = xj and code3 = zdf.
			for(int i=0;i<cols.size();i++){
				Cols item = cols.get(i);
				String code = item.getCode();
				
				switch (i) {
				case 0:
					code1 = code;
					break;
				case 1:
					code2 = code;
				case 2:
					code3 = code;
				default:
					break;
				}
			}
			
			for(final MyStock item : zfbList){
				
				View view = inflater.inflate(R.layout.ly_market_list_mystock_item, null);
				
				ImageView iv_markt = (ImageView) view.findViewById(R.id.iv_markt);
				TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);//名称
				TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);//代码
				TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);//现价
				TextView tv_4 = (TextView) view.findViewById(R.id.tv_4);//涨跌幅
				
				// The market icon is made visible explicitly because this row layout is shared
				// with other lists that may hide it.
				iv_markt.setVisibility(View.VISIBLE);
				mGcUtil.handleMaketCode(iv_markt, item.getCode());
				
				//对界面下方两行的内容处理
				if("name".equals(code1)){
					tv_1.setText(""+item.getName());
					mGcUtil.textViewWidthAdpater(tv_1,item.getName());
					tv_2.setText(""+mGcUtil.handleStokcCodePre(item.getCode()));
				}
				
				if("xj".equals(code2)){
					tv_3.setText(""+item.getXj());
				}
				
				
				// The third column picks what tv_4 shows: zdf draws the change with a colour from
				// upOrDown, ze uses unitConversion2, hs uses handleHS; any other code leaves tv_4
				// unchanged.
				if("zdf".equals(code3)){
					String zdf = item.getZdf();
					String zdfShow = mGcUtil.addHeadAndend(zdf);
					mGcUtil.setTextStock2(tv_4, zdfShow, false, GCUtil.upOrDown(zdf));
				}
				
				if("ze".equals(code3)){
					String ze = item.getZe();
					tv_4.setText(mGcUtil.unitConversion2(ze));
				}
				
				if("hs".equals(code3)){
					String hs = item.getHs();
					tv_4.setText(mGcUtil.handleHS(hs));
				}
				
				// Each row gets its own one-element list, so the detail page opens on that stock
				// alone at index 0 rather than a swipeable ranking.
				final ArrayList<IntentStock> list = new ArrayList<IntentStock>();
				IntentStock itemIntentStock  = new IntentStock();
				itemIntentStock.setCode(item.getCode());
				itemIntentStock.setName(item.getName());
				itemIntentStock.setType(GCUtil.getMaketTypeForStock(item.getCode()));
				list.add(itemIntentStock);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The detail parameters go into the intent under the key parames, which
						// the detail screen reads; the transition call needs ctx to be an
						// Activity.
						Intent intent = new Intent(ctx, StockDetails1Activity.class);
						IntentStockDetail stockDetail = new IntentStockDetail();
						stockDetail.setCurrentIndex(0);
						stockDetail.setList(list);
						intent.putExtra("parames",stockDetail);
						if(list!=null && list.size()>0)
						ctx.startActivity(intent);
						((Activity)ctx).overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
					}
				});
				
				mLlStockZFB.addView(view);
			}
			
		}
		
	}
	
	/** 设置ui 的内容 */
	private void setDFBContent(){
		
		// Same as setZFBContent for the loser ranking, reading dfbResGetStockList and writing into
		// the DFB container.
		if(dfbList !=null){
			if(dfbList!=null){
				mLlStockDFB.removeAllViews();
			}
			
			ArrayList<Cols> cols = dfbResGetStockList.getCols();

			dfbResGetStockList.getList();
			
			// These writes replace the column codes left by any earlier ranking render, since the
			// code fields are shared.
			for(int i=0;i<cols.size();i++){
				Cols item = cols.get(i);
				String code = item.getCode();
				
				switch (i) {
				case 0:
					code1 = code;
					break;
				case 1:
					code2 = code;
				case 2:
					code3 = code;
				default:
					break;
				}
			}
			
			for(final MyStock item : dfbList){
				
				View view = inflater.inflate(R.layout.ly_market_list_mystock_item, null);
				
				ImageView iv_markt = (ImageView) view.findViewById(R.id.iv_markt);
				TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);//名称
				TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);//代码
				TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);//现价
				TextView tv_4 = (TextView) view.findViewById(R.id.tv_4);//涨跌幅
				
				iv_markt.setVisibility(View.VISIBLE);
				
				mGcUtil.handleMaketCode(iv_markt, item.getCode());
				
				//对界面下方两行的内容处理
				if("name".equals(code1)){
					tv_1.setText(""+item.getName());
					mGcUtil.textViewWidthAdpater(tv_1,item.getName());
					tv_2.setText(""+mGcUtil.handleStokcCodePre(item.getCode()));
				}
				
				if("xj".equals(code2)){
					tv_3.setText(""+item.getXj());
				}
				
				
				if("zdf".equals(code3)){
					String zdf = item.getZdf();
					String zdfShow = mGcUtil.addHeadAndend(zdf);
					mGcUtil.setTextStock2(tv_4, zdfShow, false, GCUtil.upOrDown(zdf));
				}
				
				if("ze".equals(code3)){
					String ze = item.getZe();
					tv_4.setText(mGcUtil.unitConversion2(ze));
				}
				
				if("hs".equals(code3)){
					String hs = item.getHs();
					tv_4.setText(mGcUtil.handleHS(hs));
				}
				
				final ArrayList<IntentStock> list = new ArrayList<IntentStock>();
				IntentStock itemIntentStock  = new IntentStock();
				itemIntentStock.setCode(item.getCode());
				itemIntentStock.setName(item.getName());
				itemIntentStock.setType(GCUtil.getMaketTypeForStock(item.getCode()));
				list.add(itemIntentStock);
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx, StockDetails1Activity.class);
						IntentStockDetail stockDetail = new IntentStockDetail();
						stockDetail.setCurrentIndex(0);
						stockDetail.setList(list);
						intent.putExtra("parames",stockDetail);
						if(list!=null && list.size()>0)
						ctx.startActivity(intent);
						((Activity)ctx).overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
					}
				});
				
				mLlStockDFB.addView(view);
			}
			
		}
		
	}
	
	/** 设置ui 的内容  */
	private void setHSLContent(){

		// Same as setZFBContent for the turnover ranking, reading hslResGetStockList and writing
		// into the HSL container.
		if(hslList !=null){
			if(hslList!=null){
				mLlStockHSL.removeAllViews();
			}
			
			ArrayList<Cols> cols = hslResGetStockList.getCols();
			
			hslResGetStockList.getList();
			
			for(int i=0;i<cols.size();i++){
				Cols item = cols.get(i);
				String code = item.getCode();
				
				switch (i) {
				case 0:
					code1 = code;
					break;
				case 1:
					code2 = code;
				case 2:
					code3 = code;
				default:
					break;
				}
			}
			
			for(final MyStock item : hslList){
				
				View view = inflater.inflate(R.layout.ly_market_list_mystock_item, null);
				
				ImageView iv_markt = (ImageView) view.findViewById(R.id.iv_markt);
				TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);//名称
				TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);//代码
				TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);//现价
				TextView tv_4 = (TextView) view.findViewById(R.id.tv_4);//涨跌幅
				
				iv_markt.setVisibility(View.VISIBLE);
				
				mGcUtil.handleMaketCode(iv_markt, item.getCode());
				
				//对界面下方两行的内容处理
				if("name".equals(code1)){
					tv_1.setText(""+item.getName());
					mGcUtil.textViewWidthAdpater(tv_1,item.getName());
					tv_2.setText(""+mGcUtil.handleStokcCodePre(item.getCode()));
				}
				
				if("xj".equals(code2)){
					tv_3.setText(""+item.getXj());
				}
				
				
				if("zdf".equals(code3)){
					String zdf = item.getZdf();
					String zdfShow = mGcUtil.addHeadAndend(zdf);
					mGcUtil.setTextStock2(tv_4, zdfShow, false, GCUtil.upOrDown(zdf));
				}
				
				if("ze".equals(code3)){
					String ze = item.getZe();
					tv_4.setText(mGcUtil.unitConversion2(ze));
				}
				
				if("hs".equals(code3)){
					String hs = item.getHs();
					tv_4.setText(mGcUtil.handleHS(hs));
				}
				
				final ArrayList<IntentStock> list = new ArrayList<IntentStock>();
				IntentStock itemIntentStock  = new IntentStock();
				itemIntentStock.setCode(item.getCode());
				itemIntentStock.setName(item.getName());
				itemIntentStock.setType(GCUtil.getMaketTypeForStock(item.getCode()));
				list.add(itemIntentStock);
				
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx, StockDetails1Activity.class);
						IntentStockDetail stockDetail = new IntentStockDetail();
						stockDetail.setCurrentIndex(0);
						stockDetail.setList(list);
						intent.putExtra("parames",stockDetail);
						if(list!=null && list.size()>0)
						ctx.startActivity(intent);
						((Activity)ctx).overridePendingTransition(R.anim.right_in, R.anim.push_left_out);
					}
				});
				
				mLlStockHSL.addView(view);
			}
			
		}

		
	}
	
	@Override
	public View getContentView(int position) {
		// Each call builds a new vertical container that fills the width and wraps its height,
		// stores it in the page's field, then renders the stored data into it; a position with no
		// case returns null.
		LinearLayout result = null;

		// A-share positions 0 to 2 map to profile, finance and shareholders, matching the labels
		// array.
		if(type.equals(TYPE_A)){
			switch (position) {
			case 0:
				mLlStockJK=new LinearLayout(mContext);
				mLlStockJK.setOrientation(LinearLayout.VERTICAL);
				mLlStockJK.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setJKContent();
				
				result = mLlStockJK;
				break;
			case 1:
				mLlStockCW=new LinearLayout(mContext);
				mLlStockCW.setOrientation(LinearLayout.VERTICAL);
				mLlStockCW.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setCWContent();
				
				result = mLlStockCW;
				break;
			case 2:
				mLlStockGD=new LinearLayout(mContext);
				mLlStockGD.setOrientation(LinearLayout.VERTICAL);
				mLlStockGD.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setGDContent();
				
				result = mLlStockGD;
				break;
			}
		}else if(type.equals(TYPE_HK)){
			// HK positions 0 to 4 map to capital flow, profile, finance, WL and NX, in the same
			// order as labelsHK.
			switch (position) {
			case 0:
				mLlStockZJ=new LinearLayout(mContext);
				mLlStockZJ.setOrientation(LinearLayout.VERTICAL);
				mLlStockZJ.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setZJContent();
				
				result = mLlStockZJ;
				break;
			case 1:
				mLlStockJK=new LinearLayout(mContext);
				mLlStockJK.setOrientation(LinearLayout.VERTICAL);
				mLlStockJK.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setJKContent();
				
				result = mLlStockJK;
				break;
			case 2:
				mLlStockCW=new LinearLayout(mContext);
				mLlStockCW.setOrientation(LinearLayout.VERTICAL);
				mLlStockCW.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setCWContent();
				
				result = mLlStockCW;
				break;
			case 3:
				mLlStockWL=new LinearLayout(mContext);
				mLlStockWL.setOrientation(LinearLayout.VERTICAL);
				mLlStockWL.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setWLContent();
				
				result = mLlStockWL;
				break;
			case 4:
				mLlStockNX=new LinearLayout(mContext);
				mLlStockNX.setOrientation(LinearLayout.VERTICAL);
				mLlStockNX.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setNXContent();
				
				result = mLlStockNX;
				break;
			}
		}else if(type.equals(TYPE_IA)){
			
			// Index positions 0 to 2 map to the gainer, loser and turnover rankings, matching
			// labelsIA.
			switch (position) {
			case 0:
				mLlStockZFB=new LinearLayout(mContext);
				mLlStockZFB.setOrientation(LinearLayout.VERTICAL);
				mLlStockZFB.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				setZFBContent();
				result = mLlStockZFB;
				break;
			case 1:
				mLlStockDFB=new LinearLayout(mContext);
				mLlStockDFB.setOrientation(LinearLayout.VERTICAL);
				mLlStockDFB.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setDFBContent();
				
				result = mLlStockDFB;
				break;
			case 2:
				mLlStockHSL=new LinearLayout(mContext);
				mLlStockHSL.setOrientation(LinearLayout.VERTICAL);
				mLlStockHSL.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setHSLContent();
				
				result = mLlStockHSL;
				break;
			}
			
			
			
		}if(type.equals(TYPE_US)){
			// US positions 0 and 1 reuse the profile and finance containers and renderers.
			switch (position) {
			case 0:
				mLlStockJK=new LinearLayout(mContext);
				mLlStockJK.setOrientation(LinearLayout.VERTICAL);
				mLlStockJK.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setJKContent();
				
				result = mLlStockJK;
				break;
			case 1:
				mLlStockCW=new LinearLayout(mContext);
				mLlStockCW.setOrientation(LinearLayout.VERTICAL);
				mLlStockCW.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				
				setCWContent();
				
				result = mLlStockCW;
				break;
				
			}
		}
		// Returns null for a type none of the branches matches.
		return result;
	}
	
	
	
	@Override
	public String getHeadLabel(int position) {
		// Position indexes the type's label array directly, so a position at or past its length
		// throws ArrayIndexOutOfBoundsException.
		if(type.equals(TYPE_A)){
			return labels[position];
		}else if(type.equals(TYPE_HK)){
			return labelsHK[position];
		}else if(type.equals(TYPE_IA)){
			return labelsIA[position];
		}else if(type.equals(TYPE_US)){
			return labelsUS[position];
		}
		
		return labels[position];
	}

	@Override
	public int getCount() {
		// Page counts are 3 for A, 5 for HK, 3 for IA and 2 for US; any other type also gets 3.
		if(type.equals(TYPE_A)){
			return labels.length;
		}else if(type.equals(TYPE_HK)){
			return labelsHK.length;
		}else if(type.equals(TYPE_IA)){
			return labelsIA.length;
		}else if(type.equals(TYPE_US)){
			return labelsUS.length;
		}
		return labels.length;
	}
	
	
	
	/** 实现对外部调用实现刷新  */
	public void setJK(ArrayList<StockContentDetails> jkList){
		// Stores the data for later rebuilds, then renders now; mLlStockJK exists only after
		// getContentView built this page, so calling this first throws NullPointerException.
		this.jkList = jkList;
		setJKContent();
		mLlStockJK.requestLayout();
	}
	
	/** 实现对外部调用实现刷新  */
	public void setCW(ArrayList<StockFinance> cwList){
		// Same order rule as setJK: the finance page must already have been built by
		// getContentView.
		this.cwList = cwList;
		setCWContent();
		mLlStockCW.requestLayout();
	}
	
	/** 实现对外部调用实现刷新  */
	public void setGD(ArrayList<StockFinance> gdList){
		// Same order rule as setJK for the shareholder page.
		this.gdList = gdList;
		setGDContent();
		mLlStockGD.requestLayout();
	}
	
	/** 实现对外部调用实现刷新  */
	public void setNX(ArrayList<MyStock> nxList){
		// Same order rule as setJK for the NX page.
		this.nxList = nxList;
		setNXContent();
		mLlStockNX.requestLayout();
	}
	/** 实现对外部调用实现刷新  */
	public void setWL(ArrayList<MyStock> wlList){
		// Same order rule as setJK for the WL page.
		this.wlList = wlList;
		setWLContent();
		mLlStockWL.requestLayout();
	}


	/** 实现对外部调用实现刷新  */
	public void setZJ(ResGetStockZJ mResGetStockZJ) {
		// The capital-flow container must exist; a reply without zjlx only triggers a relayout and
		// leaves the chart as it was.
		this.mResGetStockZJ = mResGetStockZJ;
		setZJContent();
		mLlStockZJ.requestLayout();
	}

	/** 实现对外部调用实现刷新  */
	public void setZFB(ResGetStockList zfbResGetStockList) {
		this.zfbResGetStockList = zfbResGetStockList;
		// The reply itself must be non-null since its list field is read here; a null list then
		// makes setZFBContent render nothing.
		zfbList = this.zfbResGetStockList.list;
		setZFBContent();
		mLlStockZFB.requestLayout();
	}

	/** 实现对外部调用实现刷新  */
	public void setDFB(ResGetStockList dfbResGetStockList) {
		this.dfbResGetStockList = dfbResGetStockList;
		// Same rules as setZFB, for the loser ranking and its container.
		dfbList = this.dfbResGetStockList.list;
		setDFBContent();
		mLlStockDFB.requestLayout();
	}

	/** 实现对外部调用实现刷新  */
	public void setHSL(ResGetStockList hslResGetStockList) {
		this.hslResGetStockList = hslResGetStockList;
		// Same rules as setZFB, for the turnover ranking and its container.
		hslList = this.hslResGetStockList.list;
		setHSLContent();
		mLlStockHSL.requestLayout();
	}
}
