/*
 * STAND-IN for the push SDK's message handler, which no registry serves: builds the notification
 * for an arriving message; apps override getNotification for their own kinds.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * The default: a plain notification with the app's icon, the message's title and text.
     */
    public Notification getNotification(Context context, UMessage message) {
        return new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.n)
                .setContentText(message.o)
                .build();
    }
}
