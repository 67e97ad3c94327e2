/*
 * Avatar request parameters whose width and height start null; the constructor only passes the
 * common parameters to ReqParams.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import java.io.Serializable;

/**
 * 用户头像的请求参数(宽 w、高 h)
 */
public class ReqGetUserHead extends ReqParams implements Serializable {

	private static final long serialVersionUID = 1L;

	public String w;
	public String h;

	public ReqGetUserHead(CommonParams parms) {
		super(parms);
	}
}
