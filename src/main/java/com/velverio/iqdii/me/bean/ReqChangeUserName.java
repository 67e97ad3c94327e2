/*
 * Holds a user-name change request as a mutable bean: the user id, the old name and the new one.
 * No field is validated, so any may be null.
 */
package com.velverio.iqdii.me.bean;

public class ReqChangeUserName {

    private String uid; // 用户id
    private String old; // 旧用户名
    /**
     * The underscore is needed because new is a Java keyword.
     */
    private String _new; // 新用户名

    public ReqChangeUserName() {

    }

    public ReqChangeUserName(String uid, String old, String _new) {
        super();
        this.uid = uid;
        this.old = old;
        this._new = _new;
    }

    public String getOld() {
        return old;
    }

    public String getUid() {
        return uid;
    }

    public String get_new() {
        return _new;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void set_new(String _new) {
        this._new = _new;
    }
}
