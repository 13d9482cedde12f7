/*
 * Shows interstitial and video ads from AdMob and Appodeal through static methods that share
 * static ad objects and one adShowing flag. Each show method first creates or initializes a loader
 * and starts a request, then registers a callback whose load event displays the ad, so an ad
 * appears only later, once the network delivers one. The scheduling helpers pick a network at
 * random, optionally after a delay, and skip the request while adShowing is set. Two device
 * helpers report connectivity and screen size.
 */
package com.dradalin.eightballpool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdManager {

	//ad unit ids
	public static String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"; //CHANGE ADUNITIID TO YOURS
	public static String videoAdUnitId = "YOUR_ADMOB_VIDEO_AD_UNIT_ID"; //CHANGE AD UNITID TO YOURS
	public static String appodealAppKey = "YOUR_APPODEAL_APP_KEY"; //CHANGE APPODEALAPPKEY TO YOURS

	/**
	 * Gates the Log calls in the show methods and is passed to Appodeal.setLogging on each
	 * initialization, as testingEnabled is passed to Appodeal.setTesting.
	 */
	public static boolean loggingEnabled = false;
	public static boolean testingEnabled = false;

	//ad objects
	public static InterstitialAd interstitialAd;
	public static AdRequest interstitialRequest;

	public static InterstitialAd videoAd;
	public static AdRequest videoRequest;


	/**
	 * Set only when a show call is made from a load callback, and cleared by the failure,
	 * leave, click and close callbacks. The scheduling helpers check it so a second interstitial
	 * is not requested while one is up.
	 */
	public static boolean adShowing = false;

	/**
	 * Each call replaces the shared InterstitialAd and request and starts loading at once; the
	 * caller attaches the listener afterwards, as showAdmobInterstitial does.
	 */
	public static  void loadAdmobInterstitial(Activity context){
		interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(interstitialAdUnitId);
		interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);

	}

	public static void loadAdmobVideo(Activity context) {
		videoAd = new InterstitialAd(context);
		videoAd.setAdUnitId(videoAdUnitId);
		videoRequest = new AdRequest.Builder().build();
		videoAd.loadAd(videoRequest);
	}

	public static void initAppodeal(final Activity context){
		// Initializing app; ad types: 1 = interstitial, 2 = skippable video, 3 = both
		Appodeal.disableLocationPermissionCheck();
		// With auto-caching off for interstitials, the explicit cache call at the end of this
		// method is what starts the interstitial load.
		Appodeal.setAutoCache(1, false);
		Appodeal.confirm(2);
		Appodeal.initialize(context, appodealAppKey, 3);
		Appodeal.setTesting(testingEnabled);
		Appodeal.setLogging(loggingEnabled);

		Appodeal.cache(context, 1);
	}

	public static void showAdmobInterstitial( Activity context) {
		loadAdmobInterstitial(context);
		if(loggingEnabled)
			Log.i("Ads", "Admob");
		// The ad is shown from onAdLoaded rather than right after loading, since loadAd returns
		// before the ad is ready; isLoaded is checked again before show.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
						adShowing = true;
					}
			}


			@Override
			public void onAdFailedToLoad(int errorCode) {
				adShowing = false;
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeftApplication() {
				adShowing = false;
			}

			@Override
			public void onAdClosed() {
				adShowing = false;
			}
		});
	}

	/**
	 * When finishOnClose is true the activity is finished on a load failure as well as on close,
	 * so it ends whether or not an ad is seen.
	 */
	public static void showAppodealInterstitial(final  Activity context, final boolean finishOnClose){
		initAppodeal(context);
		if(loggingEnabled)
			Log.i("Ads", "Appodeal");
		Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
			@Override
			public void onInterstitialLoaded(boolean isPrecache) {
				if(Appodeal.isLoaded(1)) {
					Appodeal.show(context, 1);
					adShowing = true;
				}

			}

			@Override
			public void onInterstitialFailedToLoad() {
				if(finishOnClose)
					context.finish();
				adShowing = false;

			}

			@Override
			public void onInterstitialShown() {

			}

			@Override
			public void onInterstitialClicked() {
				adShowing = false;

			}

			@Override
			public void onInterstitialClosed() {
				if(finishOnClose)
					context.finish();
				adShowing = false;


			}
		});

	}

	/**
	 * The video is shown as soon as it loads; no path in the video methods touches adShowing.
	 */
	public static void showAppodealVideo(final Activity context) {
		initAppodeal(context);
		if(loggingEnabled)
			Log.i("Video", "Appodeal");
		Appodeal.setSkippableVideoCallbacks(new SkippableVideoCallbacks() {
			@Override
			public void onSkippableVideoLoaded() {
					Appodeal.show(context, 2);

			}

			@Override
			public void onSkippableVideoFailedToLoad() {
			}

			@Override
			public void onSkippableVideoShown() {
			}

			@Override
			public void onSkippableVideoFinished() {

			}

			@Override
			public void onSkippableVideoClosed(boolean finished) {
			}
		});

	}

	public static void showAdmobVideo(final Activity context){
		loadAdmobVideo(context);
		if(loggingEnabled)
			Log.i("video", "Admob");
		videoAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (videoAd.isLoaded())
					videoAd.show();
			}


			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClosed() {
			}
		});

	}

	///////////////////////
	//utility methods

	public static void showRandomVideo(final Activity activity){
		Random random = new Random();
		// nextInt(2) yields 0 or 1, so each network gets about half of the video requests.
		if(random.nextInt(2) == 0){
			showAppodealVideo(activity);
		}else{
			showAdmobVideo(activity);
		}
	}

	public static void scheduleInterstitial( int delayMillis, final Activity activity, final boolean appodealFirst){
		// The timer fires onFinish once after delayMillis; for example, 5000 gives five one-second
		// ticks, which are ignored, then one ad request.
		new CountDownTimer(delayMillis, 1000) {

			public void onTick(long millisUntilFinished) {
				// not using
			}

			public void onFinish() {
				// With appodealFirst true, Appodeal is always used and finishes the activity on
				// close; otherwise finishOnClose is passed as false.
				if(appodealFirst) {
					if(!adShowing)
						showAppodealInterstitial(activity, appodealFirst);
				}else if( new Random().nextInt(3) == 0){
					if(!adShowing)
						showAdmobInterstitial(activity);
				}
				else if (!adShowing){
						showAppodealInterstitial(activity, appodealFirst);
				}
			}
		}.start();
	}

	/**
	 * Same one-in-three split as the timer path but requested immediately, and nothing happens
	 * while adShowing is set.
	 */
	public static void maybeShowInterstitial(final Activity activity){
		if(!adShowing) {
			if (new Random().nextInt(3) == 0) {
				showAdmobInterstitial(activity);
			}
			else {
				showAppodealInterstitial(activity, false);
			}
		}
	}


	@SuppressLint("NewApi")
	public static boolean isNetworkConnected(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// From Lollipop on, every network is checked and the first CONNECTED one returns true; an
		// empty array falls through to false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Network[] networks = cm.getAllNetworks();
			for (Network network : networks) {
				NetworkInfo networkInfo = cm.getNetworkInfo(network);
				if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
					return true;
				}
			}
		} else {
			if (cm != null) {
				NetworkInfo[] netInfoArray = cm.getAllNetworkInfo();
				if (netInfoArray != null) {
					for (NetworkInfo netInfo : netInfoArray) {
						if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@SuppressLint("NewApi")
	public static int getDisplaySize(Context context, int widthOrHeight) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			display.getSize(size);
			if (widthOrHeight == 0) {
				return size.x;
			} else {
				return size.y;
			}
		} else {
			// Before HONEYCOMB_MR2 the older Display getters fill the Point instead of getSize.
			size.x = display.getWidth();
			size.y = display.getHeight();
			if (widthOrHeight == 0) {
				return size.x;
			} else {
				return size.y;
			}
		}
	}




}
