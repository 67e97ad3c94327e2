package com.velverio.iqdii.me.friend;

/**
 * Empty holder. The handler interfaces sit beside it under FriendCallBack$ names.
 */
public class FriendCallBack {
}
