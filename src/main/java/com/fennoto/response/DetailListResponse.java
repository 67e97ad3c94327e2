/*
 * Response holding a public list of DetailRecord rows, which starts empty, plus the inherited code
 * and description.
 */
package com.fennoto.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class DetailListResponse extends ResponseBase implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<DetailRecord> details = new ArrayList<DetailRecord>();

}
