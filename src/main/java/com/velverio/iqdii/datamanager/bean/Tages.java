/*
 * News detail tag with public id and title fields and no accessors.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 新闻详情的标签(服务器 JSON tags 项)
 */
public class Tages implements Serializable {

	private static final long serialVersionUID = 1L;

	public String tid;
	public String title;
}
