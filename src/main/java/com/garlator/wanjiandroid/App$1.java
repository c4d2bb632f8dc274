/*
 * Supplies notifications for the push message handler: a message whose A field is 1 gets a
 * notification built here, and any other value gets the one from UmengMessageHandler. The handler
 * keeps a reference to the App that created it.
 */
package com.garlator.wanjiandroid;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class App$1 extends UmengMessageHandler {
    App$1(App app) {
        this.app = app;
    }

    @Override
    public Notification getNotification(Context context, UMessage message) {
        Notification notification;
        // In case 1, message.o becomes the body text and message.n the title, with the launcher
        // icon as the large icon; auto-cancel removes the notification once it is tapped.
        switch(message.A) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.drawable.push_small_icon);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                builder.setContentText(message.o);
                builder.setContentTitle(message.n);
                builder.setAutoCancel(true);
                notification = builder.build();
                break;
            default:
                notification = super.getNotification(context, message);
        }

        return notification;
    }

    final App app;
}
