/*
 * Started service that runs TradeNetInfoBroadcast's check timer from each start command until
 * destroyed; binding is refused.
 */
package com.velverio.iqdii.trade.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 交易后台服务：交易界面在时保持交易网络状态的轮询（TradeNetInfoBroadcast）。
 */
public class SysService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TradeNetInfoBroadcast.getInstance().startCheckTimer();
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts the timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        TradeNetInfoBroadcast.getInstance().stopCheckTimer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is only started.
        return null;
    }
}
