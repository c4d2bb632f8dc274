/*
 * Extends KillAppResultFragment with its view setup. onCreate registers the fragment with its own
 * OnViewChangedNotifier. onCreateView keeps the root view, inflating activity_kill_app_result when
 * the superclass returns none. onViewCreated fires the notifier, so onViewChanged binds the result
 * layout, title, memory text and exit button and then calls setupViews. findViewById reads from
 * the kept root view, so lookups only work between onCreateView and onDestroyView.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates the result layout, binds its views and the exit button, then runs
 * setupViews.
 */
public final class KillAppResultFragment_
        extends KillAppResultFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its listener once init_ has run while this notifier is the current
     * one.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    public static KillAppResultFragment_$FragmentBuilder_ builder() {
        return new KillAppResultFragment_$FragmentBuilder_();
    }

    /**
     * Registration goes to whichever notifier is current, so this must run inside onCreate's swap.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null rather than failing here.
        resultLayout = ((LinearLayout) hasViews.findViewById(R.id.relativelayout_kill_app_result));
        titleView = ((TextView) hasViews.findViewById(R.id.textview_kill_app_result_title));
        memoryView = ((TextView) hasViews.findViewById(R.id.textview_result_list_memory));
        View view_btn_exit_kill_app = hasViews.findViewById(R.id.btn_exit_kill_app);
        // Without the button in the layout, no click handler is set and onFinishClicked is never
        // reached from here.
        if (view_btn_exit_kill_app!= null) {
            view_btn_exit_kill_app.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KillAppResultFragment_.this.onFinishClicked();
                }


            });
        }
        // Runs only after every field above is assigned, once per created view.
        setupViews();
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so init_ registers with it, then restores the previous
        // one so other components register elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass's view takes priority; the layout is only a fallback, inflated with
        // attachToRoot false because the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_kill_app_result, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null instead of views from a destroyed
        // hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

}
