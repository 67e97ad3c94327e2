/*
 * Holds one name in two forms, chs and cht, each read and written through its own getter and
 * setter.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：语言包的名字
 */
public class Name {
	private String chs;

	private String cht;

	public String getChs() {
		return chs;
	}

	public String getCht() {
		return cht;
	}

	public void setChs(String chs) {
		this.chs = chs;
	}

	public void setCht(String cht) {
		this.cht = cht;
	}

}
