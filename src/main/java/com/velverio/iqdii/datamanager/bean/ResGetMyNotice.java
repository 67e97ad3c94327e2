/*
 * Holds a code string, two int values and a nested Price with three strings.
 */
package com.velverio.iqdii.datamanager.bean;

public class ResGetMyNotice {
	public String code;
	public Price price;
	/**
	 * Ints default to 0 when never set, so 0 cannot be told apart from an absent value.
	 */
	public int notice;
	public int weixin;
	public String getCode() {
		return code;
	}
	public int getNotice() {
		return notice;
	}
	public Price getPrice() {
		return price;
	}
	public int getWeixin() {
		return weixin;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setNotice(int notice) {
		this.notice = notice;
	}
	public void setPrice(Price price) {
		this.price = price;
	}
	public void setWeixin(int weixin) {
		this.weixin = weixin;
	}

	/**
	 * Non-static inner class, so every Price needs an enclosing ResGetMyNotice instance to be
	 * created.
	 */
	public class Price {
		public String hi;
		public String lo;
		public String zdf;
		public String getHi() {
			return hi;
		}
		public String getLo() {
			return lo;
		}
		public String getZdf() {
			return zdf;
		}
		public void setHi(String hi) {
			this.hi = hi;
		}
		public void setLo(String lo) {
			this.lo = lo;
		}
		public void setZdf(String zdf) {
			this.zdf = zdf;
		}
	}
	
}
