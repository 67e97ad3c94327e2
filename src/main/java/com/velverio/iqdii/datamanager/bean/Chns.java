/*
 * Holds a channel's cid, id, img and title as public strings; only getters are provided, with no
 * conversion or defaults.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 热点新闻附带的频道(服务器 JSON: cid,id,img,title)
 */
public class Chns implements Serializable {

	private static final long serialVersionUID = 1L;

	public String cid;
	public String id;
	public String img;
	public String title;

	public String getCid() {
		return cid;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}
}
