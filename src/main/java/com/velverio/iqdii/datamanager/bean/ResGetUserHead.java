/*
 * Carries a head image URL and a needUpdate flag that is false until set.
 */
package com.velverio.iqdii.datamanager.bean;

public class ResGetUserHead {

    public String headUrl;
    /**
     * Primitive, so it can never be null, unlike headUrl.
     */
    public boolean needUpdate;

    public ResGetUserHead() {
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
