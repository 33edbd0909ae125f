package com.eldevio.supercharger.batterycharger;

/** The OK button of Charger's "Plug In" dialog: it closes the dialog, as Cancel does. */
public class PlugInOkListener extends PlugInCancelListener {

	/**
	 * Adds nothing; onClick comes from PlugInCancelListener unchanged.
	 */
	public PlugInOkListener(Charger charger) {
		super(charger);
	}
}
