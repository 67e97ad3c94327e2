package com.fennoto.a.mapper;

import com.fennoto.core.TraderType;

/**
 * The GTJ client (core.DefaultRequestBuilder joined to the dialect-A a/mapper client): the same jobs, answers and values
 * as the CTS client's test, with the status codes GTJ's screens read (a cancelled order is CAN).
 */
public class XmlTradeHandlerTest extends com.fennoto.core.packet.TradeXmlHandlerTest {
	@Override
	public void setUp() throws Exception {
		connect(TraderType.Trader_GTJ, "A");
		cancelled = "CAN";
	}
}
