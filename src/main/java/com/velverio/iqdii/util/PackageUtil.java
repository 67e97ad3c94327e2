/*
 * Looks up details of an installed package through the PackageManager taken from the context at
 * construction: its icon, label, first signature, version name and requested permissions. Each
 * lookup catches the not-found error, prints its stack trace and returns null, so callers must
 * check for null whenever the package may be absent.
 */
package com.velverio.iqdii.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class PackageUtil {
	Context context;
	PackageManager pm;
	
	public PackageUtil(Context context) {
		this.context = context;
		pm = context.getPackageManager();
	}
	
	/** 获取应用图标 **/
	public Drawable getAppIcon(String packageName) {
		Drawable appIcon = null;
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			appIcon = info.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appIcon;
	}

	/** 获取应用名称 **/
	public String getAppName(String packageName) {
		String appName = null;
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
			appName = info.loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/** 获取应用签名 **/
	public String getAppSignature(String packageName) {
		String signature = null;
		try {
			// Without GET_SIGNATURES the signatures array is not filled; only the first entry is
			// turned into a character string.
			PackageInfo pi = pm.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			signature = pi.signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return signature;
	}
	
	/** 获取应用程序版本名称信息 **/
	public String getAppVersion(String packageName) {
		String versionName = null;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	public String[] getAppPremission(String packageName) {
		String[] MyPremission = null;
		try{
			// GET_PERMISSIONS is needed to fill requestedPermissions, which is null when the
			// package requests no permissions, so null can come back even for an installed
			// package.
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			
			MyPremission = packageInfo.requestedPermissions;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return MyPremission;
	}
}
