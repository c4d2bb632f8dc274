/*
 * Subclass of SettingsMainActivity that carries out its annotations. It creates prefs, sets the
 * layout after super.onCreate, binds the rows by id and routes their clicks to onClick. It also
 * posts bus events to the main thread. Its onViewChanged runs the same setup steps as setupViews
 * right after binding. The screen has to be started through intent() so that this subclass is the
 * one created.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.OSHelper;
import com.garlator.wanjiandroid.base.ToastHelper;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.otto.BusProvider;
import com.garlator.wanjiandroid.otto.event.AppUpdateEvent;
import com.garlator.wanjiandroid.otto.event.TrafficNotificationChangeEvent;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.services.TrafficMonitorService_;

import javax.inject.Inject;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsMainActivity_ extends SettingsMainActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private Handler handler_ = new Handler(Looper.getMainLooper());

  /**
   * Marked so that dagger-compiler writes this class's adapter: Dagger 1's reflective fallback
   * keys @Named("any") by the annotation's toString, which no longer matches on Java 9 and later.
   */
  @Inject
  public SettingsMainActivity_() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // prefs has to exist before setContentView, because the binding step reads it.
    init_();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflating here triggers onViewChanged, so the views bind only after super.onCreate has
    // injected fields and registered on the bus.
    setContentView(R.layout.activity_settings_main);
  }

  private void init_() {
    prefs = new OtherPref_(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies the listener, so the fields are rebound whenever the content view
    // changes.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The layout must contain item_version_number and item_traffic_counter, since versionText and
    // widgetItem are used below without a null check.
    feedbackItem = (SettingsItemView_) hasViews.findViewById(R.id.item_feedback);
    versionText = (TextView) hasViews.findViewById(R.id.item_version_number);
    scoreItem = (SettingsItemView_) hasViews.findViewById(R.id.item_score);
    updateItem = (SettingsItemView_) hasViews.findViewById(R.id.item_background_update);
    widgetItem = (SettingsItemView_) hasViews.findViewById(R.id.item_traffic_counter);
    // Each of the three rows forwards to the shared onClick, which switches on the view id.
    if (scoreItem != null) {
      scoreItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          SettingsMainActivity_.this.onClick(view);
        }
      });
    }
    if (feedbackItem != null) {
      feedbackItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          SettingsMainActivity_.this.onClick(view);
        }
      });
    }
    if (updateItem != null) {
      updateItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

          SettingsMainActivity_.this.onClick(view);
        }
      });
    }
    // Same steps as setupViews in the base class, run here right after the fields are bound.
    versionText.setText("1.2.1");

    if (prefs.trafficMonitorSupported().get()) {
      widgetItem.setChecked(prefs.trafficNotificationEnabled().get());
    } else {
      widgetItem.setChecked(false);
    }

    // Attached after the starting setChecked, so the starting state does not count as a user
    // change.
    widgetItem.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (prefs.trafficMonitorSupported().get()) {
          UmengHelper.onEvent(SettingsMainActivity_.this, "wjzs_setting_widget");

          prefs.edit().trafficNotificationEnabled().put(isChecked).apply();

          TrafficNotificationChangeEvent event = new TrafficNotificationChangeEvent();
          event.enabled = isChecked;

          if (OSHelper.isServiceRunning(TrafficMonitorService_.class.getName(), getApplication())) {
            BusProvider.getInstance().getBus().post(event);
          } else {
            Intent intent = new Intent(getApplication(), TrafficMonitorService_.class);
            startService(intent);
          }
        } else {
          // A refused switch-on flips the switch back, which runs this listener again with false
          // and does nothing.
          if (isChecked) {
            ToastHelper.showToastResId(R.string.wrap_error_unsupported_feature,
                getApplicationContext());
            widgetItem.setChecked(false);
          }
        }
      }
    });

    // Starts the traffic service on every setup when the device supports it.
    if (prefs.trafficMonitorSupported().get()) {
      Intent intent = new Intent(this, TrafficMonitorService_.class);
      startService(intent);
    }
  }

  @Override
  @Subscribe
  public void appUpdateEvent(final AppUpdateEvent event) {
    // Otto calls the subscriber on the thread that posts; posting to the main looper makes the
    // base method's dialog and toast work run on the UI thread. The event is final so the runnable
    // can capture it.
    handler_.post(new Runnable() {
      @Override public void run() {
        SettingsMainActivity_.super.appUpdateEvent(event);
      }
    });
  }

  /**
   * Entry point for opening this screen as the subclass that carries the wiring.
   */
  public static SettingsMainActivity_$IntentBuilder_ intent(Context context) {
    return new SettingsMainActivity_$IntentBuilder_(context);
  }

  private static SettingsMainActivity_$IntentBuilder_ intent(
      android.support.v4.app.Fragment supportFragment) {
    return new SettingsMainActivity_$IntentBuilder_(supportFragment);
  }

  private static SettingsMainActivity_$IntentBuilder_ intent(Fragment fragment) {
    return new SettingsMainActivity_$IntentBuilder_(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Below Eclair, onBackPressed is called by hand, only for the first press and not for key
        // repeats; on later SDKs super.onKeyDown handles back.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR
            && event.getRepeatCount() == 0) {
          onBackPressed();
        }
        break;
      default:
        break;
    }
    return super.onKeyDown(keyCode, event);
  }
}
