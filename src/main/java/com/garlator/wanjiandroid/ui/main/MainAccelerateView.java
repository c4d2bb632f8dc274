/*
 * Shows the share of memory in use and, on a tap, asks the system to kill the background processes
 * of other apps that are not on the white list. It then turns the rocket, refreshes the percentage
 * and the header colour, and opens KillAppGridActivity in MODE_RESULT with the number of processes
 * hit and the memory they held. The percentage is read fresh from ActivityManager each time. The
 * header only changes colour once setHeaderLayout has been called.
 */
package com.garlator.wanjiandroid.ui.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;
import com.garlator.wanjiandroid.base.KillAppWhiteList;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivity;
import com.garlator.wanjiandroid.ui.main.killapp.KillAppGridActivity_;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The main screen's "accelerate": the share of memory in use, and a rocket that a tap launches to
 * free the memory of background apps.
 */
public class MainAccelerateView extends LinearLayout implements View.OnClickListener {

    Rocket3dView rocketView;

    private TextView progressText;

    private LinearLayout headerLayout;

    public MainAccelerateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rocketView = (Rocket3dView) findViewById(R.id.rocketView);
        progressText = (TextView) findViewById(R.id.accelerateProgress);
        progressText.setText(getProgress() + "%");
        setOnClickListener(this);
    }

    private ActivityManager activityManager() {
        return (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * The share of memory in use, in percent.
     */
    public int getProgress() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager().getMemoryInfo(memoryInfo);
        // Avoids dividing by zero when the system reports no total memory.
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        // The multiplication comes before the division, so integer division keeps whole percents;
        // for example, 4000 MB total with 1000 MB available gives 3000*100/4000 = 75.
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    public void setHeaderLayout(LinearLayout headerLayout) {
        this.headerLayout = headerLayout;
    }

    @Override
    public void onClick(View v) {
        ActivityManager manager = activityManager();
        String ownPackage = getContext().getPackageName();
        Set<String> whiteList = KillAppWhiteList.get(getContext());
        int killedCount = 0;
        long freedKb = 0;
        // The system answers null when no process runs.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process
                : processes == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes) {
            // Importance values grow as a process matters less, so this skips foreground, visible
            // and perceptible processes and keeps service, cached and background ones. Processes
            // without a package list are skipped too.
            if (process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                    || process.pkgList == null) {
                continue;
            }
            boolean killed = false;
            for (String packageName : process.pkgList) {
                // A process counts once in killedCount, however many of its packages are killed.
                if (!packageName.equals(ownPackage) && !whiteList.contains(packageName)) {
                    manager.killBackgroundProcesses(packageName);
                    killed = true;
                }
            }
            if (killed) {
                killedCount++;
                // getTotalPss is in KB, so freedKb sums KB; it is divided by 1024 for the MB extra
                // below.
                freedKb += manager.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss();
            }
        }

        rocketView.startRotation(true);
        int progress = getProgress();
        progressText.setText(progress + "%");
        if (headerLayout != null) {
            // At 80 percent or more the header turns busy; at 79 it stays free.
            headerLayout.setBackgroundResource(progress >= 80 ? R.color.main_header_busy : R.color.main_header_free);
        }

        // resultBetter is true only when no process was killed, which makes the result screen show
        // the perfect-condition message. The cast requires the view's context to be an Activity.
        ActivityHelper.startActivityWithTransition((Activity) getContext(), KillAppGridActivity_.intent(getContext())
                .contentType(KillAppGridActivity.MODE_RESULT)
                .accelerateAppNum(killedCount)
                .accelerateAppMemory((int) (freedKb / 1024))
                .resultBetter(killedCount == 0)
                .get());
    }
}
