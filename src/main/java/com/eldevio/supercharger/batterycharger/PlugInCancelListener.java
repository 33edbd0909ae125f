package com.eldevio.supercharger.batterycharger;

import android.content.DialogInterface;

/** The Cancel button of Charger's "Plug In" dialog. */
public class PlugInCancelListener implements DialogInterface.OnClickListener {
	final Charger charger;

	public PlugInCancelListener(Charger charger) {
		this.charger = charger;
	}

	/**
	 * Only closes the dialog, so fast charging mode stays off.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
