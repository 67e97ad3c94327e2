package com.velverio.iqdii.datamanager.bean;

/**
 * 添加子频道
 */
public class ResAddSubChannel {
}
