/*
 * STAND-IN for the push SDK's entry, which no registry serves: the app registers its message
 * handler here; a message that arrives (onMessage, called by whatever delivers it: here the tests)
 * gets its notification from the registered handler (the default handler when none is) and is
 * posted in the notification shade.
 */
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private int notificationId;

    private PushAgent(Context context) {
        this.context = context;
    }

    /**
     * One agent per application.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * A message arrives: its notification is posted under a new id.
     */
    public void onMessage(UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(++notificationId, messageHandler.getNotification(context, message));
    }
}
