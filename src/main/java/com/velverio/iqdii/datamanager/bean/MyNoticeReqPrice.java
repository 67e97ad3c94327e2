package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：价格
 */
public class MyNoticeReqPrice {
	/**
	 * 最高价格	hi	double	Y	10.0
	 */
	public double hi;
	/**
	 * 最低价格	lo	double	Y	5.0
	 */
	public double lo;
	/**
	 * 涨跌幅	zdf	double	Y	10.0
	 */
	public double zdf;
	
	/**
	 * No-argument constructor for a serializer; all three thresholds start at 0.0.
	 */
	public MyNoticeReqPrice() {
		super();
	}
	
	/**
	 * The arguments map in order to hi, lo and zdf, matching the field comments above.
	 */
	public MyNoticeReqPrice(double hi, double lo, double zdf) {
		this.hi = hi;
		this.lo = lo;
		this.zdf = zdf;
	}
	public double getHi() {
		return hi;
	}
	public double getLo() {
		return lo;
	}
	public double getZdf() {
		return zdf;
	}
	public void setHi(double hi) {
		this.hi = hi;
	}
	public void setLo(double lo) {
		this.lo = lo;
	}
	public void setZdf(double zdf) {
		this.zdf = zdf;
	}
	
}
