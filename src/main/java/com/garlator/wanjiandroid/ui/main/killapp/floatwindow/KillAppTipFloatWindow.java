/*
 * Floating-window view whose only behavior is inflating the kill-app tip layout into itself when
 * constructed.
 */
package com.garlator.wanjiandroid.ui.main.killapp.floatwindow;

import android.content.Context;
import android.widget.LinearLayout;

import com.garlator.wanjiandroid.R;

public class KillAppTipFloatWindow extends LinearLayout{

	public KillAppTipFloatWindow(Context context) {
		super(context);
		inflate(context, R.layout.floatingwindow_kill_app_tip, this);
	}

}
