package com.garlator.wanjiandroid.base;

import javax.inject.Inject;

/**
 * Injected into MainActivity; nothing calls it yet.
 */
public class MyCryptoDESHelper {

    @Inject
    public MyCryptoDESHelper() {
    }
}
