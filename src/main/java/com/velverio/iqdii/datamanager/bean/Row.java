/*
 * One serializable row of a broker service description, with a title, detail text and a visit
 * value, each read and written through its own accessor pair.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;

/**
 * 券商服务说明中的一行(XML row: title,detail,visit)
 */
public class Row implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String detail;
	public String visit;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getVisit() {
		return visit;
	}

	public void setVisit(String visit) {
		this.visit = visit;
	}
}
