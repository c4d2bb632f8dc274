package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.KillAppWhiteList;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.KillAppAccessibilityService;
import com.garlator.wanjiandroid.ui.main.killapp.floatwindow.KillAppFloatWindowManager;
import com.garlator.wanjiandroid.ui.main.killapp.type.KillBasePhone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The grid of apps running in the background (not this app, system apps, the white list or names
 * matching skip_app_array). The user ticks some or all, and clean hands them to
 * KillAppAccessibilityService, which force-stops them one by one in the Settings app.
 */
@EFragment(R.layout.activity_kill_app_grid_fragment)
public class KillAppGridFragment extends Fragment {

    @Pref
    OtherPref_ prefs;
    @SystemService
    ActivityManager activityManager;

    @ViewById(R.id.icon)
    ImageView iconView;
    @ViewById(R.id.btn_select)
    CheckBox checkBox;
    @ViewById(R.id.textview_window_clean_status)
    TextView statusView;
    @ViewById(R.id.loading)
    ProgressBar progressBar;
    @ViewById(R.id.linearlayout_result_list_content)
    LinearLayout contentLayout;
    @ViewById(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @ViewById(R.id.layout_bottom)
    RelativeLayout bottomLayout;
    @ViewById(R.id.btn_clean)
    TextView cleanButton;
    @ViewById(R.id.rv)
    RecyclerView recyclerView;
    @ViewById(R.id.textview_empty)
    TextView emptyText;
    @ViewById(R.id.textview_kill_app_header)
    TextView headerText;

    /**
     * Set when the grid comes back with a pass over; no pass starts until KillAppGridActivity
     * clears it and resets the grid.
     */
    boolean finished;
    private boolean cleaning;
    private boolean tipShown;
    /**
     * The grid's list (main thread), and the list the last load found (handed over by refreshUi).
     */
    private final List<AppItem> apps = new ArrayList<AppItem>();
    private volatile List<AppItem> loaded;
    private KillAppGridAdapter adapter;

    @AfterViews
    void setupViews() {
        adapter = new KillAppGridAdapter(apps, getActivity());
        adapter.itemClickListener = new KillAppGridAdapter$MyItemClickListener() {
            @Override
            public void onClicked(AppItem appItem) {
                appItem.checked = !appItem.checked;
                postUpdate();
                updateUi();
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(adapter);
        loadAppsInBackground();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the accessibility settings, or from the Settings screens of a pass
        if (tipShown) {
            delayedHide();
        }
        if (cleaning && !KillAppAccessibilityService.running) {
            finished = true;
        }
    }

    //--------------------------------------------------------------------------
    //                            Loading
    //--------------------------------------------------------------------------

    @Background
    void loadAppsInBackground() {
        loaded = loadRunningApps(getActivity());
        if (loaded.isEmpty()) {
            showEmptyState();
        } else {
            refreshUi();
            loadIconsAsync();
        }
    }

    private List<AppItem> loadRunningApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Set<String> whiteList = KillAppWhiteList.get(context);
        List<String> skipTexts = KillBasePhone.create(Build.MODEL.toLowerCase(Locale.US), context).skipTexts;
        Map<String, AppItem> items = new LinkedHashMap<String, AppItem>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return new ArrayList<AppItem>();
        }
        int[] pids = new int[processes.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = processes.get(i).pid;
        }
        Debug.MemoryInfo[] memory = activityManager.getProcessMemoryInfo(pids);
        for (int i = 0; i < pids.length; i++) {
            for (String packageName : processes.get(i).pkgList) {
                AppItem item = items.get(packageName);
                if (item == null) {
                    if (packageName.equals(context.getPackageName()) || whiteList.contains(packageName)) {
                        continue;
                    }
                    ApplicationInfo info;
                    try {
                        info = packageManager.getApplicationInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    String label = packageManager.getApplicationLabel(info).toString();
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || contains(label, skipTexts)) {
                        continue;
                    }
                    item = new AppItem();
                    item.packageName = packageName;
                    item.label = label;
                    items.put(packageName, item);
                }
                item.memory += memory[i].getTotalPss();
            }
        }
        return new ArrayList<AppItem>(items.values());
    }

    private static boolean contains(String label, List<String> texts) {
        for (String text : texts) {
            if (label.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The icons, once the list shows.
     */
    @Background
    void loadIconsAsync() {
        PackageManager packageManager = getActivity().getPackageManager();
        for (AppItem item : loaded) {
            try {
                item.icon = packageManager.getApplicationIcon(item.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // the grid keeps the default icon
            }
        }
        postUpdate();
    }

    @UiThread
    void refreshUi() {
        apps.clear();
        apps.addAll(loaded);
        progressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        showCount();
        postUpdate();
        updateUi();
    }

    @UiThread
    void showEmptyState() {
        apps.clear();
        postUpdate();
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        headerText.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the list once a pass is over: the stopped apps are gone from it.
     */
    @UiThread(delay = 500)
    void scheduleRefresh() {
        progressBar.setVisibility(View.VISIBLE);
        loadAppsInBackground();
    }

    private void showCount() {
        statusView.setVisibility(View.GONE);
        headerText.setVisibility(View.VISIBLE);
        headerText.setText(getString(R.string.kill_app_header_count, apps.size()));
    }

    //--------------------------------------------------------------------------
    //                            Choosing
    //--------------------------------------------------------------------------

    @UiThread
    void postUpdate() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Select all is ticked when every app is, and clean needs one ticked app at least.
     */
    @UiThread
    void updateUi() {
        List<AppItem> chosen = chosenApps();
        checkBox.setChecked(!apps.isEmpty() && chosen.size() == apps.size());
        cleanButton.setEnabled(!cleaning && !chosen.isEmpty());
    }

    @Click(R.id.btn_select)
    void chooseAll() {
        for (AppItem item : apps) {
            item.checked = checkBox.isChecked();
        }
        postUpdate();
        updateUi();
    }

    private List<AppItem> chosenApps() {
        List<AppItem> chosen = new ArrayList<AppItem>();
        for (AppItem item : apps) {
            if (item.checked) {
                chosen.add(item);
            }
        }
        return chosen;
    }

    //--------------------------------------------------------------------------
    //                            Cleaning
    //--------------------------------------------------------------------------

    /**
     * Without the service enabled, the tip is laid over the accessibility settings opened for the
     * user to enable it; else the pass starts, with the progress window over the Settings screens.
     */
    @Click(R.id.btn_clean)
    void clean() {
        List<AppItem> chosen = chosenApps();
        if (cleaning || finished || chosen.isEmpty()) {
            return;
        }
        if (!KillAppAccessibilityService.isEnabled(getActivity())) {
            KillAppFloatWindowManager.getInstance().showTip(getActivity());
            tipShown = true;
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            return;
        }
        cleaning = true;
        List<String> packages = new ArrayList<String>();
        for (AppItem item : chosen) {
            packages.add(item.packageName);
        }
        KillAppAccessibilityService.start(packages);
        headerText.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        updateUi();
        KillAppFloatWindowManager.getInstance().show(getActivity());
        cleanAsync();
    }

    /**
     * Opens the first chosen app's details screen; the service takes it from there.
     */
    @Background
    void cleanAsync() {
        KillAppAccessibilityService.openDetails(getActivity());
    }

    @UiThread(delay = 500)
    void delayedHide() {
        KillAppFloatWindowManager.getInstance().dismissTip(getActivity());
        tipShown = false;
    }

    public boolean isCleaning() {
        return cleaning;
    }

    /**
     * Ends the pass on the grid: the progress window goes and the apps can be chosen again.
     */
    public void resetState() {
        cleaning = false;
        KillAppFloatWindowManager.getInstance().dismiss(getActivity());
        updateUi();
    }

    /**
     * After a pass stopped by the user, the count comes back in the header.
     */
    @UiThread(delay = 1000)
    void delayedShowCount() {
        showCount();
    }

    /**
     * After a pass run to its end: the result shows how many of the chosen apps were stopped and
     * the memory they held (MB), and the grid reloads behind it.
     */
    public void reset() {
        resetState();
        int killedCount = 0;
        int clearedKb = 0;
        for (AppItem item : apps) {
            if (KillAppAccessibilityService.stopped.contains(item.packageName)) {
                killedCount++;
                clearedKb += item.memory;
            }
        }
        KillAppResultActivity_.intent(getActivity()).killedCount(killedCount).clearedMem(clearedKb / 1024).start();
        scheduleRefresh();
    }
}
