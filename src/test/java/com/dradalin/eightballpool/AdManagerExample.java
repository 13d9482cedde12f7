/*
 * Runs AdManager once from a Robolectric activity and prints the results without asserting
 * anything: the network and display checks, two immediate ads and one delayed interstitial. The
 * stubs' callbacks wait on the paused main looper until it is advanced.
 */
package com.dradalin.eightballpool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * How an app's screen calls AdManager, with Robolectric as the host and the stand-ins of stubs/
 * as the ad networks. Run it with: mvn -B -q test -Dtest=AdManagerExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowLog.stream = System.out;
		AdManager.loggingEnabled = true;

		System.out.println("network connected: " + AdManager.isNetworkConnected(activity));
		System.out.println("display: " + AdManager.getDisplaySize(activity, 0) + " x "
				+ AdManager.getDisplaySize(activity, 1));

		AdManager.showAdmobInterstitial(activity);
		AdManager.showAppodealVideo(activity);
		AdManager.scheduleInterstitial(3000, activity, true);
		// Moves the clock 4 s and runs every task due by then: the stubs' ad callbacks and the
		// interstitial scheduled for 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println("activity finishing: " + activity.isFinishing());
	}
}
