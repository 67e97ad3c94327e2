/*
 * Checks that the client code and TradingServer agree on the wire: one shared key works in both
 * directions, frames carry a little-endian length that includes its own four bytes, and records
 * and tables written by either side parse at the other.
 */
package com.fennoto.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;

import replacement.trading.TradingServer;

/** The rules the trading transport rests on, checked between the client code and the replacement. */
public class TransportTest {
	@Test
	public void bothEndsShareTheCipherAndTheHandshakeKey() {
		byte[] block = "a 60-byte handshake block or any other payload".getBytes();
		// The shared key must be exactly 24 bytes. Each side then seals what the other opens, so
		// both directions are checked.
		assertEquals(24, CryptoUtil.DEFAULT_KEY.length);
		byte[] sealed = CryptoUtil.encrypt(CryptoUtil.DEFAULT_KEY, block);
		assertArrayEquals(block, TradingServer.cipher(Cipher.DECRYPT_MODE, CryptoUtil.DEFAULT_KEY, sealed));
		assertArrayEquals(block, CryptoUtil.decrypt(CryptoUtil.key, TradingServer.cipher(Cipher.ENCRYPT_MODE, CryptoUtil.DEFAULT_KEY, block)));
	}

	@Test
	public void framesAreLittleEndianAndCountTheirOwnLength() {
		byte[] frame = TradingServer.frame(31303, new byte[] { 7, 8, 9 });
		// A three-byte payload gives a length of 9: four bytes of length, two of code and three of
		// payload.
		assertEquals(9, DataUtil.bytesToInt(frame, 0, 4));
		// The mask keeps the low 16 bits, so the two-byte code compares as an unsigned value.
		assertEquals(31303, DataUtil.bytesToInt(frame, 4, 2) & 0xFFFF);
	}

	@Test
	public void recordsAndTablesReadTheSameAtBothEnds() {
		PropertyPacket request = new PropertyPacket("OR", null);
		request.addProperty("SC", "00700");
		request.addProperty("OQ", "100");
		// The record goes after six leading zero bytes, the width of a frame's length and code
		// fields, which is where parseRecordForTest starts reading.
		byte[] inner = new byte[6 + request.toBytes().length];
		System.arraycopy(request.toBytes(), 0, inner, 6, request.toBytes().length);
		Map<String, String> read = replacement.trading.DialectA.parseRecordForTest(inner);
		assertEquals("00700", read.get("SC"));
		assertEquals("100", read.get("OQ"));

		Map<String, String> cb = new LinkedHashMap<String, String>();
		cb.put("AB", "123.45");
		PropertyPacket record = new PropertyPacket().parse(TradingServer.record("CB", "", cb));
		assertEquals("CB", record.getType());
		assertEquals("123.45", record.getProperty("AB"));

		List<String[]> rows = new ArrayList<String[]>();
		rows.add(new String[] { "00005", "2000" });
		rows.add(new String[] { "00939", "10000" });
		ResultTable table = new ResultTable().parse(TradingServer.table("SR", new String[] { "SC", "QTY" }, rows));
		assertEquals("SR", table.getType());
		assertEquals(2, table.getColCount());
		// getPage counts rows from zero, so page 1 is the second row, 00939 with 10000.
		assertEquals("10000", table.getPage(1).getProperty("QTY"));
	}
}
