package com.garlator.wanjiandroid.ui.main.killapp;

/**
 * Told which app a grid cell holds when the cell is tapped.
 */
public interface KillAppGridAdapter$MyItemClickListener {

    void onClicked(AppItem appItem);
}
