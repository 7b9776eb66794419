/*
 * The calls MymmPay makes on its chosen channel: beforeLoadInit then init at set-up, then pay,
 * exit, and the activity lifecycle passed on one for one.
 */
package com.dorvitia.tool.core;

import android.content.Context;
import android.content.Intent;

import com.dorvitia.mypay.MymmPayInterFace;

/**
 * One pay channel, driven by MymmPay.
 */
public interface BaseSDKPayInterface {

	void beforeLoadInit(Context context, MymmPayInterFace mpif);

	void init(Context context, MymmPayInterFace mpif);

	void applicationInit(Context context);

	void pay();

	void exitGame();

	void toastShow(String str);

	void onResume();

	void onPause();

	void onStart();

	void onStop();

	void onDestroy();

	void onNewIntentInvoked(Intent intent);
}
