/*
 * Models one order row as sixteen RecordFields, each bound to a backend column name in the
 * constructor. getColumns returns the fields in constructor order, and the getters read back their
 * current string values. The label field is a plain string kept outside the column list.
 */
package com.fennoto.a.trade;

import java.util.ArrayList;
import java.util.List;

class OrderInfo extends SoapResult {
	private static final long serialVersionUID = 1L;

	/** 账户号码. */
	private RecordField accountNo;
	/** 渠道. */
	private RecordField channel;
	/** 成交数量. */
	private RecordField filledQuantity;
	/** 最后动作. */
	private RecordField lastAction;
	/** 市场编码. */
	private RecordField marketCode;
	/** 说明. */
	private RecordField memo;
	/** OGMsgText. */
	private RecordField ogMsgText;
	/** 委托号码. */
	private RecordField orderId;
	/** 委托状态. */
	private RecordField orderStatus;
	/** 委托时间. */
	private RecordField orderTime;
	/** PlacedBy. */
	private RecordField placedBy;
	/** 委托价格. */
	private RecordField orderPrice;
	/** 委托数量. */
	private RecordField orderQuantity;
	/** 股票代码. */
	private RecordField stockCode;
	/** 委托买卖. */
	private RecordField orderSide;
	/** 委托类型. */
	private RecordField orderType;

	private String label;

	/**
	 * Several fields use column names unlike their field names: orderId reads OrderNo, orderPrice
	 * reads Price, orderQuantity reads Quantity and filledQuantity reads Filled. To change which
	 * column a field reads, change the string here, not the field.
	 */
	OrderInfo() {
		this.accountNo = new RecordField("AccountNo");
		this.channel = new RecordField("Channel");
		this.filledQuantity = new RecordField("Filled");
		this.lastAction = new RecordField("LastAction");
		this.marketCode = new RecordField("MarketCode");
		this.memo = new RecordField("Memo");
		this.ogMsgText = new RecordField("OGMsgText");
		this.orderId = new RecordField("OrderNo");
		this.orderStatus = new RecordField("OrderStatus");
		this.orderTime = new RecordField("OrderTime");
		this.placedBy = new RecordField("PlacedBy");
		this.orderPrice = new RecordField("Price");
		this.orderQuantity = new RecordField("Quantity");
		this.stockCode = new RecordField("StockCode");
		// These two column names begin in lower case, unlike the others, and each string is passed
		// exactly as written.
		this.orderSide = new RecordField("orderSide");
		this.orderType = new RecordField("orderType");
	}

	public final String getLabel() {
		return label;
	}
	
	/**
	 * Returns Order, not the class name OrderInfo.
	 */
	@Override
	public final String getTypeName() {
		return "Order";
	}

	@Override
	protected final List<RecordField> getColumns() {
		// Builds a new list on every call, holding all sixteen field objects rather than copies,
		// in the order the constructor creates them.
		List<RecordField> columns = new ArrayList<RecordField>();
		columns.add(this.accountNo);
		columns.add(this.channel);
		columns.add(this.filledQuantity);
		columns.add(this.lastAction);
		columns.add(this.marketCode);
		columns.add(this.memo);
		columns.add(this.ogMsgText);
		columns.add(this.orderId);
		columns.add(this.orderStatus);
		columns.add(this.orderTime);
		columns.add(this.placedBy);
		columns.add(this.orderPrice);
		columns.add(this.orderQuantity);
		columns.add(this.stockCode);
		columns.add(this.orderSide);
		columns.add(this.orderType);
		return columns;
	}

	/**
	 * Like the other getters, returns the raw string value, so callers parse any numbers
	 * themselves.
	 */
	public final String getFilledQuantity() {
		return this.filledQuantity.getValue();
	}

	public final String getMarketCode() {
		return this.marketCode.getValue();
	}

	public final String getOrderId() {
		return this.orderId.getValue();
	}

	public final String getOrderStatus() {
		return this.orderStatus.getValue();
	}

	public final String getOrderTime() {
		return this.orderTime.getValue();
	}

	public final String getOrderPrice() {
		return this.orderPrice.getValue();
	}

	public final String getOrderQuantity() {
		return this.orderQuantity.getValue();
	}

	public final String getStockCode() {
		return this.stockCode.getValue();
	}

	public final String getOrderSide() {
		return this.orderSide.getValue();
	}

	public final String getOrderType() {
		return this.orderType.getValue();
	}

	@Override
	public String toString() {
		// The concatenation calls each RecordField's own toString, not getValue, so the output
		// shows whatever that method prints. The accountNo field is labelled accountId here.
		return "OrderInfo [accountId=" + this.accountNo + ", channel=" + this.channel
				+ ", filledQuantity=" + this.filledQuantity + ", lastAction=" + this.lastAction
				+ ", marketCode=" + this.marketCode + ", memo=" + this.memo + ", ogMsgText="
				+ this.ogMsgText + ", orderId=" + this.orderId + ", orderStatus=" + this.orderStatus
				+ ", orderTime=" + this.orderTime + ", placedBy=" + this.placedBy
				+ ", orderPrice=" + this.orderPrice + ", orderQuantity=" + this.orderQuantity
				+ ", stockCode=" + this.stockCode + ", orderSide=" + this.orderSide
				+ ", orderType=" + this.orderType + "]";
	}
}
