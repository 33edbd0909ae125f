// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve: an interstitial that
// reports itself loaded on the main thread; no ad network is reached.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
	private final Context context;
	private String adUnitId;
	private AdListener listener;

	public PublisherInterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(PublisherAdRequest request) {
		Log.i("PublisherInterstitialAd", "interstitial requested for " + adUnitId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	/**
	 * Only logs, even before loading; the SDK shows a full-screen ad.
	 */
	public void show() {
		Log.i("PublisherInterstitialAd", "interstitial shows in " + context.getPackageName());
	}
}
