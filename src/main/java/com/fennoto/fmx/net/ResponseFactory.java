/*
 * Abstract base for building request parameter maps, decoding server replies into maps, and
 * filling order, trade and position list beans from QueryDataMgr data. getInstance creates the
 * shared instance as a TradeDataService on first use, and the version passed then is kept in the
 * protected field for subclasses.
 */
package com.fennoto.fmx.net;

import com.velverio.iqdii.datamanager.QueryDataMgr;
import com.fennoto.fmx.data.OrderDetailListData;
import com.fennoto.fmx.data.OrderSummaryListData;
import com.fennoto.fmx.data.PositionListData;
import com.fennoto.fmx.protocol.TradeDataService;

import java.util.Map;

/**
 * 描述：工厂类，负责构造网络请求数据传入数据层和通过数据层得到的网络请求实体Bean
 */
public abstract class ResponseFactory {

	public static ResponseFactory instance;
	protected int version;

	// client-->server
	public abstract Map<String, Object> buildRequest(Map<String, Object> paramMap);

	// server-->client
	public abstract Map<String, Object> decodeResponse(Map<String, Object> response);

	// 下单参数封装
	public abstract Map<String, Object> buildOrderParams(Map<String, Object> paramMap);

	// 下单返回解析
	public abstract Map<String, Object> decodeOrder(Map<String, Object> response);

	protected ResponseFactory(int version) {
		this.version = version;
	}

	public static ResponseFactory getInstance(int version) {

		// The version matters only on the first call. Later calls return the existing object
		// whatever they pass, so getInstance(0) after getInstance(2) still yields the version-2
		// service.
		if (instance == null) instance = new TradeDataService(version);

		return instance;
	}

	/**
	 * 创建需要每次都要添加的参数
	 *
	 */
	public abstract Map<String, Object> createBaseParams();

	/**
	 * 创建空参数
	 *
	 */
	public abstract Map<String, Object> createEmptyParams();

	/**
	 * 功能描述：填充全部订单数据列表
	 *
	 */
	public abstract OrderDetailListData fillOrderList(OrderDetailListData data, QueryDataMgr orderData);

	/**
	 * 功能描述：填充历史订单数据列表
	 *
	 */
	public abstract OrderSummaryListData fillTradeList(OrderSummaryListData data, QueryDataMgr tradeData);

	/**
	 * 功能描述：填充持仓数据列表
	 *
	 */
	public abstract PositionListData fillStockList(PositionListData data, QueryDataMgr stockData);
}
