/*
 * Application subclass that runs the base setup, then MessageUtil's initUm, and then runs
 * OtherSDKPay's application-level init only when MessageUtil's sdkKind is "1" or "2".
 */
package com.dorvitia.mypay;

import com.dorvitia.tool.MessageUtil;
import com.dorvitia.tool.MyBaseApplication;
import com.dorvitia.tool.OtherSDKPay;

public class MyApplication extends MyBaseApplication {
	@Override
	public void onCreate() {

		super.onCreate();
		MessageUtil.getInstance().initUm();
		String sdkKind = MessageUtil.getInstance().sdkKind;
		if (sdkKind.equals("1") || sdkKind.equals("2")) {
			OtherSDKPay.getInstance().applicationInit(MyApplication.this);
		}
	}
}
