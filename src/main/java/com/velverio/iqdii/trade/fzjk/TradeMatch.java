/*
 * Plain data holder for one trading match: id, name, tip, picture path, start and end dates,
 * status, ad picture path and description, each with a getter and setter. TradeGameAdapter reads
 * the name, tip, dates and picture path to fill a list row.
 */
package com.velverio.iqdii.trade.fzjk;

public class TradeMatch {
	private String subCodeId;
	private String matName;
	private String matchTip;
	private String matchPicPath;
	private String matchstartDate;
	private String matchendDate;
	private String status;
	private String AdvPicPath;
	private String MatchDesc;
	
	/**
	 * Leaves every field null; a row bound from such an object shows "null至null" as its date
	 * range.
	 */
	public TradeMatch() {
	}
	
	/**
	 * All nine parameters are Strings, so the compiler cannot catch arguments passed in the wrong
	 * order.
	 */
	public TradeMatch(String subCodeId, String matName, String matchTip,
			String matchPicPath, String matchstartDate, String matchendDate,
			String status, String advPicPath, String matchDesc) {
		this.subCodeId = subCodeId;
		this.matName = matName;
		this.matchTip = matchTip;
		this.matchPicPath = matchPicPath;
		this.matchstartDate = matchstartDate;
		this.matchendDate = matchendDate;
		this.status = status;
		// No "this." is needed here because the field names differ in case from the parameter
		// names.
		AdvPicPath = advPicPath;
		MatchDesc = matchDesc;
	}
	
	public String getAdvPicPath() {
		return AdvPicPath;
	}

	public String getMatName() {
		return matName;
	}

	public String getMatchDesc() {
		return MatchDesc;
	}

	public String getMatchPicPath() {
		return matchPicPath;
	}

	public String getMatchTip() {
		return matchTip;
	}

	public String getMatchendDate() {
		return matchendDate;
	}

	public String getMatchstartDate() {
		return matchstartDate;
	}

	public String getStatus() {
		return status;
	}

	public String getSubCodeId() {
		return subCodeId;
	}

	public void setAdvPicPath(String advPicPath) {
		AdvPicPath = advPicPath;
	}

	public void setMatName(String matName) {
		this.matName = matName;
	}

	public void setMatchDesc(String matchDesc) {
		MatchDesc = matchDesc;
	}

	public void setMatchPicPath(String matchPicPath) {
		this.matchPicPath = matchPicPath;
	}

	public void setMatchTip(String matchTip) {
		this.matchTip = matchTip;
	}

	public void setMatchendDate(String matchendDate) {
		this.matchendDate = matchendDate;
	}

	public void setMatchstartDate(String matchstartDate) {
		this.matchstartDate = matchstartDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubCodeId(String subCodeId) {
		this.subCodeId = subCodeId;
	}
	
}
