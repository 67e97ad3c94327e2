/*
 * Holds one security's quote snapshot as public fields and extends BasePriceModel with a ten-level
 * order book. Each side has ten levels, and each level has a price, a volume and a broker count:
 * the unsuffixed fields are level 1 and the suffixes 2 to 10 are the deeper levels. The class is
 * Serializable. The static copyBidAsk5Ext copies the book between two instances. It copies levels
 * 1 to 5 on every call and levels 6 to 10 only when asked, and it leaves every other field of the
 * target as it was.
 */
package com.velverio.iqdii.market.teletext;

import java.io.Serializable;

public class StockPriceChildren extends BasePriceModel implements Serializable {
    /**
     * Fixed so that serialized forms stay compatible as long as the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;
    public int itemType;
    public int lotSize; //每手股数
    public float pe; //市盈率
    public int neiPan;
    public int waiPan;
    public int tickCount;
    /**
     * Bid side starts here: buyPrice, buyVolume and buyBrokers form level 1, and each following
     * triple with suffix n is level n, up to 10. Volumes are float while broker counts are int.
     */
    public float buyPrice;
    public float buyVolume;
    public int buyBrokers;
    public float buyPrice2;
    public float buyVolume2;
    public int buyBrokers2;
    public float buyPrice3;
    public float buyVolume3;
    public int buyBrokers3;
    public float buyPrice4;
    public float buyVolume4;
    public int buyBrokers4;
    public float buyPrice5;
    public float buyVolume5;
    public int buyBrokers5;
    public float buyPrice6;
    public float buyVolume6;
    public int buyBrokers6;
    public float buyPrice7;
    public float buyVolume7;
    public int buyBrokers7;
    public float buyPrice8;
    public float buyVolume8;
    public int buyBrokers8;
    public float buyPrice9;
    public float buyVolume9;
    public int buyBrokers9;
    public float buyPrice10;
    public float buyVolume10;
    public int buyBrokers10;
    /**
     * Ask side mirrors the bid side with the same triple layout: unsuffixed fields for level 1,
     * and suffixes 2 to 10 for the deeper levels.
     */
    public float sellPrice;
    public float sellVolume;
    public int sellBrokers;
    public float sellPrice2;
    public float sellVolume2;
    public int sellBrokers2;
    public float sellPrice3;
    public float sellVolume3;
    public int sellBrokers3;
    public float sellPrice4;
    public float sellVolume4;
    public int sellBrokers4;
    public float sellPrice5;
    public float sellVolume5;
    public int sellBrokers5;
    public float sellPrice6;
    public float sellVolume6;
    public int sellBrokers6;
    public float sellPrice7;
    public float sellVolume7;
    public int sellBrokers7;
    public float sellPrice8;
    public float sellVolume8;
    public int sellBrokers8;
    public float sellPrice9;
    public float sellVolume9;
    public int sellBrokers9;
    public float sellPrice10;
    public float sellVolume10;
    public int sellBrokers10;
    
