package com.garlator.wanjiandroid.ui.main.killapp;

import android.graphics.drawable.Drawable;

/**
 * One running app in the deep clean grid.
 */
public class AppItem {

    public String packageName;
    public String label;
    /**
     * Memory its processes hold, in KB.
     */
    public int memory;
    /**
     * Loaded after the list shows; the grid shows the default icon until then.
     */
    public Drawable icon;
    public boolean checked;
}
