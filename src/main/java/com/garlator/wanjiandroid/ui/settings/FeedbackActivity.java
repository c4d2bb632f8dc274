/*
 * Lets the user write feedback with an optional email and submit it from the send menu action.
 * onCreate extends the application's Dagger object graph with FeedbackActivityModule to inject the
 * HTTP handler and helpers. The send action checks the inputs, shows a blocking progress dialog
 * and hands off to sendFeedback, which commits the request off the UI thread and reports back
 * through showToast. The progressDialog field is shared: the menu handler creates it and
 * sendFeedback dismisses it.
 */
package com.garlator.wanjiandroid.ui.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.FormatHelper;
import com.garlator.wanjiandroid.base.NetworkHelper;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.request.FeedbackCommitHttpHandler;
import com.garlator.wanjiandroid.request.request.FeedbackCommitRequest;
import com.garlator.wanjiandroid.request.response.BaseResponse;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {

  @ViewById
  EditText contentInput;

  @ViewById
  EditText emailInput;

  @Inject
  FeedbackCommitHttpHandler feedbackHandler;

  @Inject
  NetworkHelper networkHelper;

  @Inject FormatHelper formatHelper;
  /**
   * Scoped graph built in onCreate from the application graph plus this activity's module.
   */
  private ObjectGraph objectGraph;
  /**
   * Non-null only after a send has started; sendFeedback dismisses it once the commit returns.
   */
  private ProgressDialog progressDialog;

  private Logger logger = Logger.getLogger(getClass().getSimpleName());

  @Override
  protected final String getTitleText() {
    return getResources().getString(R.string.title_activity_feedback);
  }

  private void initViews() {
    objectGraph = ((App) getApplication()).getApplicationGraph().plus(new FeedbackActivityModule(this));
    objectGraph.inject(this);
  }

  @UiThread public void showToast(int resId) {
    Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
  }

  @Background void sendFeedback(String content, String email) {
    BaseResponse response = null;
    FeedbackCommitRequest request = new FeedbackCommitRequest();

    request.content = content;
    request.email = email;
    // Blocks until the handler returns; a null response is treated as failure below.
    response = feedbackHandler.commit(request);

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    // Success needs both data and state to equal "1". For example, state "1" with data "0" shows
    // the failure toast and keeps the screen open so the user can try again.
    if (response != null && TextUtils.equals("1", response.data) && TextUtils.equals("1",
        response.state)) {
      showToast(R.string.feedback_successfully_submitted);
      finish();
    } else {
      showToast(R.string.feedback_failed_submit);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen here, before any menu action, because onOptionsItemSelected uses
    // networkHelper and sendFeedback uses feedbackHandler.
    objectGraph = ((App) getApplication()).getApplicationGraph().plus(new FeedbackActivityModule(this));
    objectGraph.inject(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.feedback_activity, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_feedback_send:
        UmengHelper.onEvent(this, "wjzs_setting_feedback_send");
        String content = contentInput.getText().toString();
        String email = emailInput.getText().toString();

        // Checks run in order: empty content, no network, then a malformed email. The first one
        // that fails shows its tip and breaks out without sending.
        if (TextUtils.isEmpty(content)) {
          Toast.makeText(this, R.string.no_empty_feedback_tip, Toast.LENGTH_SHORT).show();
          break;
        }
        if (!networkHelper.isNetworkAvailable()) {
          Toast.makeText(this, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
          break;
        }
        // Email is optional: an empty value passes, and a non-empty one must pass
        // FormatHelper.isEmail.
        if (!TextUtils.isEmpty(email) && !FormatHelper.isEmail(email)) {
          Toast.makeText(this, R.string.invalid_email_tip, Toast.LENGTH_SHORT).show();
          break;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.title_progress_dialog));
        progressDialog.setMessage(getResources().getString(R.string.commit_feedback_title));
        progressDialog.setIndeterminate(true);
        // Touching outside does not close the dialog, so it stays up until sendFeedback dismisses
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Returns at once, because the commit runs on a background thread.
        sendFeedback(content, email);
        break;
    }
    // Every item, including a handled send, still goes through the base handler.
    return super.onOptionsItemSelected(item);
  }
}
