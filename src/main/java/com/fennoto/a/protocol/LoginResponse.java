/*
 * Login result with user id, password and user name strings, plus an account list that starts
 * empty.
 */
package com.fennoto.a.protocol;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends AbstractResponse {
	private static final long serialVersionUID = 1L;

	public List<AckInfo> accounts = new ArrayList<AckInfo>();

	public String userId; // userID
	public volatile String password; // userPWD
	public String userName; // UN
}
