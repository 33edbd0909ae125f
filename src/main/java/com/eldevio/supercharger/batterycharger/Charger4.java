package com.eldevio.supercharger.batterycharger;

/** The OK button of Charger's "Plug In" dialog: it closes the dialog, as Cancel does. */
public class Charger4 extends Charger3 {

	public Charger4(Charger charger) {
		super(charger);
	}
}
