// Stand-in for the AdMob SDK's interstitial ad: it reaches no ad network. A load succeeds for
// any non-empty ad unit id, and a shown ad is dismissed at once. Every callback comes later on
// the main looper, as with the real network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	/** The error code passed to onAdFailedToLoad for a request that cannot be served. */
	static final int ERROR_INVALID_REQUEST = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.post(() -> {
			// With no ad unit id set, this stub reports onAdFailedToLoad, unlike AdMob, whose
			// loadAd throws IllegalStateException.
			if (adUnitId == null || adUnitId.isEmpty()) {
				if (listener != null)
					listener.onAdFailedToLoad(ERROR_INVALID_REQUEST);
				return;
			}
			loaded = true;
			if (listener != null)
				listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("AdMob", "show interstitial " + adUnitId);
		handler.post(() -> {
			if (listener != null)
				listener.onAdOpened();
		});
		handler.post(() -> {
			if (listener != null)
				listener.onAdClosed();
		});
	}
}
