/*
 * Encodes and decodes a binary message with this layout: a 4-byte length, a NUL-terminated type, a
 * NUL-terminated name, one mark byte, a 4-byte property count, key-NUL-value-NUL pairs and a final
 * copy of the mark byte. Properties live in two parallel arrays filled up to propCount; the arrays
 * grow by doubling and are replaced by reset. parse refills this same object and returns it, so a
 * parsed packet can be edited and encoded again with toBytes. CN and UN values are read as UTF-8
 * while SessionState.useUtf8 is set.
 */
package com.fennoto.core;

import java.nio.charset.Charset;

public final class PropertyPacket {
	private String type;
	private String name;
	private String[] keys;
	private String[] values;
	private int pageNum;
	private byte mark;
	/**
	 * Number of used slots in keys and values; slots from this index on are unused.
	 */
	private int propCount = 0;
	/**
	 * Used as a constant here; parse does not read it, toBytes encodes with it.
	 */
	private final String charset = "gbk";

	public PropertyPacket() {
		reset();
	}

	public PropertyPacket(String type, String name) {
		this.type = type;
		this.name = name;
		this.mark = 0;
		this.keys = new String[100];
		this.values = new String[100];
		this.propCount = 0;
	}

	public static final byte[] copyRange(byte[] source, int offset, int length) {
		byte[] range = new byte[length];

		System.arraycopy(source, offset, range, 0, length);
		return range;
	}

	/**
	 * Reads from offset 4, so the length prefix is never checked. Returns this, or null for null
	 * input, input of 4 bytes or fewer, or fewer than 6 bytes left after the name for the mark,
	 * the count and the trailing byte. Pairs with an empty key are skipped but still count toward
	 * the declared count.
	 */
	public final PropertyPacket parse(byte[] data) {
		reset();
		if ((data == null) || (data.length <= 4)) {
			return null;
		}
		int start;
		int end;

		// type is a zero-terminated string after the 4-byte length
		for (end = 4; ; end++) {
			if (end >= data.length) {
				end = 0;
				break;
			}
			if (data[end] == 0) {
				break;
			}
		}

		this.type = DataUtil.bytesToString(data, 4, end, "gbk");
		start = end + 1;

		for (end = start; ; end++) {
			if (end >= data.length) {
				end = 0;
				break;
			}
			if (data[end] == 0) {
				break;
			}
		}

		// An empty name means its terminator sits at start, so only that one byte is skipped.
		if (end == start) {
			this.name = "";
			start++;
		}else {
			this.name = DataUtil.bytesToString(data, start, end, "gbk");
			start = end + 1;
		}

		// Example: for type "T" and an empty name, start becomes 7, so at least 13 bytes are
		// needed. This matches the 13 bytes toBytes emits for such a packet with no properties.
		if (start + 1 + 4 > data.length - 1) {
			return null;
		}
		this.mark = copyRange(data, start, 1)[0];
		start++;
		int count = DataUtil.bytesToInt(data, start, 4);
		start += 4;
		// Leaves out the last byte, the trailing mark, from the property area.
		byte[] rangByte = copyRange(data, start, data.length - start - 1);
		int index = 0;
		int pos = 0;

		// Stops after count pairs or when the bytes run out, so a count larger than the data is
		// tolerated.
		while (index < count && pos < rangByte.length) {
			int i1 = pos;
			String key = "";
			while (i1 < rangByte.length) {
				if (rangByte[i1] == 0) {
					key = DataUtil.bytesToString(rangByte, pos, i1, "gbk");
					i1++;
					pos = i1;
					break;
				}
				i1++;
			}

			i1 = pos;
			String val = "";
			while (i1 < rangByte.length) {
				if (rangByte[i1] == 0) {
					if (("CN".equals(key)) || ("UN".equals(key))) {
						if (!SessionState.useUtf8)
						{
							val = DataUtil.bytesToString(rangByte, pos, i1, "gbk");
						} else {
							val = DataUtil.bytesToString(rangByte, pos, i1, "utf-8");
						}
					} else {
						val = DataUtil.bytesToString(rangByte, pos, i1, "gbk");
					}
					i1++;
					pos = i1;
					break;
				}
				i1++;
			}
			if (!"".equals(key)) {
				addProperty(key, val);
			}
			index++;
		}
		return this;
	}

