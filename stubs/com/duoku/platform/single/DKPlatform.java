// Stand-in for the outside Baidu (DK) game platform SDK, which no registry serves. It takes no
// money: a pay answers function_status_code 3011 (failed) unless a test has called
// setPaid(true), then 3010 (success).
package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {

	static final String TAG = "DKPlatform";

	private static DKPlatform instance;
	private static boolean paid;

	public static DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	public static void setPaid(boolean paid) {
		DKPlatform.paid = paid;
	}

	public void init(Activity activity, boolean landscape,
			DKPlatformSettings.SdkMode mode, Object unused1, Object unused2,
			Object unused3, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		Log.d(TAG, "bdgameInit");
		callback.onResponse("{\"function_code\":5001}");
	}

	public void invokeBDInitApplication(Application application) {
		Log.d(TAG, "invokeBDInitApplication");
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		Log.d(TAG, "resumeBaiduMobileStatistic");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		Log.d(TAG, "pauseBaiduMobileStatistic");
	}

	/** Pays for one props item at the given price in yuan. */
	public void payProps(Activity activity, String propsId, float price,
			IDKSDKCallBack callback) {
		Log.d(TAG, "pay " + propsId + " " + price);
		callback.onResponse("{\"function_status_code\":" + (paid ? 3010 : 3011) + "}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		new AlertDialog.Builder(activity).setMessage("退出游戏?")
				.setPositiveButton("退出", (dialog, which) -> callback.onResponse("exit"))
				.setNegativeButton("取消", null).show();
	}
}
