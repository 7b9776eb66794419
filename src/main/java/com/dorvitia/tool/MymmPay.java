package com.dorvitia.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.mypay.PayConfigMethodInterface;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.core.BaseSDKPayInterface;
import com.duoku.platform.single.DKPlatform;

import java.util.Arrays;

/**
 * Picks one pay channel and drives it: the game's calls go to the channel, the channel's answers
 * go back to the game.
 */
public class MymmPay implements MymmPayInterFace {

	public static MymmPay instance;

	// The SIM operator codes of each slot of the channel array: China Mobile, China Unicom, China
	// Telecom.
	static final String[][] OPERATORS = { { "46000", "46002", "46007" },
			{ "46001", "46006" }, { "46003", "46005", "46011" } };

	public Context context;
	BaseSDKPayInterface[] sdks;
	OtherSDKPay otherSDKPay;
	UUADSDKPay uuadSDKPay;
	UmentSDKPay umentSDKPay;
	BaseSDKPayInterface extraSdk;
	PayConfigMethodInterface pcfmi;

	/** The chosen channel, or null when there is none. */
	BaseSDKPayInterface sdk;
	PaySuccessInterface ps;
	int payId;
	int payT;

	public static MymmPay getInstance() {
		if (instance == null) {
			instance = new MymmPay();
		}
		return instance;
	}

	public void init(Context context, BaseSDKPayInterface[] sdks,
			OtherSDKPay otherSDKPay, UUADSDKPay uuadSDKPay,
			UmentSDKPay umentSDKPay, BaseSDKPayInterface extraSdk,
			PayConfigMethodInterface pcfmi) {
		this.context = context;
		this.sdks = sdks;
		this.otherSDKPay = otherSDKPay;
		this.uuadSDKPay = uuadSDKPay;
		this.umentSDKPay = umentSDKPay;
		this.extraSdk = extraSdk;
		this.pcfmi = pcfmi;

		sdk = chooseSdk();
		if (sdk != null) {
			sdk.beforeLoadInit(context, this);
			sdk.init(context, this);
		}
	}

	/**
	 * sdkKind "1" and "2" pay through OtherSDKPay; any other kind through the slot of the SIM's
	 * operator.
	 */
	BaseSDKPayInterface chooseSdk() {
		String sdkKind = MessageUtil.getInstance().sdkKind;
		if ("1".equals(sdkKind) || "2".equals(sdkKind)) {
			return otherSDKPay;
		}
		String simOperator = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		for (int i = 0; i < OPERATORS.length; i++) {
			if (Arrays.asList(OPERATORS[i]).contains(simOperator)) {
				return sdks[i];
			}
		}
		return null;
	}

	/**
	 * obj is the pay point's id, an Integer.
	 */
	public void payAll(PaySuccessInterface ps, Object obj) {
		this.ps = ps;
		this.payId = (Integer) obj;
		if (sdk == null) {
			payResultFalse();
			return;
		}
		sdk.pay();
	}

	/**
	 * Type 0, the only one, is the Baidu pay centre; its answer goes to OtherSDKPay.onResponse.
	 */
	public void gameSdkTypePay2(int type) {
		DKPlatform.getInstance().payProps((Activity) context,
				otherSDKPay.getBillingIndex(payId),
				getTmoney()[payId - addPayCode()],
				otherSDKPay::onResponse);
	}

	public void payResultSuccess() {
		ps.payResultSuccess();
	}

	public void payResultFalse() {
		ps.payResultFalse();
	}

	public void payResultCancel() {
		ps.payResultCancel();
	}

	public float[] getTmoney() {
		return pcfmi.getTmoney();
	}

	public int getPayId() {
		return payId;
	}

	public int addPayCode() {
		return pcfmi.addPayCode();
	}

	public void setPayT(int payT) {
		this.payT = payT;
	}

	public void toastShow(final String str) {
		((Activity) context).runOnUiThread(
				() -> Toast.makeText(context, str, Toast.LENGTH_LONG).show());
	}

	public void exitGame() {
		if (sdk == null) {
			finalExitGame();
			((Activity) context).finish();
			return;
		}
		sdk.exitGame();
	}

	/**
	 * The game is about to end.
	 */
	public void finalExitGame() {
		onDestroy();
	}

	public void onResume() {
		if (sdk != null) {
			sdk.onResume();
		}
	}

	public void onPause() {
		if (sdk != null) {
			sdk.onPause();
		}
	}

	public void onStart() {
		if (sdk != null) {
			sdk.onStart();
		}
	}

	public void onStop() {
		if (sdk != null) {
			sdk.onStop();
		}
	}

	public void onDestroy() {
		if (sdk != null) {
			sdk.onDestroy();
		}
	}

	public void onNewIntentInvoked(Intent intent) {
		if (sdk != null) {
			sdk.onNewIntentInvoked(intent);
		}
	}
}
