/*
 * Keeps the current network status code in a process-wide singleton and reacts when it changes.
 * updateNetStatus is synchronized on the instance; it closes the trade connection and resets the
 * trade login state for certain codes, then stores the new code and reports whether anything
 * changed.
 */
package com.fennoto.fmx.protocol;

import android.app.Activity;
import android.util.Log;

import com.velverio.iqdii.socket.GlobalUtil;
import com.velverio.iqdii.trade.TradeBaseActivity;
import com.fennoto.fmx.net.ResponseFactory;

/**
 * 描述：网络状态通知
 */

public final class NetStatusNotifier {
    
    private static NetStatusNotifier instance;
    
    private int netStatus = 0;
    
    private NetStatusNotifier() {
    }
    
    public static NetStatusNotifier getInstance() {
        if (instance == null) instance = new NetStatusNotifier();
        return instance;
    }
    
    public final synchronized boolean updateNetStatus(int newstatus) {
        if (this.netStatus != newstatus) {

            // Codes 0, 3, 4 and 5 tear down the connection and set tradeLoginState to -1; any
            // other code is simply stored.
            switch (newstatus) { // 需要做一些预备操作
                case 0:
                case 3:
                case 4:
                case 5: {
                    // get service and close its connection
                    TradeDataService service = (TradeDataService) ResponseFactory.getInstance(0);
                    if (service != null && service.connection != null)
                        service.connection.closeAll2();

                    GlobalUtil.tradeLoginState = -1;
                    Log.e("TradeNetInfoBroadcast", "old netStatus:" + netStatus + ">>>new netStatus:" + newstatus);
                    break;
                }
                default:
                    break;
            }
            
            this.netStatus = newstatus;
            Activity curActivity = TradeBaseActivity.getCurrentActivity();
            if (curActivity != null)
                if (curActivity instanceof NetStatusListener) {
                    // NetStatusListener 暂无回调方法
                }

            // The method returns true only when the status actually changed; repeating the same
            // code returns false and skips the teardown.
            return true;
        }

        return false;
    }

}
