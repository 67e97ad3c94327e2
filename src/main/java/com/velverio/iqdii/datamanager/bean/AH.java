/*
 * Plain holder of four public string fields (code, xj, zdf, type), each with a getter and setter;
 * all start null until set, and MarketDetail keeps two instances in its a and h fields.
 */
package com.velverio.iqdii.datamanager.bean;

public class AH {
	
	public String code;
	
	public String xj;
	
	public String zdf;
	
	public String type;

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getXj() {
		return xj;
	}

	public String getZdf() {
		return zdf;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setXj(String xj) {
		this.xj = xj;
	}

	public void setZdf(String zdf) {
		this.zdf = zdf;
	}
	

}
