/*
 * Subclass of SettingsItemView that inflates item_settings into itself, binds the child views by
 * id and creates the OtherPref_ preferences. The constructor only registers this object as a view
 * listener. Inflation waits for onFinishInflate, which then binds the fields and calls initViews.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsItemView_ extends SettingsItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards onFinishInflate so the layout is inflated and bound at most once per instance.
   */
  private boolean viewsInitialized_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public SettingsItemView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * For instances created in code: the framework does not call onFinishInflate then, so it is
   * called here.
   */
  private static SettingsItemView build(Context context, AttributeSet attrs) {
    SettingsItemView_ instance = new SettingsItemView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Created before any binding, because initViews reads prefs through updateVisibility.
    prefs = new OtherPref_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onFinishInflate() {
    if (!viewsInitialized_) {
      viewsInitialized_ = true;
      // Attaches the children to this LinearLayout; the notification that follows binds them and
      // runs initViews.
      inflate(getContext(), R.layout.item_settings, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    switchView = (SwitchCompat) hasViews.findViewById(R.id.item_control_switch);
    extraLayout = (RelativeLayout) hasViews.findViewById(R.id.item_extra_layout);
    titleView = (TextView) hasViews.findViewById(R.id.item_title);
    arrowView = (ImageView) hasViews.findViewById(R.id.item_arrow);
    iconView = (ImageView) hasViews.findViewById(R.id.item_image_view);
    // Called only after every field is set, since initViews uses titleView and iconView and,
    // depending on the id, switchView, arrowView or extraLayout.
    initViews();
  }
}
