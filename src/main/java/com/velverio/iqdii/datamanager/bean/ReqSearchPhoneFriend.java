/*
 * Holds uid and _3rd_unm together with either ph or a list of ContactParams. Which of the two is
 * filled depends on the constructor chosen, and the other stays null unless its setter is called.
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.me.friend.ContactParams;

import java.util.ArrayList;

public class ReqSearchPhoneFriend {
    
    /**user id */
    public String uid;
    /**third-party user name */
    public String _3rd_unm;
    /**手机号 */
    public String ph;
    /**通讯录列表 */
    public ArrayList<ContactParams> contacts;
    
    
    public ReqSearchPhoneFriend() {
    }

    /**
     * Chosen when the third argument is a String; contacts remains null.
     */
    public ReqSearchPhoneFriend(String uid,String _3rd_unm,String ph) {
        this.uid = uid;
        this._3rd_unm = _3rd_unm;
        this.ph = ph;
    }
    
    /**
     * Chosen for an ArrayList third argument, and ph remains null. A bare null literal in that
     * position matches both overloads, so it will not compile without a cast.
     */
    public ReqSearchPhoneFriend(String uid,String _3rd_unm,ArrayList<ContactParams> contacts) {
        this.uid = uid;
        this._3rd_unm = _3rd_unm;
        this.contacts = contacts;
    }

    public ArrayList<ContactParams> getContacts() {
        return contacts;
    }

    public String getPh() {
        return ph;
    }

    public String getUid() {
        return uid;
    }

    public String get_3rd_unm() {
        return _3rd_unm;
    }

    public void setContacts(ArrayList<ContactParams> contacts) {
        this.contacts = contacts;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void set_3rd_unm(String _3rd_unm) {
        this._3rd_unm = _3rd_unm;
    }
    
    
    

}
