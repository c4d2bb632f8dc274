package com.garlator.wanjiandroid.ui.main.killapp.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Lays the deep clean's windows over whatever screen is in front: the main window with the
 * progress while the service stops the chosen apps, and the tip over the accessibility settings.
 */
public class KillAppFloatWindowManager {

	private static KillAppFloatWindowManager instance;
	private KillAppMainFloatWindow mainWindow;
	private KillAppTipFloatWindow tipWindow;

	public static synchronized KillAppFloatWindowManager getInstance() {
		if (instance == null) {
			instance = new KillAppFloatWindowManager();
		}
		return instance;
	}

	public void show(Context context) {
		if (mainWindow == null) {
			mainWindow = new KillAppMainFloatWindow(context.getApplicationContext());
			add(context, mainWindow, Gravity.TOP);
		}
	}

	public void dismiss(Context context) {
		mainWindow = remove(context, mainWindow);
	}

	public void showTip(Context context) {
		if (tipWindow == null) {
			tipWindow = new KillAppTipFloatWindow(context.getApplicationContext());
			add(context, tipWindow, Gravity.BOTTOM);
		}
	}

	public void dismissTip(Context context) {
		tipWindow = remove(context, tipWindow);
	}

	private static WindowManager windowManager(Context context) {
		return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * Over other apps' screens (TYPE_APPLICATION_OVERLAY from Android 8 on); touches go through
	 * to the screen below.
	 */
	private static void add(Context context, View window, int gravity) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? 2038 : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = gravity;
		windowManager(context).addView(window, params);
	}

	private static <V extends View> V remove(Context context, V window) {
		if (window != null) {
			windowManager(context).removeView(window);
		}
		return null;
	}

}
