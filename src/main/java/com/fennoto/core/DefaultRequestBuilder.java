package com.fennoto.core;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * GTJ's client, the class Trader.create names for Trader_GTJ. Its own code is not in the tree; it is
 * joined here to the dialect-A client a/mapper/XmlTradeHandler, which no other case creates: every
 * call goes on to that client, pointed at this one's server. What the GTJ screens ask beyond that
 * client's verbs (calc_placeorder_limit) is answered here from its data, and its order statuses
 * are given in the codes the GTJ screens read.
 */
public class DefaultRequestBuilder extends Trader {
	private final com.fennoto.a.mapper.XmlTradeHandler client = new com.fennoto.a.mapper.XmlTradeHandler();

	@Override
	public String getAlias(String accType) {
		return client.getAlias(accType);
	}

	@Override
	public void handleData(byte[] rawData) {
		client.handleData(rawData);
	}

	@Override
	public String convert(String functionId) {
		// Set before every call, so the inner client follows any change of this trader's server.
		client.setServerInfo(getServerInfo());
		try {
			// Input that is not well-formed XML returns null and never reaches the inner client.
			Element root = parse(functionId);
			// The tag is matched case-insensitively.
			if ("calc_placeorder_limit".equalsIgnoreCase(root.getTagName())) {
				return orderLimit(DataUtil.getElementText(root, "item_code"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Each replace needs the closing tag right after the digit, so a status such as 18 stays
		// as it is, and 1 is left alone.
		String result = client.convert(functionId);
		// TodayOrder's GTJ lists close an order on FEX/DEL/REJ/CAN, the order screen's list changes
		// one in 1 or 2; the dialect-A client writes 8 filled, 5 cancelled, 7 failed, 1 in market.
		return result == null ? null : result.replace("<order_status>8<", "<order_status>FEX<")
				.replace("<order_status>5<", "<order_status>CAN<").replace("<order_status>7<", "<order_status>REJ<");
	}

	/**
	 * The order screen's purchasing power, from the account's balance: the cash free to buy with and
	 * the credit limit (the screen adds the two). Dialect A carries no stock names or lot sizes:
	 * the screen takes those from the market quote for GTJ's markets and reads item_name only as
	 * the sign that the code was taken, so it is the code.
	 */
	private String orderLimit(String itemCode) throws Exception {
		// The balance is fetched through the same client and server.
		String balance = client.convert("<query_balance/>");
		Element b = parse(balance);
		// Any result but "0" (an absent attribute reads as "") is returned as the balance error
		// under the limit reply's name. The replace renames both the opening and the closing tag.
		if (!"0".equals(b.getAttribute("result"))) {
			return balance.replace("query_balance_response", "calc_placeorder_limit_response");
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		sb.append("<calc_placeorder_limit_response result=\"0\">\r\n");
		sb.append("<item_name>" + itemCode + "</item_name>\r\n");
		sb.append("<currency_code>" + DataUtil.getElementText(b, "currency_code") + "</currency_code>\r\n");
		// The purchasing power is the available balance, not the PP field.
		sb.append("<purchasing_power>" + DataUtil.getElementText(b, "available_balance") + "</purchasing_power>\r\n");
		sb.append("<credit_limit>" + DataUtil.getElementText(b, "margin_limit") + "</credit_limit>\r\n");
		sb.append("</calc_placeorder_limit_response>");
		return sb.toString();
	}

	/**
	 * A new parser each call, with default, namespace-unaware settings.
	 */
	private static Element parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	@Override
	public boolean login(String clientId) {
		// Login goes straight to the inner client.
		return client.login(clientId);
	}
}
