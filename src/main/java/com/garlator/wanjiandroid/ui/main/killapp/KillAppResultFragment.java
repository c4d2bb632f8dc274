package com.garlator.wanjiandroid.ui.main.killapp;

import android.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * What KillAppGridActivity shows in MODE_RESULT, after the main screen's accelerate: how many apps
 * it stopped and the memory they held (its extras accelerateAppNum, accelerateAppMemory), or the
 * perfect-condition message when resultBetter is set.
 */
@EFragment(R.layout.activity_kill_app_result)
public class KillAppResultFragment extends Fragment {

    @ViewById(R.id.relativelayout_kill_app_result)
    LinearLayout resultLayout;
    @ViewById(R.id.textview_kill_app_result_title)
    TextView titleView;
    @ViewById(R.id.textview_result_list_memory)
    TextView memoryView;

    @AfterViews
    void setupViews() {
        KillAppGridActivity activity = (KillAppGridActivity) getActivity();
        if (activity.resultBetter) {
            titleView.setText(R.string.kill_app_perfect_condition);
        } else {
            titleView.setText(getString(R.string.kill_app_has_pause_some_apps, "" + activity.accelerateAppNum));
            memoryView.setText(getString(R.string.kill_app_clean_memory, "" + activity.accelerateAppMemory));
            memoryView.setVisibility(View.VISIBLE);
        }
        titleView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.btn_exit_kill_app)
    void onFinishClicked() {
        getActivity().finish();
    }
}
