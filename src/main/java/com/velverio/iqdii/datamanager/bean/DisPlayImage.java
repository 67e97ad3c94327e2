/*
 * Adds width w and height h strings to the common request parameters passed to the ReqParams
 * constructor; both stay null until their setters run.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import java.io.Serializable;

/**
 * 头像图片地址的请求参数(宽 w、高 h)
 */
public class DisPlayImage extends ReqParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String w;
	public String h;

	public DisPlayImage(CommonParams parms) {
		super(parms);
	}

	public void setW(String w) {
		this.w = w;
	}

	public void setH(String h) {
		this.h = h;
	}
}
