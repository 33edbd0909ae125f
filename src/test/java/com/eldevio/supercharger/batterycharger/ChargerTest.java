/*
 * Drives Charger under Robolectric the way a device would: sticky battery broadcasts set the state
 * before or after launch, views and dialog buttons are clicked, and the main looper is idled after
 * each step so posted work and broadcast delivery finish before asserting. Results are read from
 * the view tree, the latest AlertDialog, intents started or broadcast, shadowed device services
 * and the ad stubs' log tags. Charger's static fields are reset before every test because they
 * outlive each activity and would otherwise carry fast mode or old views from one test into the
 * next.
 */
package com.eldevio.supercharger.batterycharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldevio.supercharger.fastcharger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChargerTest {
	Application app;

	@Before
	public void resetStatics() {
		// Each test starts with fast mode off (CONNECTED true) and no views or labels left from an
		// earlier activity.
		app = RuntimeEnvironment.getApplication();
		Charger.CONNECTED = true;
		Charger.mobDataCheck = false;
		Charger.tv = null;
		Charger.textSecond = null;
		Charger.healthString = null;
		Charger.batterPlug = null;
	}

	void battery(int level, int status, int health, int plugged) {
		Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
		intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
		intent.putExtra(BatteryManager.EXTRA_STATUS, status);
		intent.putExtra(BatteryManager.EXTRA_HEALTH, health);
		intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		// Being sticky, the intent is also handed to receivers that register later, such as those
		// set up when Charger launches.
		app.sendStickyBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void battery(int level, int status) {
		// Health GOOD and plug AC are the defaults, so tests that only care about level and status
		// still send a full broadcast.
		battery(level, status, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_AC);
	}

	/** Starts Charger the way the launcher does. */
	Charger launch() {
		// The launcher intent is looked up from the package manager so the test also checks that
		// Charger is the launch entry.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Charger charger = (Charger) Robolectric.buildActivity(Charger.class, launcher).setup().get();
		// Idling runs work posted during setup, such as the interstitial stub's posted onAdLoaded
		// call.
		shadowOf(Looper.getMainLooper()).idle();
		return charger;
	}

	ImageView image(Charger charger) {
		return (ImageView) charger.findViewById(R.id.imageView1);
	}

	String text(Charger charger, int id) {
		return ((TextView) charger.findViewById(id)).getText().toString();
	}

	void tapFast(Charger charger) {
		charger.findViewById(R.id.fast).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsLevelFrameAsksForBannerAndStartsService() {
		battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
		Charger charger = launch();

		// Level 50 is expected on frame 2; the AdView and MobileCore log tags prove the stubs were
		// called, and the first started service is ChargerService.
		assertSame(Charger.Anim.getFrame(2), image(charger).getBackground());
		assertEquals("Battery Level: 50%", text(charger, R.id.text));
		assertFalse(ShadowLog.getLogsForTag("AdView").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("MobileCore").isEmpty());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ChargerService.class.getName(), service.getComponent().getClassName());
	}

	/**
	 * 20 and 60 switch no frame: after 10 shows frame 0, 20 keeps frame 0, and after 40 shows
	 * frame 1, 60 keeps frame 1; 79 moves to frame 3. No dialog is expected at these levels.
	 */
	@Test
	public void levelFramesFollowTheRangesAndLeave20And60Alone() {
		battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
		Charger charger = launch();
		assertSame(Charger.Anim.getFrame(0), image(charger).getBackground());
		battery(20, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertSame(Charger.Anim.getFrame(0), image(charger).getBackground());
		battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertSame(Charger.Anim.getFrame(1), image(charger).getBackground());
		battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertSame(Charger.Anim.getFrame(1), image(charger).getBackground());
		battery(79, BatteryManager.BATTERY_STATUS_DISCHARGING);
		assertSame(Charger.Anim.getFrame(3), image(charger).getBackground());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void fullBatteryShowsDialogOnceAtStart() {
		battery(100, BatteryManager.BATTERY_STATUS_FULL);
		launch();
		AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Battery is Full! ", shadowOf(full).getTitle().toString());
		click(full, DialogInterface.BUTTON_POSITIVE);
		assertFalse(full.isShowing());

		// A second full broadcast after dismissal must not build a new dialog, so the latest
		// dialog stays the same object.
		battery(100, BatteryManager.BATTERY_STATUS_FULL);
		assertSame(full, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void quitAsksFirstAndRateUsOpensStorePage() {
		battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
		Charger charger = launch();

		// Both the back key and the exit view open the same quit dialog; Cancel keeps the activity
		// alive, the neutral button opens the store page and OK finishes.
		charger.onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to Quit!", shadowOf(quit).getTitle().toString());
		click(quit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(quit.isShowing());
		assertFalse(charger.isFinishing());

		charger.findViewById(R.id.exit).performClick();
		quit = ShadowAlertDialog.getLatestAlertDialog();
		click(quit, DialogInterface.BUTTON_NEUTRAL);
		Intent store = shadowOf(charger).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.eldevio.supercharger.fastcharger"),
				store.getData());
		click(quit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(charger.isFinishing());
	}

	@Test
	public void newLevelUpdatesTextAndFrameButNotTheRunningAnimation() {
		battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
		Charger charger = launch();

		// Outside fast mode a new level redraws the frame (90 gives frame 4); inside it the text
		// still changes but the running animation stays as the background.
		battery(90, BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals("Battery Level: 90%", text(charger, R.id.text));
		assertSame(Charger.Anim.getFrame(4), image(charger).getBackground());

		tapFast(charger);
		battery(30, BatteryManager.BATTERY_STATUS_CHARGING);
		assertEquals("Battery Level: 30%", text(charger, R.id.text));
		assertSame(Charger.Anim, image(charger).getBackground());
	}

	@Test
	public void serviceShowsHealthAndPlugOfLastBroadcast() {
		battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD,
				BatteryManager.BATTERY_PLUGGED_USB);
		Charger charger = launch();
		// Robolectric does not run a started service by itself, so it is built from the intent
		// Charger started; registering picks up the sticky broadcast with USB.
		Robolectric.buildService(ChargerService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Health: Good\nCharger: USB", text(charger, R.id.textView1));

		// Plug value 0 is expected to read as "Unplugged", in the view and in the static field
		// alike.
		battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_OVERHEAT, 0);
		assertEquals("Health: Overheat\nCharger: Unplugged", text(charger, R.id.textView1));
		assertEquals("Overheat", Charger.healthString);
		assertEquals("Unplugged", Charger.batterPlug);
	}

	@Test
	public void fastModeOnDimsSilencesAndAsksToTurnMobileDataOff() {
		battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
		// Bluetooth is switched on and a second package is installed so the test can see fast mode
		// turn Bluetooth off and kill that package's background processes.
		BluetoothAdapter.getDefaultAdapter().enable();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		other.applicationInfo = new ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		shadowOf(app.getPackageManager()).installPackage(other);
		Charger charger = launch();

		tapFast(charger);
		assertFalse(Charger.CONNECTED);
		assertSame(Charger.Anim, image(charger).getBackground());
		assertTrue(Charger.Anim.isRunning());
		assertEquals(R.drawable.stop, shadowOf(charger.findViewById(R.id.fast).getBackground()).getCreatedFromResId());
		assertEquals("Fast Charging Mode", text(charger, R.id.textView2));
		assertEquals(Color.parseColor("#FFFF00"), ((TextView) charger.findViewById(R.id.textView2)).getCurrentTextColor());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		// The window's brightness is expected at 0.2, compared with no tolerance.
		assertEquals(0.2f, charger.getWindow().getAttributes().screenBrightness, 0f);
		assertEquals("com.example.other", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
		List<ShadowLog.LogItem> interstitial = ShadowLog.getLogsForTag("PublisherInterstitialAd");
		// Only the last interstitial log entry is checked, since loading also logs under the same
		// tag.
		assertTrue(interstitial.get(interstitial.size() - 1).msg.startsWith("interstitial shows"));

		AlertDialog data = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to Turn Mobile Data Off!", shadowOf(data).getTitle().toString());
		click(data, DialogInterface.BUTTON_POSITIVE);
		assertFalse(data.isShowing());
		// After OK on the mobile data dialog, turnOnDataConnection called with false is expected
		// to return false.
		assertFalse(charger.turnOnDataConnection(false, charger));
	}

	@Test
	public void fastModeOffRestoresFrameAndBluetooth() {
		battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
		BluetoothAdapter.getDefaultAdapter().enable();
		Charger charger = launch();
		tapFast(charger);
		AlertDialog data = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel leaves mobile data alone, so the second tap tests only the way back out of fast
		// mode.
		click(data, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(data.isShowing());

		tapFast(charger);
		assertTrue(Charger.CONNECTED);
		assertFalse(Charger.Anim.isRunning());
		// Turning fast mode off must stop the animation and restore the level frame, frame 2 for
		// level 50, plus the start drawable, red text and Bluetooth.
		assertSame(Charger.Anim.getFrame(2), image(charger).getBackground());
		assertEquals(R.drawable.start, shadowOf(charger.findViewById(R.id.fast).getBackground()).getCreatedFromResId());
		assertEquals("Fast Charging Mode De-Activated", text(charger, R.id.textView2));
		assertEquals(Color.RED, ((TextView) charger.findViewById(R.id.textView2)).getCurrentTextColor());
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

	@Test
	public void bluetoothComesBackOnAPhoneWithoutMobileNetwork() {
		battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
		BluetoothAdapter.getDefaultAdapter().enable();
		// A null mobile network info stands for a phone without mobile data; Bluetooth must still
		// come back after fast mode ends.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		Charger charger = launch();
		tapFast(charger);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		tapFast(charger);
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
	}

	@Test
	public void notChargingShowsPlugInDialogAndModeStaysOff() {
		battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
		Charger charger = launch();

		// OK and Cancel are both expected to close the "Plug In" dialog, and neither may turn fast
		// mode on.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			charger.findViewById(R.id.Superfast).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog plugIn = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Plug In", shadowOf(plugIn).getTitle().toString());
			assertEquals("Please Plug in your Charger First", shadowOf(plugIn).getMessage().toString());
			click(plugIn, button);
			assertFalse(plugIn.isShowing());
		}
		assertTrue(Charger.CONNECTED);
		assertSame(Charger.Anim.getFrame(2), image(charger).getBackground());
	}

	@Test
	public void wifiAndGpsCallsReachTheHost() {
		battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
		Charger charger = launch();
		WifiManager wifiManager = (WifiManager) app.getSystemService(WifiManager.class);
		charger.wifi();
		assertFalse(wifiManager.isWifiEnabled());
		charger.wifiEnable();
		assertTrue(wifiManager.isWifiEnabled());

		// The location setting is seeded to list gps before gps and gpsEnable run.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps");
		charger.gps();
		charger.gpsEnable();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The three newest broadcasts are expected to be GPS off, then one carrying the data Uri
		// "3", then GPS on.
		Intent off = sent.get(sent.size() - 3);
		assertEquals("android.location.GPS_ENABLED_CHANGE", off.getAction());
		assertFalse(off.getBooleanExtra("enabled", true));
		assertEquals(Uri.parse("3"), sent.get(sent.size() - 2).getData());
		Intent on = sent.get(sent.size() - 1);
		assertEquals("android.location.GPS_ENABLED_CHANGE", on.getAction());
		assertTrue(on.getBooleanExtra("enabled", false));
	}
}
