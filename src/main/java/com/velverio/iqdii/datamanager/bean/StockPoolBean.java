/*
 * Serves as one flexible row for stock pools, watchlists and favourite lists, with groups of
 * String fields for different data formats and one int, sectionType. Nothing ties the groups
 * together, so any mix of fields may be set, and unset strings stay null. Each of the fifteen
 * fields is public and also has a plain getter and setter.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 
* @ClassName: StockPoolBean 股票股市自选股收藏股数据类
*
 */
public class StockPoolBean {

	public String code ; //代码应为int型 在某些集合的子类型数据为string型
	public String name ; //姓名
	public String group;//组 其他类型数据date2.0的要组的 详见“类型对应表”
	
	/**
	 * Kept as a single string; any splitting or joining of its parts happens outside this class.
	 */
	public String more; //一只股票里面多个数据的 需要拼合的数据
	public String marketType; //市场类型
	public String type;//类型
	// 供date1.0数据处理使用
	public String titlecode;
	public String _all ;
	public String _fri ;
	/**
	 * As an int it defaults to 0 rather than null when never set, so an unset value cannot be told
	 * apart from an explicit 0.
	 */
	public int sectionType; //自定义类型，所有的都一样
	
	// 供date2.0数据使用 开始  若是集合还需要标识所属集合  详见“类型对应表”
	public String asc;
	public String zd;
	public String zdf;
	public String ze;
	
	// 剩下供date3.0数据处理使用

	public String para;
	/**
	 * The empty constructor leaves every String null and sectionType 0, so instances are filled
	 * through setters or the public fields.
	 */
	public StockPoolBean() {

	}
	
	
	public String getAsc() {
		return asc;
	}
	public String getCode() {
		return code;
	}
	public String getGroup() {
		return group;
	}
	
	public String getMarketType() {
		return marketType;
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
	public int getSectionType() {
		return sectionType;
	}
	public String getTitlecode() {
		return titlecode;
	}
	
	public String getType() {
		return type;
	}
	
	public String getZd() {
		return zd;
	}
	public String getZdf() {
		return zdf;
	}
	public String getZe() {
		return ze;
	}
	public String get_all() {
		return _all;
	}
	public String get_fri() {
		return _fri;
	}
	public void setAsc(String asc) {
		this.asc = asc;
	}
	public void setCode(String code) {
		this.code = code;
}
	
	public void setGroup(String group) {
		this.group = group;
	}
	public void setMarketType(String marketType) {
		this.marketType = marketType;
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
	public void setSectionType(int sectionType) {
		this.sectionType = sectionType;
	}
	public void setTitlecode(String titlecode) {
		this.titlecode = titlecode;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public void setZd(String zd) {
		this.zd = zd;
	}
	public void setZdf(String zdf) {
		this.zdf = zdf;
	}
	public void setZe(String ze) {
		this.ze = ze;
	}
	public void set_all(String _all) {
		this._all = _all;
	}
	public void set_fri(String _fri) {
		this._fri = _fri;
	}
	
}
