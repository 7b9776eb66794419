/*
 * Gives MessageUtil the application context, which initUm needs to read meta-data.
 */
package com.dorvitia.tool;

import android.app.Application;

public class MyBaseApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		MessageUtil.getInstance().context = this;
	}
}
