/*
 * Carries a list of AccountBalance rows and picks the row for the HKD account type, or the first
 * row if there is none.
 */
package com.fennoto.a.message;

import java.util.ArrayList;
import java.util.List;

final class AccountBalanceResponse extends ResponseBase {
	private static final long serialVersionUID = 1L;
	public List<AccountBalance> balances = new ArrayList<AccountBalance>();
	 
	/**
	 * Scans in list order and keeps only the first "HKD" match; returns null when the list is null
	 * or empty, so callers must check.
	 */
	public final AccountBalance getHkdBalance() {
		if (balances != null && balances.size() > 0) {
			AccountBalance firstHit = null;
			for (int i = 0; i < balances.size() ; i++) {
				AccountBalance balance = balances.get(i);
				if("HKD".equals(balance.accountType)){
					firstHit = balance;
					break;
				}
			}
			// 没有HKD记录时取第一条
			if(firstHit == null){
				firstHit = balances.get(0); 
			}
			return firstHit;
		}
		return null;
	}
}
