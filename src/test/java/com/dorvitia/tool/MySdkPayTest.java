/*
 * Runs MySdkPay end to end on a Robolectric activity, checking which channel MymmPay holds, what
 * each pay answers, and how exit and lifecycle calls travel. init picks the channel by sdkKind and
 * SIM operator; the billing classes answer inside the call, failing unless setPaid(true), so pay()
 * returns a complete list.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.dorvitia.mypay.MySdkPay;
import com.dorvitia.mypay.PayConfig;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.core.BaseSDKPayInterface;
import com.duoku.platform.single.DKPlatform;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's side: a plain activity that inits MySdkPay and records the pay answers. */
@RunWith(RobolectricTestRunner.class)
public class MySdkPayTest {

	/**
	 * Each code lands in a different MymmPay.OPERATORS slot: 46000 in slot 0, 46001 in slot 1,
	 * 46003 in slot 2.
	 */
	static final String MOBILE = "46000", UNICOM = "46001", TELECOM = "46003";

	Activity activity;
	final List<String> answers = new ArrayList<>();
	final PaySuccessInterface ps = new PaySuccessInterface() {
		public void payResultSuccess() {
			answers.add("success");
		}

		public void payResultFalse() {
			answers.add("false");
		}

		public void payResultCancel() {
			answers.add("cancel");
		}
	};

	/**
	 * Singletons live in static fields that outlast one test, so nulling them makes the next
	 * getInstance build fresh channels for a fresh activity.
	 */
	@Before
	public void setUp() {
		MymmPay.instance = null;
		MiGuSdkPay.instance = null;
		DXSDKPay.instance = null;
		OtherSDKPay.instance = null;
		OtherSDKPay.hasinitFinish = false;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The paid flags are static too; left set, they would make later tests succeed.
	 */
	@After
	public void tearDown() {
		GameInterface.setPaid(false);
		EgamePay.setPaid(false);
		DKPlatform.setPaid(false);
	}

	/**
	 * Sets sdkKind directly, skipping meta-data, then returns MymmPay's package-private sdk field:
	 * the chosen channel, or null.
	 */
	private BaseSDKPayInterface init(String kind, String simOperator) {
		MessageUtil.getInstance().sdkKind = kind;
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
		MySdkPay.getInstance().init(activity, PayConfig.getInstance());
		return MymmPay.getInstance().sdk;
	}

	private List<String> pay() {
		answers.clear();
		MySdkPay.getInstance().pay(ps, 1);
		return answers;
	}

	/**
	 * Idles first so a dialog posted to the main looper exists, then again so work the button's
	 * handler posted, such as a toast, runs.
	 */
	private void click(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}

	/**
	 * Kind 0 follows the SIM: Unicom's slot is expected to hold no channel and an empty operator
	 * matches none, both giving null; kind 1 picks OtherSDKPay despite the China Mobile SIM.
	 */
	@Test
	public void initPicksTheChannelBySimOperatorOrSdkKind() {
		assertSame(MiGuSdkPay.getInstance(), init("0", MOBILE));
		assertTrue(logged("GameInterface", "initializeApp"));
		assertSame(DXSDKPay.getInstance(), init("0", TELECOM));
		assertTrue(logged("EgamePay", "init"));
		assertNull(init("0", UNICOM));
		assertNull(init("0", ""));
		assertSame(OtherSDKPay.getInstance(), init("1", MOBILE));
		assertTrue(logged("DKPlatform", "bdgameInit"));
	}

	/**
	 * Unpaid, each channel answers false; Unicom has no channel, so payAll answers false itself.
	 * Pay point 1 shows as billing code 002 and alias TOOL2.
	 */
	@Test
	public void unpaidPayAnswersFalseOnEveryChannel() {
		init("0", MOBILE);
		assertEquals(Arrays.asList("false"), pay());
		assertTrue(logged("print", "mPaycode_____002"));

		init("0", TELECOM);
		assertEquals(Arrays.asList("false"), pay());
		assertEquals("错误代码" + EgamePay.NOT_PAID, ShadowToast.getTextOfLatestToast());
		assertTrue(logged("EgamePay", "pay {toolsAlias=TOOL2}"));

		init("1", MOBILE);
		assertEquals(Arrays.asList("false"), pay());
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());

		init("0", UNICOM);
		assertEquals(Arrays.asList("false"), pay());
	}

	@Test
	public void paidPayAnswersSuccessOnEveryChannel() {
		GameInterface.setPaid(true);
		EgamePay.setPaid(true);
		DKPlatform.setPaid(true);
		for (String[] channel : new String[][] { { "0", MOBILE }, { "0", TELECOM }, { "1", MOBILE } }) {
			init(channel[0], channel[1]);
			assertEquals(Arrays.asList("success"), pay());
		}
	}

