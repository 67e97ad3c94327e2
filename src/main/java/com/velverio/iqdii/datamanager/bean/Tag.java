/*
 * Channel search tag of an id and a title, readable through getters while the public fields stay
 * writable.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 频道搜索结果中的标签(服务器 JSON: tid,title)
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	public String tid;
	public String title;

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}
}
