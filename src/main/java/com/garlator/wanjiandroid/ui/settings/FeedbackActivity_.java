/*
 * Subclass of FeedbackActivity that carries out its AndroidAnnotations. It sets the layout, binds
 * the EditText fields by id after each setContentView, posts showToast to the main looper and runs
 * sendFeedback on BackgroundExecutor. onCreate registers this object as the view listener around
 * super.onCreate, then inflates the layout, which triggers onViewChanged. The screen has to be
 * started as this class, through intent(), or none of this wiring takes effect.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garlator.wanjiandroid.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedbackActivity_ extends FeedbackActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so runnables posted from any thread run on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the listener that init_ registers land in this instance's notifier. The
    // previous notifier is restored afterwards so an outer one is left intact.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Inflated after super.onCreate, so injection has already run when the views bind.
    setContentView(R.layout.activity_feedback);
  }

  private void init_() {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView overload notifies the listener, so the view fields are rebound whenever
    // the content changes.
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
  public void showToast(final int resId) {
    // Posting instead of calling directly moves the toast onto the UI thread when the background
    // sendFeedback calls it.
    handler_.post(new Runnable() {
      @Override public void run() {
        FeedbackActivity_.super.showToast(resId);
      }
    });
  }

  @Override
  public void sendFeedback(final String content, final String email) {
    // Runs the base sendFeedback on the executor's thread, and this call returns to the menu
    // handler at once.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override public void execute() {
        FeedbackActivity_.super.sendFeedback(content, email);
      }
    });
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Maps the layout ids input_email and input_content to the fields; an id missing from the
    // layout leaves its field null.
    emailInput = ((EditText) hasViews.findViewById(R.id.input_email));
    contentInput = ((EditText) hasViews.findViewById(R.id.input_content));
  }

  /**
   * Entry point for opening this screen; SettingsMainActivity uses intent(this).get().
   */
  public static FeedbackActivity_$IntentBuilder_ intent(Context context) {
    return new FeedbackActivity_$IntentBuilder_(context);
  }

  private static FeedbackActivity_$IntentBuilder_ intent(
      android.support.v4.app.Fragment supportFragment) {
    return new FeedbackActivity_$IntentBuilder_(supportFragment);
  }

  private static FeedbackActivity_$IntentBuilder_ intent(Fragment fragment) {
    return new FeedbackActivity_$IntentBuilder_(fragment);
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
