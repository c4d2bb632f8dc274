/*
 * Settings screen with the version, a traffic notification switch and rows for rating, feedback
 * and checking for an update. onCreate injects the Otto bus and helpers from a scoped Dagger graph
 * and registers on the bus; onDestroy unregisters. The update row starts a check through
 * WJService_ behind a progress dialog. The result comes back as an AppUpdateEvent and is acted on
 * only while that dialog is still showing. The switch saves the preference and then either posts a
 * change event to the running traffic service or starts it.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.ActivityHelper;
import com.garlator.wanjiandroid.base.NetworkHelper;
import com.garlator.wanjiandroid.base.OSHelper;
import com.garlator.wanjiandroid.base.ToastHelper;
import com.garlator.wanjiandroid.components.stat.UmAgent;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.configs.urls.BaseUrls;
import com.garlator.wanjiandroid.otto.BusProvider;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.otto.event.TrafficNotificationChangeEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;
import com.garlator.wanjiandroid.services.WJService_;
import com.garlator.wanjiandroid.ui.base.BaseActivity;
import com.garlator.wanjiandroid.ui.base.dialog.UpdateAlertDialog;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_settings_main)
public class SettingsMainActivity extends BaseActivity {
  @Inject @Named("any") Bus bus;
  @Inject NetworkHelper networkHelper;
  @Inject BaseUrls baseUrls;

  @ViewById SettingsItemView_ feedbackItem;
  @ViewById SettingsItemView_ updateItem;
  @ViewById SettingsItemView_ scoreItem;
  @ViewById SettingsItemView_ widgetItem;
  @ViewById TextView versionText;

  @Pref OtherPref_ prefs;
  /**
   * Non-null and showing only while a user-requested update check is pending; appUpdateEvent
   * relies on this to ignore other AppUpdateEvents.
   */
  ProgressDialog progressDialog;
  private ObjectGraph objectGraph;
  private boolean flag;

  @AfterViews private void setupViews() {
    versionText.setText("1.2.1");

    // The switch shows the stored choice only when the device supports monitoring; otherwise it
    // starts off.
    if (prefs.trafficMonitorSupported().get()) {
      widgetItem.setChecked(prefs.trafficNotificationEnabled().get());
    } else {
      widgetItem.setChecked(false);
    }

    // Attached after the initial setChecked, so setting the starting state does not run this
    // listener.
    widgetItem.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (prefs.trafficMonitorSupported().get()) {
          UmengHelper.onEvent(SettingsMainActivity.this, "wjzs_setting_widget");

          // The new value is both saved here and carried in the event below.
          prefs.edit().trafficNotificationEnabled().put(isChecked).apply();

          TrafficNotificationChangeEvent event = new TrafficNotificationChangeEvent();
          event.enabled = isChecked;

          // A running service gets the change over the bus. Otherwise the service is started
          // instead, because with no subscriber the posted event would reach no one.
          if (OSHelper.isServiceRunning(TrafficMonitorService_.class.getName(), getApplication())) {
            BusProvider.getInstance().getBus().post(event);
          } else {
            Intent intent = new Intent(getApplication(), TrafficMonitorService_.class);
            startService(intent);
          }
        } else {
          // On unsupported devices turning the switch on is refused. The toast explains, and
          // flipping back calls this listener again with false, which does nothing.
          if (isChecked) {
            ToastHelper.showToastResId(R.string.wrap_error_unsupported_feature,
                getApplicationContext());
            widgetItem.setChecked(false);
          }
        }
      }
    });

    // Runs on every setup while monitoring is supported, whatever the switch state.
    if (prefs.trafficMonitorSupported().get()) {
      Intent intent = new Intent(this, TrafficMonitorService_.class);
      startService(intent);
    }
  }

  @Override
  protected final String getTitleText() {
    return getString(R.string.title_activity_setting);
  }

  @Subscribe
  @UiThread
  public void appUpdateEvent(final AppUpdateEvent event) {
    // An event that arrives with no dialog showing, for example after the user closed it with
    // back, is ignored.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      // Cleared so a later event is not taken as the answer to this request.
      progressDialog = null;
      if (event.hasUpdate) {
        UpdateAlertDialog dialog =
            new UpdateAlertDialog(SettingsMainActivity.this, event.versionName, event.changeLog);
        dialog.clearNegativeListener();
        dialog.setPositiveListener(new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int which) {
            // Opens downloadUrl in whichever app handles ACTION_VIEW for that URI.
            Uri uri = Uri.parse(event.downloadUrl);
            Intent downloadPackageIntent = new Intent(Intent.ACTION_VIEW, uri);
            ActivityHelper.startActivityWithFade(SettingsMainActivity.this, downloadPackageIntent);
          }
        });
        dialog.show();
      } else {
        ToastHelper.showToastResId(R.string.version_correct, getApplicationContext());
      }
    }
  }

  @Click(value = {R.id.item_score, R.id.item_feedback, R.id.item_background_update})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.item_score:
        UmengHelper.onEvent(SettingsMainActivity.this, "wjzs_setting_score");
        // The market URI needs an app store. Without one, starting the activity throws
        // ActivityNotFoundException, and a long toast is shown instead.
        try {
          ActivityHelper.startActivityWithFade(SettingsMainActivity.this, new Intent(
              Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garlator.wanjiandroid")));
        } catch (ActivityNotFoundException e) {
          Toast.makeText(SettingsMainActivity.this, R.string.market_not_found_tip,
              Toast.LENGTH_LONG).show();
        }
        break;
      case R.id.item_feedback:
        UmengHelper.onEvent(SettingsMainActivity.this, "wjzs_setting_feedback");
        ActivityHelper.startActivityWithCustomAnim(this, FeedbackActivity_.intent(this).get());
        break;
      case R.id.item_background_update:
        UmengHelper.onEvent(SettingsMainActivity.this, "wjzs_setting_update");
        // Without network no check starts and no dialog is shown, so a later event is ignored.
        if (!networkHelper.isNetworkAvailable()) {
          ToastHelper.showToastResId(R.string.no_network_tip, this);
          return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
        progressDialog.setMessage(getResources().getString(R.string.request_update_hint));
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // The answer arrives as an AppUpdateEvent, handled by appUpdateEvent.
        WJService_.intent(this).checkUpdate().start();
        break;
    }
  }

  private void initViews() {
    objectGraph = ((App) getApplication()).getApplicationGraph().plus(new SettingsMainActivityModule(this));
    objectGraph.inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    objectGraph = ((App) getApplication()).getApplicationGraph().plus(new SettingsMainActivityModule(this));
    objectGraph.inject(this);

    // Registered after injection, since bus is an injected field.
    bus.register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register in onCreate; without it the bus would keep delivering to and holding
    // the destroyed activity.
    bus.unregister(this);
    // A check still running must not leave its dialog's window behind.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pause and resume calls go to the analytics agent in pairs to bound the session.
    UmAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    UmAgent.onResume(this);
  }
}
