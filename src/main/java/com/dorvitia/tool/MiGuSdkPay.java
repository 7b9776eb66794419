/*
 * Pay backend for the GameInterface billing SDK, kept as a lazily created singleton. init stores
 * the context and callback, initializes GameInterface and builds the single IPayCallback that
 * every pay reuses. pay bills the code from getBillingIndex, using a bill id built from two SIM
 * serial digits and a timestamp. exitGame shows GameInterface's exit prompt and, on confirmation,
 * finishes the Activity, stops GameService if it is running and exits the process. pay, viewMore
 * and exitGame use the context, callback and mpf set by init.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.tool.core.BaseSDKPayInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiGuSdkPay implements BaseSDKPayInterface {
	public static MiGuSdkPay instance;

	MymmPayInterFace mpf;
	public Context context;
	public GameInterface.IPayCallback callback;

	public static MiGuSdkPay getInstance() {
		if (instance == null) {
			instance = new MiGuSdkPay();
		}

		return instance;
	}

	public void beforeLoadInit(Context context, MymmPayInterFace mpif) {
	}

	ReceiverHandler rhd;

	public void init(Context context, MymmPayInterFace mpif) {
		this.context = context;
		this.mpf = mpif;
		rhd = new ReceiverHandler();
		
		System.out.println("咪咕初始化-------start---");
		
		GameInterface.initializeApp((Activity) context);
		System.out.println("咪咕初始化-------over---");
		callback = new GameInterface.IPayCallback() {

			public void onResult(int resultCode, String billingIndex,
					Object obj) {

				Printlog("onResult" + obj + "billingIndex" + billingIndex
						+ "resultCode" + resultCode);
				// 1 = success, 2 = failed, anything else counts as cancelled
				switch (resultCode) {
				case 1:
					payResultSuccess();

					break;
				case 2:
					payResultFalse();
					break;
				default:
					payResultCancel();
					break;
				}
			}
		};
	}

	/**
	 * Returns the characters at indexes 8 and 9 of the SIM serial, so "01234567890123" gives "89".
	 * A null serial, or one of 10 characters or fewer, yields an empty string.
	 */
	public String getSimSerialDigits() {
		 String num = "";
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simSerial = tm.getSimSerialNumber();
		if (simSerial == null || simSerial.length() <= 10) {
			Printlog("智能设备唯一编号为空,检查手机卡是否安装");
			return num;
		}
		num = simSerial.substring(8, 10);
		Printlog("------获取设备编号------" + num);
		return num;

	}

	public void pay() {

		// The yyyyMMddHHmmssSSS pattern always formats to 17 digits, and substring(3) keeps the
		// last 14. The bill id is therefore 16 characters with two SIM digits, or 14 when no
		// serial is readable.
		long nowLong = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmssSSS")
				.format(new Date()));

		String bill = getSimSerialDigits() + ("" + nowLong).substring(3);
		Printlog("bill_______________---" + bill);

		 // Unlike in DXSDKPay, the pay id is used as-is without subtracting addPayCode, so pay id
		 // 4 gives "005".
		 String mPaycode = getBillingIndex(mpf.getPayId() );

		 Printlog("mPaycode_____" + mPaycode);

		GameInterface.doBilling(context, true, true, mPaycode, bill, callback);

		// setPayT(0) runs as soon as doBilling returns, not when the billing result arrives.
		mpf.setPayT(0);

	}

	public void applicationInit(Context context) {

	}

	public void Printlog(String str) {
		Log.i("print", str);

	}

	public void onResume() {
	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onNewIntentInvoked(Intent intent) {

	}

	/**
	 * Zero-pads i+1 to three digits: 0 gives "001", 9 gives "010" and 99 gives "0100".
	 */
	public String getBillingIndex(int i) {
		return i < 9 ? "00" + (i + 1) : "0" + (i + 1);
	}

	/**
	 * Reads the last two characters as a number and pads it again, so "TOOL07" gives "007" and
	 * "x12" gives "012". Input shorter than two characters, or with a non-numeric tail, throws an
	 * exception.
	 */
	public String getBillingIndexStr(String index) {
		String dx = index.substring(index.length() - 2, index.length());
		int a = Integer.valueOf(dx);
		String b=a<10?"00"+a:"0"+a;
		return b;
	}

	/**
	 * Message what 1 kills the process and what 2 reruns GameInterface.initializeApp. Other values
	 * are ignored.
	 */
	class ReceiverHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			case 2:
				GameInterface.initializeApp((Activity) context);
				break;

			}
		}
	}

	public void payResultSuccess() {
		mpf.payResultSuccess();
		
	}

	public void payResultFalse() {

		mpf.payResultFalse();
	}

	public void payResultCancel() {

		mpf.payResultCancel();
	}

	public void viewMore() {

		GameInterface.viewMoreGames(context);

	}

	public void miGuExit() {
		GameInterface.exit(context, new GameInterface.GameExitCallback() {

			// The Activity finishes first. The SDK's GameService is then stopped if it appears
			// among the running services, and System.exit ends the process.
			public void onConfirmExit() {
				System.out.println("======mgu tuicu============");
				
				((Activity) context).finish();
				Intent serviceIntent = isServiceRunning(context, "cn.cmgame.billing.service.GameService");
				if (serviceIntent!= null) {
					System.err.println("GameService在运行");
					context.stopService(serviceIntent);
				} else {
					System.err.println("GameService不在运行");
				}
				
				System.exit(0);
			}

			public void onCancelExit() {
				// Cancelling only shows a short toast, and the game keeps running.
				Toast.makeText(context, "取消退出", Toast.LENGTH_SHORT).show();
			}

		});
	}
	/**
	 * Scans at most 30 running services for an exact class-name match. Returns an Intent aimed at
	 * the first match's component, or null when the list is empty or nothing matches.
	 */
	public static Intent isServiceRunning(Context mContext,String className) {
		Intent serviceIntent = null;
		  ActivityManager activityManager = (ActivityManager)
		  mContext.getSystemService(Context.ACTIVITY_SERVICE);
		  List<ActivityManager.RunningServiceInfo> serviceList =
		  activityManager.getRunningServices(30);
		 if (!(serviceList.size()>0)) {
		    return null;
		  }
		  for (int i=0; i<serviceList.size(); i++) {
		    if (serviceList.get(i).service.getClassName().equals(className) == true) {
		    	
		      serviceIntent = new Intent();
		      serviceIntent.setComponent(serviceList.get(i).service);

		      break;
		    }
		  }
		  return serviceIntent;
	}

	public void exitGame() {
		
		miGuExit();

	}

	/**
	 * Does nothing, so toasts sent to this backend are dropped.
	 */
	@Override
	public void toastShow(String str) {

	}

}
