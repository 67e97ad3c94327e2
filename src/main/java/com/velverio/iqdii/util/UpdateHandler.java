/*
 * Turns the download worker's result code into a final notification on the service's shared
 * notification object, then stops the service; what 0 means the file is ready, 1 means the
 * download failed.
 */
package com.velverio.iqdii.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	UpdateService service;
	
	UpdateHandler( UpdateService service){
		this.service = service;
	}
	
	 public void handleMessage(Message msg) {
         switch (msg.what) {
         case 0: // 下载完成
                 Uri uri = Uri.fromFile(service.updateFile);
                 Intent intent = new Intent(Intent.ACTION_VIEW);
                 intent.setDataAndType(uri, "application/vnd.android.package-archive");
                 // The pending intent opens the downloaded file as an Android package archive when
                 // the notification is tapped.
                 service.updatePendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
                 service.updateNotification.defaults = Notification.DEFAULT_SOUND;//铃声提醒  
                 service.updateNotification.setLatestEventInfo(service, "交易宝",
                                 "下载完成,点击安装。", service.updatePendingIntent);
                 service.updateNotificationManager.notify(0, service.updateNotification);
                 service.stopService(service.updateIntent);
                 break;
         // No break follows, so a failure also runs the default branch, which stops the service;
         // the pending intent from the service is reused here.
         case 1:
                 // 下载失败
                 service.updateNotification.setLatestEventInfo(service, "交易宝",
                                 "下载失败。", service.updatePendingIntent);
                 service.updateNotificationManager.notify(0, service.updateNotification);
         default:
                 service.stopService(service.updateIntent);
         }
     }
}
