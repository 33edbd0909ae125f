package com.eldevio.supercharger.batterycharger;

import android.content.DialogInterface;

/** The Cancel button of Charger's "Plug In" dialog. */
public class Charger3 implements DialogInterface.OnClickListener {
	final Charger charger;

	public Charger3(Charger charger) {
		this.charger = charger;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
