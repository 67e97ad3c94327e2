/*
 * Carries refreshed price rows as a list of MyStock entries, each holding name, sz, xj, zd, zdf
 * and code as Strings with plain accessors.
 */
package com.velverio.iqdii.datamanager.bean;

import java.util.ArrayList;

public class ResRefreshPrice {

    /**
     * Null until set; getList returns this reference directly.
     */
    public ArrayList<MyStock> list;

    public ResRefreshPrice() {
    }

    public ArrayList<MyStock> getList() {
        return list;
    }

    public void setList(ArrayList<MyStock> list) {
        this.list = list;
    }

    /**
     * MyStock is an inner, non-static class, so creating one with new needs an enclosing
     * ResRefreshPrice instance, and each entry keeps a hidden reference to it.
     */
    public class MyStock {
        public String name;
        public String sz;
        public String xj;
        public String zd;
        public String zdf;
        /**
         * All six values are Strings, so any numeric work on them needs parsing by the caller.
         */
        public String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSz() {
            return sz;
        }

        public void setSz(String sz) {
            this.sz = sz;
        }

        public String getXj() {
            return xj;
        }

        public void setXj(String xj) {
            this.xj = xj;
        }

        public String getZd() {
            return zd;
        }

        public void setZd(String zd) {
            this.zd = zd;
        }

        public String getZdf() {
            return zdf;
        }

        public void setZdf(String zdf) {
            this.zdf = zdf;
        }
    }
}
