package com.eldevio.supercharger.batterycharger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.eldevio.supercharger.fastcharger.R;

/**
 * Tracks the battery level for Charger: shows it as text and redraws the level's frame when the
 * level changes, unless fast charging mode runs its animation.
 */
public class BatteryLevelReceiver extends BroadcastReceiver {
	/**
	 * Charger that owns the level, the text view and the frame this receiver updates.
	 */
	final Charger charger;

	public BatteryLevelReceiver(Charger charger) {
		this.charger = charger;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		// Compared before the store below, so only a new level redraws the frame.
		boolean changed = level != charger.level;
		charger.level = level;
		// The sticky broadcast can arrive while onCreate registers this receiver, before Charger.tv
		// is set, so the view is looked up in the activity.
		((TextView) charger.findViewById(R.id.text)).setText("Battery Level: " + level + "%");
		// CONNECTED is false while the fast mode animation runs, which keeps its background.
		if (changed && Charger.CONNECTED) {
			charger.BatteryFram();
		}
	}
}
