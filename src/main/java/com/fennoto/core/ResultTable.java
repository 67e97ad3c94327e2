/*
 * Decodes a packet body into a list of column names and a flat list of cell strings, then hands
 * rows back one at a time as PropertyPackets. parse resets all state first, so one instance can be
 * reused. getPage and toString read the cells row by row, colCount cells per row.
 */
package com.fennoto.core;

import java.util.Arrays;
import java.util.Vector;

public final class ResultTable {
	private int pageNum;
	private String type;
	private byte mark;
	private int colCount = 0;
	private String[] colNames;
	private Vector<String> values;
	private final String charset = "gbk";
	private int valueCount = 0;

	public ResultTable() {
		reset();
	}
	
	/**
	 * Reads this layout: four skipped bytes, a NUL-ended type string, one mark byte, a four-byte
	 * little-endian column count, NUL-ended column names, four more skipped bytes, then NUL-ended
	 * cells. The final byte is excluded. A null buffer, or one of four bytes or fewer, returns
	 * null.
	 */
	public final ResultTable parse(byte[] buffer) {
		reset();
		
		if (buffer == null || buffer.length <= 4)
			return null;
		
		int i = 4;
		int typeEnd = 0;
		while (i < buffer.length) {
			if (buffer[i] == 0) {
				typeEnd = i;
				break;
			}
			i++;
		}
		type = DataUtil.bytesToString(buffer, 4, typeEnd, charset);
		i = typeEnd;
		
		i += 1;
		byte[] bTypeByte = PropertyPacket.copyRange(buffer, i, 1);
		mark = bTypeByte[0];
		i += 1;
		
		int iColCount = DataUtil.bytesToInt(buffer, i, 4);
		i += 4;
		
		byte[] tmpPropBuffer = PropertyPacket.copyRange(buffer, i, buffer.length - i - 1);
		i = 0;
		for (int j = 0; j < iColCount; j++) {
			int colNameEnd = 0;
			String tmpColName = "";
			for (int k = i; k < tmpPropBuffer.length; k++) {
				if (tmpPropBuffer[k] == 0) {
					colNameEnd = k;
					tmpColName = DataUtil.bytesToString(tmpPropBuffer, i, colNameEnd, charset);
					i = colNameEnd + 1;
					break;
				}
			}
			
			// Empty names are skipped, so colCount can end below the declared count.
			boolean b = !"".equals(tmpColName);
			if (b) {
				if (tmpColName != null && !"".equals(tmpColName)) {
					// Grows by doubling past the 50 slots that reset allocates.
					if (colCount >= colNames.length)
						colNames = Arrays.copyOf(colNames, colNames.length * 2);
					colNames[colCount] = tmpColName;
					colCount++;
				} else {
					throw new NullPointerException("colname is not null!");
				}
			}
		}
		
		// Skips four bytes after the last name without reading them.
		i += 4;
		int valueEnd = i;
		for (int j = i; j < tmpPropBuffer.length; j++) {
			if (tmpPropBuffer[j] != 0) continue;
			String tmpValue = DataUtil.bytesToString(tmpPropBuffer, valueEnd, j, charset);
			// Empty cells are stored as the text "null".
			if (tmpValue == null || "".equals(tmpValue)) tmpValue = "null";
			valueEnd = j + 1;
			values.add(valueCount, tmpValue != null ? tmpValue : "");
			valueCount++;
		}
		
		return this;
	}

	public final String getType() {
		return type;
	}
	
	public final void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	
	/** The table's type, by the name the YXS client reads it. */
	public final String getName() {
		return getType();
	}

	/** The names the YXS client reads the counts and rows by. */
	public final int getColumnCount() {
		return getColCount();
	}

	public final int getCellCount() {
		return getValueCount();
	}

	public final PropertyPacket getRow(int index) {
		return getPage(index);
	}

	public final int getColCount() {
		return colCount;
	}
	
	/**
	 * Row index covers the cells from colCount*index onward: with 3 columns, row 2 takes cells 6,
	 * 7 and 8. Cells past the end are left out. A negative index throws NullPointerException.
	 */
	public final PropertyPacket getPage(int index) {
		if (index < 0) {
			throw new NullPointerException("index < 0 ! ");
		}
		
		PropertyPacket retval = new PropertyPacket();
		retval.reset();
		retval.setType(type);
		retval.setMark(mark);
		
		for (int i = 0; i < colCount; i++) {
			if ((colCount * index + i) < values.size())
				retval.addProperty(colNames[i], values.get(colCount * index + i));
		}
		
		return retval;
	}
	
	public final int getValueCount() {
		return valueCount;
	}
	
	public final void reset() {
		type = "";
		mark = 0;
		colNames = new String[50];
		values = new Vector<String>();
		
		colCount = 0;
		valueCount = 0;
	}
	
	@Override
	public final String toString() {
		StringBuffer retval = new StringBuffer();
		retval.append("pagenum:" + pageNum + "\n");
		retval.append("type:" + type + "\n");
		retval.append("mark:" + ((int)mark) + "\n");
		retval.append("cols:");
		
		for (int i = 0; i < colCount; i++) {
			retval.append(colNames[i] + "\t");
		}
		
		retval.append("\nvals:");
		
		// Prints only whole rows, so a trailing partial row is skipped.
		int count = colCount == 0 ? 0 : valueCount / colCount;
		
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < colCount; j++) {
				retval.append(values.get(colCount * i + j) + "\t");
			}
			retval.append("\n");
		}
		
		return retval.toString();
	}
}
