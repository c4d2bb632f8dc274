/*
 * Builds UpdateAlertDialog with a padded version and a spaced description, shows it on
 * TestActivity and inspects the support AlertDialog that appears. It checks the message text, the
 * Later and Update labels, and that Update runs the positive listener set before show() and then
 * closes the dialog.
 */
package com.garlator.wanjiandroid.ui.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.garlator.wanjiandroid.ui.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateAlertDialogTest {

    @Test
    public void showsVersionAndDescriptionAndUpdateRunsTheListener() {
        TestActivity activity = Robolectric.setupActivity(TestActivity.class);
        // A one-element array lets the anonymous listener set a flag the test reads, since
        // captured locals must be effectively final.
        final boolean[] updated = {false};
        UpdateAlertDialog dialog = new UpdateAlertDialog(activity, " 2.0 ", "faster clean");
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                updated[0] = true;
            }
        });
        dialog.show();

        // ShadowDialog records the most recently shown dialog, here the support AlertDialog, hence
        // the cast.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        TextView message = (TextView) shown.findViewById(android.R.id.message);
        // spaces are dropped from the description, the version is trimmed
        assertEquals("2.0\n\nfasterclean", message.getText().toString());
        assertEquals("Later", shown.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        Button update = shown.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Update", update.getText().toString());

        update.performClick();
        // The click's listener call and dismissal complete on the main looper, so the looper is
        // idled before checking.
        ShadowLooper.idleMainLooper();
        assertTrue(updated[0]);
        assertFalse(shown.isShowing());
    }
}
