/*
 * Fetches server info through TraderHelpUtil, then posts message 5 to the free-login activity's
 * handler. It reads the listener's activity field, so that field must be set.
 */
package com.fennoto.fmx;

import com.velverio.iqdii.constant.TraderHelpUtil;

final class ServerInfoTask implements Runnable {
    final ServerListClickListener clickListener;

    ServerInfoTask(ServerListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        TraderHelpUtil.getServerInfo(clickListener.activity.res, clickListener.activity);

        clickListener.activity.handler.sendEmptyMessage(5);
    }
}
