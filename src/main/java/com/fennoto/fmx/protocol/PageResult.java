/*
 * Parses a paged server reply body into a message type, a mark byte, column names and a flat list
 * of values, then hands out one row at a time as a Message2. Values are stored row after row,
 * colCount per row. parse must run before the getters give meaningful results; it resets the
 * parsed state first, so one instance can be reused for successive bodies.
 */
package com.fennoto.fmx.protocol;

import com.fennoto.DataUtils;

import java.util.Vector;

/**
 * 描述：分页产生的对象
 */

public final class PageResult {

	private String type; // message type
	private byte mark; // 标签
	private String[] colNames; // 所有字段名称
	// 字段--值，其中n个为一行数据（n为colCount）
	private Vector<String> values;
	private int colCount = 0; // 字段数目
	private int valueCount = 0; // 值的个数

	private int pageNum; // 页数

	/**
	 * Every name and value is decoded with this GBK charset.
	 */
	private final String charset = "gbk";

	public PageResult() {
		reset();
	}

	private void reset() {
		this.type = "";
		this.mark = 0;
		this.colNames = new String[50];
		this.values = new Vector<String>();
		this.colCount = 0;
		this.valueCount = 0;
	}

	/*
	 * 分页编码规则：body(长度(4) + type + '\0' + mark(1) + properties_size(4)
	 * + 字段名(col + '\0') * properties_size + pagenum(4) + 值(value + '\0') ...)
	 */
	public final PageResult parse(byte[] binaryData) {
		this.reset();

		// A body of four bytes or fewer holds only the length field, so parsing stops with null
		// and the state stays reset.
		if (binaryData == null || binaryData.length <= 4) {
			return null;
		}

		// type
		int index = 4; // 跳过最前面四位的长度位
		int sepIndex = index;
		for (; sepIndex < binaryData.length; ++sepIndex)
			if (binaryData[sepIndex] == 0)
				break;
		// 没有找到结束符时按0处理
		if (sepIndex >= binaryData.length)
			sepIndex = 0;

		this.type = DataUtils.readString(binaryData, index, sepIndex,
				charset);

		index = sepIndex + 1;
		sepIndex = index;

		// mark
		this.mark = Message2.copyRange(binaryData, sepIndex, 1)[0];

		index = sepIndex + 1;
		// properties_size
		sepIndex = index;
		int lengthSize = DataUtils.readIntLE(binaryData, sepIndex, 4);

		index = sepIndex + 4;

		// Everything after the four-byte count, except the final byte of the buffer, is copied,
		// and later offsets are relative to this array.
		byte[] properties = Message2.copyRange(binaryData, index,
				binaryData.length - index - 1);
		index = 0;

		// properties一个集合，字段名与值的集合
		for (int i = 0; i < lengthSize; i++) {
			// A name with no terminating zero leaves propName empty and is skipped, so colCount
			// can end up below lengthSize.
			String propName = "";
			sepIndex = index;
			for (; sepIndex < properties.length; ++sepIndex) {
				if (properties[sepIndex] == 0) {
					propName = DataUtils.readString(properties, index,
							sepIndex, charset);
					index = sepIndex + 1;
					break;
				}
			}
			// col
			if (!"".equals(propName)) {
				if (propName == null || "".equals(propName))
					throw new NullPointerException("colname is not null!");
				// reset gives colNames room for 50 names, so a 51st column throws
				// ArrayIndexOutOfBoundsException.
				this.colNames[this.colCount++] = propName;
				Boolean.valueOf(true);
			}
		}

		sepIndex = index;
		// skip 4 bytes pagenum
		index = sepIndex + 4;
		// The skipped page number is not stored; pageNum is set only through setPageNum and read
		// only by toString.
		sepIndex = index;

		// val
		for (; sepIndex < properties.length; ++sepIndex) {
			if (properties[sepIndex] == 0) {
				String propVal = DataUtils.readString(properties, index,
						sepIndex, charset);
				// An empty value is stored as the text "null", so three fields "A", "", "C" read
				// back as "A", "null", "C". Bytes after the last zero are not taken as a value.
				propVal = (propVal == null || "".equals(propVal)) ? "null"
						: propVal;
				index = sepIndex + 1;
				this.values.add(this.valueCount,
						(propVal == null) ? "" : propVal);
				this.valueCount++;
				Boolean.valueOf(true);
			}
		}

		return this;
	}

	public final String getType() {
		return type;
	}

	public final void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public final int getColumnCount() {
		return colCount;
	}

	public final Message2 getPage(int index) {
		if (index < 0) {
			throw new NullPointerException("index < 0 ! ");
		}
		Message2 response = new Message2();
		response.reset();
		response.setType(this.type);
		response.setMark(this.mark);
		for (int i = 0; i < this.colCount; ++i) {
			// A row index starts at value colCount*index: with 3 columns, index 2 reads values 6,
			// 7 and 8. A short or missing row yields fewer or no properties rather than an error.
			if (this.colCount * index + i < values.size())
				response.addProp(this.colNames[i],
						this.values.get(this.colCount * index + i));
		}
		return response;
	}

	public final int getValueCount() {
		return this.valueCount;
	}

	@Override
	public final String toString() {
		StringBuffer result = new StringBuffer();
		result.append("pagenum:" + this.pageNum + "\n");
		result.append("type:" + this.type + "\n");
		result.append("mark:" + this.mark + "\n");
		result.append("cols:");
		for (int i = 0; i < this.colCount; ++i) {
			result.append(this.colNames[i] + "\t");
		}
		result.append("\nvals:");
		// Only complete rows are printed, so 7 values over 3 columns give 2 rows and the seventh
		// value is left out.
		int valCount = this.colCount == 0 ? 0 : this.valueCount / this.colCount;
		for (int k = 0; k < valCount; ++k) {
			for (int i = 0; i < this.colCount; ++i) {
				result.append(this.values.get(this.colCount * k + i) + "\t");
			}
			result.append("\n");
		}
		return result.toString();
	}

}
