package com.velverio.iqdii.datamanager.bean;

/**
 * Holds the current trade password and the new trade and login passwords for the change-password
 * panel.
 */
public class Password {
	/**修改密码面板		tradepass	string	Y	修改密码面板*/
	public String tradepass;
	
	/**修改密码面板		change_tradepass	string	Y	修改密码面板*/
	public String change_tradepass;
	
	/**修改密码面板		change_loginpass	string	Y	修改密码面板*/
	public String change_loginpass;
	
	public String getChange_loginpass() {
		return change_loginpass;
	}

	public String getChange_tradepass() {
		return change_tradepass;
	}

	public String getTradepass() {
		return tradepass;
	}

	public void setChange_loginpass(String change_loginpass) {
		this.change_loginpass = change_loginpass;
	}

	public void setChange_tradepass(String change_tradepass) {
		this.change_tradepass = change_tradepass;
	}

	public void setTradepass(String tradepass) {
		this.tradepass = tradepass;
	}
	
}
