/*
 * Runs a network speed test screen. A click checks the connection type and may warn on 3g or no
 * network, then starts a MeasureNetworkThread whose listener callbacks animate the needle and fill
 * the speed, delay, jitter and bps labels. When the final needle sweep ends, the speed is
 * submitted in the background and the returned score is shown. The measuring flag and the
 * measureThread field are shared by the click handler, the callbacks and onDestroy. The button
 * label also serves as state, telling a first start from a restart. Dagger injects networkHelper
 * and the score handler in onCreate.
 */
package com.garlator.wanjiandroid.ui.network;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlator.wanjiandroid.App;
import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.base.NetworkHelper;
import com.garlator.wanjiandroid.components.stat.UmAgent;
import com.garlator.wanjiandroid.components.stat.UmengHelper;
import com.garlator.wanjiandroid.request.NetworkSpeedScoreHttpHandler;
import com.garlator.wanjiandroid.request.request.NetworkSpeedScoreRequest;
import com.garlator.wanjiandroid.request.response.BaseResponse;
import com.garlator.wanjiandroid.ui.base.BaseActivity;

import dagger.ObjectGraph;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.activity_network_speed)
public class NetworkSpeedActivity extends BaseActivity implements MeasureNetworkThread.NetworkMeasureListener{

	
		/**
		 * Text for every reading after a reset; also the floor shown for a negative score.
		 */
		public static final String ZERO_SPEED = "0";

    @ViewById
    ImageView needleView, logoView;

    @ViewById
    TextView speedText, scoreText, delayText, jitterText, bpsText, networkText;
    
    @ViewById
    TextView startButton;

    @Inject
    NetworkHelper networkHelper;
    
    @Inject
    NetworkSpeedScoreHttpHandler speedScoreHandler;
    
    private ObjectGraph graph;
    
    private Logger logger = Logger.getLogger(getClass().getSimpleName());
    
    MeasureNetworkThread measureThread;
    
    /**
     * True from startMeasure until the final sweep ends, an error occurs, or the user cancels. It
     * decides whether a click cancels or starts.
     */
    boolean measuring = false;
    
    /**
     * Pivots on the view's own centre. fillAfter keeps the needle at toDegrees after the animation
     * instead of snapping back to its start.
     */
    private static RotateAnimation createRotation(float fromDegrees, float toDegrees, int durationMillis) {
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setFillAfter(true);
        rotate.setDuration(durationMillis);
        return rotate;
    }
    
