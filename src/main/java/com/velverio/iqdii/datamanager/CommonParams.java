/*
 * Bundles five strings (session, uid, network, version, org) that the constructor sets together,
 * each readable and replaceable through its own getter and setter.
 */
package com.velverio.iqdii.datamanager;

public class CommonParams {

	/**
	 * The fields are package-private, so classes in com.velverio.iqdii.datamanager can read or
	 * change them without the accessors.
	 */
	String session;
	String uid;
	String network;
	String version;
	String org;
	
	public CommonParams(String session, String uid, String network,
			String version, String org) {
		super();
		this.session = session;
		this.uid = uid;
		this.network = network;
		this.version = version;
		this.org = org;
	}

	public String getNetwork() {
		return network;
	}

	public String getOrg() {
		return org;
	}

	public String getSession() {
		return session;
	}

	public String getUid() {
		return uid;
	}

	public String getVersion() {
		return version;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	
	
}
