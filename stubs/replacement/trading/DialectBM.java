package replacement.trading;

import java.io.IOException;

import replacement.trading.TradingServer.Link;

/**
 * Dialect B of the trading server's replacement for a margin broker (the YXS client): as
 * {@link DialectB}, with the RCL and CRM margin tables after the funds and holdings.
 */
public final class DialectBM implements TradingServer.Dialect {
	private final DialectB dialect;

	public DialectBM(TradingStore store) {
		dialect = new DialectB(store, true);
	}

	public void handle(Link link, int type, byte[] inner) throws IOException {
		dialect.handle(link, type, inner);
	}
}
