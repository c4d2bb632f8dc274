/*
 * Adapter that shows a list of AppItem objects as grid cells in a RecyclerView. Each bind sets the
 * check box from the item's checked flag and sends a click on the cell to itemClickListener. It
 * uses a default icon when the item has none. The slide-in animation plays only the first time a
 * position further down than any seen before is bound. The list is kept by reference, so changes
 * to it show up after the adapter is notified.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garlator.wanjiandroid.R;

import java.util.List;

public class KillAppGridAdapter
        extends RecyclerView.Adapter<KillAppGridAdapter$MyViewHolder>
{

    private List<AppItem> items;
    /**
     * Starts at -1 so that position 0 is animated on its first bind.
     */
    private int lastPosition = -1;

    private Context context;
    /**
     * Read only when a click happens, so it can be set after binding; while it is null, clicks do
     * nothing.
     */
    public KillAppGridAdapter$MyItemClickListener itemClickListener;

    public KillAppGridAdapter(List<AppItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items==null?0:items.size();
    }



    private KillAppGridAdapter$MyViewHolder createViewHolder() {
        // With a null parent, the root layout params from kill_app_item are not applied to the
        // cell.
        View view = View.inflate(context, R.layout.kill_app_item, null);
        KillAppGridAdapter$MyViewHolder holder = new KillAppGridAdapter$MyViewHolder(this, view);
        return holder;
    }

    //----------------------------
    // Bind Item
    //-----------------------------

    private void bindItem(KillAppGridAdapter$MyViewHolder holder, final int position) {
        final AppItem appItem = items.get(position);
        // Only shows the stored flag; a tap on the cell goes to the listener, which decides what
        // checked becomes.
        holder.checkBox.setChecked(appItem.checked);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClicked(appItem);
                }
            }

        });
        // An item whose icon is still null gets the default drawable, and is shown again correctly
        // when it is rebound later.
        holder.icon.setImageDrawable(
                appItem.icon != null ? appItem.icon : context.getResources().getDrawable(R.drawable.kill_app_ic_default)
        );
        runEnterAnimation(holder.itemLayout, position);
    }

    private void runEnterAnimation(View view, int position) {
        // Tracks the highest position animated so far. For example, after positions 0 to 5 have
        // slid in, scrolling back to 3 shows no animation because 3 is not above 5.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right);
            view.startAnimation(animation);
            lastPosition = position;
        }


    }

    private void setItemClickListener(KillAppGridAdapter$MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(KillAppGridAdapter$MyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public KillAppGridAdapter$MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder();
    }
}
