/*
 * Pay backend for the EgamePay SDK, kept as a lazily created singleton. init stores the context
 * and the MymmPayInterFace callback and starts EgamePay, guarded by hasInit. pay derives a tool
 * alias from the callback's pay id and starts EgamePay.pay, and offLineListener reports success,
 * failure or cancel back through that callback. exitGame shows EgamePay's exit prompt and, on
 * confirmation, runs MymmPay's final exit and finishes the Activity. init, pay, exitGame, viewMore
 * and toastShow1 cast the stored context to Activity.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.tool.core.BaseSDKPayInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DXSDKPay implements BaseSDKPayInterface {
	public static DXSDKPay instance;
	public Context context;
	public Context applicationContext;
	private String APPID = "";
	private String PAYID = "";
	String TID = "";

	MymmPayInterFace mif;

	public String USER_NAME = "";
	public String LOGIN_RSA_PUBLIC = "";
	public String BUOY_SECRET = "";
	public String PAY_RSA_PRIVATE = "";

	private String session;

	public static DXSDKPay getInstance() {

		if (instance == null) {
			instance = new DXSDKPay();
		}
		return instance;
	}

	boolean hasInit;

	public void beforeLoadInit(Context context, MymmPayInterFace mpif) {
		this.context = context;
		this.mif = mpif;
	}

	private void init() {

	}

	/**
	 * Every pay call shares this listener, and each result maps to exactly one MymmPayInterFace
	 * outcome. Failures also toast the numeric error code.
	 */
	private EgamePayListener offLineListener = new EgamePayListener() {

		@Override
		public void paySuccess(Map<String, String> params) {
			mif.payResultSuccess();
		}

		@Override
		public void payFailed(Map<String, String> params, int errorInt) {
			mif.payResultFalse();
			toastShow("错误代码" + errorInt);
		}

		@Override
		public void payCancel(Map<String, String> params) {

			mif.payResultCancel();

		}
	};

	@Override
	public void init(Context context, final MymmPayInterFace mpif) {
		this.context = context;
		this.mif = mpif;

		// hasInit lives on the singleton, so EgamePay.init runs only on the first init call.
		// context must be an Activity.
		if (hasInit == false) {
			hasInit = true;

			System.out.println("-------- game  init------------dx1------------");

			EgamePay.init((Activity) context);

			System.out
					.println("-------- game  init--------------dx----------");

		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void applicationInit(Context context) {
		System.out.println("");
		this.applicationContext = context;
	}

	public void login() {

	}

	private void handleError(String errorMsg) {

		System.out.println(errorMsg);
	}

	/**
	 * Builds and shows the dialog on a new thread that prepares its own Looper, and Looper.loop
	 * keeps that thread alive to dispatch the button click. The builder uses applicationContext,
	 * so applicationInit must have run first. The system-alert window type lets the dialog show
	 * without an Activity window.
	 */
	public void displayMsg(final String msg) {

		new Thread() {
			public void run() {

				Looper.prepare();
				AlertDialog.Builder builder = new AlertDialog.Builder(
						applicationContext);
				builder.setTitle("程序出错啦:")
						.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton("退出",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// The only button ends the whole process, and both cancel
										// flags are off, so the dialog cannot be dismissed any
										// other way.
										System.exit(0);
									}
								});
				AlertDialog alert = builder.create();
				alert.setCancelable(false);
				alert.getWindow().setType(
						WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alert.show();

				Looper.loop();
			}
		}.start();

	}

	/**
	 * Returns the Activity context stored by init, not the applicationContext field.
	 */
	public Context getApplicationContext() {
		return context;
	}

	public void pay() {

		// The price index is getPayId minus addPayCode. For example, pay id 5 with addPayCode 2
		// reads getTmoney()[3]. If that value is 1.5, amount is 150, price is "1" after integer
		// division, and paycode is "4" because the arithmetic runs before the string
		// concatenation.
		int amount = (int) (mif.getTmoney()[mif.getPayId()
				- mif.addPayCode()] * 100);
		String price = amount / 100 + "";
		String paycode = mif.getPayId() - mif.addPayCode() + 1 + "";

		System.out.println("price----------------" + price);
		System.out.println("paycode----------------TOOL" + paycode);

		Random rnd = new Random();
		int skuid = rnd.nextInt(65535);
		final String rechargeStr = "SDKTest" + "," + "game_" + skuid;
		Map<String, String> param = new HashMap<String, String>();
		// Only toolsAlias is sent, for example TOOL4 for paycode 4; the price is only printed.
		param.put("toolsAlias", "TOOL" + paycode);
		// 发起支付
		EgamePay.pay((Activity) context, param, offLineListener);
	}

	/**
	 * Joins key=value pairs with & in ascending String order, skipping the key "sign" and any null
	 * values. For example, {b=2, a=1, sign=x} gives "a=1&b=2". Because the sort is natural String
	 * order, uppercase keys come before lowercase ones.
	 */
	public static String getSignData(Map<String, String> params) {
		StringBuffer content = new StringBuffer();
		// 按照key做首字母升序排列
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if ("sign".equals(key)) {
				continue;
			}
			String value = params.get(key);
			if (value == null) {
				continue;
			}
			// The separator is added only once content is non-empty, so the result never starts
			// with &.
			content.append((content.length() == 0 ? "" : "&") + key + "=" + value);
		}
		return content.toString();
	}

	public String getBillingIndex(int i) {
		// Zero-pads i+1 to three digits after TID, so i=0 gives "001" and i=9 gives "010". From
		// i=99 the suffix grows to four digits, for example "0100".
		return i < 9 ? TID + "0" + "0" + (i + 1) : TID + "0" + (i + 1);
	}

	/**
	 * Runs EgamePay.exit on the Activity's UI thread. On exit, MymmPay.finalExitGame runs before
	 * the Activity finishes; cancel leaves the game running.
	 */
	public void exitGame() {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {

				EgamePay.exit((Activity) context, new EgameExitListener() {

					@Override
					public void exit() {
						MymmPay.getInstance().finalExitGame();
						((Activity) context).finish();
					}

					@Override
					public void cancel() {

					}
				});

			}

		});

	}

	/**
	 * Kills the current process at once, without any Activity teardown.
	 */
	public void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Goes through the callback set by init or beforeLoadInit, so mif must be set before this is
	 * called.
	 */
	public void toastShow(String str) {
		mif.toastShow(str);
	}

	public void viewMore() {
		EgamePay.moreGame((Activity) context);
	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void onNewIntentInvoked(Intent intent) {

	}

	/**
	 * Posts the Toast to the Activity's UI thread, so this method can be called from any thread.
	 */
	public void toastShow1(final String str) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, str, Toast.LENGTH_LONG).show();

			}
		});
	}

}
