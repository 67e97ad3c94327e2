/*
 * Serializable channel or tag entry built by one of three constructors. The two-argument
 * constructor marks the entry as a tag. The no-argument and five-argument constructors leave isTag
 * at its false default.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 项目名称：IQDII
 * 类描述：对应服务器端新闻模块的栏目和标签信息
 * 
 */
public class NewsChannel implements Serializable {

	/**
	 * Kept fixed at 1 so serialized instances stay readable after compatible field changes.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 *  栏目id
	 */
	public String cid;
	
	public String title;
	
	public int total_num;
	//是否为频道标签  ture为标签 false为频道页面
	public boolean isTag = false;
	//是否添加到Tag里面
	public boolean isAdd;
	//栏目的封面图片
	public String img;
	//各频道下子栏目
	public String subs;
	//标签，2级栏目
	public String[] tags;
	public NewsChannel(){}

	/**
	 * Sets isTag to true; img, subs and tags stay null and total_num stays 0.
	 */
	public NewsChannel(String cid,String title){
		this.cid = cid;
		this.title =title;
		isTag = true;
	}
	/**
	 * Keeps the tags array reference as passed, so the caller's later edits to that array are seen
	 * here. isTag stays false.
	 */
	public NewsChannel(String cid, String title,String img, String subs,String[] tags) {
		super();
		this.cid = cid;
		this.title = title;
		this.img = img;
		this.subs = subs;
		this.tags = tags;
	}

	public String getCid() {
		return cid;
	}

	public String getImg() {
		return img;
	}

	public String getSubs() {
		return subs;
	}

	public String[] getTags() {
		return tags;
	}

	public String getTitle() {
		return title;
	}

	public int getTotal_num() {
		return total_num;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public boolean isTag() {
		return isTag;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSubs(String subs) {
		this.subs = subs;
	}

	public void setTag(boolean isTag) {
		this.isTag = isTag;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}
	
}