    /**
     * Called only with "3g" or "non". On 3g, the positive button starts the measurement. With no
     * network, the dialog only informs.
     */
    private void showNetworkWarning(String networkType){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(getString(R.string.about_window_tips));
    	if(TextUtils.equals("3g",networkType)){
    		builder.setMessage(getString(R.string.network_measure_tips_on_3g));
    		builder.setNegativeButton(getString(R.string.about_cancel), null);
    		builder.setPositiveButton(getString(R.string.about_yes), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
							startMeasure();
					}
				});
    	}else if(TextUtils.equals("non",networkType)){
    		builder.setMessage(getString(R.string.network_measure_tips_on_no_network));
    		builder.setPositiveButton(getString(R.string.about_ok), null);
    	}
    	builder.create();
    	builder.show();
    }
    
    private void injectDependencies() {
        // Extends the application graph with this activity's module. It must run before any use of
        // networkHelper or speedScoreHandler.
        graph = ((App)getApplication()).getApplicationGraph().plus(new NetworkSpeedActivityModule(this));
        graph.inject(this);
    }
    
    private void updateNetworkHint(){
    	String networkType = networkHelper.getNetworkType();
    	// Any type other than "wifi" or "3g", including "non", shows the unknown hint.
    	switch (networkType) {
			case "wifi":
				networkText.setText(getString(R.string.network_current_wifi));
				break;
			case "3g":
				networkText.setText(getString(R.string.network_current_3g));
				break;
			default:
				networkText.setText(getString(R.string.network_current_unknown));
				break;
		}
    }
    
    /**
     * clearAnimation drops the fillAfter rotation that holds the needle at its last angle. The
     * score stays hidden until a new result arrives.
     */
    private void resetViews(){
    	speedText.setText(ZERO_SPEED);
    	needleView.clearAnimation();
    	delayText.setText(ZERO_SPEED);
    	jitterText.setText(ZERO_SPEED);
    	bpsText.setText(ZERO_SPEED);
    	scoreText.setVisibility(View.INVISIBLE);
    }

	@Override
	protected final String getTitleText() {
		return getResources().getString(R.string.network_measure_title);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		injectDependencies();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any measurement still in progress when the screen is torn down.
		if(measureThread != null){
			measureThread.cancel();
		}
	}

	@Override
	@UiThread
	public void onFinalSpeed(float startAngle) {
		// Swings the needle from its current angle back to 0 over 500 ms; the final readings are
		// written only after that sweep finishes.
		final RotateAnimation rotateSpeed = createRotation(startAngle, 0f, 500);
        needleView.startAnimation(rotateSpeed);
        
        rotateSpeed.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Reads every final figure from the current thread, ends the run, relabels
						// the button, and sends the speed for scoring.
						if(measureThread != null){
							needleView.clearAnimation();
							jitterText.setText(String.valueOf(measureThread.getJitter()));
							delayText.setText(String.valueOf(measureThread.getDelay()));
							// Both labels show the raw getSpeed value, while live updates in
							// onSpeedMeasured show speed divided by 1024.
							bpsText.setText(String.valueOf(measureThread.getSpeed()));
							speedText.setText(String.valueOf(measureThread.getSpeed()));
							measuring = false;
							startButton.setText(getString(R.string.network_measure_btn_again));
							scoreText.setText(getString(R.string.network_measure_target_comment));
					        scoreText.setVisibility(View.VISIBLE);
							submitScore(measureThread.getSpeed());
						}
					}
				});
        
	}
	
	@Background
	void submitScore(int speed){
		NetworkSpeedScoreRequest request = new NetworkSpeedScoreRequest();
		request.score = String.valueOf(speed);
		// A Wi-Fi connection is reported as "WIFI", anything else as the carrier name.
		if(ConnectivityManager.TYPE_WIFI == NetworkHelper.getConnectionType(this)){
			request.ISP = "WIFI";
		}else{
			request.ISP = networkHelper.getIspName();
		}
		logger.debug(request.toJson());
		showScoreResult(speedScoreHandler.execute(request));
	}
	
	@UiThread
	void showScoreResult(BaseResponse response){
		// Shows a score only for state "1" and only while scoreText is still visible. A null or
		// failed response, or one that arrives after a cancel has hidden the text, leaves the
		// score hidden.
		if(response != null 
				&& TextUtils.equals("1", response.state)
				&& scoreText.isShown()){
			try {
				String scoreStr;
				// Negative scores are clamped, so data "-3.5" shows "0" and "87" shows as is. If
				// parseFloat throws, for non-numeric or null data, the catch shows the raw data
				// unchanged.
				if(Float.parseFloat(response.data) < 0){
					scoreStr = ZERO_SPEED;
				}else{
					scoreStr = response.data;
				}
				scoreText.setText(String.format(getString(R.string.network_measure_target_score_format), scoreStr));
			} catch (Exception e) {
				scoreText.setText(String.format(getString(R.string.network_measure_target_score_format), response.data));
			}
			
		}else{
			scoreText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	@UiThread
	public void onSpeedMeasured(int speed, boolean measured) {
		if(measured){
			// Shown in units of 1024, e.g. 5120 becomes "5". Updated only when measured is true.
			speedText.setText(String.valueOf(speed/1024));
		}
		// startMeasure disables the button; the first speed callback re-enables it so a running
		// test can be cancelled.
		if(!startButton.isClickable()){
			startButton.setClickable(true);
		}
		// Each update animates from the thread's start angle to its current angle over 900 ms,
		// replacing the previous animation on the needle.
		float start = measureThread.getStartAngle();
		float end = measureThread.getCurrentAngle();
		RotateAnimation rotate = createRotation(start, end, 900);
		rotate.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
		            }
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});
        needleView.startAnimation(rotate);
	}
	
	@Override
	@UiThread
	public void onMeasureReset() {
		// Zeroes the display and relabels the button, but leaves measuring as it was, unlike
		// onMeasureError.
		startButton.setText(getString(R.string.network_measure_btn_again));
		resetViews();
	}
	
	@Override
	@UiThread
	public void onMeasureError() {
		Toast.makeText(this, getString(R.string.network_measure_error), Toast.LENGTH_SHORT).show();
		measuring = false;
		startButton.setText(getString(R.string.network_measure_btn_again));
		resetViews();
	}
	
	@AfterViews
	final void initViews() {
		resetViews();
		updateNetworkHint();
	}
	
	@Click(R.id.speed_measure)
	final void onStartClicked() {
		// While measuring, a click cancels: it stops the thread, logs a cancel event and zeroes
		// the display.
		if(measuring){
			if(measureThread != null){
				measureThread.cancel();
			}
			UmengHelper.onEvent(this,"wjzs_network_cancel");
			startButton.setText(getString(R.string.network_measure_btn_again));
			measuring = false;
			resetViews();
		}else{
			// The label reads the "again" text after any finished, cancelled or failed run, which
			// separates the restart event from a first start.
			if(TextUtils.equals(getString(R.string.network_measure_btn_again), startButton.getText().toString())){
				UmengHelper.onEvent(this,"wjzs_network_afresh");
			}else{
				UmengHelper.onEvent(this,"wjzs_network_start");
			}
			String networkType = networkHelper.getNetworkType();
			// Both types go through the warning dialog. On 3g, measurement starts only if the user
			// confirms; with no network, it never starts.
			if(TextUtils.equals("3g",networkType)
					|| TextUtils.equals("non",networkType)){
				showNetworkWarning(networkType);
			}else{
				startMeasure();
			}
		}
	}

	public final void startMeasure() {
		// Clicks stay blocked until the first onSpeedMeasured callback re-enables the button.
		startButton.setClickable(false);
		resetViews();
		updateNetworkHint();
		measuring = true;
		startButton.setText(getString(R.string.network_measure_btn_again_measuring));
		// A fresh thread per run overwrites the old reference. Callbacks and onDestroy act on
		// whichever thread this field holds at that moment.
		measureThread = new MeasureNetworkThread();
		measureThread.setListener(this);
		measureThread.start();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        UmAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        UmAgent.onResume(this);
    }
    
}
