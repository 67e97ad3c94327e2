/*
 * Periodic timer job that checks the device's network through the current activity and drives the
 * broadcast's disabled and resumed callbacks. When no activity is current, no callback fires.
 */
package com.velverio.iqdii.trade.service;

import android.app.Activity;

import com.velverio.iqdii.constant.TraderHelpUtil;
import com.velverio.iqdii.trade.TradeBaseActivity;

import java.util.TimerTask;

class TradeNetInfoBroadcast$NetworkCheckingTask extends TimerTask {
    final TradeNetInfoBroadcast broadcast;

    TradeNetInfoBroadcast$NetworkCheckingTask(TradeNetInfoBroadcast broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public void run() {
        Activity currentActivity = TradeBaseActivity.getCurrentActivity();
        TradeNetInfoReceiver receiver = null;
        // The receiver stays null if the activity does not implement TradeNetInfoReceiver. The
        // broadcast methods still update the shared state, but they skip the direct message.
        if (currentActivity != null && (currentActivity instanceof TradeNetInfoReceiver)) {
            receiver = (TradeNetInfoReceiver) currentActivity;
        }
        if (currentActivity != null) {
            if (TraderHelpUtil.checkNetWorkStatus(currentActivity)) {
                TraderHelpUtil.cancelNetSettingDialog();
                // Resume fires only on the first connected tick after an outage, because
                // onNetworkResume clears the flag. Later connected ticks only dismiss the settings
                // dialog.
                if (TradeNetInfoBroadcast.isNetEverInterrupted) {
                    this.broadcast.onNetworkResume(receiver);
                }
            } else {
                this.broadcast.onNetworkDisabed(receiver);
                return;
            }
        }
        int loginState = TraderHelpUtil.tradeLoginState;
    }
}
