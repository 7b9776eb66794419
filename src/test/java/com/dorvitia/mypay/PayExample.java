/*
 * Shows the game's calls in order: init with the price table, pay point 1 with three result
 * handlers, then exit, cancelled from the dialog.
 */
package com.dorvitia.mypay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's part: a China Mobile phone pays pay point 1, then opens the exit dialog and cancels. */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// 46000 is in MymmPay's China Mobile slot, so the first channel is chosen unless sdkKind
		// is 1 or 2.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("46000");
		MySdkPay.getInstance().init(activity, PayConfig.getInstance());

		MySdkPay.getInstance().pay(new PaySuccessInterface() {
			public void payResultSuccess() {
				System.out.println("pay point 1: success");
			}

			public void payResultFalse() {
				System.out.println("pay point 1: failed");
			}

			public void payResultCancel() {
				System.out.println("pay point 1: cancelled");
			}
		}, 1);

		MySdkPay.getInstance().exitGame();
		// The negative button cancels the exit; idling the main looper runs what it posted, and
		// the activity should stay unfinished.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("exit cancelled, finishing: " + activity.isFinishing());
	}
}
