// Stand-in for the outside Baidu (DK) game platform SDK, which no registry serves.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {

	void onResponse(String response);
}
