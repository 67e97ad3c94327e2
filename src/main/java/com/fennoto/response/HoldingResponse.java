/*
 * Response listing HoldingItem entries, which start empty, alongside the inherited code and
 * description.
 */
package com.fennoto.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class HoldingResponse extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<HoldingItem> holdings = new ArrayList<HoldingItem>();
}
