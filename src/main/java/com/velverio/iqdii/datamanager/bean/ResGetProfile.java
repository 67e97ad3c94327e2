/*
 * Pairs a uid string with a Profile object, each readable as a public field or through accessors.
 */
package com.velverio.iqdii.datamanager.bean;

public class ResGetProfile {
	public String uid;
	public Profile profile;

	public Profile getProfile() {
		return profile;
	}

	public String getUid() {
		return uid;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
