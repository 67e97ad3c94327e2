/*
 * Turns XML requests into form-encoded POSTs against a trading portal and turns the portal's
 * replies back into XML responses. convert reads the request's root tag, calls a private query or
 * order method, and passes that method's result object to the matching *Xml builder. Each reply
 * goes through parseResponse, which rewrites the portal's parenthesised key=value text into a
 * JSONObject carrying reType (the reply code) and result (1 or -1). Login has to run first: it
 * fills the static SessionState with the session id, account id and account list that later calls
 * read. Most methods report "1" for success, "-1" for an empty or unparsable reply, or the ESUB
 * value of an EX01/CHEX reply.
 */
package com.fennoto.message;

import com.fennoto.core.ApiResult;
import com.fennoto.core.DataUtil;
import com.fennoto.core.SessionState;
import com.fennoto.core.Trader;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Trader subclass whose overrides are convert, the one-argument login and getAlias; handleData
 * ignores its input, so request traffic comes in through convert.
 */
public final class XmlTradeHandler extends Trader {

	/**
	 * Static, so shared by every instance. Endpoint paths are appended directly to it; convert's
	 * login branch overwrites it with getServerUrl() cut at its last colon, so a value ending in
	 * :port loses that part.
	 */
	private static String serverUrl = "https://test.trading.example/portal/stt/";
	/**
	 * Supplies post(url, body), which returns the raw reply bytes; each caller skips parsing when
	 * it gets a null or zero-length array.
	 */
	protected HttpConnector connector = null;
	/**
	 * Cleared at the start of every queryAccounts call and set once any listed account has VALI
	 * and ACST both equal to "1"; stays false when that call fails.
	 */
	public boolean hasActiveAccount = false;

	/**
	 * 构造函数
	 */
	public XmlTradeHandler() {
		// Takes the connector from HttpConnector.getInstance; every request of this instance goes
		// through it.
		this.connector = HttpConnector.getInstance();
	}

	/**
	 * Left empty: raw byte input is ignored by this class.
	 */
	@Override
	public final void handleData(byte[] source) {
	}

	/**
	 * 登录交易系统
	 * 
	 * @param loginId
	 *            登录账号
	 * @param password
	 *            登录密码
	 * @return
	 */
	private LoginResult login(String loginId, String password) {
		// Result code rules: "1" for a normal login, "0" for CHGPASS, ISSUED or GRACECNT, "2" for
		// GRACELOGIN, the NSSC text for any other status, the ESUB value for EX01/CHEX,
		// "NOT_ACCOUNT" when TRAC is blank, the profile's result number when fetchProfile fails,
		// and "-1" otherwise.
		LoginResult result = new LoginResult();
		byte[] responseData = null;
		StringBuffer paramBuffer = new StringBuffer();
		try {
			// Credentials are URL-encoded so characters such as & or = in them cannot break the
			// form body; the fixed flags after them need no encoding.
			paramBuffer.append("loginID=").append(encode(loginId));
			paramBuffer.append("&password=").append(encode(password));
			paramBuffer.append("&rtqFlag=").append("N");
			paramBuffer.append("&loginInfoFormat=").append("FULL");
			paramBuffer.append("&checkVersion=").append("Y");
			paramBuffer.append("&CLV=").append(clientVersion());

			// Login.do is posted without a jsessionid because the session id only arrives in this
			// reply, under JSID.
			responseData = connector.post(serverUrl + "Login.do?",
					paramBuffer.toString());

			if (responseData == null || responseData.length <= 0) {
				result.code = "-1";
			} else {
				JSONObject response = parseResponse(responseData);

				// A negative result means parseResponse could not convert the reply.
				if (response.getInt("result") < 0) {
					result.code = "-1";
					return result;
				}

				String opCode = response.getString("reType");

				// RLOI is the login reply; its NSSC status picks the result code, and any status
				// not listed below returns at once without touching SessionState.
				if ("RLOI".equals(opCode)) {
					String loginStatus = response.getString("NSSC");
					result.loginStatus = loginStatus;

					if ("NORMAL".equals(loginStatus)) {
						// Only the NORMAL status sets loginState to 0; the "0" and "2" cases go on
						// to set up the session but leave loginState as it was.
						SessionState.loginState = 0;
						result.code = "1";
					} else if ("CHGPASS".equals(loginStatus)
							|| "ISSUED".equals(loginStatus)
							|| "GRACECNT".equals(loginStatus)) {
						result.code = "0";
					} else if ("GRACELOGIN".equals(loginStatus)) {
						result.code = "2";
					} else {
						result.code = loginStatus;
						return result;
					}
					// The session id must be stored before queryAccounts, since that call and
					// every later one put it in the request URL.
					SessionState.jsessionId = response.getString("JSID");
					// 账号查询
					SessionState.accountResult = queryAccounts();

					// TRAC blank or "%NULL%" means no funds account: the code becomes NOT_ACCOUNT,
					// although the session id and account list above are already stored.
					String trac = response.getString("TRAC");
					if (!("".equals(trac.trim()) || "%NULL%".equals(trac))) {
						// The same login password is kept as login, trade and cached password, and
						// TRAC doubles as the current accountId that the order and query requests
						// send.
						SessionState.loginId = loginId;
						SessionState.loginPassword = password;
						SessionState.tradePassword = password;
						SessionState.cachedPassword = password;
						SessionState.userName = response.getString("NAME");
						SessionState.accountId = response.getString("TRAC");

						// Any ALTF value other than "Y" clears altFlag, so a flag from an earlier
						// session does not carry over.
						String altf = response.getString("ALTF");
						if (altf != null && "Y".equals(altf)) {
							SessionState.altFlag = true;
						} else {
							SessionState.altFlag = false;
						}

						SessionState.loginFlag = 1;

						// 查询推送用户名密码
						JSONObject pushInfo = fetchProfile();

						// A failed profile lookup replaces the code with its result number, for
						// example -1 becomes "-1", which loginXml reports as a failure even though
						// the session fields above are set.
						if (pushInfo.getInt("result") == 1) {
							result.pushUser = pushInfo.getString("user");
							result.pushPassword = pushInfo.getString("pwd");
						} else {
							result.code = pushInfo.getInt("result") + "";
						}
					} else {
						result.code = "NOT_ACCOUNT";//没有资金账户!
					}
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					// Server-side exception replies carry their error code in ESUB, which becomes
					// the result code.
					result.code = response.getString("ESUB");
				} else {
					result.code = "-1";
				}
			}
		} catch (Exception e) {
			// Any exception, including a missing key in the reply, ends in "-1"; fields already
			// written to SessionState stay written.
			e.printStackTrace();
			result.code = "-1";
		}
		return result;
	}

	/**
	 * 修改用户密码
	 * 
	 * @param oldPassword
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 * @return
	 */
	private String changePassword(String oldPassword, String newPassword) {
		// Returns "1" when the RCPA reply's CSTS is SUCCESS, the CSTS text for any other RCPA
		// status, the ESUB value for EX01/CHEX, and "-1" for an empty, unparsable or unrecognised
		// reply.
		byte[] responseData = null;
		StringBuffer paramBuffer = new StringBuffer();
		String rtn = "-1";
		try {
			// Both passwords are URL-encoded so special characters survive the form body.
			paramBuffer.append("oldPassword=").append(encode(oldPassword));
			paramBuffer.append("&newPassword=").append(encode(newPassword));
			paramBuffer.append("&CLV=").append(clientVersion());

			// The session id travels in the path segment ;jsessionid=..., taken from SessionState
			// as set by login.
			responseData = connector.post(serverUrl
					+ "/ChangePassword.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());

			if (responseData == null || responseData.length <= 0) {
				rtn = "-1";
			} else {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					rtn = "-1";
					return rtn;
				}

				String opCode = response.getString("reType");

				if ("RCPA".equals(opCode)) {
					rtn = response.getString("CSTS");
					if ("SUCCESS".equals(rtn)) {
						rtn = "1";
					}
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					rtn = response.getString("ESUB");
				}
			}
		} catch (Exception e) {
			// Every value read from the reply is assigned in one step, so an exception can only
			// occur before rtn is reassigned and leaves it at "-1".
			e.printStackTrace();
		}

		return rtn;
	}

