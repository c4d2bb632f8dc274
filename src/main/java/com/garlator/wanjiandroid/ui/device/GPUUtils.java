/*
 * Hands the GL interface to a caller. The renderer is meant to be set on a GL surface, and it
 * passes the GL to the listener whenever the surface is created, ignoring size changes and frames.
 * The listener has to be set before the surface is created.
 */
package com.garlator.wanjiandroid.ui.device;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the GL to the listener once a GL surface exists (the splash adds one).
 */
public class GPUUtils {

    public interface GPUListener {
        void onGpuInfo(GL10 gl);
    }

    public GPUListener listener;

    public final GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // With no listener set, the surface creation passes unnoticed.
            if (listener != null) {
                listener.onGpuInfo(gl);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    };
}
