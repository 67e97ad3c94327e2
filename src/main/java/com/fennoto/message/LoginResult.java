package com.fennoto.message;

import com.fennoto.core.ApiResult;

/** 登录结果 (Login.do). */
public final class LoginResult extends ApiResult {
	/**
	 * Fixed id keeps serialized results readable across builds with unchanged fields.
	 */
	private static final long serialVersionUID = 1L;

	/** NSSC of the login reply: NORMAL, CHGPASS, ISSUED, GRACECNT, GRACELOGIN ... */
	public String loginStatus;
	public String pushUser;
	public String pushPassword;
}
