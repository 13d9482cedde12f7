/*
 * Tests AdManager's static ad calls against the stub AdMob and Appodeal SDKs under Robolectric.
 * The stubs answer only through tasks posted to the paused main looper. Each test steps the looper
 * with runOneTask for one callback, idle for all due tasks or idleFor to move the clock, then
 * counts shown ads from the stubs' log lines. setUp first resets the static fields, because every
 * test reads and changes them.
 */
package com.dradalin.eightballpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private Activity activity;
	private ShadowLooper looper;

	@Before
	public void setUp() {
		// The ids and key must be non-empty because the stubs fail any load with an empty one; the
		// failure tests blank them again.
		AdManager.adShowing = false;
		AdManager.interstitialAdUnitId = "interstitial-unit";
		AdManager.videoAdUnitId = "video-unit";
		AdManager.appodealAppKey = "app-key";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		looper = shadowOf(Looper.getMainLooper());
		// Drains the tasks left by the activity setup, so that the runOneTask steps below meet
		// only ad callbacks.
		looper.idle();
	}

	/** How many ads the stand-ins logged as shown under this tag, whose line ends with this ad. */
	private static int shown(String tag, String ad) {
		int count = 0;
		// Matching the end of the line tells ads apart under one tag: AdMob logs "show
		// interstitial " plus the unit id, and Appodeal logs "show interstitial" or "show
		// skippable video".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.endsWith(ad))
				count++;
		return count;
	}

	private static int interstitials() {
		return shown("AdMob", "interstitial-unit") + shown("Appodeal", "interstitial");
	}

	private static int videos() {
		return shown("AdMob", "video-unit") + shown("Appodeal", "video");
	}

	@Test
	public void admobInterstitialKeepsAdShowingUntilClosed() {
		AdManager.showAdmobInterstitial(activity);
		// In this first task the load succeeds and the ad is shown. The stub then posts opened and
		// closed as two separate tasks, which the next two steps run one at a time.
		looper.runOneTask(); // loaded and shown
		assertEquals(1, shown("AdMob", "interstitial-unit"));
		looper.runOneTask(); // opened
		assertTrue(AdManager.adShowing);
		looper.runOneTask(); // closed
		assertFalse(AdManager.adShowing);
	}

	@Test
	public void admobInterstitialWithEmptyAdUnitIdShowsNothing() {
		AdManager.interstitialAdUnitId = "";
		AdManager.showAdmobInterstitial(activity);
		looper.idle();
		assertEquals(0, ShadowLog.getLogsForTag("AdMob").size());
		assertFalse(AdManager.adShowing);
	}

	@Test
	public void admobVideoIsShown() {
		AdManager.showAdmobVideo(activity);
		looper.idle();
		assertEquals(1, shown("AdMob", "video-unit"));
	}

	@Test
	public void appodealInterstitialFinishesActivityOnClose() {
		AdManager.showAppodealInterstitial(activity, true);
		looper.runOneTask(); // video cached
		looper.runOneTask(); // interstitial loaded and shown
		assertEquals(1, shown("Appodeal", "interstitial"));
		// adShowing is expected to be true here, even though the stub's single task holding both
		// onInterstitialShown and onInterstitialClosed has not run yet.
		assertTrue(AdManager.adShowing);
		assertFalse(activity.isFinishing());
		looper.idle(); // closed
		assertFalse(AdManager.adShowing);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appodealInterstitialWithoutFinishOnCloseKeepsActivity() {
		AdManager.showAppodealInterstitial(activity, false);
		looper.idle();
		assertEquals(1, shown("Appodeal", "interstitial"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void appodealInterstitialWithEmptyAppKeyFinishesActivityOnFailure() {
		AdManager.appodealAppKey = "";
		AdManager.showAppodealInterstitial(activity, true);
		looper.idle();
		// With an empty key, the stub's cache reports failure and show never logs, yet the
		// activity is still expected to finish.
		assertEquals(0, ShadowLog.getLogsForTag("Appodeal").size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appodealVideoIsShownWithoutAdShowing() {
		AdManager.showAppodealVideo(activity);
		looper.idle();
		assertEquals(1, shown("Appodeal", "video"));
		assertFalse(AdManager.adShowing);
	}

	@Test
	public void randomVideoShowsOneVideo() {
		AdManager.showRandomVideo(activity);
		looper.idle();
		assertEquals(1, videos());
	}

	@Test
	public void scheduledInterstitialWaitsForDelayThenShowsAppodeal() {
		AdManager.scheduleInterstitial(5000, activity, true);
		looper.idleFor(Duration.ofMillis(4999));
		assertEquals(0, interstitials());
		// This last millisecond reaches the 5000 ms delay, and idle() then runs whatever the
		// scheduled call posted.
		looper.idleFor(Duration.ofMillis(1));
		looper.idle();
		assertEquals(1, shown("Appodeal", "interstitial"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scheduledInterstitialShowsNothingWhileAdShowing() {
		AdManager.scheduleInterstitial(5000, activity, true);
		// This is set after scheduling, so the test shows that the busy check is made when the
		// delay ends, not when the call is scheduled.
		AdManager.adShowing = true;
		looper.idleFor(Duration.ofMillis(5000));
		looper.idle();
		assertEquals(0, interstitials() + videos());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void maybeShowInterstitialShowsOneUnlessAdShowing() {
		AdManager.maybeShowInterstitial(activity);
		looper.idle();
		assertEquals(1, interstitials());
		AdManager.adShowing = true;
		AdManager.maybeShowInterstitial(activity);
		looper.idle();
		assertEquals(1, interstitials());
	}

	@Test
	public void networkCheckFollowsConnectedNetworks() {
		assertTrue(AdManager.isNetworkConnected(activity));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).clearAllNetworks();
		assertFalse(AdManager.isNetworkConnected(activity));
		// A network added with null NetworkInfo still does not count as connected.
		shadowOf(cm).addNetwork(ShadowNetwork.newInstance(7), null);
		assertFalse(AdManager.isNetworkConnected(activity));
	}

	@Test
	@Config(qualifiers = "w400dp-h700dp")
	public void displaySizeGivesWidthForZeroAndHeightOtherwise() {
		assertEquals(400, AdManager.getDisplaySize(activity, 0));
		assertEquals(700, AdManager.getDisplaySize(activity, 1));
	}
}
