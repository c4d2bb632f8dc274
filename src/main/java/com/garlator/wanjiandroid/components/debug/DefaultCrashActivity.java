/*
 * Crash screen with two actions, both reading data that CrashHelper keeps in the launching intent:
 * restart the activity class recorded there, or show the recorded stack trace in a dialog whose
 * Copy button puts it on the clipboard. The layout, crashText and the click bindings are set up by
 * the DefaultCrashActivity_ subclass.
 */
package com.garlator.wanjiandroid.components.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 默认的崩溃显示
 */
@EActivity(R.layout.activity_default_crash)
public class DefaultCrashActivity extends BaseActivity{

    @ViewById
    TextView crashText;

    @Click({R.id.button_restart, R.id.button_show_stack})
    final void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.button_restart:
                // Null when the intent names no restart class; in that case the screen only
                // closes.
                Class<? extends Activity> activityClass = CrashHelper.getRestartActivityClass(getIntent());
                if (activityClass != null) {
                    Intent intent = new Intent(DefaultCrashActivity.this, activityClass);
                    // Finishing first only schedules destruction, so this activity can still
                    // launch the next one, and back navigation from it does not return to the
                    // crash screen.
                    finish();
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.button_show_stack:
                if (CrashHelper.hasCrashInfo(getIntent())) {
                    // Final so the anonymous Copy listener can put the same text on the clipboard
                    // under the label AppCrashInfo.
                    final String allStackTraceString = CrashHelper.getCrashInfo(getIntent());
                    new AlertDialog.Builder(DefaultCrashActivity.this)
                            .setTitle("Crash Info")
                            .setMessage(allStackTraceString)
                            .setNegativeButton("Copy", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("AppCrashInfo", allStackTraceString));
                                }
                            }).setPositiveButton("OK", null)
                            .show();
                }
            default:
        }
    }

    @AfterViews
    void initViews() {
    }
}
