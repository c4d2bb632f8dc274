/*
 * Subclass of KillAppGridFragment that implements its annotations. In onCreate it creates prefs,
 * gets the ActivityManager and registers for view changes. onCreateView falls back to inflating
 * the fragment layout, and onViewCreated triggers onViewChanged. That binds every view, wires the
 * clean button to clean() and the check box to chooseAll(), then calls setupViews. Several base
 * methods are rerouted by thread: loading apps, loading icons and cleaning run on
 * BackgroundExecutor. The UI updates are posted to the main looper. scheduleRefresh and
 * delayedHide wait 500 ms and delayedShowCount waits 1000 ms.
 */
package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KillAppGridFragment_
        extends KillAppGridFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the inflated view only between onCreateView and onDestroyView; findViewById returns
     * null outside that span.
     */
    private View rootView;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public static KillAppGridFragment_$FragmentBuilder_ builder() {
        return new KillAppGridFragment_$FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Runs from onCreate, when the fragment is already attached, so getActivity is not null
        // here.
        prefs = new OtherPref_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        activityManager = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iconView = ((ImageView) hasViews.findViewById(R.id.icon));
        checkBox = ((CheckBox) hasViews.findViewById(R.id.btn_select));
        statusView = ((TextView) hasViews.findViewById(R.id.textview_window_clean_status));
        progressBar = ((ProgressBar) hasViews.findViewById(R.id.loading));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.linearlayout_result_list_content));
        appBarLayout = ((AppBarLayout) hasViews.findViewById(R.id.appbar_layout));
        bottomLayout = ((RelativeLayout) hasViews.findViewById(R.id.layout_bottom));
        cleanButton = ((TextView) hasViews.findViewById(R.id.btn_clean));
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.rv));
        emptyText = ((TextView) hasViews.findViewById(R.id.textview_empty));
        headerText = ((TextView) hasViews.findViewById(R.id.textview_kill_app_header));
        // The null checks skip listener wiring when the layout lacks the view, instead of
        // throwing.
        if (cleanButton!= null) {
            cleanButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KillAppGridFragment_.this.clean();
                }


            });
        }
        if (checkBox!= null) {
            checkBox.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    KillAppGridFragment_.this.chooseAll();
                }


            });
        }
        // Called last so that setupViews sees every field bound above.
        setupViews();
    }

    @Override
    public void loadAppsInBackground() {
        // The base body runs off the UI thread. Any Throwable goes to the default
        // uncaught-exception handler, so a failure is reported the same way as a crash on that
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    KillAppGridFragment_.super.loadAppsInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    public void refreshUi() {
        // Posted even when already on the main thread, so the base body runs on a later loop pass
        // and never inline.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                KillAppGridFragment_.super.refreshUi();
            }


        }
                );
    }


    @Override
    public void scheduleRefresh() {
        // Each call waits 500 ms and then runs the base body on the main thread.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                KillAppGridFragment_.super.scheduleRefresh();
            }


        }
                , 500);
    }

    @Override
    public void loadIconsAsync() {
        // Runs the base body on a background thread, with the same error routing as
        // loadAppsInBackground.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    KillAppGridFragment_.super.loadIconsAsync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    public void updateUi() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                KillAppGridFragment_.super.updateUi();
            }


        }
                );
    }

    @Override
    public View findViewById(int id) {
        // Looks only inside this fragment's own view.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void showEmptyState() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                KillAppGridFragment_.super.showEmptyState();
            }


        }
                );
    }

    @Override
    public void cleanAsync() {
        // Cleaning runs off the UI thread; its UI work goes through the posting methods here.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    KillAppGridFragment_.super.cleanAsync();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    public void delayedHide() {
        // The base body runs on the main thread 500 ms after the call.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                KillAppGridFragment_.super.delayedHide();
            }


        }
                , 500);
    }

    @Override
    public void postUpdate() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                KillAppGridFragment_.super.postUpdate();
            }


        }
                );
    }

    @Override
    public void delayedShowCount() {
        // The activity's back and menu handling calls this, so the count appears one second after
        // a cleaning run is cancelled.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                KillAppGridFragment_.super.delayedShowCount();
            }


        }
                , 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same notifier swap as in the activity, so init_ registers this fragment with its own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is used if it returns one; otherwise the fragment layout is inflated
        // without attaching it, as fragments require.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_kill_app_grid_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so findViewById returns null from here on.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the views and runs setupViews each time the view is
        // created again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

}
