/*
 * STAND-IN for the push SDK's message, which no registry serves: a message as it arrives from the
 * push channel, with the field names the app reads (A the builder id that picks the notification
 * kind, n the title, o the text).
 */
package com.umeng.message.entity;

public class UMessage {
    public int A;
    public String n;
    public String o;
}
