/*
 * Serializable response type for posting a news comment, declaring no fields.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 发表新闻评论的返回数据(未读取)
 */
public class ResPostNewsComment implements Serializable {

	private static final long serialVersionUID = 1L;
}
