/*
 * A started service that downloads an update file while showing progress in a status-bar
 * notification. onStartCommand reads a string resource id from the intent and builds the target
 * file path when external storage is mounted. It then posts a 0% notification and starts a
 * background thread running an UpdateRunnable bound to this service. downloadUpdateFile streams a
 * URL into a file and refreshes that same notification, id 0, with a custom layout as bytes
 * arrive. The two methods share the notification objects and byte counters through fields, so
 * onStartCommand must create the notification before a download runs.
 */
package com.velverio.iqdii.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.velverio.iqdii.R;
import com.velverio.iqdii.market.MyStockAndStockPoolActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	private int titleId = 0;
	private final static int DOWNLOAD_COMPLETE = 0;
	private final static int DOWNLOAD_FAIL = 1;

	// 下载状态
	File updateDir = null;
	File updateFile = null;

	// 通知栏
	NotificationManager updateNotificationManager = null;
	Notification updateNotification = null;
	// 通知栏跳转Intent
	Intent updateIntent = null;
	PendingIntent updatePendingIntent = null;
	RemoteViews contentView;
	Handler updateHandler;
	int downloadCount = 0;
	int currentSize = 0;
	long totalSize = 0;
	int updateTotalSize = 0;

	public UpdateService() {
		updateHandler = new UpdateHandler(this);
	}

	/**
	 * 下载文件并保存到指定文件，返回已下载的总字节数
	 * 
	 * @param downloadUrl
	 * @param saveFile
	 */
	public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {

		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			if (currentSize > 0) {
				// When a previous byte count is recorded, asks the server only for the bytes from
				// that offset onward.
				httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
			}
			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// The reported length is the denominator for every percentage computed below.
			updateTotalSize = httpConnection.getContentLength();
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();
			fos = new FileOutputStream(saveFile, false);
			byte buffer[] = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 百分比增加10才通知一次
				if (downloadCount == 0 || (int) (totalSize * 100 / updateTotalSize) - 10 > downloadCount) {
					downloadCount += 10;

					updateNotification.setLatestEventInfo(this, "正在下载", (int) totalSize * 100 / updateTotalSize + "%",
							updatePendingIntent);
					/***
					 * 在这里我们用自定的view来显示Notification
					 */
					updateNotification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
					updateNotification.contentView.setTextViewText(R.id.notificationTitle, "正在下载");
					// The bar shows the stepped downloadCount, not the exact percentage used in
					// the text.
					updateNotification.contentView
							.setProgressBar(R.id.notificationProgress, 100, downloadCount, false);
					// Reusing id 0 replaces the initial notification posted by onStartCommand.
					updateNotificationManager.notify(0, updateNotification);
				}
			}
		} finally {
			// Cleanup runs on both success and failure; any exception still propagates to the
			// caller.
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}

		}
		// totalSize is a field and is not reset here, so the result counts bytes across all calls
		// on this instance.
		return totalSize;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 被系统杀掉后重启时intent为null，没有要下载的文件
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		titleId = intent.getIntExtra("titleId", 0);
		// Without mounted storage, updateDir and updateFile keep whatever values they already had.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			//新升级保存的文件路径
			updateDir = new File(Environment.getExternalStorageDirectory(), "/sdcard/test/test.apk");
			// The file name is the string resource titleId plus .apk, so the intent must carry a
			// valid string resource id.
			updateFile = new File(updateDir.getPath(), getResources().getString(titleId) + ".apk");
		}
		// 新建状态栏通知
		updateNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		// 设置跳转intent
		updateIntent = new Intent(this, MyStockAndStockPoolActivity.class);
		// Tapping the notification opens MyStockAndStockPoolActivity.
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);
		// 设置通知栏显示内容
		updateNotification.icon = R.drawable.ic_launcher;
		updateNotification.tickerText = "开始下载";
		updateNotification.setLatestEventInfo(this, "交易宝", "0%", updatePendingIntent);
		// 发出通知
		updateNotificationManager.notify(0, updateNotification);
		// 开启一个新的线程下载
		new Thread(new UpdateRunnable(this)).start();

		return super.onStartCommand(intent, flags, startId);
	}

}
