/*
 * Wraps a StockSearch list for hot stocks, the same shape as ResGetStockSearch; the list
 * constructor keeps the caller's reference and the empty one leaves it null.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

/**
 * @Description: 热门股票数据对象
 */
public class ResSearchHotStock {
    public ArrayList<StockSearch> list;

    public ResSearchHotStock(ArrayList<StockSearch> list) {
        this.list = list;
    }

    public ResSearchHotStock() {
    }

    public ArrayList<StockSearch> getList() {
        return list;
    }

    public void setList(ArrayList<StockSearch> list) {
        this.list = list;
    }
}