	/**
	 * Grows both arrays together, for example from 100 to 200 slots on the 101st property, so keys
	 * and values stay index-aligned.
	 */
	private void ensureCapacity() {
		if (this.propCount >= this.keys.length) {
			int size = this.keys.length * 2;
			this.keys = java.util.Arrays.copyOf(this.keys, size);
			this.values = java.util.Arrays.copyOf(this.values, size);
		}
	}

	/**
	 * Stores val as its decimal string. A null key, or one blank after trimming, is rejected with
	 * false; an accepted key is stored untrimmed.
	 */
	public final Boolean addProperty(String key, int val) {
		if ((key != null) && (!"".equals(key.trim()))) {
			String va = val + "";
			ensureCapacity();
			this.keys[this.propCount] = key;
			this.values[this.propCount] = va;
			this.propCount += 1;
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	/** The name the YXS client adds int properties by. */
	public final Boolean addIntProperty(String key, int val) {
		return addProperty(key, val);
	}

	/**
	 * A null val is stored as an empty string so toBytes can encode it; a duplicate key is
	 * appended, not replaced.
	 */
	public final Boolean addProperty(String key, String val) {
		if ((key != null) && (!"".equals(key.trim()))) {
			String va = val != null ? val : "";
			ensureCapacity();
			this.keys[this.propCount] = key;
			this.values[this.propCount] = va;
			this.propCount += 1;
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	public final String getType() {
		return this.type;
	}

	public final void setMark(byte mark) {
		this.mark = mark;
	}

	public final void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public final void setType(String type) {
		this.type = type;
	}

	/**
	 * Always stores 0.01. The cut keeps two digits after the point: "0.01" has fraction ".01" of
	 * length 3, so it becomes "0." plus "01", which is unchanged.
	 */
	public final Boolean addPriceProperty(String key) {
		if ((key != null) && (!"".equals(key.trim()))) {
			ensureCapacity();
			this.keys[this.propCount] = key;
			String price = String.valueOf(0.01D);
			if ((price.lastIndexOf(".") != -1) && (price.substring(price.lastIndexOf(".")).length() > 2)) {
				String trimmed = price.substring(0, price.lastIndexOf(".") + 1);
				trimmed = trimmed + price.substring(price.lastIndexOf(".") + 1, price.lastIndexOf(".") + 1 + 2);
				price = trimmed;
			}
			this.values[this.propCount] = price;
			this.propCount += 1;
			return Boolean.valueOf(true);
		}
		return Boolean.valueOf(false);
	}

	/** The name the YXS client adds the price property (0.01) by. */
	public final Boolean addField(String key) {
		return addPriceProperty(key);
	}

	public final String getName() {
		return this.name;
	}

	public final int getPageNum() {
		return this.pageNum;
	}

	/**
	 * A linear search that returns the first match, so with duplicate keys the earliest value
	 * wins. Returns null for a null or empty key or an empty packet, and an empty string when the
	 * key is absent.
	 */
	public final String getProperty(String key) {
		if ((key != null) && (!"".equals(key)) && (this.propCount != 0)) {
			for (int i = 0; i < this.propCount; i++) {
				if (this.keys[i].equals(key)) {
					return this.values[i];
				}
			}
			return "";
		}
		return null;
	}

	/**
	 * Returns the backing array itself, including unused slots from propCount on; getValues does
	 * the same.
	 */
	public final String[] getKeys() {
		return this.keys;
	}

	public final String[] getValues() {
		return this.values;
	}

	/**
	 * Starts over with fresh 100-slot arrays; pageNum is left as it was.
	 */
	public final void reset() {
		this.type = "";
		this.name = "";
		this.mark = 0;
		this.keys = new String[100];
		this.values = new String[100];
		this.propCount = 0;
	}

	/**
	 * Encodes with GBK, the charset used in parse.
	 */
	public final byte[] toBytes() {
		if ((this.type == null) || ("".equals(this.type))) {
			throw new NullPointerException("type or name  is null!");
		}
		Charset cs = Charset.forName(this.charset);
		byte[] typeBytes = this.type.getBytes(cs);
		byte[] nameBytes;
		if ((this.name == null) || ("".equals(this.name))) {
			nameBytes = new byte[0];
		} else {
			nameBytes = this.name.getBytes(cs);
		}
		byte headMark = this.mark;
		int count = this.propCount;
		byte tailMark = this.mark;
		byte[] separator = new byte[1];
		byte[] propBytes = null;
		for (int j = 0; j < count; j++) {
			byte[] keyBytes = this.keys[j].getBytes(cs);
			byte[] valueBytes = this.values[j].getBytes(cs);
			// Each entry is the key, a zero byte, the value and a zero byte, matching what parse
			// scans for.
			byte[] entry = new byte[keyBytes.length + valueBytes.length + 2];
			DataUtil.copyBytes(keyBytes, entry, 0);
			DataUtil.copyBytes(separator, entry, keyBytes.length);
			DataUtil.copyBytes(valueBytes, entry, keyBytes.length + 1);
			DataUtil.copyBytes(separator, entry, keyBytes.length + 1 + valueBytes.length);
			if (propBytes == null) {
				propBytes = new byte[entry.length];
				DataUtil.copyBytes(entry, propBytes, 0);
			} else {
				byte[] merged = new byte[propBytes.length + entry.length];
				DataUtil.copyBytes(propBytes, merged, 0);
				DataUtil.copyBytes(entry, merged, propBytes.length);
				propBytes = merged;
			}
		}
		// without properties the property block is empty
		if (propBytes == null) {
			propBytes = new byte[0];
		}
		// The length prefix counts itself: type "A", an empty name and no properties give 4 + 2 +
		// 1 + 1 + 4 + 0 + 1 = 13 bytes.
		int total = 4 + typeBytes.length + 1 + nameBytes.length + 1 + 1 + 4 + propBytes.length + 1;

		byte[] packet = new byte[total];
		DataUtil.copyBytes(DataUtil.intToBytes(total, 4), packet, 0);
		DataUtil.copyBytes(DataUtil.resizeBytes(typeBytes, typeBytes.length + 1), packet, 4);
		DataUtil.copyBytes(DataUtil.resizeBytes(nameBytes, nameBytes.length + 1), packet, 4 + (typeBytes.length + 1));
		DataUtil.copyBytes(DataUtil.resizeBytes(new byte[] { headMark }, 1), packet, 4 + (typeBytes.length + 1) + (nameBytes.length + 1));
		DataUtil.copyBytes(DataUtil.intToBytes(count, 4), packet, 4 + (typeBytes.length + 1) + (nameBytes.length + 1) + 1);
		if (count != 0) {
			DataUtil.copyBytes(propBytes, packet, 4 + (typeBytes.length + 1) + (nameBytes.length + 1) + 1 + 4);
		}
		// The mark is written again as the last byte, the byte that parse leaves out of the
		// property area.
		DataUtil.copyBytes(DataUtil.resizeBytes(new byte[] { tailMark }, 1), packet, 4 + (typeBytes.length + 1) + (nameBytes.length + 1) + 1 + 4 + propBytes.length);
		return packet;
	}

	/**
	 * Debug text that includes pageNum, which toBytes does not encode.
	 */
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("pagenum:" + this.pageNum + "\n");
		buffer.append("type:" + this.type + "\n");
		buffer.append("name:" + this.name + "\n");
		buffer.append("mark:" + this.mark + "\n");
		buffer.append("props:\n");
		for (int i = 0; i < this.propCount; i++) {
			buffer.append("key:" + this.keys[i] + "    val:" + this.values[i] + "\n");
		}
		return buffer.toString();
	}
}
