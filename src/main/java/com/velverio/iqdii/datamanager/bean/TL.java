/*
 * Holds one forum post entry as six public String fields with plain accessors and no checks.
 */
package com.velverio.iqdii.datamanager.bean;

/**
 * 
* @ClassName: TL 
* @Description: 投资论坛因子
*
 */
public class TL {
	
    public String mid; //文章索引
    public String unm ;//用户名
    public String time ;//发表时间
    public String dstr ;//评论内容
    /**
     * Stored as text, so an online test must compare strings such as "1" rather than numbers; null
     * means the value was never set.
     */
    public String online ;//是否在线 0：离线，1在线
    public String uid ;//用户索引
    
	public String getDstr() {
		return dstr;
	}
	public String getMid() {
		return mid;
	}
	public String getOnline() {
		return online;
	}
	public String getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public String getUnm() {
		return unm;
	}
	public void setDstr(String dstr) {
		this.dstr = dstr;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUnm(String unm) {
		this.unm = unm;
	} 
	

}
