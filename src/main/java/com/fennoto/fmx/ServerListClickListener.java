/*
 * Responds to a tap on the server name in either login screen; each constructor sets exactly one
 * of activity and mainActivity. When TraderHelpUtil.tradeServerList is loaded, it marks the
 * current serverIndex in the adapter and shows that screen's popup. Otherwise it reloads the list;
 * the free screen does this by running ServerInfoTask on a new thread.
 */
package com.fennoto.fmx;

import android.view.View;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.List;

/**
 * Opens the server list or loads the server info if the list is empty.
 */
final class ServerListClickListener implements View.OnClickListener {
    final FMXLoginFreeActivity activity;

    final FMXLoginMainActivity mainActivity;

    ServerListClickListener(FMXLoginFreeActivity activity) {
        this.activity = activity;
        this.mainActivity = null;
    }

    /** The tab login's server name: the same list, its own popup. */
    ServerListClickListener(FMXLoginMainActivity activity) {
        this.activity = null;
        this.mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (mainActivity != null) {
            if (TraderHelpUtil.tradeServerList != null && TraderHelpUtil.tradeServerList.size() != 0) {
                mainActivity.defaultServerIndex = TraderHelpUtil.serverIndex;
                mainActivity.serverAdapter.notifyDataSetChanged();
                FMXLoginMainActivity.showServerPopup(mainActivity);
            } else {
                FMXLoginMainActivity.reloadServerList(mainActivity);
            }
            // Returns so the free-screen branch below, which dereferences activity, never runs
            // when activity is null.
            return;
        }
        if (TraderHelpUtil.tradeServerList != null && TraderHelpUtil.tradeServerList.size() != 0) {
            // 服务器列表加载完成
            activity.selectedServerIndex = TraderHelpUtil.serverIndex;
            if (activity.serverAdapter != null) {
                activity.serverAdapter.notifyDataSetChanged();
            }
            List serverList = activity.serverList;
            FMXLoginFreeActivity.showServerPopup(activity);
        } else {
            // 还没加载成功
            activity.dismissLoadingDialog();
            // Called after dismissLoadingDialog so any earlier loading dialog is closed before a
            // new one shows while the thread works.
            activity.showLoadingDialog();

            Thread t = new Thread(new ServerInfoTask(this));
            t.start();
        }
    }
}
