/*
 * Pay backend for the DKPlatform single-player SDK, kept as a lazily created singleton.
 * MyApplication calls applicationInit with the Application. init then stores the Activity and
 * callback and, once per process through the static hasinitFinish flag, starts DKPlatform in pay
 * mode, calling bdgameInit when the init response has function_code 5001. pay hands off to
 * MymmPay.gameSdkTypePay2. onResponse turns a payment JSON response into success on status 3010,
 * or into a toast plus failure otherwise. exitGame shows the platform's exit prompt, and after a
 * 500 ms delay RHandler runs MymmPay's final exit, finishes the Activity and exits.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.android.common.logging.Log;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.tool.core.BaseSDKPayInterface;

import org.json.JSONObject;

public class OtherSDKPay implements BaseSDKPayInterface {

	public static OtherSDKPay instance;

	public Context context;
	MymmPayInterFace mif;

	public static OtherSDKPay getInstance() {
		if (instance == null) {

			instance = new OtherSDKPay();

		}
		return instance;
	}

	String MZappid = "";
	String MZappkey = "";
	String MZAppSecret = "";
	String appSecret = "YOUR_APP_SECRET";

	MymmPayInterFace mpf;

	/**
	 * These fields are static, so this guard outlives any single instance, and the SDK start in
	 * init happens at most once per process.
	 */
	public static boolean hasinitFinish = false;
	public static int addPayCode = 0;
	public static String[] goodItem;
	public static float[] Tmone;

	public int payId;

	public void initAndUad(Context context) {
		this.context = context;
	}

	public void init(Context context, MymmPayInterFace mpif) {

		this.mif = mpif;

		this.context = context;

		// rhd is created only in this branch, so exitGame's delayed message needs this branch to
		// have run first.
		if (hasinitFinish == false) {

			initSDK();
			hasinitFinish = true;
			rhd = new RHandler();
		}

	}

	private void initSDK() {

		// Only function_code 5001 triggers bdgameInit. Other codes do nothing, and unparsable
		// responses just print a stack trace.
		IDKSDKCallBack initCompleteListener = new IDKSDKCallBack() {
			@Override
			public void onResponse(String response) {
				Log.d("GameMainActivity", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int mStatusCode = jsonObject.getInt("function_code");

					if (mStatusCode == 5001) {
						initAds();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};

		// The orientation comes from the context's configuration at the moment init runs.
		DKPlatform.getInstance().init((Activity) context,
				isScreenOrientationLandscape(context), DKPlatformSettings.SdkMode.SDK_PAY, null,
				null, null, initCompleteListener);

	}

	/**
	 * 初始化成功后调用百度游戏初始化。
	 */
	private void initAds() {
		DKPlatform.getInstance().bdgameInit((Activity) context,
				new IDKSDKCallBack() {

					@Override
					public void onResponse(String response) {
						System.out
								.println("----------------bggameInit success");
					}

				});

	}

	/**
	 * 判断是否横屏显示。
	 * 
	 * @param context
	 * @return 横屏true,竖屏false
	 */
	public static boolean isScreenOrientationLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void onResume() {
		// Both statistics calls cast the context stored by init to Activity.
		DKPlatform.getInstance().resumeBaiduMobileStatistic((Activity) context);
	}

	@Override
	public void onPause() {

		DKPlatform.getInstance().pauseBaiduMobileStatistic((Activity) context);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void applicationInit(Context context) {
		// The cast means this must receive the Application object, which is what MyApplication
		// passes.
		DKPlatform.getInstance().invokeBDInitApplication((Application) context);
	}

	public void login() {

	}

	@Override
	public void pay() {

		// Does not call DKPlatform directly; MymmPay.gameSdkTypePay2 is called with 0.
		MymmPay.getInstance().gameSdkTypePay2(0);

	}

	/**
	 * Same padding as MiGuSdkPay: 0 gives "001" and 9 gives "010".
	 */
	public String getBillingIndex(int i) {
		return i < 9 ? "00" + (i + 1) : "0" + (i + 1);
	}

	@Override
	public void exitGame() {

		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				DKPlatform.getInstance().bdgameExit((Activity) context,
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String response) {
								// The 500 ms sleep runs on a background thread. The message then
								// goes through rhd, whose handleMessage runs on the thread that
								// created rhd in init.
								new Thread(new Runnable() {

									@Override
									public void run() {
										try {
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										rhd.sendEmptyMessage(1);

									}
								}).start();
							}
						});
			}

		});
	}

	/**
	 * Only function_status_code 3010 counts as success, and the bd_order_* values are read into
	 * locals only. If the JSON fails to parse, only the stack trace is printed, and neither
	 * success nor failure is reported.
	 */
	public void onResponse(String response) {
		Log.d("GamePropsActivity", response);
		try {
			JSONObject jsonObject = new JSONObject(response);

			int mStatusCode = jsonObject.getInt("function_status_code");

			if (mStatusCode == 3010) {

				if (jsonObject.has("bd_order_id")) {
					String mOrderId = jsonObject.getString("bd_order_id");
				}
				if (jsonObject.has("bd_order_status")) {
					String mOrderStatus = jsonObject
							.getString("bd_order_status");
				}

				if (jsonObject.has("bd_order_product_id")) {

					String mProductId = jsonObject
							.getString("bd_order_product_id");
				}
				if (jsonObject.has("bd_order_pay_channel")) {
					String mPayChannel = jsonObject
							.getString("bd_order_pay_channel");
				}
				if (jsonObject.has("bd_order_price")) {
					String mPrice = jsonObject
							.getString("bd_order_price");
				}

				mif.payResultSuccess();

			} else {
				// Each known failure code picks its own toast text, and unknown codes get a
				// generic text. Every path through this branch ends in payResultFalse.
				if (mStatusCode == 3015) {
					Toast.makeText(context, "用户透传数据不合法", Toast.LENGTH_LONG)
							.show();
				} else if (mStatusCode == 3014) {
					Toast.makeText(context, "玩家关闭支付中心", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3011) {
					Toast.makeText(context, "购买失败", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3013) {
					Toast.makeText(context, "购买出现异常", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3012) {
					Toast.makeText(context, "玩家取消支付", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "未知情况", Toast.LENGTH_LONG).show();
				}

				mif.payResultFalse();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}

	RHandler rhd;

	/**
	 * Only message what 1 is handled, and other values are ignored.
	 */
	class RHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {

				// MymmPay's final exit runs first, then the Activity finishes, and System.exit(0)
				// ends the process.
				MymmPay.getInstance().finalExitGame();
				((Activity) context).finish();
				System.exit(0);

			}
		};
	}

	@Override
	public void toastShow(String str) {
		// Forwards to the callback stored by init, so mif must be set before this is called.
		mif.toastShow(str);
	}

	@Override
	public void beforeLoadInit(Context context, MymmPayInterFace mpif) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onNewIntentInvoked(Intent intent) {

	}
}
