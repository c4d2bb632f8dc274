package com.garlator.wanjiandroid.ui.device;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Reads the GPU's facts once a GL surface exists (the splash adds one) and hands the GL to the
 * listener.
 */
public class GPUUtils {

    public interface GPUListener {
        void onGpuInfo(GL10 gl);
    }

    public GPUListener listener;

    public String glRenderer;
    public String glVendor;
    public String glVersion;

    public final GLSurfaceView.Renderer renderer = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            glRenderer = gl.glGetString(GL10.GL_RENDERER);
            glVendor = gl.glGetString(GL10.GL_VENDOR);
            glVersion = gl.glGetString(GL10.GL_VERSION);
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
