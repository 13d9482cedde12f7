// Stand-in for the Appodeal SDK: it reaches no ad network. Ad types are bits: 1 interstitial,
// 2 skippable video. A load succeeds for any non-empty app key, and a shown ad is dismissed at
// once. Every callback comes later on the main looper, as with the real network.
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appodeal {
	private static final int INTERSTITIAL = 1;
	private static final int SKIPPABLE_VIDEO = 2;

	private static String appKey;
	private static int autoCacheOff;
	private static int loaded;
	private static InterstitialCallbacks interstitialCallbacks;
	private static SkippableVideoCallbacks videoCallbacks;

	public static void disableLocationPermissionCheck() {
	}

	public static void confirm(int adTypes) {
	}

	/**
	 * This stub ignores the flag, whereas in the Appodeal SDK testing mode makes it serve test
	 * ads.
	 */
	public static void setTesting(boolean testing) {
	}

	public static void setLogging(boolean logging) {
	}

	public static void setAutoCache(int adTypes, boolean autoCache) {
		if (autoCache)
			autoCacheOff &= ~adTypes;
		else
			autoCacheOff |= adTypes;
	}

	public static void initialize(Activity activity, String key, int adTypes) {
		appKey = key;
		cache(activity, adTypes & ~autoCacheOff);
	}

	public static void cache(Activity activity, final int adTypes) {
		post(() -> {
			boolean ok = appKey != null && !appKey.isEmpty();
			if (ok)
				loaded |= adTypes;
			if ((adTypes & INTERSTITIAL) != 0 && interstitialCallbacks != null) {
				if (ok)
					interstitialCallbacks.onInterstitialLoaded(false);
				else
					interstitialCallbacks.onInterstitialFailedToLoad();
			}
			if ((adTypes & SKIPPABLE_VIDEO) != 0 && videoCallbacks != null) {
				if (ok)
					videoCallbacks.onSkippableVideoLoaded();
				else
					videoCallbacks.onSkippableVideoFailedToLoad();
			}
		});
	}

	public static boolean isLoaded(int adType) {
		return (loaded & adType) == adType;
	}

	public static void show(Activity activity, int adType) {
		if (!isLoaded(adType))
			return;
		loaded &= ~adType;
		if (adType == INTERSTITIAL) {
			Log.i("Appodeal", "show interstitial");
			post(() -> {
				if (interstitialCallbacks != null) {
					interstitialCallbacks.onInterstitialShown();
					interstitialCallbacks.onInterstitialClosed();
				}
			});
		} else {
			Log.i("Appodeal", "show skippable video");
			post(() -> {
				if (videoCallbacks != null) {
					videoCallbacks.onSkippableVideoShown();
					videoCallbacks.onSkippableVideoFinished();
					videoCallbacks.onSkippableVideoClosed(true);
				}
			});
		}
	}

	private static void post(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
		interstitialCallbacks = callbacks;
	}

	public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
		videoCallbacks = callbacks;
	}
}
