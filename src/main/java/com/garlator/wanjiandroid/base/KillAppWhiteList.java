package com.garlator.wanjiandroid.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The packages that the deep clean and the accelerate must never stop, as WJService last fetched
 * them from the server.
 */
public class KillAppWhiteList {

    private static final String FILE = "KillAppWhiteList";
    private static final String PACKAGES = "packages";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Set<String> get(Context context) {
        return new HashSet<>(preferences(context).getStringSet(PACKAGES, new HashSet<String>()));
    }

    public static void save(Context context, Collection<String> packages) {
        preferences(context).edit().putStringSet(PACKAGES, new HashSet<>(packages)).apply();
    }
}
