package com.garlator.wanjiandroid.base;

import android.util.Patterns;

import javax.inject.Inject;

/**
 * Checks the form of what the user types.
 */
public class FormatHelper {

    @Inject
    public FormatHelper() {
    }

    /**
     * Whether text is an e-mail address (name@domain).
     */
    public static boolean isEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
