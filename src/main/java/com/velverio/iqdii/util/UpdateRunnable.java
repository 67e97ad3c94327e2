/*
 * Runs the update download and reports its outcome to the service's handler as a single message:
 * what 0 on a positive downloaded size, 1 on any exception.
 */
package com.velverio.iqdii.util;

import android.os.Message;

import com.velverio.iqdii.comm.BaseActivity;

class UpdateRunnable implements Runnable {
	
	 Message message;
	 UpdateService service;
	 
	 UpdateRunnable(UpdateService service){
		 this.service = service;
		 // The message is taken from the handler up front, so the service's handler must exist
		 // before this runnable is built.
		 message = service.updateHandler.obtainMessage();
	 }

     public void run() {
             // 0: 下载完成
             message.what = 0;
             try {
                     if (!service.updateDir.exists()) {
                             service.updateDir.mkdirs();
                     }
                     if (!service.updateFile.exists()) {
                             service.updateFile.createNewFile();
                     }
                     // downloadUpdateFile返回的是下载的文件的总的byte数
                     long downloadSize = service.downloadUpdateFile(BaseActivity.mSharePreferenceUtil.getVersionUpdate(), service.updateFile);
                     // A size of zero or less sends nothing, so the handler then gets neither
                     // result and the service is not stopped from here.
                     if (downloadSize > 0) {
                             // 下载成功
                             service.updateHandler.sendMessage(message);
                     }
             } catch (Exception ex) {
                     ex.printStackTrace();
                     // 1: 下载失败
                     message.what = 1;
                     service.updateHandler.sendMessage(message);
             }
     }
}
