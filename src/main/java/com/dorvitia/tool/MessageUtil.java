package com.dorvitia.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MessageUtil {

	public static MessageUtil instance;

	public Context context;
	public String sdkKind;

	public static MessageUtil getInstance() {
		if (instance == null) {
			instance = new MessageUtil();
		}
		return instance;
	}

	/**
	 * Reads sdkKind from the application's meta-data. aapt stores a number such as "0" as an
	 * integer, so the value is turned back into a string.
	 */
	public void initUm() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			sdkKind = String.valueOf(info.metaData.get("sdkKind"));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
