/*
 * Friend extended with a phone number ph, a display name and a _3rd_unm field; the two-argument
 * constructor leaves _3rd_unm null.
 */
package com.velverio.iqdii.me.friend;

import java.io.Serializable;

public class FriendPhone extends Friend implements Serializable {
	private static final long	serialVersionUID	= 1L;
	private String				ph;
	private String				name;
	private String				_3rd_unm;

	public String getName() {
		return name;
	}

	public String getPh() {
		return ph;
	}

	public String get_3rd_unm() {
		return _3rd_unm;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPh(String ph) {
		this.ph = ph;
	}

	public void set_3rd_unm(String _3rd_unm) {
		this._3rd_unm = _3rd_unm;
	}

	public FriendPhone() {
		super();
	}

	public FriendPhone(String ph, String name) {
		super();
		this.ph = ph;
		this.name = name;
	}

}
