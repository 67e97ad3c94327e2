/*
 * Record carrying an account's number, name and integer type alongside the inherited status field.
 */
package com.fennoto.trade;

final class AccountInfo2 extends BaseRecord {
    private static final long serialVersionUID = -7823579778200329421L;
    public String accountNumber;
    public String accountName;
    public int accountType;

    public AccountInfo2() {
        super();
    }

}