	/**
	 * Swaps MymmPay's channel for a proxy that records each method name and then forwards, so the
	 * list shows each MySdkPay lifecycle call reaching the channel once, in order; the DKPlatform
	 * logs show resume and pause passed on.
	 */
	@Test
	public void lifecycleReachesTheChannel() {
		BaseSDKPayInterface channel = init("1", MOBILE);
		List<String> calls = new ArrayList<>();
		MymmPay.getInstance().sdk = (BaseSDKPayInterface) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { BaseSDKPayInterface.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(channel, args);
				});
		MySdkPay pay = MySdkPay.getInstance();
		pay.onResume();
		pay.onPause();
		pay.onStart();
		pay.onStop();
		pay.onDestroy();
		pay.onNewIntentInvoked(new Intent());
		assertEquals(Arrays.asList("onResume", "onPause", "onStart", "onStop", "onDestroy",
				"onNewIntentInvoked"), calls);
		assertTrue(logged("DKPlatform", "resumeBaiduMobileStatistic"));
		assertTrue(logged("DKPlatform", "pauseBaiduMobileStatistic"));
	}

	@Test
	public void displayMsgShowsAToast() {
		init("0", MOBILE);
		MySdkPay.getInstance().displayMsg("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Cancelling leaves the activity running on MiGu, Baidu and Telecom alike; Baidu's cancel
	 * button has no listener and only closes the dialog.
	 */
	@Test
	public void exitCancelKeepsTheGameRunning() {
		init("0", MOBILE);
		MySdkPay.getInstance().exitGame();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());

		for (String[] channel : new String[][] { { "1", MOBILE }, { "0", TELECOM } }) {
			init(channel[0], channel[1]);
			MySdkPay.getInstance().exitGame();
			click(AlertDialog.BUTTON_NEGATIVE);
		}
		assertFalse(activity.isFinishing());
	}

	/**
	 * Confirming on Telecom finishes the activity; Unicom has no channel, so exitGame finishes the
	 * fresh activity at once, with no dialog.
	 */
	@Test
	public void exitConfirmedOrWithoutChannelFinishesTheActivity() {
		init("0", TELECOM);
		MySdkPay.getInstance().exitGame();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(Activity.class).setup().get();
		init("0", UNICOM);
		MySdkPay.getInstance().exitGame();
		assertTrue(activity.isFinishing());
	}

	/**
	 * pay() first sets the answer target. Codes 3011 to 3015 and 3999 each toast their own text
	 * and answer false once; 3010 answers success, and a non-JSON response adds no answer.
	 */
	@Test
	public void baiduAnswersReportTheirOutcome() {
		init("1", MOBILE);
		pay();
		String[][] failures = { { "3011", "购买失败" }, { "3012", "玩家取消支付" },
				{ "3013", "购买出现异常" }, { "3014", "玩家关闭支付中心" },
				{ "3015", "用户透传数据不合法" }, { "3999", "未知情况" } };
		for (String[] failure : failures) {
			answers.clear();
			OtherSDKPay.getInstance().onResponse("{\"function_status_code\":" + failure[0] + "}");
			assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
			assertEquals(Arrays.asList("false"), answers);
		}
		answers.clear();
		OtherSDKPay.getInstance().onResponse("{\"function_status_code\":3010,\"bd_order_id\":\"7\"}");
		OtherSDKPay.getInstance().onResponse("not json");
		assertEquals(Arrays.asList("success"), answers);
	}

	/**
	 * From {c=3, a=null, sign=x, b=2}, sign and the null a drop out and the rest join in key
	 * order: b=2&c=3.
	 */
	@Test
	public void signDataJoinsSortedKeysLeavingOutSignAndNulls() {
		Map<String, String> params = new HashMap<>();
		params.put("c", "3");
		params.put("a", null);
		params.put("sign", "x");
		params.put("b", "2");
		assertEquals("b=2&c=3", DXSDKPay.getSignData(params));
	}

	/**
	 * Index 8 gives 009 and 9 gives 010, one added and padded to three digits; x07 gives 007 and
	 * 12 gives 012.
	 */
	@Test
	public void billingIndexIsThreeDigitsAndOneBased() {
		MiGuSdkPay migu = MiGuSdkPay.getInstance();
		assertEquals("009", migu.getBillingIndex(8));
		assertEquals("010", migu.getBillingIndex(9));
		assertEquals("007", migu.getBillingIndexStr("x07"));
		assertEquals("012", migu.getBillingIndexStr("12"));
	}

	/**
	 * The reset keeps the Telecom toast from answering the MiGu check; displayMsg's dialog may
	 * appear later, so the loop waits up to 5000 ms before reading its message.
	 */
	@Test
	public void helpersAnswerVisibly() {
		init("0", TELECOM);
		DXSDKPay.getInstance().viewMore();
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		init("0", MOBILE);
		MiGuSdkPay.getInstance().viewMore();
		assertEquals("更多游戏", ShadowToast.getTextOfLatestToast());

		DXSDKPay.getInstance().applicationInit(RuntimeEnvironment.getApplication());
		DXSDKPay.getInstance().displayMsg("boom");
		long end = System.currentTimeMillis() + 5000;
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertEquals("boom", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
