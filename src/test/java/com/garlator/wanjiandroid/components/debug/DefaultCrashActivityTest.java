/*
 * Drives the crash screen under Robolectric in two ways. One test raises an exception through the
 * JVM's default uncaught-exception handler while an activity is up, follows the intent that
 * handler starts into DefaultCrashActivity_, and presses its show-stack, copy and restart buttons.
 * The other opens the screen from a plain intent with no crash data and checks that show-stack
 * does nothing and restart only closes it.
 */
package com.garlator.wanjiandroid.components.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.ui.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DefaultCrashActivityTest {

    @Test
    public void uncaughtCrashOpensCrashScreenThatShowsCopiesAndRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupActivity(TestActivity.class);
        // what the main thread's looper does with an exception nothing catches (Process.killProcess
        // is recorded by Robolectric, not carried out, so the test JVM lives on)
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom on screen"));

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The crash screen is started from the application, not from an activity, so its intent is
        // read from the application's shadow.
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultCrashActivity_.class.getName(), crash.getComponent().getClassName());
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((crash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The captured intent is reused so the screen sees whatever the handler put into it.
        DefaultCrashActivity_ activity = Robolectric.buildActivity(DefaultCrashActivity_.class, crash).setup().get();
        activity.findViewById(R.id.button_show_stack).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The shown text is a stack trace: the exception's class and message first, then
        // tab-indented "at" frames.
        assertTrue(shown, shown.startsWith("java.lang.IllegalStateException: boom on screen\n\tat "));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's click is completed on the main looper before the clipboard is
        // read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.button_restart).performClick();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Restart opens the component the package manager resolves for launching this app, then
        // finishes the crash screen.
        assertEquals(launcher.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCrashInfoShowStackDoesNothingAndRestartOnlyCloses() {
        Intent plain = DefaultCrashActivity_.intent(RuntimeEnvironment.getApplication()).get();
        DefaultCrashActivity_ activity = Robolectric.buildActivity(DefaultCrashActivity_.class, plain).setup().get();

        activity.findViewById(R.id.button_show_stack).performClick();
        // With no crash data the click opens no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        activity.findViewById(R.id.button_restart).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
