/*
 * Floating-window view that inflates the pre-main kill-app layout into itself, plus a static
 * helper that sends the running grid activity a "finish" request.
 */
package com.garlator.wanjiandroid.ui.main.killapp.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivity;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivity_;

public class KillAppPreMainFloatWindow extends LinearLayout{

	public KillAppPreMainFloatWindow(Context context) {
		super(context);
		inflate(context, R.layout.floatingwindow_kill_app_pre_main, this);
	}
	
	public static void openKillAppGrid(){
			// Does nothing when no grid activity instance is held. SINGLE_TOP with CLEAR_TOP hands
			// the intent to that existing instance instead of stacking a new one, with no
			// transition animation.
			if(KillAppGridActivity.instance != null){
					Intent i = new Intent(KillAppGridActivity.instance, KillAppGridActivity_.class);
					i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
					i.putExtra("finish", true);
					KillAppGridActivity.instance.startActivity(i);
			}
	}

}
