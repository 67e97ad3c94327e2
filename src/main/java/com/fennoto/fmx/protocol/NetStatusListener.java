package com.fennoto.fmx.protocol;

/**
 * 网络状态变化接口
 */
public interface NetStatusListener {
    
}
