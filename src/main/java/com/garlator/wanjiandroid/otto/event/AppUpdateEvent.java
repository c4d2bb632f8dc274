package com.garlator.wanjiandroid.otto.event;

/**
 * The answer of an update check: hasUpdate with the newer version's name, change log and download
 * address.
 */
public class AppUpdateEvent {
    public boolean hasUpdate;
    public String versionName;
    public String changeLog;
    public String downloadUrl;
}
