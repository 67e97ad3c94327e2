/*
 * Static helpers that turn prices, holdings and order-book volumes into change amounts, change
 * rates, position and order ratios, and price step sizes. The numeric methods signal bad input
 * with a marker value instead of an exception: the change methods give 0 when either price is 0,
 * and the ratio methods give -1 for inputs they reject. Each String method calls its numeric
 * counterpart and formats the result with TeletextUtil.decimalFormat, adding '+' for positive
 * values and '%' for rates. The two step methods share the same price bands but disagree at band
 * edges.
 */
package com.velverio.iqdii.market.teletext;

/**
 * 计算工具类
 */
public class BizCalculator {

	/**
	 * @Description 获取涨跌额
	 * @param target
	 *            目标价
	 * @param preIndex
	 *            基点价
	 * @return 如果目标价和基点价有一个为0，返回0
	 */
	public static double getUpDown(double target, double preIndex) {
		// A price of 0 counts as missing, so the result stays 0 rather than a change measured from
		// zero; e.g. target 10.5 and base 10.0 give 0.5, but target 0 gives 0.
		double upDown = 0;
		if (target != 0 && preIndex != 0) {
			upDown = target - preIndex;
		}
		return upDown;
	}
	/**
	 * 获取盈亏率,当现价总额和成本总额 有一个不大于0的情况下就返回 -1.
	 * @param nominalAmount
	 * @param costAmount
	 * @return
	 */
	public static double getProfitLossRate(double nominalAmount,double costAmount){
		// Because nominalAmount must be above 0, any valid rate is above -1, so the -1 marker
		// cannot be confused with a real result; e.g. 120 against a cost of 100 gives 0.2.
		if(!(nominalAmount>0&&costAmount>0)){
			return -1;
		}
		return (nominalAmount-costAmount)/costAmount;
	}
	
	/**
	 * @Description 获取涨跌额字符串
	 * @param target
	 *            目标价
	 * @param preIndex
	 *            基点价
	 * @param size
	 *            所操作的浮点数的精度（即小数点后保留多少位）
	 * @return
	 */
	public static String getUpDownString(double target, double preIndex,
			int size) {
		// Only a positive change gets '+'; a zero change, including a missing price, gets no sign,
		// and a negative change keeps whatever sign the formatter writes.
		double upDown = getUpDown(target, preIndex);
		String upDownStr = TeletextUtil.decimalFormat(upDown, size);

		return (upDown > 0) ? "+" + upDownStr : upDownStr ;
	}

	/**
	 * @Description 获取涨跌幅
	 * @param target
	 *            目标价
	 * @param preIndex
	 *            基点价
	 * @return
	 */
	public static double getUpDownExtent(double target, double preIndex) {
		// Gives a fraction, not a percentage: target 11 and base 10 give 0.1. The zero check also
		// stops a zero base from being divided by.
		double per = 0;
		if (target != 0 && preIndex != 0) {
			per = (target - preIndex) / preIndex;
		}
		return per;
	}

	/**
	 * @Description 获取涨跌幅字符串
	 * @param target
	 *            目标价
	 * @param preIndex
	 *            基点价
	 * @param size
	 *            所操作的浮点数的精度（即小数点后保留多少位）
	 * @return
	 */
	public static String getUpDownExtentString(double target, double preIndex,
			int size) {
		double upDownExtent = getUpDownExtent(target, preIndex);
		// The rate is scaled by 100 before formatting, so 0.1 is formatted as 10 with size
		// decimals and then shown with '+' and '%'.
		String upDownExtentStr = TeletextUtil.decimalFormat(
				(upDownExtent * 100), size);

		return (upDownExtent > 0) ? "+" + upDownExtentStr + "%"
				: upDownExtentStr + "%";
	}

	/**
	 * @Description 获取仓位比重
	 * @param holdAmount
	 *            持仓额
	 * @param tisksAmount
	 *            现价总额
	 * @return
	 */
	public static double getPositionRatio(double holdAmount,
			double tisksAmount) {
		// -1 marks rejected input: a total at or below 0, which would also divide by zero, or a
		// negative holding. A zero holding is accepted and gives 0; e.g. 2500 held out of 10000
		// gives 0.25.
		double positionRatio = -1;
		if (!(tisksAmount <= 0) && !(holdAmount < 0)) {
			positionRatio = holdAmount / tisksAmount;
		}
		return positionRatio;
	}
	
	/**
	 * @Description 获取指定小数位数的仓位比重
	 * @param holdAmount
	 *            持仓额
	 * @param tisksAmount
	 *            现价总额
	 * @return
	 */
	public static String getPositionRatioString(double holdAmount,
			double tisksAmount,int size){
		// A rejected ratio yields an empty string, not "-1%"; a valid ratio such as 0.25 is
		// formatted as 25 with size decimals, followed by '%'.
		String result = "";
		double ratio = getPositionRatio(holdAmount, tisksAmount);
		if(ratio!=-1){
			result = TeletextUtil.decimalFormat(ratio*100, size);
			result += "%";
		}
		return result;
	}

