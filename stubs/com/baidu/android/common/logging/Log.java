// Stand-in for the outside Baidu logging class, which no registry serves: hands on to Android's.
package com.baidu.android.common.logging;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
