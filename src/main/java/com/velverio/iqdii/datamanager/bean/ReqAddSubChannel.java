package com.velverio.iqdii.datamanager.bean;

/**
 * 功能:添加子频道
 */
public class ReqAddSubChannel {

}
