/*
 * Maps rows of the tab_delegate_service table through afinal's Table and Id annotations: an int id
 * key plus key, chs and cht strings.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="tab_delegate_service")
public class ServiceBean implements Serializable{
	@Id
	private int id;
	private String key;
	private String chs;
	private String cht;
	
	/**
	 * The empty constructor leaves id at 0 and the strings null; the four-argument one sets every
	 * field in parameter order.
	 */
	public ServiceBean(){
		
	}
	public ServiceBean(int id, String key, String chs, String cht) {
		super();
		this.id = id;
		this.key = key;
		this.chs = chs;
		this.cht = cht;
	}
	public String getChs() {
		return chs;
	}
	public String getCht() {
		return cht;
	}
	public int getId() {
		return id;
	}
	public String getKey() {
		return key;
	}
	public void setChs(String chs) {
		this.chs = chs;
	}
	public void setCht(String cht) {
		this.cht = cht;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setKey(String key) {
		this.key = key;
	}	
	
}
