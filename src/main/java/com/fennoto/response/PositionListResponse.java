/*
 * Response holding Holding2 position entries in a package-visible list that starts empty.
 */
package com.fennoto.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class PositionListResponse  extends ResponseBase implements
		Serializable {
	private static final long serialVersionUID = 1L;
	
	List<Holding2> positions = new ArrayList<Holding2>();

}
