/*
 * Launches VideoPokerAnd under Robolectric, then calls each of its static entry points once and
 * prints each returned value. For entry points that return nothing, it idles the main looper and
 * prints what followed: the next started activity, the latest dialog's state, the latest toast,
 * and INFO lines logged under the cocos2dcpp tag.
 */
package com.prilerex.games.videopoker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches VideoPokerAnd under Robolectric, then does the native side's part, calling
 * each static entry point once as the game would and printing what it returned or led to.
 * Run with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		// setup() drives the activity through create, start and resume before any entry point is
		// called.
		Robolectric.buildActivity(VideoPokerAnd.class).setup();
		show("getDeviceId_2", VideoPokerAnd.getDeviceId_2());
		show("getPackageId", VideoPokerAnd.getPackageId());
		show("getCountry", VideoPokerAnd.getCountry());
		show("getLanguage", VideoPokerAnd.getLanguage());
		show("getBrand", VideoPokerAnd.getBrand());
		show("getOSVersion", VideoPokerAnd.getOSVersion());
		show("getNetWorkType", VideoPokerAnd.getNetWorkType());
		show("getVersion", VideoPokerAnd.getVersion());
		show("getInstalledAppList", VideoPokerAnd.getInstalledAppList());
		show("checkCon", VideoPokerAnd.checkCon());
		show("checkSupportIAB", VideoPokerAnd.checkSupportIAB());
		show("showVideo", VideoPokerAnd.showVideo());
		VideoPokerAnd.openURL("http://example.com/");
		done("openURL");
		VideoPokerAnd.startCoinCarAct();
		done("startCoinCarAct");
		VideoPokerAnd.openCoinCarAct();
		done("openCoinCarAct");
		VideoPokerAnd.buyChips();
		done("buyChips");
		VideoPokerAnd.getGoodsItemNumber();
		done("getGoodsItemNumber");
	}

	private static void show(String entry, Object answer) {
		System.out.println(entry + " -> " + answer);
	}

	private static void done(String entry) {
		// Posted work runs only when the main looper is idled, so an activity start, dialog or
		// toast caused by the entry point shows up only after this.
		shadowOf(Looper.getMainLooper()).idle();
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedActivity removes the intent it returns, so each report shows only
		// activities started since the previous one.
		Intent started = shadowOf(app).getNextStartedActivity();
		Dialog dialog = ShadowDialog.getLatestDialog();
		show(entry, "activity " + (started == null ? "none" : started)
				+ "; dialog " + (dialog == null ? "none" : dialog.isShowing() ? "showing" : "dismissed")
				+ "; toast " + ShadowToast.getTextOfLatestToast());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("cocos2dcpp") && item.type == Log.INFO) {
				System.out.println("  native: " + item.msg);
			}
		}
		// Clearing the log keeps one entry point's native lines out of the next report.
		ShadowLog.clear();
	}
}
