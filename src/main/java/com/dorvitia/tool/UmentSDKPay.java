/*
 * A lazily created single instance, holding no fields or behaviour.
 */
package com.dorvitia.tool;

public class UmentSDKPay {

	public static UmentSDKPay instance;

	public static UmentSDKPay getInstance() {
		if (instance == null) {
			instance = new UmentSDKPay();
		}
		return instance;
	}
}
