/*
 * Wraps a StockSearch result list; the list constructor stores the caller's reference, while the
 * no-argument constructor leaves it null.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResGetStockSearch {
    public ArrayList<StockSearch> list;

    public ResGetStockSearch(ArrayList<StockSearch> list) {
        this.list = list;
    }

    public ResGetStockSearch() {
    }

    public ArrayList<StockSearch> getList() {
        return list;
    }

    public void setList(ArrayList<StockSearch> list) {
        this.list = list;
    }
}
