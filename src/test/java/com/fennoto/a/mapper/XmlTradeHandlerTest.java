package com.fennoto.a.mapper;

import com.fennoto.core.TraderType;

/** The HBF client (dialect A, a/mapper): the same jobs, answers and values as the CTS client's test. */
public class XmlTradeHandlerTest extends com.fennoto.core.packet.TradeXmlHandlerTest {
	@Override
	public void setUp() throws Exception {
		connect(TraderType.Trader_HBF, "A");
	}
}
