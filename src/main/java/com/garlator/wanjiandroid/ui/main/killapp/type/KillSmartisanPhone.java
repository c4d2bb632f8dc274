package com.garlator.wanjiandroid.ui.main.killapp.type;

import android.content.Context;

/**
 * Smartisan phones: their Settings app names the force-stop button its own way and asks for the
 * confirmation in a menu dialog whose confirm entry is a text view.
 */
public class KillSmartisanPhone extends KillBasePhone {

	public KillSmartisanPhone(Context context) {
		super(context);
		rightButtonId = "com.android.settings:id/force_stop_button";
		dialogClasses.add("smartisanos.app.MenuDialog");
	}

}
