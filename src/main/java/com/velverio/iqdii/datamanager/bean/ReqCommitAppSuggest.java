/*
 * Feedback request body filled through setters: the user's uid, the feedback text and its type,
 * each null until set.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 意见反馈请求体
 */
public class ReqCommitAppSuggest implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid;
	public String text;
	public String type;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}
}
