// Stand-in for the MobileCore ad SDK, which Maven Central does not serve: with no ad network here,
// every ad unit is ready at once, and showing one only logs it.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {

	public enum AD_UNITS {
		INTERSTITIAL, STICKEEZ
	}

	public enum AD_UNIT_SHOW_TRIGGER {
		APP_START
	}

	private static AdUnitEventListener listener;

	public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
		listener = adUnitEventListener;
		for (AD_UNITS adUnit : AD_UNITS.values()) {
			listener.onAdUnitEvent(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
		}
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, Object callback) {
		Log.i("MobileCore", "interstitial shows at " + trigger + " in " + activity.getLocalClassName());
	}

	public static void showStickee(Activity activity) {
		Log.i("MobileCore", "stickee shows in " + activity.getLocalClassName());
	}
}
