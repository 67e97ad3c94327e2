package com.velverio.iqdii.me.friend;

import java.io.Serializable;

/**
 * Has no fields, so it carries no data.
 */
class FriendDetail$Profits30 implements Serializable {
	private static final long serialVersionUID = 1L;
}
