package com.fennoto.model;

import com.fennoto.core.Trader;

import java.util.ArrayList;
import java.util.List;

public final class UserInfo extends ListRecordBase {
	private static final long serialVersionUID = 1;

	String sessionId;
	public String loginId, accountType;
	String engName, chsName, brokerCode;
	int messageCount;
	String tradePermission, point;
	int marketAmount;
	List<ShareholderEntry> shareholderList = new ArrayList<ShareholderEntry>();
	volatile String loginPwd;

	/**
	 * Only the exact string "Y" maps to "N"; any other value, including "y" or "", maps to "Y". A
	 * null flag throws NullPointerException.
	 */
	static String toggleFlag(final String flag) {
		return flag.equals("Y") ? "N" : "Y";
	}

	/**
	 * Chinese branches prefer chsName and fall back to engName; English prefers engName and falls
	 * back to chsName. The result is null only when both are unset.
	 */
	final String getDisplayName() {
		switch (Trader.getLanguage()) {
		case Lang_chs:	return (chsName == null) ? engName : chsName;
		case Lang_cht:	return (chsName == null) ? engName : chsName;
		default: /*	Eng */	return (engName == null) ? chsName : engName;
		}
	}

	@Override
	public final String toString() {
		// The output masks loginPwd and includes every other field verbatim.
		return "UserInfo [sessionId=" + sessionId + ", loginId=" + loginId + ", loginPwd=****"
				+ ", accountType=" + accountType + ", engName=" + engName + ", chsName=" + chsName
				+ ", brokerCode=" + brokerCode + ", messageCount=" + messageCount
				+ ", tradePermission=" + tradePermission + ", point=" + point + ", marketAmount=" + marketAmount
				+ ", shareholderList=" + shareholderList + "]";
	}
}
