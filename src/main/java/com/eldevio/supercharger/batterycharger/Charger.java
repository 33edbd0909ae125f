/*
 * An activity that toggles a "fast charging" mode, shows a battery-level image and pops up ad
 * units. onCreate builds a five-frame animation from drawables, reads the current battery level,
 * registers a BatteryLevelReceiver and starts ChargerService. checkBatteryState flips the mode
 * using the static CONNECTED flag: turning it on records which radios were active, then turns off
 * Bluetooth, kills background apps, dims the window and offers to disable mobile data. Turning it
 * off, or destroying the activity, turns back on whatever the flags recorded.
 */
package com.eldevio.supercharger.batterycharger;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.eldevio.supercharger.fastcharger.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class Charger extends Activity {
	public static TextView tvChargerLevel;
	public static    Button fast;
	/**
	 * Set true by checkNetworkStatus when Wi-Fi is connected; no code in this class reads it or
	 * clears it.
	 */
	public boolean wifiCheck;
	public static String healthString;
	public static TextView textSecond;
	public BroadcastReceiver batteryInfoReceiver;
	float density;
	/**
	 * Set true by checkNetworkStatus when mobile data is connected or connecting; later tells the
	 * off-path and onDestroy to turn mobile data back on.
	 */
	public static boolean mobDataCheck;
	View chargerView;
	boolean flagX;
	boolean flagY;
	/**
	 * Battery level from the sticky ACTION_BATTERY_CHANGED intent read in onCreate, or -1 if the
	 * extra is absent; BatteryFram maps it to a frame.
	 */
	int level;
	public static Charger instance;
	AlertDialog alertDialog;
	AlertDialog.Builder builder;

	private final String DEV_HASH = "YOUR_MOBILECORE_DEV_HASH";
	/**
	 * Set true by checkNetworkStatus when Bluetooth is on, so btEnable only restores Bluetooth
	 * that was on before the mode started.
	 */
	boolean btCheck;
	BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	private static final String APP_PREFIX = "market://details?id=";
	public static TextView tv;
	public static TextView tv1;
	BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
	public static String batterPlug;
	public static Context ctx;
	Button superfast;
	/**
	 * True means the mode is off and the next tap turns it on. The field is static, so its value
	 * outlives any single activity instance.
	 */
	public static boolean CONNECTED = true;
	int sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * Null until isFirstTime runs once, then caches the answer so the preference is read and
	 * written at most once per instance.
	 */
	private Boolean firstTime = null;
	public static float curBrightnessValue;
	Activity mActivity;
	boolean flagA;
	int index = 1;
	private Button showButton;
	/**
	 * Returns true only the first time the app sees the "first_time" preferences without the flag;
	 * it then stores false with a synchronous commit, so every later launch reads false.
	 */
	private boolean isFirstTime() {
		if (firstTime == null) {
			SharedPreferences mPreferences = this.getSharedPreferences(
					"first_time", MODE_PRIVATE);
			firstTime = mPreferences.getBoolean("firstTime", true);
			if (firstTime) {

				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putBoolean("firstTime", false);
				editor.commit();
			}
		}
		return firstTime;
	}

	/**
	 * Five frames at 200 ms each, looping; BatteryFram also takes single frames from it by index
	 * 0–4 as static level images.
	 */
	public static AnimationDrawable Anim;
	public static ImageView ig;
	static PublisherInterstitialAd interstitialAd;

	/**
	 * Its single View parameter fits a layout onClick handler; it opens the same quit dialog as
	 * the back key.
	 */
	public void Exit(View view) {
		
		backpressFunction();
	}

	public void btDisable() {
		if (bluetooth.isEnabled()) {

			bluetooth.disable();

		}
		bluetooth.disable();
	}

	/**
	 * Does nothing unless btCheck was set when the mode started.
	 */
	public void btEnable() {
		if (btCheck == true) {
			bluetooth.enable();
		}
	}
	boolean success = false;

	/**
	 * Runs only while the device is charging; otherwise showDialog(1) asks the user to plug in.
	 * While charging, each call toggles the mode according to CONNECTED.
	 */
	public void checkBatteryState(View view) {

		IntentFilter ifFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for this sticky action just returns the last battery intent
		// without subscribing.
		Intent battery = this.registerReceiver(null, ifFilter);
		int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

		if (status == BatteryManager.BATTERY_STATUS_CHARGING) {

			if (CONNECTED) {
				// The interstitial is shown as soon as it reports loaded, so each activation can
				// show one ad.
				interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						interstitialAd.show();

					}
				});
				
				fast.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.stop));

				// Flipped before the side effects run, so the next tap takes the off branch.
				CONNECTED = false;
				ig.setBackgroundDrawable(Anim);
				Anim.start();

				// Must run before btDisable, or the Bluetooth state it records would always read
				// as off.
				checkNetworkStatus();

				String s = "Fast Charging Mode";

				tv1.setText(s);
				
				tv1.setTextColor(Color.parseColor("#FFFF00"));

				btDisable();

				killing();

				// Sets only this window's brightness (0.0–1.0), not the system setting; 0.2 dims
				// the screen while the window is shown.
				setBrightness(0.2f);

				// Mobile data is not turned off automatically; the user must confirm "Yes" in this
				// non-cancelable dialog.
				if (mobDataCheck) {
					final AlertDialog alert = new AlertDialog.Builder(this)
							.create();
					alert.setIcon(getResources().getDrawable(
							R.drawable.ic_launcher));
					alert.setCancelable(false);
					alert.setTitle("Are you sure to Turn Mobile Data Off!");
					alert.setButton(DialogInterface.BUTTON1, "Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();

									turnOnDataConnection(false, Charger.this);
								}
							});
					alert.setButton(DialogInterface.BUTTON2, "No",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,

								int which) {

									dialog.cancel();

								}

							});

					alert.show();

				}

			} else {
				fast.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.start));

				CONNECTED = true;
				Anim.stop();
				// Sets the static image back to the frame for the stored level once the animation
				// stops.
				BatteryFram();

				tv1.setText("Fast Charging Mode De-Activated");
				tv1.setTextColor(Color.parseColor("#FF0000"));
				if (btCheck == true) {
					btEnable();

				}
				if (mobDataCheck == true) {

					turnOnDataConnection(true, Charger.this);
				}

			}
		} else {
			showDialog(1);

		}

	}

	/**
	 * Records which radios are on so they can be turned back on later. Any exception is swallowed,
	 * leaving the flags as they were.
	 */
	public void checkNetworkStatus() {
		try {
			ConnectivityManager connManager = (ConnectivityManager) Charger.this
					.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWifi != null && mWifi.isConnected()) {
				wifiCheck = true;
			}

			// Blocks the calling thread (the UI thread when called from checkBatteryState) for one
			// second before reading mobile data state.
			Thread.sleep(1000);
			NetworkInfo mData = connManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mData != null && mData.isConnectedOrConnecting()) {

				mobDataCheck = true;
			}
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();

			// Check if Bt is enabled
			if (mBluetoothAdapter.isEnabled()) {

				btCheck = true;

			}

		} catch (Exception e) {

		}
	}

	/**
	 * checkBatteryState never reads its argument, so the chargerView field is passed as it stands.
	 */
	public void fastcharge(View view) {
		checkBatteryState(chargerView);

	}

	/**
	 * Sends a broadcast asking GPS to turn off, then sends a toggle to the Settings widget
	 * provider only if "gps" is still in the allowed-providers list.
	 */
	public void gps() {
		Intent intent = new Intent(
				"android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", false);
		this.sendBroadcast(intent);
		String provider = Settings.Secure
				.getString(this.getContentResolver(),
						Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (provider.contains("gps")) {
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			this.sendBroadcast(poke);
		}

	}

	/**
	 * Mirror of gps(): the toggle is sent only when "gps" is missing from the allowed providers.
	 */
	public void gpsEnable() {
		final Intent intent = new Intent(
				"android.location.GPS_ENABLED_CHANGE");
		intent.putExtra("enabled", true);
		this.sendBroadcast(intent);

		String provider = Settings.Secure
				.getString(this.getContentResolver(),
						Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (!provider.contains("gps")) {
			// if gps is disabled
			final Intent poke = new Intent();
			poke.setClassName("com.android.settings",
					"com.android.settings.widget.SettingsAppWidgetProvider");
			poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
			poke.setData(Uri.parse("3"));
			this.sendBroadcast(poke);
		}
	}

	/**
	 * Asks ActivityManager to kill background processes of every installed app except those
	 * flagged as system apps and the package named "mypackage".
	 */
	public void killing() {

		final PackageManager packageManager = getPackageManager();
		final List<ApplicationInfo> packages = packageManager
				.getInstalledApplications(0);
		ActivityManager am = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		for (final ApplicationInfo packageInfo : packages) {
			final String packageName = packageInfo.packageName;
			if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
				continue;
			if (packageName.equals("mypackage"))
				continue;

			am.killBackgroundProcesses(packageInfo.packageName);

		}

	}
		

		/**
		 * Order matters: mActivity must be set before setAdUnitsEventListener, and ig plus Anim
		 * must exist before BatteryFram runs. The text views and buttons are looked up only after
		 * that first BatteryFram call.
		 */
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			mActivity=this;
			setContentView(R.layout.activity_charger);
			
			 InitAdmobBanner();
			setAdUnitsEventListener();

		Intent intent = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		// The receiver is unregistered in onDestroy; registering it again without that call would
		// leak it.
		batteryInfoReceiver = new BatteryLevelReceiver(this);
		registerReceiver(batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		interstitialAd = new PublisherInterstitialAd(this);

		// Insert the Ad Unit ID
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		instance = this;

		density = getResources().getDisplayMetrics().density;

        ctx = getApplicationContext();

		ig = (ImageView) findViewById(R.id.imageView1);

		BitmapDrawable frame1 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.first);
		BitmapDrawable frame2 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.second);
		BitmapDrawable frame3 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.three);
		BitmapDrawable frame4 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.four);
		BitmapDrawable frame5 = (BitmapDrawable) getResources().getDrawable(
				R.drawable.fifth);

		Anim = new AnimationDrawable();
		Anim.addFrame(frame1, 200);
		Anim.addFrame(frame2, 200);
		Anim.addFrame(frame3, 200);
		Anim.addFrame(frame4, 200);
		Anim.addFrame(frame5, 200);
		Anim.setOneShot(false);

		BatteryFram();

		tv = (TextView) findViewById(R.id.text);
		textSecond = (TextView) findViewById(R.id.textView1);
		tv1 = (TextView) findViewById(R.id.textView2);

		superfast = (Button) findViewById(R.id.Superfast);
		fast = (Button) findViewById(R.id.fast);

		isFirstTime();

		// Starts ChargerService each time the activity is created; nothing here stops it.
		Intent chargeIntent = new Intent(Charger.this, ChargerService.class);
		startService(chargeIntent);

	}


	/**
	 * Legacy managed-dialog hook reached through showDialog(1). Both buttons go to separate
	 * listener classes, and the title is set only for id 1. The dialog is shown here as well as
	 * returned.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		builder = new AlertDialog.Builder(this);
		if (id == 1) {
			builder.setTitle("Plug In");

		}

		builder.setIcon(R.drawable.ic_launcher);
		builder.setMessage("Please Plug in your Charger First");
		builder.setCancelable(false);
		builder.setPositiveButton("Cancel", new PlugInCancelListener(this));
		builder.setNegativeButton("OK", new PlugInOkListener(this));
		alertDialog = builder.create();

		alertDialog.show();
		return alertDialog;

	}

	/**
	 * Restores Bluetooth and mobile data if the flags show they were on when the mode started,
	 * then drops the battery receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy() {
		ig.setVisibility(View.VISIBLE);

		if (btCheck == true) {
			btEnable();
		}
		if (mobDataCheck == true) {

			turnOnDataConnection(true, Charger.this);

		}
		// The mode ends with the screen, so a reopened screen starts with it off.
		CONNECTED = true;
		unregisterReceiver(batteryInfoReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		backpressFunction();		

	}
	

	/**
	 * Switches mobile data through hidden platform methods found by reflection and returns false
	 * if any step throws. The ref parameter is not used.
	 */
	boolean turnOnDataConnection(boolean state, Charger ref) {

		boolean success = true;
		try {
			// On API 8 the ITelephony path runs first; the ConnectivityManager path below then
			// runs on every version, API 8 included.
			if (sdkVersion == Build.VERSION_CODES.FROYO) {
				TelephonyManager telephonyService = (TelephonyManager) this
						.getSystemService(Context.TELEPHONY_SERVICE);
				Class<?> telephonyManagerClass = Class.forName(telephonyService.getClass()
						.getName());
				Method method = telephonyManagerClass.getDeclaredMethod("getITelephony");
				method.setAccessible(true);
				Object telephonyInterface = method.invoke(telephonyService);
				Class<?> telephonyInterfaceClass = Class
						.forName(telephonyInterface.getClass().getName());
				Method setDataEnabled = telephonyInterfaceClass
						.getDeclaredMethod(state ? "enableDataConnectivity" : "disableDataConnectivity");
				setDataEnabled.setAccessible(true);
				setDataEnabled.invoke(telephonyInterface);

			}

			ConnectivityManager dataManager;
			dataManager = (ConnectivityManager) this
					.getSystemService(CONNECTIVITY_SERVICE);
			// Reach the hidden connectivity service behind the manager
			Field serviceField = Class.forName(dataManager.getClass()
					.getName()).getDeclaredField("mService");
			serviceField.setAccessible(true);
			Object connectivityService = serviceField.get(dataManager);
			// Looks up setMobileDataEnabled(boolean) on the service object's class and calls it
			// with the requested state.
			Class<?> serviceClass = Class.forName(connectivityService
					.getClass().getName());
			Method dataMtd = serviceClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			dataMtd.setAccessible(true);
			dataMtd.invoke(connectivityService, state);
		} catch (Exception ex) {
			success = false;
		}
		return success;
	}

	public void wifi() {
		WifiManager mainWifi = (WifiManager) Charger.this
				.getSystemService(Context.WIFI_SERVICE);
		mainWifi.setWifiEnabled(false);
	}

	public void wifiEnable() {
		WifiManager mainWifi = (WifiManager) Charger.this
				.getSystemService(Context.WIFI_SERVICE);
		mainWifi.setWifiEnabled(true);
	}


	/**
	 * Brightness is a fraction from 0.0 to 1.0 applied to this window's layout params. It takes
	 * effect when the params are set back on the window.
	 */
	public void setBrightness(float brightness) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}

	/**
	 * Loads a Google Mobile Ads banner into the layout's adView; nothing listens for load
	 * failures.
	 */
	private void InitAdmobBanner() {

		AdView mAdView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}
	
	/**
	 * Shared by the Exit button and the back key. Only "Yes" finishes the activity, and the dialog
	 * cannot be dismissed without choosing a button.
	 */
	private void backpressFunction(){
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setIcon(getResources().getDrawable(
				R.drawable.ic_launcher));
		alert.setCancelable(false);
		alert.setTitle("Are you sure to Quit!");
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

						Charger.this.finish();

					}
				});
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
		alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Rate us",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(APP_PREFIX + "com.eldevio.supercharger.fastcharger")));
						} catch (ActivityNotFoundException e) {
							// Reached only when no app handles the market: URI, so the same
							// listing opens through the web URL instead.
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.eldevio.supercharger.fastcharger")));
						}
					}
				});

		alert.show();	
		
	}

	/**
	 * Maps level to a static frame: below 20 gives frame 0, 21–40 frame 1, 41–59 frame 2, 61–79
	 * frame 3 and 81–99 frame 4. For example, level 35 fails the first two tests and matches level
	 * <= 40, giving frame 1. Exactly 20 or 60 leaves the image unchanged, and 100 shows a "Battery
	 * is Full!" dialog instead.
	 */
	void BatteryFram() {
		// A missing level (-1) also lands here and shows frame 0.
		if (level < 20) {

			ig.setBackgroundDrawable(Anim.getFrame(0));
		} else if (level == 20) {

		} else if (level <= 40) {
			ig.setBackgroundDrawable(Anim.getFrame(1));
		} else if (level < 60) {

			ig.setBackgroundDrawable(Anim.getFrame(2));
		} else if (level == 60) {

		} else if (level < 80) {
			ig.setBackgroundDrawable(Anim.getFrame(3));
		} else if (level < 100) {

			ig.setBackgroundDrawable(Anim.getFrame(4));

		} else if (level == 100) {
			AlertDialog alert1 = new AlertDialog.Builder(this).create();
			alert1.setIcon(getResources().getDrawable(
					R.drawable.ic_launcher));
			alert1.setCancelable(false);
			alert1.setTitle("Battery is Full! ");
			alert1.setButton(DialogInterface.BUTTON_POSITIVE, "Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					});
			alert1.show();
		}
	}
	/**
	 * Registers one mobileCore listener that shows the interstitial or stickee unit on its
	 * AD_UNIT_READY event, using mActivity. Events of any other type or unit are ignored.
	 */
	private void setAdUnitsEventListener() {		
		
		MobileCore.setAdUnitEventListener(new AdUnitEventListener() {
			@Override
			public void onAdUnitEvent(MobileCore.AD_UNITS ad_units,AdUnitEventListener.EVENT_TYPE event_type) {
				switch (ad_units) {
				case INTERSTITIAL:
					if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == event_type) {
						MobileCore.showInterstitial(mActivity,
								MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, null);
					}
		
					break;
				case STICKEEZ:
					if (AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY == event_type) {
						MobileCore.showStickee(mActivity);
					}
					break;
				default:
					break;
				}
			}
		});
	}
}
