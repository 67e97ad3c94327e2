/*
 * Login reply data; ResponseParser copies the id, password, name and errorInfo but leaves
 * loginItems empty.
 */
package com.fennoto.core.packet;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends ResultResponse {

	private static final long serialVersionUID = 1L;
	
	public String userId;
	public volatile String userPassword;
	public String userName;
	public List<LoginItem> loginItems = new ArrayList<LoginItem>();
}
