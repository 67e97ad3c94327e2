/*
 * Holds one account's fields as strings, plus inherited code and message.
 */
package com.fennoto.model;

final class AccountRecord extends BaseRecord {
   private static final long serialVersionUID = 1L;
   String accountId;
   String accountName;
   String balance;
   String currency;
   String status;
}
