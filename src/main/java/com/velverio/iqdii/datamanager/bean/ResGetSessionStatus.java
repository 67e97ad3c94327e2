package com.velverio.iqdii.datamanager.bean;

/**
 * 更新session的返回结果
 */
public class ResGetSessionStatus {

}
