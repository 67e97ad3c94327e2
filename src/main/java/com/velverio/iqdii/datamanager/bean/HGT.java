package com.velverio.iqdii.datamanager.bean;

/**
 * 沪港通数据（DataManager.getHGT 的应答），字段同 ResGetHGT
 */
public class HGT extends ResGetHGT {
}