    /**
     * 复制买卖盘价格、数量和经纪数
     * @param destPrice 目标
     * @param srcPrice 来源
     * @param bTenBidAsk 是否同时复制第6至10档
     * @return 两者都不为空时返回true
     */
    public static boolean copyBidAsk5Ext(StockPriceChildren destPrice, StockPriceChildren srcPrice, boolean bTenBidAsk) {
        // Returns before touching anything when either argument is null, so a null source never
        // changes the target.
        if (destPrice == null || srcPrice == null) return false;

        // Six field groups follow in this order: buy prices, buy volumes, sell prices, sell
        // volumes, buy brokers, sell brokers. Each group copies levels 1 to 5 unconditionally and
        // levels 6 to 10 only under bTenBidAsk.
        destPrice.buyPrice = srcPrice.buyPrice;
        destPrice.buyPrice2 = srcPrice.buyPrice2;
        destPrice.buyPrice3 = srcPrice.buyPrice3;
        destPrice.buyPrice4 = srcPrice.buyPrice4;
        destPrice.buyPrice5 = srcPrice.buyPrice5;
        // With bTenBidAsk false, levels 6 to 10 of the target keep their old values. For example,
        // a five-level update applied over a ten-level snapshot refreshes only the top five rows,
        // and rows 6 to 10 stay from the earlier snapshot. The same guard repeats in every group,
        // so a new per-level field needs its own conditional block too.
        if(bTenBidAsk) {
            destPrice.buyPrice6 = srcPrice.buyPrice6;
            destPrice.buyPrice7 = srcPrice.buyPrice7;
            destPrice.buyPrice8 = srcPrice.buyPrice8;
            destPrice.buyPrice9 = srcPrice.buyPrice9;
            destPrice.buyPrice10 = srcPrice.buyPrice10;
        }

        destPrice.buyVolume = srcPrice.buyVolume;
        destPrice.buyVolume2 = srcPrice.buyVolume2;
        destPrice.buyVolume3 = srcPrice.buyVolume3;
        destPrice.buyVolume4 = srcPrice.buyVolume4;
        destPrice.buyVolume5 = srcPrice.buyVolume5;
        if(bTenBidAsk) {
            destPrice.buyVolume6 = srcPrice.buyVolume6;
            destPrice.buyVolume7 = srcPrice.buyVolume7;
            destPrice.buyVolume8 = srcPrice.buyVolume8;
            destPrice.buyVolume9 = srcPrice.buyVolume9;
            destPrice.buyVolume10 = srcPrice.buyVolume10;
        }

        destPrice.sellPrice = srcPrice.sellPrice;
        destPrice.sellPrice2 = srcPrice.sellPrice2;
        destPrice.sellPrice3 = srcPrice.sellPrice3;
        destPrice.sellPrice4 = srcPrice.sellPrice4;
        destPrice.sellPrice5 = srcPrice.sellPrice5;
        if(bTenBidAsk) {
            destPrice.sellPrice6 = srcPrice.sellPrice6;
            destPrice.sellPrice7 = srcPrice.sellPrice7;
            destPrice.sellPrice8 = srcPrice.sellPrice8;
            destPrice.sellPrice9 = srcPrice.sellPrice9;
            destPrice.sellPrice10 = srcPrice.sellPrice10;
        }

        destPrice.sellVolume = srcPrice.sellVolume;
        destPrice.sellVolume2 = srcPrice.sellVolume2;
        destPrice.sellVolume3 = srcPrice.sellVolume3;
        destPrice.sellVolume4 = srcPrice.sellVolume4;
        destPrice.sellVolume5 = srcPrice.sellVolume5;
        if(bTenBidAsk) {
            destPrice.sellVolume6 = srcPrice.sellVolume6;
            destPrice.sellVolume7 = srcPrice.sellVolume7;
            destPrice.sellVolume8 = srcPrice.sellVolume8;
            destPrice.sellVolume9 = srcPrice.sellVolume9;
            destPrice.sellVolume10 = srcPrice.sellVolume10;
        }

        destPrice.buyBrokers = srcPrice.buyBrokers;
        destPrice.buyBrokers2 = srcPrice.buyBrokers2;
        destPrice.buyBrokers3 = srcPrice.buyBrokers3;
        destPrice.buyBrokers4 = srcPrice.buyBrokers4;
        destPrice.buyBrokers5 = srcPrice.buyBrokers5;
        if(bTenBidAsk) {
            destPrice.buyBrokers6 = srcPrice.buyBrokers6;
            destPrice.buyBrokers7 = srcPrice.buyBrokers7;
            destPrice.buyBrokers8 = srcPrice.buyBrokers8;
            destPrice.buyBrokers9 = srcPrice.buyBrokers9;
            destPrice.buyBrokers10 = srcPrice.buyBrokers10;
        }

        destPrice.sellBrokers = srcPrice.sellBrokers;
        destPrice.sellBrokers2 = srcPrice.sellBrokers2;
        destPrice.sellBrokers3 = srcPrice.sellBrokers3;
        destPrice.sellBrokers4 = srcPrice.sellBrokers4;
        destPrice.sellBrokers5 = srcPrice.sellBrokers5;
        if(bTenBidAsk) {
	        destPrice.sellBrokers6 = srcPrice.sellBrokers6;
	        destPrice.sellBrokers7 = srcPrice.sellBrokers7;
	        destPrice.sellBrokers8 = srcPrice.sellBrokers8;
	        destPrice.sellBrokers9 = srcPrice.sellBrokers9;
	        destPrice.sellBrokers10 = srcPrice.sellBrokers10;
        }

        // True only says that both arguments were non-null; no field is compared or validated.
        return true;
    }
    
}
