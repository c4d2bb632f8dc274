/*
 * Shows the splash layout, then hands off to the main screen. When the views are bound it raises
 * the stored preference version to 4 if it is lower, tries to attach an OpenGL ES 2.0 surface
 * driven by a GPUUtils renderer to the container, and schedules goToMain on a Handler. onDestroy
 * drops that pending post, so a splash closed early never opens the main screen.
 */
package com.garlator.wanjiandroid.ui;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.widget.FrameLayout;

import com.garlator.wanjiandroid.R;
import com.garlator.wanjiandroid.prefs.OtherPref_;
import com.garlator.wanjiandroid.ui.device.GPUUtils;
import com.garlator.wanjiandroid.ui.main.MainActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity (R.layout.activity_splash)
public class SplashActivity extends Activity {
    @Pref
    OtherPref_ prefs;
    @ViewById
    FrameLayout container;
    private final Handler handler = new Handler();

    @AfterViews
    void startSplash() {
        // Only raises the version: a stored value of 4 or more is left alone, and apply() writes
        // in the background.
        if (prefs.prefVersion().get() < 4L) {
            prefs.edit().prefVersion().put(4L).apply();
        }
        GLSurfaceView glSurfaceView;
        
        // Any exception in this block is swallowed, so a device where the GL setup throws still
        // reaches the delayed hand-off below.
        try {
            GPUUtils gpuUtils = new GPUUtils();
            // The listener is an empty lambda, so the renderer's callback does nothing here.
            gpuUtils.listener = (gl10) -> {
                };
            glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setEGLContextClientVersion(2);//这里显式的将GLSurfaceView设置为与OpenGLES2.0客户端匹配。
            glSurfaceView.setEGLConfigChooser(8,8,8,8,16,0);//RGBA 各 8 位，16 位深度缓冲，无模板缓冲。
            glSurfaceView.setRenderer(gpuUtils.renderer);
            container.addView(glSurfaceView);
        } catch (Exception ex) {
            
        }
        // startSplash runs on the UI thread, so this Handler posts there. After 1.5 s it opens the
        // main screen, whether or not the GL view was attached, unless the splash is destroyed first.
        handler.postDelayed(() -> goToMain(), 1500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this Handler, including the
        // delayed goToMain.
        handler.removeCallbacksAndMessages(null);
    }

    private void updatePrefVersion() {
        if (prefs.prefVersion().get() < 4L) {
            prefs.edit().prefVersion().put(4L).apply();
        }
    }

    private void addGpuProbeView() {
        try {
            GPUUtils gpuUtils = new GPUUtils();
            gpuUtils.listener = (gl10) -> {
                };
            GLSurfaceView glSurfaceView = new GLSurfaceView(this);
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(8,8,8,8,16,0);
            glSurfaceView.setRenderer(gpuUtils.renderer);
            container.addView(glSurfaceView);
        } catch (Exception ex) {
            
        }
    }
    
    private void goToMain() {
        MainActivity_.intent(this).start();
        // finish() takes the splash off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
