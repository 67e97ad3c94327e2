/*
 * Orders watchlist rows: compare uses text order for codes or parses one numeric field through
 * number, then flips the sign unless arrowState is 2.
 */
package com.velverio.iqdii.datamanager.bean.comparator;

import com.velverio.iqdii.datamanager.bean.MyStock;

import java.util.Comparator;

/**
 * 自选股排序：按字段排序我的自选列表。
 * field: 1 代码(按市场分组), 6 现价, 15 涨跌, 16 涨跌幅, 26 市值(港股/美股取 lt, 其余取 sz)。
 * arrowState: 1 降序(下箭头), 2 升序(上箭头)。取不到数值的行排在最后。
 */
public class MyStockeComparator implements Comparator<MyStock> {

	private final int field;
	private final int arrowState;

	public MyStockeComparator(int field, int arrowState) {
		this.field = field;
		this.arrowState = arrowState;
	}

	@Override
	public int compare(MyStock a, MyStock b) {
		if (field == 1) {
			int c = text(a.getCode()).compareTo(text(b.getCode()));
			// Any arrowState other than 2 reverses the order, so 1 and unexpected values both sort
			// descending.
			return arrowState == 2 ? c : -c;
		}
		Double x = number(a), y = number(b);
		if (x == null || y == null) {
			// Unparsable rows go last in either direction: a missing x returns 1, a missing y
			// returns -1, and two missing give 0.
			return x == null ? (y == null ? 0 : 1) : -1;
		}
		int c = Double.compare(x, y);
		return arrowState == 2 ? c : -c;
	}

	private Double number(MyStock s) {
		String v;
		switch (field) {
		case 6:
			v = s.getXj();
			break;
		case 15:
			v = s.getZd();
			break;
		case 16:
			v = s.getZdf();
			break;
		case 26:
			String code = s.getCode();
			v = code != null && (code.startsWith("E") || code.startsWith("N")) ? s.getLt() : s.getSz();
			break;
		default:
			return null;
		}
		try {
			// Sign and percent are stripped before parsing, so "+1.25%" becomes 1.25 and "-0.50"
			// becomes -0.5.
			return Double.valueOf(text(v).replace("%", "").replace("+", ""));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String text(String s) {
		return s == null ? "" : s.trim();
	}
}
