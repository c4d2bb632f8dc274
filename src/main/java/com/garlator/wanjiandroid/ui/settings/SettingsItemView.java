/*
 * Settings row view. The constructor reads the title and icon from XML attributes; once the
 * children exist, initViews fills them in and picks which extras to show by this view's own id.
 * The traffic counter row shows a switch in place of the arrow. The background update row shows
 * its extra layout only when the stored prefs say a new version exists. The @ViewById and @Pref
 * fields are filled by SettingsItemView_, so that subclass is the one to inflate.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EViewGroup(R.layout.item_settings)
public class SettingsItemView extends LinearLayout {
  @ViewById ImageView iconView;
  @ViewById TextView titleView;
  @ViewById RelativeLayout extraLayout;
  @ViewById ImageView arrowView;
  @ViewById SwitchCompat switchView;

  @Pref
  OtherPref_ prefs;

  private Context context;
  private String titleText;
  private int iconResId;
  private OnClickListener clickListener;

  public SettingsItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    TypedArray typedArray = this.context.getTheme().obtainStyledAttributes(attrs,
        R.styleable.SettingsItemView, 0, 0);
    titleText = typedArray.getText(R.styleable.SettingsItemView_title).toString();
    // Falls back to the settings icon when no icon attribute is given.
    iconResId = typedArray.getResourceId(R.styleable.SettingsItemView_titleIcon, R.drawable.ic_settings_black_24dp);
    // TypedArray is a shared resource and must be recycled once the values are copied out.
    typedArray.recycle();
  }

  /**
   * Runs after the views are bound; titleText and iconResId were already set by the constructor.
   */
  @AfterViews public final void initViews() {
    titleView.setText(titleText);
    iconView.setImageResource(iconResId);

    updateVisibility();
  }

  private void updateVisibility() {
    // Rows with any other id keep the visibility defined in the layout.
    switch (getId()) {
      case R.id.item_traffic_counter:
        switchView.setVisibility(VISIBLE);
        arrowView.setVisibility(GONE);
        break;
      case R.id.item_background_update:
        if (prefs.hasNewVersion().get()) {
          extraLayout.setVisibility(VISIBLE);
        } else {
          extraLayout.setVisibility(GONE);
        }
        break;
    }
  }

  public void setChecked(boolean enabled) {
    switchView.setChecked(enabled);
  }

  private void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
    switchView.setOnCheckedChangeListener(listener);
  }
}
