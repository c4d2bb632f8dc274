/*
 * Robolectric test that hands push messages to the app's PushAgent and checks the notifications
 * that get posted. Kind 1 must post the custom small icon, with the message's title and text and
 * with auto-cancel set. Kind 0 must post the application's own icon and leave auto-cancel unset.
 */
package com.garlator.wanjiandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppPushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fills a message from the arguments, delivers it, and returns the most recently posted
     * notification; if nothing was posted, get(-1) throws.
     */
    private Notification push(int kind, String title, String text) {
        UMessage message = new UMessage();
        message.A = kind;
        message.n = title;
        message.o = text;
        PushAgent.getInstance(app).onMessage(message);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return posted.get(posted.size() - 1);
    }

    @Test
    public void kindOneGetsTheCustomNotificationOthersTheDefault() {
        // Runs first, so the second push's notification is the last in the list when it is read.
        Notification custom = push(1, "Memory low", "Tap to clean");
        assertEquals(R.drawable.push_small_icon, custom.getSmallIcon().getResId());
        assertEquals("Memory low", custom.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to clean", custom.extras.getString(Notification.EXTRA_TEXT));
        // Masking isolates the one flag, so other flags on the notification do not affect the
        // check.
        assertEquals(Notification.FLAG_AUTO_CANCEL, custom.flags & Notification.FLAG_AUTO_CANCEL);

        Notification plain = push(0, "News", "Version 1.2.2");
        assertEquals(app.getApplicationInfo().icon, plain.getSmallIcon().getResId());
        // Guards against the application icon and the custom icon being the same resource, which
        // would make the previous check pass either way.
        assertNotEquals(R.drawable.push_small_icon, plain.getSmallIcon().getResId());
        assertEquals("News", plain.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0, plain.flags & Notification.FLAG_AUTO_CANCEL);
    }
}
