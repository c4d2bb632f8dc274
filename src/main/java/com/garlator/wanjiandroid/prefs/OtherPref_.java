/*
 * Reads and writes one SharedPreferences file named "OtherPref". Each reader method gives a field
 * with its key and default value, and edit() returns an editor whose same-named methods change
 * those keys in one chain. The key strings in the reader and in the editor must match, or writes
 * land under a key that no reader sees. The traffic keys hold the monthly quota, the amount used,
 * the reset day and byte counters; the alert flags record which warnings have been shown.
 */
package com.garlator.wanjiandroid.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The app's one preference file (scope UNIQUE). Traffic values are MB as strings, trafficDay is the
 * reset day of the month (1-31).
 */
public final class OtherPref_ extends SharedPreferencesHelper {

    public OtherPref_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        super(context.getSharedPreferences("OtherPref", 0));
    }

    /**
     * Each call gives a new editor over the same file; its changes take effect only once the
     * editor's apply() is called.
     */
    public OtherPref_.OtherPrefEditor_ edit() {
        return new OtherPref_.OtherPrefEditor_(getSharedPreferences());
    }

    public LongPrefField prefVersion() {
        // 0 until a value is stored.
        return longField("prefVersion", 0L);
    }

    public BooleanPrefField trafficMonitorEnabled() {
        return booleanField("trafficMonitorEnabled", false);
    }

    public BooleanPrefField trafficMonitorSupported() {
        return booleanField("trafficMonitorSupported", false);
    }

    public BooleanPrefField trafficNotificationEnabled() {
        // This is the only boolean key that defaults to true, so the notification is on until the
        // user turns it off.
        return booleanField("trafficNotificationEnabled", true);
    }

    public BooleanPrefField hasNewVersion() {
        return booleanField("hasNewVersion", false);
    }

    public BooleanPrefField alert80Shown() {
        // These three flags start false and change only when a caller sets them through the
        // editor.
        return booleanField("alert80Shown", false);
    }

    public BooleanPrefField alert95Shown() {
        return booleanField("alert95Shown", false);
    }

    public BooleanPrefField alert100Shown() {
        return booleanField("alert100Shown", false);
    }

    public StringPrefField trafficTotal() {
        // Stored as text, so readers must parse it; the default "0" parses to zero.
        return stringField("trafficTotal", "0");
    }

    public StringPrefField trafficUsed() {
        return stringField("trafficUsed", "0");
    }

    public IntPrefField trafficDay() {
        // Defaults to the 1st of the month.
        return intField("trafficDay", 1);
    }

    public LongPrefField lastTrafficBytes() {
        // Both counters read 0 until first written.
        return longField("lastTrafficBytes", 0L);
    }

    public LongPrefField lastResetTime() {
        return longField("lastResetTime", 0L);
    }

    /**
     * Every method here returns a field typed to this editor, so calls chain:
     * edit().trafficUsed().put("12").trafficDay().put(5).apply().
     */
    public static final class OtherPrefEditor_ extends EditorHelper<OtherPref_.OtherPrefEditor_> {

        OtherPrefEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public LongPrefEditorField<OtherPref_.OtherPrefEditor_> prefVersion() {
            return longField("prefVersion");
        }

        public BooleanPrefEditorField<OtherPref_.OtherPrefEditor_> trafficMonitorEnabled() {
            return booleanField("trafficMonitorEnabled");
        }

        public BooleanPrefEditorField<OtherPref_.OtherPrefEditor_> trafficMonitorSupported() {
            return booleanField("trafficMonitorSupported");
        }

        public BooleanPrefEditorField<OtherPref_.OtherPrefEditor_> trafficNotificationEnabled() {
            return booleanField("trafficNotificationEnabled");
        }

        public BooleanPrefEditorField<OtherPref_.OtherPrefEditor_> hasNewVersion() {
            return booleanField("hasNewVersion");
        }

        public BooleanPrefEditorField<OtherPref_.OtherPrefEditor_> alert80Shown() {
            return booleanField("alert80Shown");
        }

        public BooleanPrefEditorField<OtherPref_.OtherPrefEditor_> alert95Shown() {
            return booleanField("alert95Shown");
        }

        public BooleanPrefEditorField<OtherPref_.OtherPrefEditor_> alert100Shown() {
            return booleanField("alert100Shown");
        }

        public StringPrefEditorField<OtherPref_.OtherPrefEditor_> trafficTotal() {
            return stringField("trafficTotal");
        }

        public StringPrefEditorField<OtherPref_.OtherPrefEditor_> trafficUsed() {
            return stringField("trafficUsed");
        }

        public IntPrefEditorField<OtherPref_.OtherPrefEditor_> trafficDay() {
            return intField("trafficDay");
        }

        public LongPrefEditorField<OtherPref_.OtherPrefEditor_> lastTrafficBytes() {
            return longField("lastTrafficBytes");
        }

        public LongPrefEditorField<OtherPref_.OtherPrefEditor_> lastResetTime() {
            return longField("lastResetTime");
        }
    }
}
