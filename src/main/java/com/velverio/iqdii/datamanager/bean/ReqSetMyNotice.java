/*
 * Pairs a uid with a MyNoticeReqData payload; the empty constructor leaves both null, and the
 * two-argument one sets both.
 */
package com.velverio.iqdii.datamanager.bean;

public class ReqSetMyNotice {
	
	public String uid;
	public MyNoticeReqData data;
	
	
	public ReqSetMyNotice(){}
	
	public ReqSetMyNotice(String uid, MyNoticeReqData data){
		this.uid = uid;
		this.data = data;
	}

	public MyNoticeReqData getData() {
		return data;
	}

	public String getUid() {
		return uid;
	}

	public void setData(MyNoticeReqData data) {
		this.data = data;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
