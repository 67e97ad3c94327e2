package com.fennoto.fmx;

import android.view.View;

import com.velverio.iqdii.constant.TraderHelpUtil;

import java.util.List;

/**
 * Opens the server list or loads the server info if the list is empty.
 */
final class ServerListClickListener implements View.OnClickListener {
    final FMXLoginFreeActivity activity;

    ServerListClickListener(FMXLoginFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TraderHelpUtil.tradeServerList != null && TraderHelpUtil.tradeServerList.size() != 0) {
            // 服务器列表加载完成
            activity.pendingAction = TraderHelpUtil.serverIndex;
            if (activity.serverAdapter != null) {
                activity.serverAdapter.notifyDataSetChanged();
            }
            List serverList = activity.serverList;
            activity.showServerListDialog();
        } else {
            // 还没加载成功
            activity.dismissLoadingDialog();
            activity.showLoadingDialog();

            Thread t = new Thread(new ServerInfoTask(this));
            t.start();
        }
    }
}
