/*
 * Holds holding entries for a holding query response in HoldingList, which starts empty; the
 * setter assigns the field without copying, so the caller's list becomes this object's list.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;
import java.util.List;

public class QueryHoldingRes extends BaseResBean {
    public static final long serialVersionUID = 1884614517486643251L;
    public List<Holding> HoldingList = new ArrayList<Holding>();

    public List<Holding> getHoldingList() {
        return HoldingList;
    }

    public void setHoldingList(List<Holding> holdingList) {
        HoldingList = holdingList;
    }

    @Override
    public BaseResBean initfromXml(String response) {
        return null;
    }

}
