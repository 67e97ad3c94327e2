/*
 * Turns the trading server's XML replies into response beans, with one public method for each kind
 * of reply. Each method removes every '&', wraps the string in a byte stream and walks it with an
 * Android pull parser, acting only on start tags and copying child text into bean setters through
 * nextText. A result attribute of "0" or "1" on the root tag is stored as "1", and any other value
 * is stored as it is. Repeated records are built in tag order: one leading tag creates a new item
 * and one trailing tag adds it to the list, so the order of elements in the reply matters. Parse
 * and I/O errors are printed, and whatever was filled in up to that point is returned.
 */
package com.velverio.iqdii.datamanager;

import android.util.Xml;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.datamanager.bean.Account;
import com.velverio.iqdii.datamanager.bean.BaseResBean;
import com.velverio.iqdii.datamanager.bean.CancelOrderRes;
import com.velverio.iqdii.datamanager.bean.ChangeLoginPasswordRes;
import com.velverio.iqdii.datamanager.bean.Currency;
import com.velverio.iqdii.datamanager.bean.Holding;
import com.velverio.iqdii.datamanager.bean.LoginRes;
import com.velverio.iqdii.datamanager.bean.LogoutRes;
import com.velverio.iqdii.datamanager.bean.ModifyOrderRes;
import com.velverio.iqdii.datamanager.bean.Order;
import com.velverio.iqdii.datamanager.bean.OrderLimiteRes;
import com.velverio.iqdii.datamanager.bean.PlaceOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryBalanceRes;
import com.velverio.iqdii.datamanager.bean.QueryHistoryOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryHistoryTradeRes;
import com.velverio.iqdii.datamanager.bean.QueryHoldingRes;
import com.velverio.iqdii.datamanager.bean.QueryTodayOrderRes;
import com.velverio.iqdii.datamanager.bean.QueryTodayTradeRes;
import com.velverio.iqdii.datamanager.bean.StockInfoRes;
import com.velverio.iqdii.datamanager.bean.Trade;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no state of its own, since every method creates its own stream and parser, so calls do not
 * affect each other through this class.
 */
public class XmlDataParser extends BaseResBean {

	@Override
	public BaseResBean initfromXml(String xml) {
		return null;
	}

