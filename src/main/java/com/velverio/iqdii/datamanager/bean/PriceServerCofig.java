/*
 * Serializable holder for one price_server string, read and written through a single getter and
 * setter.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 项目名称：IQDII
 * 类描述：登录成功后，渠道module
 */
public class PriceServerCofig implements Serializable {
	public String price_server ;

	public String getPrice_server() {
		return price_server;
	}

	public void setPrice_server(String price_server) {
		this.price_server = price_server;
	}
	
}
