/*
 * Carries holding rows; the list starts empty, so a reply without rows leaves an empty list.
 */
package com.fennoto.trade3;

import java.util.ArrayList;

import com.fennoto.core.ApiResult;

public class HoldingResult extends ApiResult {
	private static final long serialVersionUID = 1L;
	public ArrayList<HoldingItem> items = new ArrayList<HoldingItem>();
}
