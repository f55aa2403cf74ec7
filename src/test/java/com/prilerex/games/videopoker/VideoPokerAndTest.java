/*
 * Tests VideoPokerAnd's static entry points by launching the activity, calling an entry point,
 * idling the main looper, and checking the started intent, dialogs, toasts and tagged log lines.
 * Lines under the cocos2dcpp tag show what reached the game, and lines under the GameService tag
 * show the WAP store's requests. GooglePlayBilling and GameService keep their state in static
 * fields across tests.
 */
package com.prilerex.games.videopoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.aemobile.games.videopoker.R;
import com.aemobile.wapplugin.http.GameService;
import com.android.vending.billing.GooglePlayBilling;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoPokerAndTest {

	private static final String IMEI = "356938035643809";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Running AsyncTask work on the calling thread lets a test check a task's effect right
		// after idling the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		setDeviceId(IMEI);
	}

	@After
	public void tearDown() {
		// The billing flag is static, so leaving it on would make buyChips open the Google Play
		// shop in a later test.
		GooglePlayBilling.setSupported(false);
	}

	private void setDeviceId(String id) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	private void goOffline() {
		// HttpConnUtil.checkConState treats a null active network as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static ActivityController<VideoPokerAnd> launch() {
		return Robolectric.buildActivity(VideoPokerAnd.class).setup();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** What the Java side handed the game, as the native stand-in logged it. */
	private static List<String> toGame() {
		return logs("cocos2dcpp");
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void launchTakesDeviceIdPackageAndNetwork() {
		launch();
		assertEquals(IMEI, VideoPokerAnd.getDeviceId_2());
		assertEquals("com.aemobile.games.videopoker", VideoPokerAnd.getPackageId());
		assertEquals(ConnectivityManager.TYPE_MOBILE, VideoPokerAnd.getNetWorkType());

		// With no telephony id, the second launch is expected to take the secure ANDROID_ID
		// setting instead.
		setDeviceId(null);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		launch();
		assertEquals("a1b2c3", VideoPokerAnd.getDeviceId_2());
	}

	@Test
	public void openUrlViewsTheLinkAndIgnoresAnEmptyOne() {
		launch();
		VideoPokerAnd.openURL("http://example.com/poker");
		idle();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://example.com/poker"), view.getData());

		// nextStarted already took the earlier intent, so null here means the empty URL started
		// nothing new.
		VideoPokerAnd.openURL("");
		idle();
		assertNull(nextStarted());
	}

	@Test
	public void openCoinCarActOpensTheCoinShopWithTheChipPacks() {
		launch();
		VideoPokerAnd.openCoinCarAct();
		idle();
		Intent shop = nextStarted();
		assertEquals(CoinCarAcitivity.class.getName(), shop.getComponent().getClassName());
		// Building the shop from the captured intent checks that its list holds one row per
		// chip_packs entry.
		CoinCarAcitivity coins = Robolectric.buildActivity(CoinCarAcitivity.class, shop).setup().get();
		assertEquals(app.getResources().getStringArray(R.array.chip_packs).length, coins.getListAdapter().getCount());
	}

	@Test
	public void buyChipsPrefersGooglePlayThenTheWapStoreOnline() {
		launch();
		GooglePlayBilling.setSupported(true);
		VideoPokerAnd.buyChips();
		idle();
		assertEquals(IABBuyActivity.class.getName(), nextStarted().getComponent().getClassName());

		// Without billing but online, buyChips starts no activity. It shows a loading dialog that
		// is dismissed once the WAP store request has run, and GameService logs that request with
		// the IMEI, the app id and version 1.0.
		GooglePlayBilling.setSupported(false);
		VideoPokerAnd.buyChips();
		idle();
		assertNull(nextStarted());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(ShadowDialog.getShownDialogs().contains(loading));
		assertFalse(loading.isShowing());
		assertEquals("[showStore device " + IMEI + " app YOUR_WAP_APP_ID version 1.0]", logs("GameService").toString());
		assertNull(ShadowToast.getTextOfLatestToast());

		// Two calls in a row must still leave no dialog showing once the looper is idled.
		VideoPokerAnd.buyChips();
		VideoPokerAnd.buyChips();
		idle();
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}

	@Test
	public void buyChipsOfflineWithoutBillingSaysTheServerCantBeReached() {
		launch();
		goOffline();
		VideoPokerAnd.buyChips();
		idle();
		assertNull(nextStarted());
		// Offline, not even the loading dialog appears, only the can_not_to_server toast.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(app.getString(R.string.can_not_to_server), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkSupportIabAnswersOneOnlyWithBilling() {
		launch();
		assertEquals(0, VideoPokerAnd.checkSupportIAB());
		GooglePlayBilling.setSupported(true);
		assertEquals(1, VideoPokerAnd.checkSupportIAB());
	}

	@Test
	public void goodsItemNumberCountsEveryOrdersGoods() throws Exception {
		launch();
		// Two orders holding two goods and one good give 2 + 1 = 3.
		GameService.addOrder("a", "b");
		GameService.addOrder("c");
		VideoPokerAnd.getGoodsItemNumber();
		idle();
		assertEquals("[nativeWapGoodsItemNumber 3]", toGame().toString());

		ShadowLog.clear();
		// A string entry and an object without goodsList add nothing, so the count stays at 3 from
		// the two earlier orders.
		GameService.addEntry("d");
		GameService.addEntry(new JSONObject());
		VideoPokerAnd.getGoodsItemNumber();
		idle();
		assertEquals("[nativeWapGoodsItemNumber 3]", toGame().toString());

		ShadowLog.clear();
		goOffline();
		VideoPokerAnd.getGoodsItemNumber();
		idle();
		assertTrue(toGame().isEmpty());
	}

	@Test
	public void restartOnlineRefreshesTheGoodsCount() {
		// Only the prefix is checked, since GameService's static orders may still hold entries
		// added by other tests.
		launch().stop().restart();
		idle();
		assertEquals(1, toGame().size());
		assertTrue(toGame().get(0).startsWith("nativeWapGoodsItemNumber "));
	}

	@Test
	public void versionIsTheManifestsVersionName() {
		launch();
		// This 1.1 differs from the version 1.0 that showStore logs in the buyChips test.
		assertEquals("1.1", VideoPokerAnd.getVersion());
	}

	@Test
	public void installedAppListHasOnlyNonSystemAemobileGames() {
		install("com.aemobile.games.blackjack", 0);
		install("com.aemobile.system", ApplicationInfo.FLAG_SYSTEM);
		install("com.other.games.poker", 0);
		launch();
		// The app's own package comes first and each kept name ends with '#'; the flagged system
		// package and com.other.games.poker are left out.
		assertEquals("com.aemobile.games.videopoker#com.aemobile.games.blackjack#", VideoPokerAnd.getInstalledAppList());
	}

	/**
	 * Registers the package with the shadow package manager; flags carries
	 * ApplicationInfo.FLAG_SYSTEM to mark a system app.
	 */
	private void install(String name, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void checkConFollowsTheNetwork() {
		launch();
		assertEquals(1, VideoPokerAnd.checkCon());
		goOffline();
		assertEquals(0, VideoPokerAnd.checkCon());
	}

	@Test
	public void languageAndCountryFollowTheDefaultLocale() {
		launch();
		Locale.setDefault(Locale.FRANCE);
		assertEquals("fr-FR", VideoPokerAnd.getLanguage());
		assertEquals("FR", VideoPokerAnd.getCountry());
	}

	@Test
	public void showVideoPlaysAPlayableAd() {
		launch();
		// 1 means an ad was played, and the onAdStart line must appear under the DefaultListener
		// tag.
		assertEquals(1, VideoPokerAnd.showVideo());
		assertTrue(logs("DefaultListener").contains("This is a default eventlistener. onAdStart"));
	}

	@Test
	public void chipShopHandsAPaidPurchaseToTheGame() {
		launch();
		GooglePlayBilling.setSupported(true);
		VideoPokerAnd.buyChips();
		idle();
		IABBuyActivity shop = Robolectric.buildActivity(IABBuyActivity.class, nextStarted()).setup().get();

		// With no payment queued, purchase returns null, so the shop shows pay_failed, stays open
		// and sends nothing to the game.
		shop.getListView().performItemClick(null, 1, 1);
		assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(shop.isFinishing());
		assertTrue(toGame().isEmpty());

		// payNext makes the next purchase return GPA.1234, so tapping row 1 reaches the game as
		// position 1 with that id, followed by the time.
		GooglePlayBilling.payNext("GPA.1234");
		shop.getListView().performItemClick(null, 1, 1);
		assertTrue(toGame().get(0).startsWith("nativePaySuccess 1 GPA.1234 "));
		assertTrue(shop.isFinishing());
	}
}
