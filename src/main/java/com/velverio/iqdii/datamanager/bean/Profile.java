package com.velverio.iqdii.datamanager.bean;

/**
 * 项目名称：IQDII
 * 类描述：个人中心
 */
public class Profile {
	
	/**用户名		unn	string	Y		*/
	public String unn;
	
	/**用户头像		head_url	string	Y		*/
	public String head_url;
	
	
	
	/**
	 * URL of the user's avatar image.
	 */
	public String getHead_url() {
		return head_url;
	}

	public String getUnn() {
		return unn;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public void setUnn(String unn) {
		this.unn = unn;
	}
	
}
