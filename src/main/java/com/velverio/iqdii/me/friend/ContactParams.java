/*
 * Plain holder pairing nm with ph, with getters and setters only and no checks on either value.
 */
package com.velverio.iqdii.me.friend;

public class ContactParams {
	private String nm;
	private String ph;
	public ContactParams() {
		super();
	}
	public ContactParams(String nm, String ph) {
		super();
		this.nm = nm;
		this.ph = ph;
	}
	public String getNm() {
		return nm;
	}
	public String getPh() {
		return ph;
	}
	public void setNm(String nm) {
		this.nm = nm;
	}
	public void setPh(String ph) {
		this.ph = ph;
	}
}
