/*
 * Crash handler singleton. getInstance keeps the first Context it is given. When an exception is
 * uncaught, it writes a header line, the stack trace and every public Build field to a file on
 * /sdcard, and builds the same text in memory. It then starts a thread that uploads the text as a
 * "log" entry through a DataManager, pauses 3 seconds and kills the process. If anything throws
 * before that thread starts, the process is killed at once.
 */
package com.velverio.iqdii.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velverio.iqdii.datamanager.BaseInterface;
import com.velverio.iqdii.datamanager.DataManager;
import com.velverio.iqdii.datamanager.bean.MarketStatus;
import com.velverio.iqdii.datamanager.bean.ReqCommitAppSuggest;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.login.MarketUserManager;
import com.velverio.iqdii.util.SharePreferenceUtil;
import com.velverio.iqdii.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 捕获异常  
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler
{
	/**
	 * Static and set only by the first getInstance call; contexts passed to later calls are
	 * ignored.
	 */
	static Context mContext;
	private static MyExceptionHandler mHandler;

	private MyExceptionHandler()
	{

	}

	private String getAppVersion()
	{
		// Returned as it stands when the package lookup fails.
		String versionName = "1.0.0";
		try
		{
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	}

	public synchronized static MyExceptionHandler getInstance(Context context)
	{
		// The method is synchronized, so concurrent first calls still create one instance.
		if (mHandler == null)
		{
			mHandler = new MyExceptionHandler();
			mContext = context;
		}
		return mHandler;
	}

	/**
	 * 取得当前运行的Activity名
	 */
	private String getRunningActivityName()
	{
		String contextString = mContext.toString();
		// Takes the text between the last '.' and the first '@' of the context's toString; for
		// example, "com.a.MainActivity@1f2e" gives "MainActivity". If there is no '@', substring
		// throws, and the outer catch kills the process.
		return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		try
		{
			StringWriter writer = new StringWriter();
			ex.printStackTrace(new PrintWriter(writer));
			System.out.println("错误信息" + writer.toString());
			File file = new File("/sdcard/IQDII_BUG_IMFO.txt");
			FileOutputStream out = new FileOutputStream(file);
			
			new SharePreferenceUtil(mContext);
			
			Date  curDate = new Date(System.currentTimeMillis());
             SimpleDateFormat formatter = 
                  new SimpleDateFormat("yyyy MM dd HH mm ss");
             
			String time = "Android版本  ----> " + getRunningActivityName() + "    "
				+ mContext.getPackageName().getClass().getName() + getAppVersion()+ "UID "+ MarketUserManager.loginInfo.uid + " time:" + formatter.format(curDate)+"\n";
			
			String errorInfo = "";
			errorInfo += time;
			out.write(time.getBytes());
			out.flush();
			
			errorInfo = errorInfo + writer;
			out.write(writer.toString().getBytes());
			out.flush();
			
			// getFields returns the public static fields of Build, so get(null) reads each one
			// without an instance.
			Field[] fields = Build.class.getFields();
			for (Field field : fields)
			{
				field.setAccessible(true);
				String fileName = field.getName();
				String data = field.get(null).toString();
				
				String s =  fileName + "=" + data + "\n";
				errorInfo += s ;
				out.write(s.getBytes());
				out.flush();
				
			}
			
			// The anonymous thread needs a final copy of the accumulated text.
			final String debugString = errorInfo.toString();
			
			// 将异常信息发送给服务器
			new Thread()
			{
				

				@Override
				public void run()
				{
					try
					{

						// DataManager needs callbacks; both are left empty because this upload
						// only needs the request to be sent.
						BaseInterface baseInterface = new BaseInterface()
						{

							@Override
							public void setMarketStaues(MarketStatus status)
							{
							}

							@Override
							public void goToJYBLoginActivity()
							{
							}
						};
						
						
						DataManager dataManager = new DataManager(mContext, baseInterface);
						ReqCommitAppSuggest mReqCommitAppSuggest = new ReqCommitAppSuggest();
						mReqCommitAppSuggest.setType("log");
						mReqCommitAppSuggest.setUid(MarketUserManager.loginInfo.uid);
						mReqCommitAppSuggest.setText(debugString);

						
						dataManager.commitAPPSuggest(mReqCommitAppSuggest, new ReqParams(Utils.getCommonParams(mContext)));
						
						Thread.sleep(3000);   // 休眠3秒
					} catch (Exception e)
					{
						e.printStackTrace();
					}

					// Sits outside the try, so the process is killed after the upload attempt and
					// the 3-second pause, even if either of them threw.
					android.os.Process.killProcess(android.os.Process.myPid());   // 应用所有线程死亡
				};
			}.start();

			// On the normal path this method returns without killing the process; the upload
			// thread does that.
			out.close();
			System.out.println("程序发生了异常,但是被哥捕获了");
		} catch (Exception ee)
		{
			ee.printStackTrace();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
