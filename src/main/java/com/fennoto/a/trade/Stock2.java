/*
 * Models one stock holding row as eleven RecordFields bound to backend column names, which
 * getColumns returns in constructor order. The getters hand back raw strings, and getPrice alone
 * derives a value by dividing market value by quantity and formatting the result through DataUtil.
 * displayCode and displayName are plain strings kept outside the column list.
 */
package com.fennoto.a.trade;

import com.fennoto.core.DataUtil;

import java.util.ArrayList;
import java.util.List;

class Stock2 extends SoapResult {
	private static final long serialVersionUID = 1L;

	/** 股票代码. */
	private RecordField stockCode;
	/** 数量. */
	private RecordField quantity;
	/** 运输中数量. */
	private RecordField quantityInTransit;
	/** 手上数量. */
	private RecordField quantityOnHand;
	/** 可受益数量. */
	private RecordField quantityReceivable;
	/** 股票英文名称. */
	private RecordField stockEngName;
	/** 股票中文名称. */
	private RecordField stockChiName;
	/** 停牌标志. */
	private RecordField suspensionFlag;
	/** 市值. */
	private RecordField marketValue;
	/** 货币. */
	private RecordField currency;
	/** 市值HKD. */
	private RecordField marketValueHKD;

	private String displayCode; // 显示代码.
	private String displayName; // 显示名称.
	
	Stock2() {
		this.stockCode = new RecordField("StockCode");
		this.quantity = new RecordField("Quantity");
		this.quantityInTransit = new RecordField("QuantityInTransit");
		this.quantityOnHand = new RecordField("QuantityOnHand");
		this.quantityReceivable = new RecordField("QuantityReceivable");
		this.stockEngName = new RecordField("StockEngName");
		this.stockChiName = new RecordField("StockChiName");
		this.suspensionFlag = new RecordField("SuspensionFlag");
		this.marketValue = new RecordField("MarketValue");
		this.currency = new RecordField("Currency");
		this.marketValueHKD = new RecordField("MarketValueHKD");
	}
	
	public final String getDisplayName() {
		return this.displayName;
	}
	
	/**
	 * Returns Stock, not the class name Stock2.
	 */
	@Override
	public final String getTypeName() {
		return "Stock";
	}

	@Override
	protected final List<RecordField> getColumns() {
		// Builds a new list on each call over all eleven field objects themselves, in constructor
		// order.
		List<RecordField> columns = new ArrayList<RecordField>();
		columns.add(this.stockCode);
		columns.add(this.quantity);
		columns.add(this.quantityInTransit);
		columns.add(this.quantityOnHand);
		columns.add(this.quantityReceivable);
		columns.add(this.stockEngName);
		columns.add(this.stockChiName);
		columns.add(this.suspensionFlag);
		columns.add(this.marketValue);
		columns.add(this.currency);
		columns.add(this.marketValueHKD);
		return columns;
	}

	public final String getDisplayCode() {
		return this.displayCode;
	}
	
	public final String getStockCode() {
		return this.stockCode.getValue();
	}

	public final String getQuantity() {
		return this.quantity.getValue();
	}

	public final String getMarketValue() {
		return this.marketValue.getValue();
	}

	/** 股票名称: the Chinese name. */
	public final String getStockName() {
		return this.stockChiName.getValue();
	}

	/** 现价: the record has no price column, so market value / quantity ("" when either is missing). */
	public final String getPrice() {
		// A zero quantity throws nothing here: 1500 / 0 gives Infinity and 0 / 0 gives NaN, and
		// both reach formatNumber unchanged.
		try {
			// Both strings go through Double.parseDouble, so a null value throws
			// NullPointerException and text such as "N/A" throws NumberFormatException, and both
			// are caught below. For example, market value 1500 and quantity 100 divide to 15.0
			// before formatting. Any commas the formatter inserts are then removed, so 1,234.5
			// becomes 1234.5.
			return DataUtil.formatNumber(Double.parseDouble(getMarketValue())
					/ Double.parseDouble(getQuantity()), 3).replaceAll(",", "");
		} catch (Exception e) {
			// Any failure, from parsing or from formatting, yields an empty string rather than an
			// exception.
			return "";
		}
	}

	@Override
	public String toString() {
		// Each field is printed through RecordField's own toString, not getValue.
		return "Stock [stockCode=" + this.stockCode + ", quantity=" + this.quantity
				+ ", quantityInTransit=" + this.quantityInTransit + ", quantityOnHand="
				+ this.quantityOnHand + ", quantityReceivable=" + this.quantityReceivable
				+ ", stockEngName=" + this.stockEngName + ", stockChiName=" + this.stockChiName
				+ ", suspensionFlag=" + this.suspensionFlag + ", marketValue=" + this.marketValue
				+ ", currency=" + this.currency + ", marketValueHKD=" + this.marketValueHKD + "]";
	}
}