	/**
	 * @Description 获取委比
	 * @param buyVolume
	 *            买方数量
	 * @param sellVolume
	 *            卖方数量
	 * @param isBuy
	 *            true 为买方委比
	 * @return 如果买方或卖方数量有一个小于0，或总数为0，返回-1，否则为真实委比
	 */
	public static double getCommissionRatio(double buyVolume,
			double sellVolume, boolean isBuy) {
		// The buy and sell ratios for the same volumes add up to 1; e.g. buy 300 and sell 100 give
		// 0.75 for the buy side and 0.25 for the sell side.
		double commissionRatio = -1;
		double countVolume = buyVolume + sellVolume;
		if (buyVolume < 0 || sellVolume < 0 || countVolume == 0)
			return commissionRatio;

		if (isBuy) {
			commissionRatio = buyVolume / countVolume;
		} else {
			commissionRatio = sellVolume / countVolume;
		}
		return commissionRatio;
	}

	/**
	 * 
	 * @Description 计算五档的委托比例
	 * @param children
	 * @param isBuy
	 * @return
	 */
	public static double getCommissionRatio_5(StockPriceChildren children,
			boolean isBuy) {
		// Sums the five buy levels and the five sell levels, then delegates, so the -1 rules of
		// getCommissionRatio apply to these totals.
		double buyVolume = 0;
		buyVolume += children.buyVolume;
		buyVolume += children.buyVolume2;
		buyVolume += children.buyVolume3;
		buyVolume += children.buyVolume4;
		buyVolume += children.buyVolume5;
		double sellVolume = 0;
		sellVolume += children.sellVolume;
		sellVolume += children.sellVolume2;
		sellVolume += children.sellVolume3;
		sellVolume += children.sellVolume4;
		sellVolume += children.sellVolume5;

		return getCommissionRatio(buyVolume, sellVolume, isBuy);

	}
	/**
	 * @Description 计算买卖十档的委托比例
	 * @param children
	 * @param isBuy
	 * @return
	 */
	public static double getCommissionRatio_10(StockPriceChildren children,
			boolean isBuy) {
		// Works like the five-level version, but over ten levels on each side.
		double buyVolume = 0;
		buyVolume += children.buyVolume;
		buyVolume += children.buyVolume2;
		buyVolume += children.buyVolume3;
		buyVolume += children.buyVolume4;
		buyVolume += children.buyVolume5;
		buyVolume += children.buyVolume6;
		buyVolume += children.buyVolume7;
		buyVolume += children.buyVolume8;
		buyVolume += children.buyVolume9;
		buyVolume += children.buyVolume10;
		double sellVolume = 0;
		sellVolume += children.sellVolume;
		sellVolume += children.sellVolume2;
		sellVolume += children.sellVolume3;
		sellVolume += children.sellVolume4;
		sellVolume += children.sellVolume5;
		sellVolume += children.sellVolume6;
		sellVolume += children.sellVolume7;
		sellVolume += children.sellVolume8;
		sellVolume += children.sellVolume9;
		sellVolume += children.sellVolume10;

		return getCommissionRatio(buyVolume, sellVolume, isBuy);

	}
	/**
	 * @Description 获取下一价位可以变换的值
	 * @param price
	 * @return
	 */
	public static double getPriceDownDiff(double price) {
		// Bands are closed at the top, so a price on a boundary takes the smaller step of the band
		// below; e.g. 10 gives 0.01 here, but getPriceUpDiff(10) gives 0.02. Prices at or below
		// 0.25, including 0 and negatives, get 0.001.
		double priceDiff = 0;
		if (price <= 0.25) {
			priceDiff = 0.001;
		} else if (price > 0.25 && price <= 0.5) {
			priceDiff = 0.005;
		} else if (price > 0.5 && price <= 10) {
			priceDiff = 0.01;
		} else if (price > 10 && price <= 20) {
			priceDiff = 0.02;
		} else if (price > 20 && price <= 100) {
			priceDiff = 0.05;
		} else if (price > 100 && price <= 200) {
			priceDiff = 0.1;
		} else if (price > 200 && price <= 500) {
			priceDiff = 0.2;
		} else if (price > 500 && price <= 1000) {
			priceDiff = 0.5;
		} else if (price > 1000 && price <= 2000) {
			priceDiff = 1;
		} else if (price > 2000 && price <= 5000) {
			priceDiff = 2;
		} else if (price > 5000) {
			priceDiff = 5;
		}
		return priceDiff;
	}

	/**
	 * @Description 获取上一价位可以变化的值
	 * @param price
	 * @return
	 */
	public static double getPriceUpDiff(double price) {
		// Bands are closed at the bottom, the mirror of getPriceDownDiff; e.g. 0.5 gives 0.01 here
		// but 0.005 going down.
		double priceDiff = 0;
		if (price < 0.25) {
			priceDiff = 0.001;
		} else if (price >= 0.25 && price < 0.5) {
			priceDiff = 0.005;
		} else if (price >= 0.5 && price < 10) {
			priceDiff = 0.01;
		} else if (price >= 10 && price < 20) {
			priceDiff = 0.02;
		} else if (price >= 20 && price < 100) {
			priceDiff = 0.05;
		} else if (price >= 100 && price < 200) {
			priceDiff = 0.1;
		} else if (price >= 200 && price < 500) {
			priceDiff = 0.2;
		} else if (price >= 500 && price < 1000) {
			priceDiff = 0.5;
		} else if (price >= 1000 && price < 2000) {
			priceDiff = 1;
		} else if (price >= 2000 && price < 5000) {
			priceDiff = 2;
		} else if (price >= 5000) {
			priceDiff = 5;
		}
		return priceDiff;
	}
}
