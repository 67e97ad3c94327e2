/*
 * Response holding CashBalance entries in a list that starts empty on construction.
 */
package com.fennoto.a.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CashBalanceResponse extends AbstractResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<CashBalance> cashBalances = new ArrayList<CashBalance>();
}
