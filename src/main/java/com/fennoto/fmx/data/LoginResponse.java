/*
 * Login reply that adds session, password, account and shareholder fields to code and message.
 * loginPassword is volatile, so a write on one thread is seen by reads on others.
 */
package com.fennoto.fmx.data;

import com.fennoto.fmx.model.UserShareholderInfo;

import java.util.ArrayList;
import java.util.List;

public class LoginResponse extends TradeResponse {
    private static final long serialVersionUID = 1L;

    // 登录会话信息
    public String sessionKey;
    // 登录密码
    public volatile String loginPassword;

    public String accountNo;
    public String branchCode;
    public String userName;
    // 证券账户列表
    public List<UserShareholderInfo> shareholders = new ArrayList<UserShareholderInfo>();
}