	// 解析登录返回的xml文件
	public LoginRes parserAccountInfo(String xml) {
		// An unescaped '&' makes the document ill-formed, and the pull parser would throw. Every
		// '&' is removed, including those that start entity references, so a value such as
		// "A&amp;B" arrives as "Aamp;B". A null xml fails on this line before the null check below
		// is reached.
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		LoginRes loginRes = new LoginRes();
		// Gets one Account per initial_recharge tag, and is set on the bean even when empty,
		// unlike the balance and holding lists, which become null.
		List<Account> accounts = new ArrayList<Account>();

		ByteArrayInputStream tInputStringStream = null;
		// The stream stays null when the string is blank after trimming.
		if (xml != null && !xml.trim().equals("")) {
			tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		}
		XmlPullParser pullParser = Xml.newPullParser();
		// Holds the text of the first account_id, which is kept out of the accounts list and set
		// as the response's own account id after parsing.
		String ts = "";
		// Counts the account_id tags seen so far, and 0 marks the first one.
		int i = 0;
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			Account account = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				// Only START_TAG events do any work. START_DOCUMENT and END_TAG fall through, and
				// text between tags is read only through nextText.
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					if (name.equalsIgnoreCase("login_response")) {
						// Both "0" and "1" count as success and are stored as "1". For example,
						// result="0" is stored as "1", while result="-2" is stored as "-2".
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							loginRes.setResult("1");
						} else {
							loginRes.setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("username")) {
						loginRes.setUsername(pullParser.nextText());
					} else if (name.equalsIgnoreCase("account_id")) {
						// The first account_id is the login's own id, and each later one opens a
						// new Account. With ids A, B and C in that order, ts becomes A and two
						// Accounts, B and C, are built.
						if (i == 0) {
							ts = pullParser.nextText();
						} else {
							account = new Account();
							account.setAccount_id(pullParser.nextText());
						}
						i++;
					} else if (name.equalsIgnoreCase("stock_type")) {
						// stock_type and the fields after it go on the Account opened by the
						// latest account_id, so they must come after a second or later account_id
						// in the document.
						account.setStock_type(pullParser.nextText());
					} else if (name.equalsIgnoreCase("stock_typeinfo")) {
						account.setStock_typeinfo(pullParser.nextText());
					} else if (name.equalsIgnoreCase("initial_recharge")) {
						account.setInitial_recharge(pullParser.nextText());
						// initial_recharge is treated as the last field of an account. The Account
						// is added only here, so an account block without this tag is not listed.
						accounts.add(account);
					} else if (name.equalsIgnoreCase("error_code")) {
						loginRes.setError_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("error_message")) {
						loginRes.setError_message(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				// After nextText the parser sits on that element's end tag, so next() moves on to
				// the following node without reading the text again.
				event = pullParser.next();
			}
			// Reached only when the walk finishes. On an exception the stream is not closed, and
			// closing a ByteArrayInputStream has no effect in any case.
			tInputStringStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Set after the try block, so the bean carries whatever was parsed even if parsing stopped
		// on an exception.
		loginRes.setAccounts(accounts);
		// Holds the first account_id, or "" if none was read.
		loginRes.setAccount_id(ts);
		return loginRes;
	}

	// 解析报价返回的xml文件
	public StockInfoRes parserStockInfo(String xml) {
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		StockInfoRes stockInfoRes = new StockInfoRes();

		ByteArrayInputStream tInputStringStream = null;
		if (xml != null && !xml.trim().equals("")) {
			tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					// The quote reply is read as one record, so each price tag sets one field, and
					// a repeated tag keeps its last value.
					if (name.equalsIgnoreCase("query_stockquote_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							stockInfoRes.setResult("1");
						} else {
							stockInfoRes.setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_message")) {
						stockInfoRes.setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("last_price")) {
						stockInfoRes.setLast_price(pullParser.nextText());
					} else if (name.equalsIgnoreCase("last_filled")) {
						stockInfoRes.setLast_filled(pullParser.nextText());
					} else if (name.equalsIgnoreCase("buy_1_price")) {
						stockInfoRes.setBuy_1_price(pullParser.nextText());
					} else if (name.equalsIgnoreCase("sell_1_price")) {
						stockInfoRes.setSell_1_price(pullParser.nextText());
					} else if (name.equalsIgnoreCase("prevclose")) {
						stockInfoRes.setPrevclose(pullParser.nextText());
					} else if (name.equalsIgnoreCase("open")) {
						stockInfoRes.setOpen(pullParser.nextText());
					} else if (name.equalsIgnoreCase("high")) {
						stockInfoRes.setHigh(pullParser.nextText());
					} else if (name.equalsIgnoreCase("low")) {
						stockInfoRes.setLow(pullParser.nextText());
					} else if (name.equalsIgnoreCase("change")) {
						stockInfoRes.setChange(pullParser.nextText());
					} else if (name.equalsIgnoreCase("changeper")) {
						stockInfoRes.setChangeper(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stockInfoRes;
	}

	// 解析查询余额返回的xml文件
	public QueryBalanceRes parserBalanceInfo(String xml) {
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		QueryBalanceRes queryBalanceRes = new QueryBalanceRes();
		// Gets one Currency for each complete block, ending at margin_available.
		List<Currency> currencies = new ArrayList<Currency>();

		ByteArrayInputStream tInputStringStream = null;
		if (xml != null && !xml.trim().equals("")) {
			tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			// Carries the block currently being filled across loop passes, and is replaced at each
			// currency_code.
			Currency currency = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();

					if (name.equalsIgnoreCase("query_balance_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							queryBalanceRes.setResult("1");
						} else {
							queryBalanceRes.setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_message")) {
						queryBalanceRes.setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("currency_code")) {
						// currency_code opens a new Currency, so each block must start with this
						// tag and its other fields must come after it.
						currency = new Currency();
						currency.setCurrency_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("cash_balance")) {
						// Writes to the Currency opened by the most recent currency_code.
						currency.setCash_balance(pullParser.nextText());
					} else if (name.equalsIgnoreCase("available_balance")) {
						currency.setAvailable_balance(pullParser.nextText());
					} else if (name.equalsIgnoreCase("market_value")) {
						currency.setMarket_value(pullParser.nextText());
					} else if (name.equalsIgnoreCase("total_value")) {
						currency.setTotal_value(pullParser.nextText());
					} else if (name.equalsIgnoreCase("frozen_cash")) {
						currency.setFrozen_cash(pullParser.nextText());
					} else if (name.equalsIgnoreCase("margin_limit")) {
						currency.setMargin_limit(pullParser.nextText());
					} else if (name.equalsIgnoreCase("margin_available")) {
						currency.setMargin_available(pullParser.nextText());
						// margin_available ends the block, since only here is the Currency added
						// to the list. A block without this tag is not listed.
						currencies.add(currency);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list is stored as null, so callers test for null and not for size zero.
		queryBalanceRes.setCurrencyList(currencies.size() == 0 ? null : currencies);
		return queryBalanceRes;
	}

	// 解析更改登录密码返回的xml文件
	public ChangeLoginPasswordRes parserChangePwd(String xml) {
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		ChangeLoginPasswordRes changeLoginPasswordRes = new ChangeLoginPasswordRes();

		ByteArrayInputStream tInputStringStream = null;
		if (xml != null && !xml.trim().equals("")) {
			tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					// Only the result attribute and the two error tags are read, and every other
					// tag is ignored.
					if (name.equalsIgnoreCase("change_loginpassword_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							changeLoginPasswordRes.setResult("1");
						} else {
							changeLoginPasswordRes.setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_message")) {
						changeLoginPasswordRes.setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("error_code")) {
						changeLoginPasswordRes.setError_code(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return changeLoginPasswordRes;
	}

	// 下单取消下的结果 公用方法
	public boolean getDownOrderStatus(String xml, Object obj) {
		// Removes '&' itself, so the cancel and modify wrappers can pass the raw reply.
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		ByteArrayInputStream tInputStringStream = null;
		// The try wraps only the creation of the stream, and returning false from it leaves the
		// bean's fields unset.
		try {
			if (xml != null && !xml.trim().equals("")) {
				tInputStringStream = new ByteArrayInputStream(xml.getBytes());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
		XmlPullParser pullParser = Xml.newPullParser();
		// Starts false and becomes true only when one of the three root tags carries result "0" or
		// "1". It is the method's return value.
		boolean mIsSuccess = false;
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();

					// One walk serves place, modify and cancel replies, and whichever of the three
					// root tags appears sets the result. obj must be a BaseResBean, or the cast
					// throws, the exception is caught below and false is returned.
					if (name.equalsIgnoreCase("placeorder_response")) {
						// Unlike the other parsers, the attribute value is dereferenced first, so
						// a root tag without a result attribute throws. That exception is caught
						// below, and the method returns whatever the flag held.
						if (pullParser.getAttributeValue(null, "result").equals("0") || "1".equals(pullParser.getAttributeValue(null, "result"))) {
							((BaseResBean) obj).setResult("1");
							mIsSuccess = true;
						} else {
							((BaseResBean) obj).setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_code")) {
						((BaseResBean) obj).setError_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("error_message")) {
						((BaseResBean) obj).setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("modifyorder_response")) {
						// Same rule as for placeorder_response: "0" or "1" gives success, and
						// other codes are stored as they are.
						if (pullParser.getAttributeValue(null, "result").equals("0") || "1".equals(pullParser.getAttributeValue(null, "result"))) {
							((BaseResBean) obj).setResult("1");
							mIsSuccess = true;
						} else {
							((BaseResBean) obj).setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("cancelorder_response")) {
						// Same rule again for the cancel reply.
						if (pullParser.getAttributeValue(null, "result").equals("0") || "1".equals(pullParser.getAttributeValue(null, "result"))) {
							((BaseResBean) obj).setResult("1");
							mIsSuccess = true;
						} else {
							((BaseResBean) obj).setResult(pullParser.getAttributeValue(null, "result"));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// true means the root tag reported "0" or "1". The bean's result, error_code and
		// error_message hold the details either way.
		return mIsSuccess;
	}

	// 解析下单返回的xml文件
	public PlaceOrderRes parserDownOrderInfo(String xml) {
		// The cancel and modify parsers skip this step and rely on the same removal inside
		// getDownOrderStatus.
		xml = xml.contains("&") ? xml.replace("&", "") : xml;
		PlaceOrderRes placeOrderRes = new PlaceOrderRes();
		// The bean is passed in so getDownOrderStatus can write its result and error fields, and
		// the flag it returns is stored as success.
		placeOrderRes.setSuccess(getDownOrderStatus(xml, placeOrderRes));
		return placeOrderRes;
	}

	// 解析取消订单返回的xml文件
	public CancelOrderRes parserCancelOrderInfo(String xml) {
		CancelOrderRes cancelOrderRes = new CancelOrderRes();
		// The reply is parsed by the same shared walk as placing and modifying orders, keyed on
		// cancelorder_response.
		cancelOrderRes.setSuccess(getDownOrderStatus(xml, cancelOrderRes));
		return cancelOrderRes;
	}

	// 解析修改订单返回的xml文件
	public ModifyOrderRes parserModifyOrderInfo(String xml) {
		ModifyOrderRes modifyOrderRes = new ModifyOrderRes();
		// Same shared walk as above, keyed on modifyorder_response.
		modifyOrderRes.setSuccess(getDownOrderStatus(xml, modifyOrderRes));
		return modifyOrderRes;
	}

	// 解析下单限额返回的xml文件
	public OrderLimiteRes parserOrderLimiteInfo(String xml) {
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		OrderLimiteRes orderLimiteRes = new OrderLimiteRes();

		ByteArrayInputStream tInputStringStream = null;
		if (xml != null && !xml.trim().equals("")) {
			tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					// Limits come back as one record, so each tag below sets a single field on the
					// bean.
					if (name.equalsIgnoreCase("calc_placeorder_limit_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							orderLimiteRes.setResult("1");
						} else {
							orderLimiteRes.setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_message")) {
						orderLimiteRes.setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("item_name")) {
						orderLimiteRes.setItem_name(pullParser.nextText());
					} else if (name.equalsIgnoreCase("lotsize")) {
						// The tag is named lotsize, while the setter is setLot_size.
						orderLimiteRes.setLot_size(pullParser.nextText());
					} else if (name.equalsIgnoreCase("currency_code")) {
						orderLimiteRes.setCurrency_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("credit_limit")) {
						orderLimiteRes.setCredit_limit(pullParser.nextText());
					} else if (name.equalsIgnoreCase("purchasing_power")) {
						orderLimiteRes.setPurchasing_power(pullParser.nextText());
					} else if (name.equalsIgnoreCase("max_sell")) {
						orderLimiteRes.setMax_sell(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderLimiteRes;
	}

	// 解析查账户持仓返回的xml文件
	public QueryHoldingRes parserHoldingInfo(String xml) {
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		QueryHoldingRes queryHoldingRes = new QueryHoldingRes();
		List<Holding> holdings = new ArrayList<Holding>();

		ByteArrayInputStream tInputStringStream = null;
		if (xml != null && !xml.trim().equals("")) {
			tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			// Carries the holding being filled across loop passes, and is replaced at each
			// market_code.
			Holding holding = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();

					if (name.equalsIgnoreCase("query_holding_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							queryHoldingRes.setResult("1");
						} else {
							queryHoldingRes.setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_message")) {
						queryHoldingRes.setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("market_code")) {
						// market_code opens a new Holding, so each holding block must start with
						// this tag.
						holding = new Holding();
						holding.setMarket_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("item_code")) {
						String curItemCode = pullParser.nextText();
						// Codes in market "HKG" go through TraderHelpUtil.formatStockCode, and
						// codes in other markets are kept raw. The check reads the market already
						// set on this holding, so market_code must come before item_code.
						if(holding.getMarket_code() != null && holding.getMarket_code().equals("HKG"))
							curItemCode = TraderHelpUtil.formatStockCode(curItemCode);
						holding.setItem_code(curItemCode);
					} else if (name.equalsIgnoreCase("item_name")) {
						holding.setItem_name(pullParser.nextText());
					} else if (name.equalsIgnoreCase("qty_available")) {
						holding.setQty_available(pullParser.nextText());
					} else if (name.equalsIgnoreCase("market_value")) {
						holding.setMarket_value(pullParser.nextText());
					} else if (name.equalsIgnoreCase("qty_total")) {
						holding.setQty_total(pullParser.nextText());
					} else if (name.equalsIgnoreCase("avg_price")) {
						holding.setAvg_price(pullParser.nextText());
					} else if (name.equalsIgnoreCase("price")) {
						holding.setPrice(pullParser.nextText());
					} else if (name.equalsIgnoreCase("margin_rate")) {
						holding.setMargin_rate(pullParser.nextText());
					} else if (name.equalsIgnoreCase("acceptable_value")) {
						holding.setAcceptable_value(pullParser.nextText());
						// acceptable_value ends the block, since only here is the Holding added. A
						// block without it is not listed.
						holdings.add(holding);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list becomes null, matching the balance parser.
		queryHoldingRes.setHoldingList(holdings.size() == 0 ? null : holdings);
		return queryHoldingRes;
	}

	// 解析查询当日委托返回的xml文件
	public QueryTodayOrderRes parserTodayOrderInfo(String xml) {
		QueryTodayOrderRes queryTodayOrderRes = new QueryTodayOrderRes();
		// The first pass decides whether any orders exist and also sets the result and error
		// fields on the bean.
		List<Order> orders = getOrderList(xml, queryTodayOrderRes);

		// When orders were found, the xml is parsed a second time and that second list is stored,
		// and the second pass writes the same result fields again. With no orders, the list is set
		// to null.
		queryTodayOrderRes.setOrderList(orders.size() == 0 ? null : getOrderList(xml, queryTodayOrderRes));
		return queryTodayOrderRes;
	}

	// 解析查询当日委托成交返回的xml文件
	public QueryTodayTradeRes parserTodayTradeInfo(String xml) {
		QueryTodayTradeRes queryTodayTradeRes = new QueryTodayTradeRes();
		// The first pass fills the result fields and decides whether any trades exist.
		List<Trade> trades = getTradeList(xml, queryTodayTradeRes);

		// A non-empty first pass leads to a second parse, whose list is stored, and an empty one
		// stores null.
		queryTodayTradeRes.setTradeList(trades.size() == 0 ? null : getTradeList(xml, queryTodayTradeRes));
		return queryTodayTradeRes;
	}

	// 解析登出返回的xml文件
	public LogoutRes parserLogoutInfo(String xml) {
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		LogoutRes logoutRes = new LogoutRes();

		ByteArrayInputStream tInputStringStream = null;
		if (xml != null && !xml.trim().equals("")) {
			tInputStringStream = new ByteArrayInputStream(xml.getBytes());
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();
					// Only the result attribute and the error tags are read from the logout reply.
					if (name.equalsIgnoreCase("logout_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							logoutRes.setResult("1");
						} else {
							logoutRes.setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_code")) {
						logoutRes.setError_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("error_message")) {
						logoutRes.setError_message(pullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return logoutRes;
	}

	// 解析查询历史委托返回的xml文件
	public QueryHistoryOrderRes parserHistoryOrderInfo(String xml) {
		QueryHistoryOrderRes queryHistoryOrderRes = new QueryHistoryOrderRes();
		// Same two-pass pattern as today's orders, keyed on query_historyorder_response.
		List<Order> orders = getOrderList(xml, queryHistoryOrderRes);

		queryHistoryOrderRes.setOrderList(orders.size() == 0 ? null : getOrderList(xml, queryHistoryOrderRes));

		return queryHistoryOrderRes;
	}

	// 解析查询历史委托成交返回的xml文件
	public QueryHistoryTradeRes parserHistoryTradeInfo(String xml) {
		QueryHistoryTradeRes queryHistoryTradeRes = new QueryHistoryTradeRes();
		List<Trade> trades = getTradeList(xml, queryHistoryTradeRes);

		// A non-empty first pass leads to a second parse whose list is stored, and an empty one
		// stores null.
		queryHistoryTradeRes.setTradeList(trades.size() == 0 ? null : getTradeList(xml, queryHistoryTradeRes));
		return queryHistoryTradeRes;
	}

	/**
	 * Shared by today's and history order replies, since either root tag sets the result on obj,
	 * which must be a BaseResBean. Returns the orders in document order.
	 */
	private List<Order> getOrderList(String xml, Object obj) {
		List<Order> orders = null;
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		// Created before parsing, so a parse that finds nothing or stops early returns a list with
		// what was added so far.
		orders = new ArrayList<Order>();
		ByteArrayInputStream tInputStringStream = null;
		try {
			if (xml != null && !xml.trim().equals("")) {
				tInputStringStream = new ByteArrayInputStream(xml.getBytes());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			// Carries the order being filled across loop passes, and is replaced at each order_id.
			Order order = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();

					if (name.equalsIgnoreCase("query_historyorder_response") || name.equalsIgnoreCase("query_todayorder_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							((BaseResBean) obj).setResult("1");
						} else {
							((BaseResBean) obj).setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_message")) {
						((BaseResBean) obj).setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_id")) {
						// order_id opens a new Order, so each order block must start with this
						// tag.
						order = new Order();
						order.setOrder_id(pullParser.nextText());
					} else if (name.equalsIgnoreCase("market_code")) {
						order.setMarket_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("item_code")) {
						String itemCode = pullParser.nextText();
						// Uses the market code already set on this order, so market_code must come
						// before item_code, or an "HKG" code is stored unformatted.
						if(order.getMarket_code() != null && order.getMarket_code().equals("HKG"))
							itemCode = TraderHelpUtil.formatStockCode(itemCode);
						order.setItem_code(itemCode);
					} else if (name.equalsIgnoreCase("item_name")) {
						order.setItem_name(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_side")) {
						order.setOrder_side(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_price")) {
						order.setOrder_price(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_qty")) {
						order.setOrder_qty(pullParser.nextText());
					} else if (name.equalsIgnoreCase("filled_qty")) {
						order.setFilled_qty(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_pricetype")) {
						order.setOrder_pricetype(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_status")) {
						order.setOrder_status(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_statusname")) {
						order.setOrder_statusname(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_date")) {
						order.setOrder_date(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_time")) {
						order.setOrder_time(pullParser.nextText());
						// order_time ends the block, since only here is the Order added. An order
						// without it is not returned.
						orders.add(order);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orders;
	}

	/**
	 * Builds fills the same way getOrderList builds orders, serving both today's and history trade
	 * replies. Each Trade opens at order_id and is added at trade_time.
	 */
	private List<Trade> getTradeList(String xml, Object obj) {
		List<Trade> trades = null;
		if (xml.contains("&")) {
			xml = xml.replace("&", "");
		}
		trades = new ArrayList<Trade>();

		ByteArrayInputStream tInputStringStream = null;
		try {
			if (xml != null && !xml.trim().equals("")) {
				tInputStringStream = new ByteArrayInputStream(xml.getBytes());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}
		XmlPullParser pullParser = Xml.newPullParser();
		try {
			pullParser.setInput(tInputStringStream, "UTF-8");
			int event = pullParser.getEventType();
			Trade trade = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = pullParser.getName();

					if (name.equalsIgnoreCase("query_todaytrade_response") || name.equalsIgnoreCase("query_historytrade_response")) {
						if ("1".equals(pullParser.getAttributeValue(null, "result")) || "0".equals(pullParser.getAttributeValue(null, "result"))) {
							((BaseResBean) obj).setResult("1");
						} else {
							((BaseResBean) obj).setResult(pullParser.getAttributeValue(null, "result"));
						}
					} else if (name.equalsIgnoreCase("error_message")) {
						((BaseResBean) obj).setError_message(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_id")) {
						// order_id opens a new Trade, so a fill block must start with it.
						trade = new Trade();
						trade.setOrder_id(pullParser.nextText());
					} else if (name.equalsIgnoreCase("market_code")) {
						trade.setMarket_code(pullParser.nextText());
					} else if (name.equalsIgnoreCase("item_code")) {
						String itemCode = pullParser.nextText();
						// Same "HKG" rule as for orders, with market_code needed before item_code
						// for the check to apply.
						if(trade.getMarket_code() != null && trade.getMarket_code().equals("HKG"))
							itemCode = TraderHelpUtil.formatStockCode(itemCode);
						trade.setItem_code(itemCode);
					} else if (name.equalsIgnoreCase("item_name")) {
						trade.setItem_name(pullParser.nextText());
					} else if (name.equalsIgnoreCase("order_side")) {
						trade.setOrder_side(pullParser.nextText());
					} else if (name.equalsIgnoreCase("trade_price")) {
						trade.setTrade_price(pullParser.nextText());
					} else if (name.equalsIgnoreCase("trade_qty")) {
						trade.setTrade_qty(pullParser.nextText());
					} else if (name.equalsIgnoreCase("trade_date")) {
						trade.setTrade_date(pullParser.nextText());
					} else if (name.equalsIgnoreCase("trade_time")) {
						trade.setTrade_time(pullParser.nextText());
						// trade_time ends the block, since only here is the Trade added to the
						// list.
						trades.add(trade);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
			tInputStringStream.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty list is returned, and not null, when no block was completed. The callers then
		// store null.
		return trades;
	}
}
