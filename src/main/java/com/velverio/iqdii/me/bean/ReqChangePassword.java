/*
 * Holds the fields of a password-change request as a mutable bean: a user id, the old and new
 * password and a sub type. It can be built empty and filled through setters, or in one step
 * through the full constructor. Nothing is validated, so any field may be null.
 */
package com.velverio.iqdii.me.bean;

public class ReqChangePassword {
    private String uid; // 用户id
    private String old; // 旧密码
    /**
     * Named with a leading underscore because new is a reserved word in Java.
     */
    private String _new; // 新密码
    private String subType;

    public ReqChangePassword() {

    }

    public ReqChangePassword(String uid, String old, String _new, String subType) {
        super();
        this.uid = uid;
        this.old = old;
        this._new = _new;
        this.subType = subType;
    }

    public String getOld() {
        return old;
    }

    public String getSubType() {
        return subType;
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

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void set_new(String _new) {
        this._new = _new;
    }

}
