// Stand-in for the outside Baidu (DK) game platform SDK, which no registry serves.
package com.duoku.platform.single;

public class DKPlatformSettings {

	public enum SdkMode {
		SDK_PAY
	}
}
