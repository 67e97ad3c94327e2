/*
 * Adds _3rd_type, _3rd_uid, _3rd_token and _3rd_unm to the shared request fields, all set by one
 * constructor after super(parms).
 */
package com.velverio.iqdii.datamanager.bean;

import com.velverio.iqdii.datamanager.CommonParams;
import com.velverio.iqdii.datamanager.Ignore;

public class ReqSearchThridFriend extends ReqParams{
    
    public String _3rd_type;
    public String _3rd_uid;
    public String _3rd_token;
    /**
     * Only this field carries the Ignore annotation; the constructor, getter and setter still
     * handle it like the other three.
     */
    @Ignore
    public String _3rd_unm;
    

    /**
     * The arguments map one to one in their declared order; all are plain strings, so a swapped
     * pair compiles unnoticed.
     */
    public ReqSearchThridFriend(CommonParams parms, String _3rd_type, String _3rd_uid, String _3rd_token, String _3rd_unm) {
        super(parms);
        this._3rd_type = _3rd_type;
        this._3rd_uid = _3rd_uid;
        this._3rd_token = _3rd_token;
        this._3rd_unm = _3rd_unm;
    }
    public String get_3rd_token() {
        return _3rd_token;
    }
    public String get_3rd_type() {
        return _3rd_type;
    }
    public String get_3rd_uid() {
        return _3rd_uid;
    }
    
    public String get_3rd_unm() {
        return _3rd_unm;
    }
    public void set_3rd_token(String _3rd_token) {
        this._3rd_token = _3rd_token;
    }
    public void set_3rd_type(String _3rd_type) {
        this._3rd_type = _3rd_type;
    }
    public void set_3rd_uid(String _3rd_uid) {
        this._3rd_uid = _3rd_uid;
    }
    public void set_3rd_unm(String _3rd_unm) {
        this._3rd_unm = _3rd_unm;
    }
    

}