	/**
	 * 退出交易系统
	 * 
	 * @return
	 */
	private String logout() {
		byte[] responseData = null;
		// rtn starts at "1", so an empty reply, an unlisted reply code, a LOST other than SUCCESS
		// and any exception all still report success; only a parse failure gives "-1".
		String rtn = "1";

		try {
			// Local state is marked logged out before the request, so it stays logged out even if
			// the server call fails.
			SessionState.loginState = -1;// 注销，设为非登录状态
			responseData = connector.post(serverUrl
					+ "/Logout.do;jsessionid=" + SessionState.jsessionId + "?",
					"&CLV=" + clientVersion());

			if (responseData != null && responseData.length > 0) {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					rtn = "-1";
					return rtn;
				}

				String opCode = response.getString("reType");

				// LOUT is the logout reply; EX01 and CHEX replies are accepted without changing
				// rtn.
				if ("LOUT".equals(opCode)) {
					String resultCode = response.getString("LOST");

					if (resultCode != null && "SUCCESS".equals(resultCode)) {
						rtn = "1";
					}
				} else if ("EX01".equals(opCode)) {

				} else if ("CHEX".equals(opCode)) {

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * 查询推送用户名密码 (Profile.do, reply RPRO): result 1 with user and pwd; result -1 when the
	 * request fails, or the server's exception code (ESUB) as the result.
	 */
	private JSONObject fetchProfile() {
		JSONObject profile = new JSONObject();
		try {
			// The -1 is written first so that an empty reply, or an unparsable one whose reType is
			// "", leaves the failure marker in place.
			profile.put("result", -1);
			byte[] responseData = connector.post(serverUrl
					+ "/Profile.do;jsessionid=" + SessionState.jsessionId + "?",
					"CLV=" + clientVersion());
			if (responseData != null && responseData.length > 0) {
				JSONObject response = parseResponse(responseData);
				String opCode = response.getString("reType");
				if ("RPRO".equals(opCode)) {
					profile.put("result", 1);
					profile.put("user", response.getString("USER"));
					profile.put("pwd", response.getString("PSWD"));
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					// ESUB is read as a number here; a non-numeric ESUB throws and the -1 stays.
					profile.put("result", response.getInt("ESUB"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return profile;
	}

	/*
	 * 查询交易商品的 CalMos 信息
	 */
	private JSONObject calcMos(String accountId, String itemCode) {
		byte[] responseData = null;
		// Returns the parsed reply itself rather than a summary: callers read TSST, CAOO, TPPT or
		// TCCY straight from it.
		JSONObject response = new JSONObject();
		try {
			StringBuffer paramBuffer = new StringBuffer();
			paramBuffer.append("accountID=").append(encode(accountId));
			paramBuffer.append("&instrCode=").append(encode(itemCode));
			paramBuffer.append("&CLV=").append(clientVersion());

			responseData = connector.post(serverUrl
					+ "/CalMos.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());

			if (responseData != null && responseData.length > 0) {
				response = parseResponse(responseData);
				// This overwrites the result set by parseResponse, so a non-empty but unparsable
				// reply also comes back with result 1 and reType ""; callers tell the cases apart
				// by reType or by the keys present.
				response.put("result", 1);
			} else {
				response.put("result", -1);
			}
		} catch (Exception e) {
			// Even the failure marker is written inside a try, because JSONObject.put declares
			// JSONException.
			try {
				response.put("result", -1);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return response;
	}

	/*
	 * 解析交易商品的 CalMos 结果
	 */
	private CalMosResult calcMosResult(String accountId, String itemCode) {
		// status ends "1" only for an RCOA reply, the ESUB value for EX01/CHEX, and "-1" when
		// calcMos reported failure or a key was missing; any other reType leaves status as the new
		// object holds it.
		CalMosResult result = new CalMosResult();
		try {
			JSONObject response = calcMos(accountId, itemCode);

			if (response == null || response.getInt("result") != 1) {
				result.status = "-1";
				return result;
			}

			String opCode = response.getString("reType");

			if ("RCOA".equals(opCode)) {
				String tpt = response.getString("TPPT");
				// A blank TPPT is stored as "0", e.g. " " becomes "0", while "12" is kept as "12".
				tpt = (tpt == null || "".equals(tpt.trim())) ? "0" : tpt;
				result.tppt = tpt;
				result.status = "1";
				result.currency = response.getString("TCCY");
			} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
				result.status = response.getString("ESUB");
			}

		} catch (Exception e) {
			result.status = "-1";
		}
		return result;
	}

	/**
	 * 查询交易账号
	 * 
	 * @return
	 */
	private AccountEnquiryResult queryAccounts() {
		// Called from login once the session id is stored; its result becomes
		// SessionState.accountResult.
		byte[] responseData = null;
		hasActiveAccount = false;

		StringBuffer paramBuffer = new StringBuffer();
		AccountEnquiryResult result = new AccountEnquiryResult();
		// The code is preset to "-1" so that only a RACE reply or an EX01/CHEX reply changes it.
		result.code = "-1";

		try {
			paramBuffer.append("CLV=").append(clientVersion());

			responseData = connector.post(serverUrl
					+ "/AcEnquiry.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());
			if (responseData == null || responseData.length <= 0) {
				result.code = "-1";
			} else {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					result.code = "-1";
					return result;
				}

				String opCode = response.getString("reType");

				if ("RACE".equals(opCode)) {
					// ACDT-L is the account list that parseResponse turned into a JSON array.
					JSONArray acArray = response.getJSONArray("ACDT-L");

					// 账户的状态
					for (int i = 0; i < acArray.length(); i++) {
						JSONObject acInfo = acArray.getJSONObject(i);

						String vali = acInfo.getString("VALI");
						String acst = acInfo.getString("ACST");

						// Only accounts with both VALI and ACST equal to "1" are kept, and only
						// their ACID is copied; e.g. a list of three where one has ACST "0" yields
						// two accounts.
						if (vali != null && "1".equals(vali) && acst != null
								&& "1".equals(acst)) {
							AccountItem account = new AccountItem();
							account.accountId = acInfo.getString("ACID");
							result.accounts.add(account);

							hasActiveAccount = true;
						}
					}
					// Success does not require any account to qualify: an all-inactive list still
					// gives code "1" with an empty list.
					result.code = "1";
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					result.code = response.getString("ESUB");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.code = "-1";
		}
		return result;
	}

	/**
	 * 查询用户的资金情况
	 * 
	 * @return
	 */
	private BalanceSummary queryBalance(String accountId) {
		// status is "1" after a parsed RASU reply, the ESUB value for EX01/CHEX, and "-1" for an
		// empty or unparsable reply or any exception; another reType leaves it unset.
		byte[] responseData = null;

		StringBuffer paramBuffer = new StringBuffer();
		BalanceSummary summary = new BalanceSummary();
		try {
			paramBuffer.append("accountID=").append(accountId);
			paramBuffer.append("&CLV=").append(clientVersion());

			responseData = connector.post(serverUrl
					+ "/AcSummary.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());

			if (responseData != null && responseData.length > 0) {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					summary.status = "-1";
					return summary;
				}

				String opCode = response.getString("reType");

				if ("RASU".equals(opCode)) {
					summary.bocl = response.getString("BOCL");
					summary.topp = response.getString("TOPP");

					JSONArray summaryArray = response.getJSONArray("CASU-L");

					// Only the first CASU-L entry is read; an empty list leaves the balance fields
					// unset but still marks success.
					if (summaryArray != null && summaryArray.length() > 0) {
						JSONObject csum = summaryArray.getJSONObject(0);

						summary.lgbl = csum.getString("LGBL");
						summary.availableBalance = csum.getString("AVBL");
						summary.frozenCash = csum.getString("OHBA");
						summary.diva = csum.getString("DIVA");
						summary.marketValue = csum.getString("SMBA");
						summary.cashBalance = csum.getString("NCBA");

						summary.psd1 = csum.getString("PSD1");
						summary.psd2 = csum.getString("PSD2");
						summary.clc1 = csum.getString("CLC1");
						summary.clc2 = csum.getString("CLC2");
						// cashTotal adds NCBA, PSD1 and PSD2, e.g. "1000.5", "200" and "0" give
						// "1200.5". A non-numeric value in any of them throws
						// NumberFormatException, and the catch turns the whole call into "-1"
						// though the fields above are filled.
						summary.cashTotal = String.valueOf(Double.valueOf(summary.cashBalance)
								+ Double.valueOf(summary.psd1)
								+ Double.valueOf(summary.psd2));
					}
					summary.status = "1";
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					summary.status = response.getString("ESUB");
				}
			} else {
				summary.status = "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
			summary.status = "-1";
		}
		return summary;
	}

	/**
	 * Maps one OINF-L entry to a TradeRecord and copies cost data from the holding with the same
	 * item code. A missing key stops the copying at that field, and the partly filled record is
	 * still returned.
	 */
	private static TradeRecord parseTrade(JSONObject ivo, HoldingResult holds) {
		TradeRecord detail = new TradeRecord();
		try {
			detail.orderId = ivo.getString("MOID");
			detail.tradeDate = ivo.getString("VATP");
			detail.tradeTime = ivo.getString("DTCR");
			detail.itemCode = ivo.getString("INCD");
			// The code is normalised the same way as holding codes in queryHoldings, which the
			// match against holdings below relies on.
			detail.itemCode = normalizeCode(detail.itemCode);
			detail.itemName = ivo.getString("INNA");
			detail.orderSide = ivo.getString("ORSD");
			detail.currency = ivo.getString("CCY");
			detail.tradePrice = ivo.getString("OPRI");
			detail.orderType = ivo.getString("ORTP");

			detail.orrm = ivo.getString("ORRM");

			String cqty = ivo.getString("CQTY");
			// A CQTY of "0" is replaced by FQTY + OQTY - IQTY, e.g. FQTY "100", OQTY "50" and IQTY
			// "100" give "50.0"; a non-numeric part gives "0".
			if (cqty != null && "0".equals(cqty)) { // 设置默认值
				try {
					cqty = String.valueOf(Double.valueOf(ivo.getString("FQTY"))
							+ Double.valueOf(ivo.getString("OQTY"))
							- Double.valueOf(ivo.getString("IQTY")));
				} catch (Exception e) {
					cqty = "0";
				}
			}
			detail.totalQty = cqty != null ? cqty : "0";
			detail.filledQty = ivo.getString("FQTY");
			detail.openQty = ivo.getString("OQTY");
			detail.orderQty = ivo.getString("IQTY");
			detail.orderStatus = ivo.getString("MORS");
			detail.chtp = ivo.getString("CHTP");
			detail.allOrNothingFlag = ivo.getString("AONF");
			detail.cdty = ivo.getString("CDTY");
			
			detail.mtssOrderId = ivo.getString("TOID");
			detail.tpri = ivo.getString("TPRI");
			detail.accountId = ivo.getString("ACID");

			List<HoldingItem> items = holds.holdings;

			HoldingItem holding;
			// The first holding with an equal itemCode supplies avgPrice and tttq; with no match
			// both stay unset.
			for (int i = 0; i < items.size(); i++) {
				// 计算成本
				holding = items.get(i);
				if (holding.itemCode.equals(detail.itemCode)) {

					detail.avgPrice = holding.avgPrice;
					detail.tttq = holding.tttq;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}

	/**
	 * 查询当前用户今天的成交的委托信息
	 * 
	 * @return
	 */
	private TradeListResult queryTodayTrades(String accountId) {
		// Fetches all of today's orders (empty orderStateType) and keeps only those whose MORS is
		// COMPLETELY_FILLED.
		byte[] responseData = null;
		TradeListResult result = new TradeListResult();

		StringBuffer paramBuffer = new StringBuffer();

		try {
			paramBuffer.append("accountID=").append(accountId);
			paramBuffer.append("&orderStateType=").append("");
			paramBuffer.append("&CLV=").append(clientVersion());

			responseData = connector.post(serverUrl
					+ "/OrderFilter.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());

			if (responseData == null || responseData.length <= 0) {
				result.code = "-1";
			} else {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					result.code = "-1";
					return result;
				}

				String opCode = response.getString("reType");

				if ("ROFT".equals(opCode)) {
					result.code = "1";
					JSONArray orderList = response.getJSONArray("OINF-L");
					// Holdings are fetched once per call, as a second request, so parseTrade can
					// attach average cost; if that request fails the list is empty and the trades
					// just get no cost data.
					HoldingResult holds = queryHoldings(accountId);
					for (int i = 0; i < orderList.length(); i++) {
						TradeRecord detail = parseTrade(
								orderList.getJSONObject(i), holds);
						if ("COMPLETELY_FILLED".equals(detail.orderStatus)) {
							result.trades.add(detail);
						}
					}
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					result.code = response.getString("ESUB");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.code = "-1";
		}
		return result;
	}

	/**
	 * Searches the current account's queued orders, one request per call, and returns the first
	 * with the given id; null when no order matches or the query failed, since a failed query
	 * leaves an empty list. orderId must be non-null whenever any order comes back.
	 */
	private OrderDetail findOrder(String orderId) {
		OrderListResult orders = queryQueuingOrders(SessionState.accountId);
		OrderDetail o = null;
		if (orders != null) {
			for (int i = 0; i < orders.orders.size(); i++) {
				o = orders.orders.get(i);
				if (orderId.equals(o.orderId)) {
					return o;
				}
			}
		}
		return null;
	}

	/**
	 * 查询当前用户的等待成交的委托信息
	 * 
	 * @return
	 */
	private OrderListResult queryQueuingOrders(String accountId) {
		// The server filter asks for QUEUING orders, and the loop further keeps only statuses
		// PARTIALLY FILLED, QUEUING and RECEIVED, compared exactly as written.
		byte[] responseData = null;
		OrderListResult result = new OrderListResult();
		StringBuffer paramBuffer = new StringBuffer();

		try {
			paramBuffer.append("accountID=").append(accountId);
			paramBuffer.append("&orderStateType=").append("QUEUING");
			paramBuffer.append("&CLV=").append(clientVersion());

			responseData = connector.post(serverUrl
					+ "/OrderFilter.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());

			if (responseData == null || responseData.length <= 0) {
				result.code = "-1";
			} else {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					result.code = "-1";
					return result;
				}

				String opCode = response.getString("reType");

				if ("ROFT".equals(opCode)) {
					result.code = "1";
					JSONArray orderList = response.getJSONArray("OINF-L");
					for (int i = 0; i < orderList.length(); i++) {
						OrderDetail detail = parseOrderDetail(orderList
								.getJSONObject(i));
						if ("PARTIALLY FILLED".equals(detail.orderStatus)
								|| "QUEUING".equals(detail.orderStatus)
								|| "RECEIVED".equals(detail.orderStatus)) {
							result.orders.add(detail);
						}
					}
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					result.code = response.getString("ESUB");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.code = "-1";
		}
		return result;
	}

	/**
	 * 查询当前用户今天的委托信息
	 * 
	 * @return
	 */
	private OrderListResult queryTodayOrders(String accountId) {
		// Same request as queryTodayTrades, but keeps every order whose status is not
		// COMPLETELY_FILLED, and prints timing figures to standard output.
		long start1 = System.nanoTime();
		byte[] responseData = null;
		OrderListResult result = new OrderListResult();
		StringBuffer paramBuffer = new StringBuffer();

		try {
			paramBuffer.append("accountID=").append(accountId);
			paramBuffer.append("&orderStateType=").append("");
			paramBuffer.append("&CLV=").append(clientVersion());

			long st1 = System.nanoTime();
			responseData = connector.post(serverUrl
					+ "/OrderFilter.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());

			long st2 = System.nanoTime();

			// Nanoseconds times 1e-6 give milliseconds and divided by 1000 give seconds:
			// 1,500,000,000 ns prints 1.5 S.
			System.out.println("receive time: " + (st2 - st1) * 1e-6 / 1000.0
					+ " S");

			long sst1 = System.nanoTime();

			if (responseData == null || responseData.length <= 0) {
				result.code = "-1";
			} else {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					result.code = "-1";
					return result;
				}

				String opCode = response.getString("reType");
				if ("ROFT".equals(opCode)) {
					// ORLS is only printed; the list itself comes from OINF-L.
					String ORLS = response.getString("ORLS");
					System.out.println("total num:" + ORLS);
					result.code = "1";
					JSONArray orderList = response.getJSONArray("OINF-L");
					for (int i = 0; i < orderList.length(); i++) {
						OrderDetail detail = parseOrderDetail(orderList
								.getJSONObject(i));
						if (!"COMPLETELY_FILLED".equals(detail.orderStatus)) {
							result.orders.add(detail);
						}
					}
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					result.code = response.getString("ESUB");
				}
			}
			long sst2 = System.nanoTime();

			System.out.println("processing  time: " + (sst2 - sst1) * 1e-6
					/ 1000.0 + " S");
		} catch (Exception e) {
			e.printStackTrace();
			result.code = "-1";
			return result;
		}
		// The total time line is printed only on the normal path; the early return and the catch
		// skip it.
		long st2 = System.nanoTime();

		System.out.println("total time: " + (st2 - start1) * 1e-6 / 1000.0
				+ " S");
		return result;
	}

	/**
	 * 提交委托
	 * 
	 * @return
	 */
	private OrderResult submitOrder(String orderEvent, String transType,
			String bsIndicator, String itemCode, String price,
			String priceType, String qty, String moid, String aonf,
			String accountPrice, String conditionType, String nowQty,
			String password) {
		// transType "2" modifies, "3" cancels, and any other value, null included, places a new
		// order. The code is "1" on success, the ESUB value for EX01/CHEX, and "-1" otherwise.
		OrderResult result = new OrderResult();
		byte[] responseData = null;

		JSONObject response = null;
		String opCode = null;
		StringBuffer paramBuffer = null;
		try {
			// canOvernight asks CalMos about this item; the CO pre-check runs only when it returns
			// 0 and priceType is "CO", and it runs before the modify, cancel or new-order branch.
			if (canOvernight(itemCode) == 0) {
				// CO 类型订单先调用预下单检查
				if ("CO".equals(priceType)) {
					paramBuffer = new StringBuffer();
					paramBuffer.append("accountID=").append(SessionState.accountId);
					paramBuffer.append("&conditionType=").append(encode(conditionType));
					paramBuffer.append("&validityType=");
					paramBuffer.append("&instrCode=").append(encode(itemCode));
					paramBuffer.append("&orderQuantity=").append(encode(qty));
					paramBuffer.append("&orderType=").append(encode(priceType));
					paramBuffer.append("&orderPrice=").append(encode(price));
					paramBuffer.append("&orderSide=");
					// bsIndicator "1" maps to B and "2" to S; other values, such as a side already
					// in server form, are passed on encoded.
					if ("1".equals(bsIndicator)) {
						paramBuffer.append("B");
					} else if ("2".equals(bsIndicator)) {
						paramBuffer.append("S");// Sell
					} else {
						paramBuffer.append(encode(bsIndicator));
					}

					paramBuffer.append("&allOrNothingFlag=").append(encode(aonf));
					paramBuffer.append("&triggerPrice=").append(encode(accountPrice));
					paramBuffer.append("&CLV=").append(clientVersion());

					responseData = connector.post(serverUrl
							+ "/PreInputOrder.do;jsessionid=" + SessionState.jsessionId
							+ "?", paramBuffer.toString());

					if (responseData == null || responseData.length <= 0) {
						result.code = "-1";
						return result;
					} else {
						response = parseResponse(responseData);

						if (response.getInt("result") < 0) {
							result.code = "-1";
							return result;
						}

						opCode = response.getString("reType");

						// A TRAW of "Y" in the RPIN reply ends the call with code "1" and no
						// further request; any other RPIN answer falls through to the branches
						// below.
						if ("RPIN".equals(opCode)) {
							if ("Y".equals(response.getString("TRAW"))) {
								result.code = "1";
								return result;
							}
						} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
							result.code = response.getString("ESUB");
							return result;
						}
					}
				}
			}
			// 修改委托
			if (transType != null  && "2".equals(transType.trim())) {
				paramBuffer = new StringBuffer();
				paramBuffer.append("password=").append(encode(password));
				paramBuffer.append("&accountID=").append(SessionState.accountId);
				paramBuffer.append("&MTSSOrderID=").append(encode(moid));
				paramBuffer.append("&MCSOrderID=").append(encode(orderEvent));
				paramBuffer.append("&expiryDate=");
				paramBuffer.append("&newOrderType=").append(encode(priceType));
				paramBuffer.append("&newOrderPrice=").append(encode(price));
				paramBuffer.append("&newOrderQty=").append(encode(qty));
				paramBuffer.append("&newOrderQtyDelta=").append(encode(nowQty));
				paramBuffer.append("&triggerPrice=").append(encode(accountPrice));
				paramBuffer.append("&CLV=").append(clientVersion());

				responseData = connector.post(serverUrl
						+ "/ModifyOrder.do;jsessionid=" + SessionState.jsessionId + "?",
						paramBuffer.toString());

				if (responseData == null || responseData.length <= 0) {
					result.code = "-1";
					return result;
				} else {
					response = parseResponse(responseData);

					if (response.getInt("result") < 0) {
						result.code = "-1";
						return result;
					}

					opCode = response.getString("reType");

					if ("ROMO".equals(opCode)) {
						result.code = "1";
						return result;
					} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
						result.code = response.getString("ESUB");
						return result;
					}
				}
			}
			// 撤销委托
			else if (transType != null  && "3".equals(transType.trim())) {
				// Cancel needs only the MCS order id and the password; the other arguments are
				// unused on this path, and an RBCL reply means success.
				paramBuffer = new StringBuffer();
				paramBuffer.append("password=").append(encode(password));
				paramBuffer.append("&accountID=").append(SessionState.accountId);
				paramBuffer.append("&MCSOrderID=").append(encode(orderEvent));
				paramBuffer.append("&CLV=").append(clientVersion());

				responseData = connector.post(serverUrl
						+ "/BulkOrderCancel.do;jsessionid=" + SessionState.jsessionId
						+ "?", paramBuffer.toString());

				if (responseData == null || responseData.length <= 0) {
					result.code = "-1";
					return result;
				} else {
					response = parseResponse(responseData);

					if (response.getInt("result") < 0) {
						result.code = "-1";
						return result;
					}

					opCode = response.getString("reType");

					if ("RBCL".equals(opCode)) {
						result.code = "1";
						return result;
					} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
						result.code = response.getString("ESUB");
						return result;
					}
				}
			}
			// 正常委托
			else {
				// 根据交易时段决定有效期类型
				JSONObject mosResult = calcMos(SessionState.accountId, itemCode);
				// validityType is GTN when CalMos reports an OVERNIGHT trading session and TODAY
				// otherwise; a reply without TSST throws and the call ends in "-1".
				String expiryDate = ("OVERNIGHT".equals(mosResult
						.getString("TSST"))) ? "GTN" : "TODAY";

				paramBuffer = new StringBuffer();
				paramBuffer.append("password=").append(encode(password));
				paramBuffer.append("&accountID=").append(SessionState.accountId);
				paramBuffer.append("&expiryDate=");
				paramBuffer.append("&conditionType=").append(encode(conditionType));
				paramBuffer.append("&validityType=").append(expiryDate);
				paramBuffer.append("&instrCode=").append(encode(itemCode));
				paramBuffer.append("&orderQuantity=").append(encode(qty));
				paramBuffer.append("&orderType=").append(encode(priceType));
				paramBuffer.append("&orderPrice=").append(encode(price));
				paramBuffer.append("&orderSide=");
				if ("1".equals(bsIndicator)) {
					paramBuffer.append("B");
				} else if ("2".equals(bsIndicator)) {
					paramBuffer.append("S");// Sell
				} else {
					paramBuffer.append(encode(bsIndicator));
				}

				paramBuffer.append("&allOrNothingFlag=").append(encode(aonf));
				paramBuffer.append("&triggerPrice=").append(encode(accountPrice));
				paramBuffer.append("&CLV=").append(clientVersion());

				responseData = connector.post(serverUrl + "/InputOrder.do;jsessionid="
						+ SessionState.jsessionId + "?", paramBuffer.toString());

				if (responseData == null || responseData.length <= 0) {
					result.code = "-1";
					return result;
				} else {
					response = parseResponse(responseData);

					if (response.getInt("result") < 0) {
						result.code = "-1";
						return result;
					}

					opCode = response.getString("reType");

					if ("ROIN".equals(opCode)) {
						result.code = "1";
						result.orderIds = new ArrayList();
						JSONArray orderCodes = response.getJSONArray("AORL-L");

						for (int i = 0; i < orderCodes.length(); i++) {
							// Each created order is stored as a two-element array: [0] holds the
							// ODID id and [1] its OQTY quantity.
							String orderId[] = new String[2];
							JSONObject orderCode = orderCodes.getJSONObject(i);
							orderId[0] = orderCode.getString("ODID");
							orderId[1] = orderCode.getString("OQTY");
							result.orderIds.add(orderId);
						}
					} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
						result.code = response.getString("ESUB");
						return result;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.code = "-1";
			return result;
		}
		// Reached when a branch gets a reply code it does not list, and also after a successful
		// ROIN. Only the ROIN case is reported as "1"; any other code is reported as "-1".
		result.code = "ROIN".equals(opCode) ? "1" : "-1";
		return result;
	}

	/**
	 * 查询当前用户今天的持仓
	 * 
	 * @return
	 */
	private HoldingResult queryHoldings(String accountId) {
		// code "1" for a parsed RSHD reply even with no holdings, the ESUB value for EX01/CHEX,
		// and "-1" for empty, unparsable or failing calls.
		HoldingResult result = new HoldingResult();
		byte[] responseData = null;
		StringBuffer paramBuffer = new StringBuffer();

		try {
			paramBuffer.append("accountId=").append(accountId);
			paramBuffer.append("&instrCode=").append("");
			paramBuffer.append("&CLV=").append(clientVersion());

			responseData = connector.post(serverUrl
					+ "/StockHoldings2.do;jsessionid=" + SessionState.jsessionId + "?",
					paramBuffer.toString());

			if (responseData != null && responseData.length > 0) {
				JSONObject response = parseResponse(responseData);

				if (response.getInt("result") < 0) {
					result.code = "-1";
					return result;
				}

				String opCode = response.getString("reType");

				if ("RSHD".equals(opCode)) {
					JSONArray holdingList = response.getJSONArray("SINF-L");

					if (holdingList != null && holdingList.length() > 0) {
						HoldingItem holding;
						int n = holdingList.length();
						for (int i = 0; i < n; i++) {
							holding = new HoldingItem();
							JSONObject item = holdingList.getJSONObject(i);
							holding.msqt = item.getString("MSQT");
							holding.ohqo = item.getString("OHQO");
							holding.avgPrice = item.getString("TBAP");
							holding.tttq = item.getString("TTTQ");
							holding.marketValue = item.getString("PCVA");
							holding.currency = item.getString("CCY");

							String DIRA = item.getString("DIRA");
							DIRA = (DIRA == null || "".equals(DIRA)) ? "0"
									: DIRA;
							// DIRA is scaled by 100, e.g. "0.25" becomes "25.0" and a blank
							// becomes "0.0". A non-numeric DIRA throws and the whole call ends in
							// "-1" with the holdings parsed so far.
							double tempMargin = Double.valueOf(DIRA) * 100.0;
							holding.dira = (tempMargin) + "";
							holding.diva = item.getString("DIVA");
							holding.itemName = item.getString("INNA");
							// A name of "%NULL%" or only whitespace becomes null and others are
							// trimmed, so holdingXml writes an empty tag for a missing name.
							holding.itemName = (("%NULL%".equals(holding.itemName)
									|| (holding.itemName != null && "".equals(holding.itemName
											.trim()))) ? null : holding.itemName);
							
							holding.itemName = holding.itemName == null ? holding.itemName : holding.itemName.trim();
							
							holding.price = item.getString("VAPR");
							// A VAPR of "%NULL%" becomes null, written later as an empty price
							// tag.
							holding.price = ("%NULL%".equals(holding.price) ? null
									: holding.price);
							holding.itemCode = item.getString("INCD");
							
							// Normalised so parseTrade can match holdings against order item codes
							// normalised the same way.
							holding.itemCode = normalizeCode(holding.itemCode);
							result.holdings.add(holding);
						}

					}
					result.code = "1";
				} else if ("EX01".equals(opCode) || "CHEX".equals(opCode)) {
					// 处理异常响应包
					result.code = response.getString("ESUB");
				}
			} else {
				result.code = "-1";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.code = "-1";
		}
		return result;
	}

	/**
	 * Returns 1 only when CalMos reports TSST "OVERNIGHT" and CAOO "Y"; a failed call or a missing
	 * key leaves the field null and gives 0.
	 */
	private int canOvernight(String itemCode) {
		int canOvernight = 0;
		JSONObject result = calcMos(SessionState.accountId, itemCode);

		String tsst = null;
		String caoo = null;
		try {
			 tsst = result.getString("TSST");
			caoo = result.getString("CAOO");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		boolean complyMarketSession = tsst != null
				&& "OVERNIGHT".equals(tsst) ? true : false;
		boolean canOvernight_ = caoo != null && "Y".equals(caoo) ? true
				: false;
		canOvernight = (canOvernight_ && complyMarketSession) ? 1 : 0;
		return canOvernight;
	}

	/**
	 * Any brokerType other than 0, 1 or 2 keeps the default value; the result is sent as CLV on
	 * every request.
	 */
	private static String clientVersion() {
		String companyClientVersion = "IG25";

		switch (SessionState.brokerType) {
		case 0:
			companyClientVersion = "IE25";
			break;
		case 1:
			companyClientVersion = "IG25";
			break;
		case 2:
			companyClientVersion = "IT25";
			break;
		}
		return companyClientVersion;

	}

	/**
	 * URL-encodes as UTF-8 for form bodies; null comes back as null, which StringBuffer.append
	 * writes as the text null.
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * Converts the reply text into a JSONObject with two added keys: reType, the text before the
	 * first =, and result, 1 or else -1 with reType "" on any failure. The expected shape after
	 * any header block is CODE=(KEY=value,LIST-L=(LIST[0]=(...),LIST[1]=(...)),...).
	 */
	private static JSONObject parseResponse(byte[] source) {
		String xml = "";
		JSONObject jStr = new JSONObject();

		try {
			xml = new String(source, "UTF-8");

			// Login replies may carry TSYL-L lists; each is cut out from the comma before TSYL-L
			// up to two characters past the first ")))", leaving the closing parenthesis of the
			// enclosing level.
			if (xml.contains("RLOI") && xml.indexOf("TSYL-L=(TSYL") != -1) {
				String begin = "";
				String end = "";
				while (xml.indexOf("TSYL-L=(TSYL") != -1) {
					String temp = xml.substring(0, xml.indexOf("TSYL-L"));
					begin = temp.substring(0, temp.lastIndexOf(","));
					end = xml.substring(xml.indexOf(")))") + 2, xml.length());

					xml = begin + end;
				}
			}

			// Drops anything after the last closing parenthesis.
			xml = xml.substring(0, xml.lastIndexOf(")") + 1);
			// Full-width spaces are removed before parsing.
			xml = xml.replaceAll("　", "");

			// When a blank line (CRLF CRLF) is present, only the text after the last one is kept,
			// which drops a preceding header block.
			if (xml.indexOf("\r\n\r\n") != -1) {
				xml = xml.substring(xml.lastIndexOf("\r\n\r\n") + 4,
						xml.length());
			}

			// 第一个等号为 xml 播单分割符
			String opCode = xml.substring(0, xml.indexOf("="));
			// After this the text is the outer parenthesised body, e.g. ROFT=(A=1,B=2) gives
			// opCode ROFT and (A=1,B=2).
			xml = xml.substring(xml.indexOf("=") + 1, xml.length());
			//特殊处理 ()=>[]
			xml = xml.replaceAll("\\(\\s*\\)" , "[]");
			
			// 截取掉第一个小括号和最后一个小括号
			xml = xml.substring(1, xml.lastIndexOf(")"));

			// Each pass rewrites the first LIST-L=(...) block into a JSON array. Worked example:
			// OINF-L=(OINF[0]=(A=1),OINF[1]=(A=2)) becomes OINF-L=[{A=1},{A=2}]. A block ends at
			// its first "))", so list items must not contain further parentheses.
			while (xml.indexOf("=(") != -1) {
				StringBuffer jsonStr = new StringBuffer(xml);
				int beginIndex = xml.indexOf("=(");
				String prev = jsonStr.substring(0, beginIndex);
				String suff = jsonStr.substring(beginIndex, jsonStr.length());
				int prevIndex = prev.lastIndexOf(",");

				String cur_prev = prev.substring(0, prevIndex + 1);

				// cur_pre2 is the key between the previous comma and "=(", e.g. OINF-L; with no
				// comma before it, the key starts at the beginning of the text.
				String cur_pre2 = xml.substring(prevIndex + 1, beginIndex);
				int curendIndex = suff.indexOf("))");

				// cur runs from the opening parenthesis through the first "))" inclusive, and
				// cur_next is everything after it.
				String cur = suff.substring(1, curendIndex + 2);
				String cur_next = xml.substring(beginIndex + curendIndex + 2, xml.length());

				// code0 is the key up to its first hyphen, e.g. OINF, and the regex strips each
				// OINF[n]= prefix. A key without a hyphen makes substring throw, and the whole
				// reply fails with result -1.
				String code0 = cur_pre2.substring(0, cur_pre2.indexOf("-"));
				cur = cur.replaceAll(code0.trim() + "\\[[0-9]*\\]\\s*=", "");
				// The outer parentheses become [ and ], item parentheses after [ , or = become {,
				// and their closing ones before ] or , become }.
				cur = ("[" + cur.substring(1, cur.length() - 1) + "]")
								.replaceAll("\\[\\s*\\(", "[{")
								.replaceAll("\\)\\s*\\]", "}]")
								.replaceAll(",\\s*\\(", ",{")
								.replaceAll("=\\s*\\(", "={")
								.replaceAll("\\)\\s*,", "},");
				xml = cur_prev + cur_pre2 + "=" + cur;
				xml += cur_next;
			}

			// Wrapped in braces, the text is fed to org.json, whose lenient tokenizer accepts =
			// between key and value and unquoted strings.
			xml = "{" + xml + "}";
			xml = xml.replaceAll("\r\n", "");

			jStr = new JSONObject(xml);

			jStr.put("reType", opCode);
			// result 1 is what most callers test with getInt("result") < 0.
			jStr.put("result", 1);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// On failure jStr is still the empty object created above, so only reType "" and
				// result -1 are present and a getString on any other key throws.
				jStr.put("reType", "");
				jStr.put("result", -1);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		return jStr;
	}

	/* 委单详细信息 */
	private static OrderDetail parseOrderDetail(JSONObject ivo) {
		// Same field mapping as parseTrade without the holdings lookup, plus RRES, where "%NULL%"
		// becomes the empty string.
		OrderDetail detail = new OrderDetail();
		try {
			detail.orderId = ivo.getString("MOID");
			detail.orderDate = ivo.getString("VATP");
			detail.orderTime = ivo.getString("DTCR");
			detail.itemCode = ivo.getString("INCD");
			detail.itemCode = normalizeCode(detail.itemCode);
			detail.itemName = ivo.getString("INNA");
			detail.orderSide = ivo.getString("ORSD");
			detail.orderPrice = ivo.getString("OPRI");
			detail.orderType = ivo.getString("ORTP");
			detail.currency = ivo.getString("CCY");

			detail.rres = "%NULL%".equals(ivo.getString("RRES")) ? ""
					: ivo.getString("RRES");

			detail.orrm = ivo.getString("ORRM");
			String cqty = ivo.getString("CQTY");
			// Same CQTY fallback as in parseTrade: "0" becomes FQTY + OQTY - IQTY, or "0" if any
			// part is non-numeric.
			if (cqty != null && "0".equals(cqty)) { // 设置默认值
				try {
					cqty = String.valueOf(Double.valueOf(ivo.getString("FQTY"))
							+ Double.valueOf(ivo.getString("OQTY"))
							- Double.valueOf(ivo.getString("IQTY")));
				} catch (Exception e) {
					cqty = "0";
				}
			}
			detail.totalQty = cqty != null ? cqty : "0";
			detail.filledQty = ivo.getString("FQTY");
			detail.openQty = ivo.getString("OQTY");
			detail.orderQty = ivo.getString("IQTY");
			detail.orderStatus = ivo.getString("MORS");
			detail.chtp = ivo.getString("CHTP");
			detail.allOrNothingFlag = ivo.getString("AONF");

			detail.cdty = ivo.getString("CDTY");
			detail.mtssOrderId = ivo.getString("TOID");
			detail.tpri = ivo.getString("TPRI");
			detail.accountId = ivo.getString("ACID");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}

	/**
	 * 去掉前缀 E，数字代码补零到 5 位
	 */
	private static String normalizeCode(String itemCode) {
		// E.g. "E700" becomes "700" and then "00700"; "HSI" is left as is; "E" alone becomes ""
		// and charAt throws, so "" is returned.
		if (itemCode == null) {
			return null;
		}
		try {

			itemCode = itemCode.startsWith("E") ? itemCode.substring(1)
					: itemCode;

			/* 股票代码格式化 */
			char a = itemCode.charAt(0);
			if (a >= '0' && a <= '9') {
				// Padding applies only when the first character is a digit, and longer codes are
				// not cut, e.g. "123456" stays six characters.
				while (itemCode.length() < 5) {
					itemCode = "0" + itemCode;
				}
			}
		} catch (Exception e) {
		}
		return itemCode;
	}

	/**
	 * 生成错误信息，无消息时按错误码查找
	 */
	private static String formatResult(ApiResult result, String flag) {
		// A null result or null code is reported as "-1"; when the result has no message,
		// ErrorMessages supplies one for the code, and flag is passed through to
		// SessionState.formatStatus.
		String message = null;
		String code;
		if (result == null) {
			code = "-1";
		} else {
			code = result.code;
			message = result.message;
		}
		if (code == null) {
			code = "-1";
		}
		return SessionState.formatStatus(code, message == null ? ErrorMessages
				.getInstance().getMessage(code) : message, flag);
	}

	/**
	 * 资金查询结果转为 XML
	 */
	private static String balanceXml(BalanceSummary summary) {
		// Writes a single HKD currency block when status is "1", otherwise a result="-1" element
		// with the formatted error.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (summary != null && "1".equals(summary.status)) {
			buffer.append("<query_balance_response result=\"0\">\r\n");
			buffer.append("<currency>\r\n");
			buffer.append("<currency_code>HKD</currency_code>\r\n");
			buffer.append("<cash_balance>")
					.append(summary.cashBalance == null ? "" : summary.cashBalance)
					.append("</cash_balance>\r\n");
			buffer.append("<available_balance>")
					.append(summary.availableBalance == null ? "" : summary.availableBalance)
					.append("</available_balance>\r\n");
			// total_value is market value plus available balance with blanks counted as 0, e.g.
			// "2500" and "1000.5" sum to 3500.5 before DataUtil.formatNumber with 3 as its second
			// argument; commas in its output are removed. A parse failure leaves the tag empty.
			String totalValue = null;
			try {
				double available = summary.availableBalance != null
						&& !"".equals(summary.availableBalance) ? Double
						.parseDouble(summary.availableBalance) : 0.0;
				double market = summary.marketValue != null
						&& !"".equals(summary.marketValue) ? Double
						.parseDouble(summary.marketValue) : 0.0;
				totalValue = DataUtil.formatNumber(market + available, 3);
				totalValue = totalValue.replaceAll(",", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			buffer.append("<total_value>")
					.append(totalValue == null ? "" : totalValue)
					.append("</total_value>\r\n");
			buffer.append("<market_value>")
					.append(summary.marketValue == null ? "" : summary.marketValue)
					.append("</market_value>\r\n");
			buffer.append("<frozen_cash>")
					.append(summary.frozenCash == null ? "" : summary.frozenCash)
					.append("</frozen_cash>\r\n");
			// The margin tags are written empty in the success branch.
			buffer.append("<margin_limit></margin_limit>\r\n");
			buffer.append("<margin_available></margin_available>\r\n");
			buffer.append("</currency>\r\n");
		} else {
			buffer.append("<query_balance_response result=\"-1\">\r\n");
			buffer.append(formatResult(summary, "N"));
		}
		return buffer.append("</query_balance_response>").toString();
	}

	/**
	 * 当日委托结果转为 XML
	 */
	private static String orderListXml(OrderListResult result) {
		// Lists every order of a successful result; a failed or null result yields result="-1"
		// with the formatted error.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result != null && "1".equals(result.code)) {
			buffer.append("<query_todayorder_response result=\"0\">\r\n");
			for (int i = 0; i < result.orders.size(); i++) {
				OrderDetail detail = result.orders.get(i);
				buffer.append("<order>\r\n");
				buffer.append("<order_id>" + detail.orderId + "</order_id>\r\n");
				buffer.append("<market_code>HKG</market_code>\r\n");
				buffer.append("<item_code>")
						.append(detail.itemCode == null ? "" : detail.itemCode)
						.append("</item_code>\r\n");
				buffer.append("<item_name>")
						.append(detail.itemName == null ? "" : detail.itemName)
						.append("</item_name>\r\n");
				buffer.append("<order_side>")
						.append(detail.orderSide == null ? "" : detail.orderSide)
						.append("</order_side>\r\n");
				buffer.append("<order_price>")
						.append(detail.orderPrice == null ? "" : detail.orderPrice)
						.append("</order_price>\r\n");
				buffer.append("<order_qty>")
						.append(detail.orderQty == null ? "" : detail.orderQty)
						.append("</order_qty>\r\n");
				buffer.append("<filled_qty>")
						.append(detail.filledQty == null ? "" : detail.filledQty)
						.append("</filled_qty>\r\n");
				buffer.append("<order_pricetype>")
						.append(detail.orderType == null ? "" : detail.orderType)
						.append("</order_pricetype>\r\n");
				buffer.append("<order_status>")
						.append(detail.orderStatus == null ? "" : detail.orderStatus)
						.append("</order_status>\r\n");
				// A status with no known name gets an empty order_statusname.
				String statusName = SessionState.getStatusName(detail.orderStatus);
				if (statusName == null) {
					statusName = "";
				}
				buffer.append("<order_statusname>").append(statusName)
						.append("</order_statusname>\r\n");
				// 创建时间拆分为日期和时间
				String createTime = detail.orderTime;
				// DTCR is split by position: for a yyyy-MM-dd HH:mm:ss value, characters 0 to 9
				// become orderDate and 11 to 18 orderTime, replacing VATP in orderDate. A value
				// shorter than 19 characters throws, which reaches convert's catch and makes it
				// return null.
				detail.orderDate = createTime.substring(0, 10);
				detail.orderTime = createTime.substring(11, 19);
				buffer.append("<order_date>")
						.append(detail.orderDate == null ? "" : detail.orderDate)
						.append("</order_date>\r\n");
				buffer.append("<order_time>")
						.append(detail.orderTime == null ? "" : detail.orderTime)
						.append("</order_time>\r\n");
				buffer.append("</order>\r\n");
			}
		} else {
			buffer.append("<query_todayorder_response result=\"-1\">\r\n");
			buffer.append(formatResult(result, "N"));
		}
		return buffer.append("</query_todayorder_response>").toString();
	}

	/**
	 * 当日成交结果转为 XML
	 */
	private static String tradeListXml(TradeListResult result) {
		// Unlike orderListXml, trade_date and trade_time are written as received from VATP and
		// DTCR, and trade_qty is the filled quantity.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result != null && "1".equals(result.code)) {
			buffer.append("<query_todaytrade_response result=\"0\">\r\n");
			for (int i = 0; i < result.trades.size(); i++) {
				TradeRecord trade = result.trades.get(i);
				buffer.append("<trade>\r\n");
				buffer.append("<order_id>" + trade.orderId + "</order_id>\r\n");
				buffer.append("<market_code>HKG</market_code>\r\n");
				buffer.append("<item_code>")
						.append(trade.itemCode == null ? "" : trade.itemCode)
						.append("</item_code>\r\n");
				buffer.append("<item_name>")
						.append(trade.itemName == null ? "" : trade.itemName)
						.append("</item_name>\r\n");
				buffer.append("<order_side>")
						.append(trade.orderSide == null ? "" : trade.orderSide)
						.append("</order_side>\r\n");
				buffer.append("<trade_price>")
						.append(trade.tradePrice == null ? "" : trade.tradePrice)
						.append("</trade_price>\r\n");
				buffer.append("<trade_qty>")
						.append(trade.filledQty == null ? "" : trade.filledQty)
						.append("</trade_qty>\r\n");
				buffer.append("<trade_date>")
						.append(trade.tradeDate == null ? "" : trade.tradeDate)
						.append("</trade_date>\r\n");
				buffer.append("<trade_time>")
						.append(trade.tradeTime == null ? "" : trade.tradeTime)
						.append("</trade_time>\r\n");
				buffer.append("</trade>\r\n");
			}
		} else {
			buffer.append("<query_todaytrade_response result=\"-1\">\r\n");
			buffer.append(formatResult(result, "N"));
		}
		return buffer.append("</query_todaytrade_response>").toString();
	}

	/**
	 * 持仓结果转为 XML
	 */
	private static String holdingXml(HoldingResult result) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result != null && "1".equals(result.code)) {
			buffer.append("<query_holding_response result=\"0\">\r\n");
			for (int i = 0; i < result.holdings.size(); i++) {
				HoldingItem holding = result.holdings.get(i);
				buffer.append("<holding>\r\n");
				buffer.append("<market_code>HKG</market_code>\r\n");
				buffer.append("<item_code>")
						.append(holding.itemCode == null ? "" : holding.itemCode)
						.append("</item_code>\r\n");
				buffer.append("<item_name>")
						.append(holding.itemName == null ? "" : holding.itemName)
						.append("</item_name>\r\n");
				// qty_available and qty_total both come from getQuantity, so the two tags carry
				// the same value.
				buffer.append("<qty_available>" + holding.getQuantity() + "</qty_available>\r\n");
				buffer.append("<market_value>" + holding.marketValue + "</market_value>\r\n");
				buffer.append("<qty_total>" + holding.getQuantity() + "</qty_total>\r\n");
				// avg_price falls back to "0.000" when TBAP was null or "%NULL%".
				buffer.append("<avg_price>")
						.append(holding.avgPrice != null && !holding.avgPrice.equals("%NULL%")
								? holding.avgPrice : "0.000")
						.append("</avg_price>\r\n");
				buffer.append("<price>")
						.append(holding.price == null ? "" : holding.price)
						.append("</price>\r\n");
				buffer.append("<margin_rate></margin_rate>\r\n");
				buffer.append("<acceptable_value></acceptable_value>\r\n");
				buffer.append("</holding>\r\n");
			}
		} else {
			buffer.append("<query_holding_response result=\"-1\">\r\n");
			buffer.append(formatResult(result, "N"));
		}
		return buffer.append("</query_holding_response>").toString();
	}

	/**
	 * 登录结果转为 XML
	 */
	private static String loginXml(LoginResult result) {
		// Only code "1" gives success; the grace and password-change codes "0" and "2" from login
		// are written as failures.
		StringBuffer buffer = new StringBuffer();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		if (result != null && "1".equals(result.code)) {
			buffer.append("<login_response result=\"0\">\r\n");
			buffer.append("<username>" + SessionState.userName + "</username>\r\n");
			buffer.append("<account_type>CUST</account_type>\r\n");
			buffer.append("<account_id>" + SessionState.accountId + "</account_id>\r\n");
			buffer.append("<trading_auth>\r\n");
			buffer.append("<buy>Y</buy>\r\n");
			buffer.append("<sell>Y</sell>\r\n");
			buffer.append("</trading_auth>\r\n");
			buffer.append("<password>\r\n");
			buffer.append("<tradepass>N</tradepass>\r\n");
			buffer.append("<change_loginpass>N</change_loginpass>\r\n");
			buffer.append("<change_tradepass>N</change_tradepass>\r\n");
			buffer.append("</password>\r\n");
			buffer.append("<market>\r\n");
			buffer.append("<market_code>HKG</market_code>\r\n");
			buffer.append("</market>\r\n");
			// Accounts come from SessionState.accountResult as set during login; queryAccounts
			// fills only accountId, so the other three tags come out empty for those entries.
			for (int i = 0; i < SessionState.accountResult.accounts.size(); i++) {
				AccountItem account = SessionState.accountResult.accounts.get(i);
				buffer.append("<account>\r\n");
				buffer.append("<account_id>" + account.accountId + "</account_id>\r\n");
				buffer.append("<stock_type>")
						.append(account.stockType == null ? "" : account.stockType)
						.append("</stock_type>\r\n");
				buffer.append("<stock_typeinfo>")
						.append(account.stockTypeInfo == null ? "" : account.stockTypeInfo)
						.append("</stock_typeinfo>\r\n");
				buffer.append("<initial_recharge>")
						.append(account.initialRecharge == null ? "" : account.initialRecharge)
						.append("</initial_recharge>\r\n");
				buffer.append("</account>\r\n");
			}
		} else {
			buffer.append("<login_response result=\"-1\">\r\n");
			buffer.append(formatResult(result, "N"));
		}
		return buffer.append("</login_response>").toString();
	}

	/**
	 * 处理 XML 请求，按根节点名分派
	 */
	@Override
	public final String convert(String request) {
		// Returns null for an unknown root tag, unparsable XML or any exception thrown by a
		// branch; otherwise the XML text built by that branch.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 禁止 DOCTYPE 与实体展开，防止 XXE
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception e) {
				// 解析器不支持该特性时忽略
			}
			Element root = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(request))).getDocumentElement();
			String tagName = root.getTagName();
			// Tag names are matched ignoring case, e.g. LOGIN and login both log in.
			if ("login".equalsIgnoreCase(tagName)) {
				// A missing server URL throws, which the outer catch turns into a null return.
				if (getServerUrl() == null) {
					throw new RuntimeException("\u4ea4\u6613\u670d\u52a1\u5668\u5730\u5740\u672a\u6307\u5b9a\uff01The Server URL had not been indicated");
				}
				// Resets the shared static serverUrl for all later requests of every instance.
				serverUrl = getServerUrl().substring(0, getServerUrl().lastIndexOf(":"));
				return loginXml(login(DataUtil.getText(root, "userid"),
						DataUtil.getText(root, "password")));
			}
			if ("logout".equalsIgnoreCase(tagName)) {
				String rtn = logout();
				StringBuffer buffer = new StringBuffer();
				buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				// logout reports "1" in most cases because of its initial value, so this branch
				// reports failure only for a parse failure.
				if ("1".equals(rtn)) {
					buffer.append("<logout_response result=\"0\">\r\n");
				} else {
					if (rtn == null) {
						rtn = "-1";
					}
					String message = ErrorMessages.getInstance().getMessage(rtn);
					buffer.append("<logout_response result=\"-1\">\r\n");
					buffer.append(SessionState.formatStatus(rtn, message, "N"));
				}
				return buffer.append("</logout_response>").toString();
			}
			if ("query_balance".equalsIgnoreCase(tagName)) {
				return balanceXml(queryBalance(SessionState.accountId));
			}
			if ("query_holding".equalsIgnoreCase(tagName)) {
				return holdingXml(queryHoldings(SessionState.accountId));
			}
			if ("query_todayorder".equalsIgnoreCase(tagName)) {
				return orderListXml(queryTodayOrders(SessionState.accountId));
			}
			if ("query_todaytrade".equalsIgnoreCase(tagName)) {
				return tradeListXml(queryTodayTrades(SessionState.accountId));
			}
			// the broker's requests name no past orders or trades: an empty list
			if ("query_historyorder".equalsIgnoreCase(tagName) || "query_historytrade".equalsIgnoreCase(tagName)) {
				return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<" + tagName + "_response result=\"0\">\r\n</" + tagName + "_response>";
			}
			if ("placeorder".equalsIgnoreCase(tagName)) {
				String itemCode = DataUtil.getText(root, "item_code");
				String orderSide = DataUtil.getText(root, "order_side");
				String priceType = DataUtil.getText(root, "order_pricetype");
				String price = DataUtil.getText(root, "order_price");
				String qty = DataUtil.getText(root, "order_qty");
				// New order: transType "1", AON flag "N", no trigger price or condition type, and
				// the order quantity doubles as nowQty.
				OrderResult result = submitOrder("", "1", orderSide, itemCode,
						price, priceType, qty, "", "N", "", "", qty, DataUtil
								.getText(root, "password").trim());
				StringBuffer buffer = new StringBuffer();
				buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (result != null && "1".equals(result.code)) {
					buffer.append("<placeorder_response result=\"0\">\r\n");
				} else {
					buffer.append("<placeorder_response result=\"-1\">\r\n");
					buffer.append(formatResult(result, "N"));
				}
				return buffer.append("</placeorder_response>").toString();
			}
			if ("modifyorder".equalsIgnoreCase(tagName)) {
				String orderId = DataUtil.getText(root, "order_id");
				String price = DataUtil.getText(root, "order_price");
				String qty = DataUtil.getText(root, "order_qty");
				String password = DataUtil.getText(root, "password").trim();
				// findOrder returns null when the id is not among the queued orders. In that case
				// an error response is returned.
				OrderDetail order = findOrder(orderId);
				if (order == null) {
					return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<modifyorder_response result=\"-1\">\r\n"
							+ formatResult(null, "N") + "</modifyorder_response>";
				}
				// qtyDelta is the new quantity minus the order's open quantity, both read through
				// DataUtil.toNumber with default 0, e.g. 500 and 200 give a delta of 300.
				String qtyDelta = "2".equals("2") ? String.valueOf(DataUtil
						.toNumber(qty, 0) - DataUtil.toNumber(order.openQty, 0)) : qty;
				// Only price and quantity come from the request; side, type, AON flag and both
				// order ids come from the queued order found above.
				OrderResult result = submitOrder(order.orderId, "2",
						order.orderSide, order.itemCode, price, order.orderType,
						qty, order.mtssOrderId, order.allOrNothingFlag, "", "",
						qtyDelta, password);
				StringBuffer buffer = new StringBuffer();
				buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (result != null && "1".equals(result.code)) {
					buffer.append("<modifyorder_response result=\"0\">\r\n");
				} else {
					buffer.append("<modifyorder_response result=\"-1\">\r\n");
					buffer.append(formatResult(result, "N"));
				}
				return buffer.append("</modifyorder_response>").toString();
			}
			if ("cancelorder".equalsIgnoreCase(tagName)) {
				String orderId = DataUtil.getText(root, "order_id");
				String password = DataUtil.getText(root, "password").trim();
				OrderDetail order = findOrder(orderId);
				if (order == null) {
					return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<cancelorder_response result=\"-1\">\r\n"
							+ formatResult(null, "N") + "</cancelorder_response>";
				}
				// The stored order fields are passed through, but the cancel branch of submitOrder
				// sends only the MCS order id and the password.
				OrderResult result = submitOrder(order.orderId, "3",
						order.orderSide, order.itemCode, order.orderPrice,
						order.orderType, order.orderQty, order.mtssOrderId,
						order.allOrNothingFlag, "", "", order.orderQty, password);
				StringBuffer buffer = new StringBuffer();
				buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if (result != null && "1".equals(result.code)) {
					buffer.append("<cancelorder_response result=\"0\">\r\n");
				} else {
					buffer.append("<cancelorder_response result=\"-1\">\r\n");
					buffer.append(formatResult(result, "N"));
				}
				return buffer.append("</cancelorder_response>").toString();
			}
			if ("change_loginpassword".equalsIgnoreCase(tagName)) {
				String newPassword = DataUtil.getText(root, "new_password");
				// changePassword returns "1" only for SUCCESS; any other value is looked up in
				// ErrorMessages as an error code.
				String rtn = changePassword(DataUtil.getText(root, "old_password"), newPassword);
				StringBuffer buffer = new StringBuffer();
				buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
				if ("1".equals(rtn)) {
					buffer.append("<change_loginpassword_response result=\"0\">\r\n");
				} else {
					if (rtn == null) {
						rtn = "-1";
					}
					String message = ErrorMessages.getInstance().getMessage(rtn);
					buffer.append("<change_loginpassword_response result=\"-1\">\r\n");
					buffer.append(SessionState.formatStatus(rtn, message, "N"));
				}
				return buffer.append("</change_loginpassword_response>").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reports whether the id is among the current account's queued orders; no login request is
	 * made.
	 */
	@Override
	public final boolean login(String orderId) {
		return findOrder(orderId) != null;
	}

	/**
	 * Returns the TPPT of a fresh CalMos request, "0" when TPPT is blank; the field is set only
	 * for an RCOA reply.
	 */
	@Override
	public final String getAlias(String itemCode) {
		return calcMosResult(SessionState.accountId, itemCode).tppt;
	}
}
