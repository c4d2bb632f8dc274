package com.garlator.wanjiandroid.ui.main.killapp.floatwindow;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.services.KillAppAccessibilityService;

/**
 * Float window laid over the Settings screens while the service stops the chosen apps: it follows
 * the pass's progress and takes itself down once the pass is over or finished is set.
 */
public class KillAppMainFloatWindow extends LinearLayout{

	public static boolean finished;
	private final TextView progressText;
	private final ProgressBar progressBar;

	private final Runnable follow = new Runnable() {
		@Override
		public void run() {
			if (finished || !KillAppAccessibilityService.running) {
				KillAppFloatWindowManager.getInstance().dismiss(getContext());
				return;
			}
			int total = KillAppAccessibilityService.packages.size();
			progressText.setText(getResources().getString(R.string.kill_app_progress,
					Math.min(KillAppAccessibilityService.current + 1, total), total));
			progressBar.setMax(total);
			progressBar.setProgress(KillAppAccessibilityService.current);
			postDelayed(this, 300);
		}
	};

	public KillAppMainFloatWindow(Context context) {
		super(context);
		inflate(context, R.layout.floatingwindow_kill_app_main, this);
		progressText = (TextView) findViewById(R.id.textview_kill_app_progress);
		progressBar = (ProgressBar) findViewById(R.id.progressbar_kill_app);
		finished = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(follow);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(follow);
		super.onDetachedFromWindow();
	}

}
