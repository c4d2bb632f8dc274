/*
 * Keeps the icon, the clickable item layout and the check box of one grid cell, looked up once
 * from the cell view, together with the adapter that created it.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlator.wanjiandroid.R;

class KillAppGridAdapter$MyViewHolder
        extends RecyclerView.ViewHolder
{

    ImageView icon;
    LinearLayout itemLayout;
    CheckBox checkBox;
    final KillAppGridAdapter adapter;

    /**
     * The casts require kill_app_item to use these ids with these view types; a missing id leaves
     * the field null.
     */
    public KillAppGridAdapter$MyViewHolder(KillAppGridAdapter killAppGridAdapter, View view) {
        super(view);
        adapter = killAppGridAdapter;
        icon = ((ImageView) view.findViewById(R.id.icon));
        itemLayout = ((LinearLayout) view.findViewById(R.id.item_layout));
        checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
    }
}
