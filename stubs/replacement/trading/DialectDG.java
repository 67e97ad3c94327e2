package replacement.trading;

import java.io.IOException;

/**
 * Dialect D as the GFS client (com.fennoto.trade.xml.TradeConnection) reads it: the reply is the
 * same XML, but sent like the request, as an inner frame [len4][51000][xmlLen4][xml] enciphered
 * whole inside the 31303 frame. See {@link DialectD}.
 */
public final class DialectDG extends DialectD {

	public DialectDG(TradingStore store) {
		super(store);
	}

	@Override
	void reply(TradingServer.Link link, byte[] xml) throws IOException {
		byte[] body = new byte[4 + xml.length];
		TradingServer.putInt(body, 0, xml.length);
		System.arraycopy(xml, 0, body, 4, xml.length);
		link.send(51000, body);
	}
}
