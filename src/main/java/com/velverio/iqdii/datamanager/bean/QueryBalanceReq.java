/*
 * Builds the balance query request for a set of account ids. The constructor fills accounts, and
 * toXml serializes the object with XStream so each id becomes an account_id element under
 * query_balance. toString instead gives a fixed query_balance document with no ids.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.util.IQDIILog;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("query_balance")
public class QueryBalanceReq extends BaseReqBean {

    @XStreamAlias("accounts")
    public List<String> accounts = new ArrayList<String>();

    /**
     * @param accountIds 可查询账户的列表
     */
    public QueryBalanceReq(String... accountIds) {
        // A null varargs array leaves accounts empty, as does calling with no arguments; null ids
        // inside the array are kept.
        if (accountIds != null) {
            List<String> accounts = new ArrayList<String>();
            for (String string : accountIds) {
                accounts.add(string);
            }
            this.accounts.addAll(accounts);
        }
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n").append("<query_balance></query_balance>");
        return stringBuffer.toString();
    }

    @Override
    public String toXml() {
        // generate xml
        XStream xStream = new XStream(new XppDriver(new XmlFriendlyNameCoder("_-", "_")));
        // The XmlFriendlyNameCoder("_-", "_") passed above lets underscores in field names come
        // out as single underscores instead of being escaped.
        xStream.autodetectAnnotations(true);
        xStream.alias("account_id", String.class);
        // Registering accounts as an implicit collection drops its wrapper element, so new
        // QueryBalanceReq("A1", "A2") yields two sibling account_id elements holding A1 and A2.
        xStream.addImplicitCollection(QueryBalanceReq.class, "accounts");
        String xml1 = xStream.toXML(this);
        IQDIILog.e("QueryBalanceReq--XML", xml1);
        return xml1;
    }
}
