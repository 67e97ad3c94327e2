/*
 * Turns the status code passed to onUpdateReturned into a centered toast on the About screen:
 * codes 1, 2 and 3 each get their own message, while any other code, like the response object, is
 * ignored.
 */
package com.velverio.iqdii.me;

import com.velverio.iqdii.util.Utils;
import com.umeng.update.l;
import com.umeng.update.p;

class UpdateResultListener implements l {
    final AboutJYBActivity activity;

    UpdateResultListener(AboutJYBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, p response) {
        switch (updateStatus) {
            case 1:// 不存在更新
                Utils.showTostCenter(activity, "暂无更新");
                break;
            case 2:// 返回结果没开启wifi
                Utils.showTostCenter(activity, "未开启WIFI");
                break;
            case 3:// 超时状态
                Utils.showTostCenter(activity, "连接超时");
                break;
            default:
                break;
        }
    }

}
