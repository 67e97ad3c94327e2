/*
 * Response holding money history entries of type CIS_Model.HistoryMoney in a package-visible list
 * that starts empty.
 */
package com.fennoto.response;

import com.fennoto.trader.cis.CIS_Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class MoneyHistoryResponse extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	List<CIS_Model.HistoryMoney> moneyHistory = new ArrayList<CIS_Model.HistoryMoney>();
}
