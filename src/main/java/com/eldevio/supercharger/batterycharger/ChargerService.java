/*
 * While the service lives, a receiver registered in onCreate hears every ACTION_BATTERY_CHANGED
 * broadcast, maps its health and plug extras to labels through health and plug, stores them in
 * Charger's static fields and writes them to Charger.textSecond. onDestroy unregisters that
 * receiver, so updates stop with the service.
 */
package com.eldevio.supercharger.batterycharger;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * Keeps Charger.healthString and Charger.batterPlug current from the battery broadcasts and shows
 * both in Charger.textSecond while it is set.
 */
public class ChargerService extends Service {

	BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra yields -1, which falls to the default labels "Unknown"
			// and "Unplugged".
			Charger.healthString = health(intent.getIntExtra(
					BatteryManager.EXTRA_HEALTH, -1));
			Charger.batterPlug = plug(intent.getIntExtra(
					BatteryManager.EXTRA_PLUGGED, -1));
			// The static fields are updated even when no text view is set, so Charger can read the
			// latest values once its view exists.
			if (Charger.textSecond != null) {
				Charger.textSecond.setText("Health: " + Charger.healthString
						+ "\nCharger: " + Charger.batterPlug);
			}
		}
	};

	static String health(int health) {
		switch (health) {
		case BatteryManager.BATTERY_HEALTH_GOOD:
			return "Good";
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
			return "Overheat";
		case BatteryManager.BATTERY_HEALTH_DEAD:
			return "Dead";
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
			return "Over voltage";
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
			return "Failure";
		case BatteryManager.BATTERY_HEALTH_COLD:
			return "Cold";
		default:
			return "Unknown";
		}
	}

	/**
	 * Any value other than the three single plug constants, including 0, is reported as
	 * "Unplugged".
	 */
	static String plug(int plugged) {
		switch (plugged) {
		case BatteryManager.BATTERY_PLUGGED_AC:
			return "AC";
		case BatteryManager.BATTERY_PLUGGED_USB:
			return "USB";
		case BatteryManager.BATTERY_PLUGGED_WIRELESS:
			return "Wireless";
		default:
			return "Unplugged";
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
		// once rather than waiting for the next change.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy keeps the receiver from outliving the service's
		// context.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
