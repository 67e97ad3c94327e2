/*
 * Serializable request holding uid, userType and a list of Oper entries; opers starts empty so
 * entries can be added through getOpers, while setOpers replaces the list, null included.
 */
package com.velverio.iqdii.datamanager.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReqEditMyStock implements Serializable{

	public String uid;
	public String userType;
	public ArrayList<Oper> opers = new ArrayList<Oper>();
	
	public ArrayList<Oper> getOpers() {
		return opers;
	}
	public String getUid() {
		return uid;
	}
	public String getUserType() {
		return userType;
	}
	public void setOpers(ArrayList<Oper> opers) {
		this.opers = opers;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}

	
	
}
