/*
 * Adds a key string to the shared request fields, which the constructor first fills from parms.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;

public class ReqSearchFriend extends ReqParams {

	public String key;

	public ReqSearchFriend(CommonParams parms, String key) {
        super(parms);
        this.key = key;
    }
	
}
