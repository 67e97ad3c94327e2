/*
 * Holds one lazily created, shared table from bracketed emoticon names to drawable ids. Insertion
 * order sets the grid order that FaceAdapter pages through. The 40 entries exactly fill NUM_PAGE
 * pages of NUM faces each.
 */
package com.velverio.iqdii.news.discuss;

import com.velverio.iqdii.R;

import java.util.LinkedHashMap;

public class FacePageInfo {
	/**
	 * 每页显示表情的数量
	 */
	public static final int NUM = 20;
	/**
	 * 页面数
	 */
	public final static int NUM_PAGE = 2;

	private static FacePageInfo facePageInfo;
	/**
	 * A LinkedHashMap, not a HashMap, so iteration follows the order of the put calls.
	 */
	private LinkedHashMap<String, Integer> mFaceMap;

	/**
	 * 单例模式
	 */
	private FacePageInfo() {
		mFaceMap = new LinkedHashMap<String, Integer>();
		// 表情初始化
		initFaceMap();
	}

	/**
	 * Built on the first call; later calls return that same instance and map.
	 */
	public static FacePageInfo getInstance() {
		if (facePageInfo == null) {
			facePageInfo = new FacePageInfo();
		}
		return facePageInfo;
	}

	/**
	 * 表情图片前面的标识， 如[微笑] 根据 表情名称来定义
	 */
	private void initFaceMap() {
		/** 默认的表情数据 **/
		mFaceMap.put("[白眼]", R.drawable.baiyan);
		mFaceMap.put("[抱拳]", R.drawable.baoquan);
		mFaceMap.put("[鄙视]", R.drawable.bishi);
		mFaceMap.put("[擦汗]", R.drawable.cahan);
		mFaceMap.put("[呲牙]", R.drawable.ziya);
		mFaceMap.put("[发呆]", R.drawable.fadai);
		mFaceMap.put("[发怒]", R.drawable.fanu);
		mFaceMap.put("[鼓掌]", R.drawable.guzhang);
		mFaceMap.put("[害羞]", R.drawable.haixiu);
		mFaceMap.put("[憨笑]", R.drawable.hanxiao);
		mFaceMap.put("[好的]", R.drawable.haode);
		mFaceMap.put("[很强]", R.drawable.henqiang);
		mFaceMap.put("[很弱]", R.drawable.henruo);
		mFaceMap.put("[饥饿]", R.drawable.jie);
		mFaceMap.put("[惊恐]", R.drawable.jingkong);
		mFaceMap.put("[惊讶]", R.drawable.jingya);
		mFaceMap.put("[可怜]", R.drawable.kelian);
		mFaceMap.put("[抠鼻]", R.drawable.koubi);
		mFaceMap.put("[哭了]", R.drawable.kule);
		mFaceMap.put("[酷酷]", R.drawable.kuku);
		mFaceMap.put("[流汗]", R.drawable.liuhan);
		mFaceMap.put("[难过]", R.drawable.nanguo);
		mFaceMap.put("[呕吐]", R.drawable.outu);
		mFaceMap.put("[撇嘴]", R.drawable.piezui);
		mFaceMap.put("[敲打]", R.drawable.qiaoda);
		mFaceMap.put("[亲亲]", R.drawable.qinqin);
		mFaceMap.put("[拳头]", R.drawable.quantou);
		mFaceMap.put("[色色]", R.drawable.sese);
		mFaceMap.put("[胜利]", R.drawable.shengli);
		mFaceMap.put("[睡觉]", R.drawable.shuijiao);
		mFaceMap.put("[偷笑]", R.drawable.touxiao);
		mFaceMap.put("[微笑]", R.drawable.weixiao);
		mFaceMap.put("[委屈]", R.drawable.weiqu);
		mFaceMap.put("[我晕]", R.drawable.woyun);
		mFaceMap.put("[疑问]", R.drawable.yiwen);
		mFaceMap.put("[阴险]", R.drawable.yinxian);
		mFaceMap.put("[再见]", R.drawable.zaijian);
		mFaceMap.put("[折磨]", R.drawable.zhemo);
		mFaceMap.put("[咒骂]", R.drawable.zhouma);
		mFaceMap.put("[抓狂]", R.drawable.zhuakuang);
	}

	/**
	 * Returns the live map, not a copy, so any change by a caller is seen by every user of the
	 * singleton.
	 */
	public LinkedHashMap<String, Integer> getFaceMap() {
		return mFaceMap;
	}
}
