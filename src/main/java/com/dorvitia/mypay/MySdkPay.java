/*
 * Singleton facade that the game calls for payments. init hands MymmPay a fixed set of pay
 * backends plus PayConfig. Every other method except the empty login forwards lifecycle events,
 * payments, toasts or exit to the MymmPay singleton.
 */
package com.dorvitia.mypay;

import android.content.Context;
import android.content.Intent;

import com.dorvitia.tool.DXSDKPay;
import com.dorvitia.tool.MiGuSdkPay;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.OtherSDKPay;
import com.dorvitia.tool.UUADSDKPay;
import com.dorvitia.tool.UmentSDKPay;
import com.dorvitia.tool.core.BaseSDKPayInterface;

public class MySdkPay {

	public static MySdkPay instance;
	public Context context;

	public static MySdkPay getInstance() {
		if (instance == null) {
			instance = new MySdkPay();
		}
		return instance;
	}

	public void init(Context context, PayConfigMethodInterface pcfmi) {
		this.context = context;

		// The array is positional: MiGu at index 0, an empty slot at index 1 and DX at index 2.
		// The remaining arguments are OtherSDKPay, UUADSDKPay, UmentSDKPay, a null and PayConfig,
		// in MymmPay.init's parameter order.
		MymmPay.getInstance().init(
				context,

				new BaseSDKPayInterface[] {
						MiGuSdkPay.getInstance(),
						// slot 1 stays empty
						null,
						DXSDKPay.getInstance(),

				},
				OtherSDKPay.getInstance(), UUADSDKPay.getInstance(),
				UmentSDKPay.getInstance(),

				null,
				PayConfig.getInstance());
	}

	public void onResume() {
		MymmPay.getInstance().onResume();
	}

	public void onPause() {
		MymmPay.getInstance().onPause();
	}

	public void onStart() {
		MymmPay.getInstance().onStart();

	}

	public void onStop() {

		MymmPay.getInstance().onStop();
	}

	public void onDestroy() {

		MymmPay.getInstance().onDestroy();
	}

	public void onNewIntentInvoked(Intent intent) {
		MymmPay.getInstance().onNewIntentInvoked(intent);
	}

	/**
	 * obj is passed through unchanged to MymmPay.payAll together with the success callback.
	 */
	public void pay(PaySuccessInterface ps, Object obj) {

		MymmPay.getInstance().payAll(ps, obj);
	}

	public void login() {

	}

	public void displayMsg(String msg) {
		MymmPay.getInstance().toastShow(msg);
	}

	public void exitGame() {
		MymmPay.getInstance().exitGame();
	}

}
