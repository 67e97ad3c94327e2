/*
 * Serializable account row with id, name, currency, branch code and type, all kept as strings.
 */
package com.fennoto.fmx.data;

import java.io.Serializable;

public final class AccountItem2 implements Serializable {
    private static final long serialVersionUID = 1L;

    // 账户
    public String accountId;
    // 名称
    public String accountName;
    // 币种
    public String currency;
    // 分行代码
    public String branchCode;
    // 账户类型
    public String accountType;
}
