/*
 * Describes one section of the market list: its column definitions, MarketDetail rows, display
 * name, grouping and sort settings, and a code, all Serializable together with the ResSections
 * that holds it.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResSection implements Serializable {

	public ArrayList<Cols> cols;//每板块的栏位
	public String group;//是否分组。非分组模式提供“more”参数
	/**
	 * Rows of the section; with no initializer, a null list means none were set.
	 */
	public ArrayList<MarketDetail> list;
	public String more;//查看更多按钮 名字
	public String name;//名字
	public String para;//分类组。如主板，创业板。提供中文关键字，通过相同的关键字寻找同一分类组的板块
	public String type;
	public String code;

	
	public String getAsc() {
		return asc;
	}


	public void setAsc(String asc) {
		this.asc = asc;
	}

	/**
	 * Declared after its accessors but an ordinary field; per its comment it holds 0 or 1 as a
	 * String, and setAsc accepts any String.
	 */
	public String asc;//升序 0, 降序 1

	public ResSection(){
		super();
	}
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * 栏位模型
	 */
	
	public ArrayList<Cols> getCols() {
		return cols;
	}

	public String getGroup() {
		return group;
	}

	public ArrayList<MarketDetail> getList() {
		return list;
	}

	public String getMore() {
		return more;
	}

	public String getName() {
		return name;
	}

	public String getPara() {
		return para;
	}

	public String getType() {
		return type;
	}

	public void setCols(ArrayList<Cols> cols) {
		this.cols = cols;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setList(ArrayList<MarketDetail> list) {
		this.list = list;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPara(String para) {
		this.para = para;
	}

	public void setType(String type) {
		this.type = type;
	}

}
