// Stand-in for the GVR SDK (the headset device): a plain stand-in. It drives the renderer the way
// the headset's GL thread would, on the main looper, and takes the head pose from setHeadRotation.
package com.google.vr.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * The headset's view. While resumed it calls the renderer on the main looper: once
 * onSurfaceCreated and onSurfaceChanged, then every FRAME_MS a frame (new frame, left eye, right
 * eye, finish frame). No frames run while paused.
 */
public class GvrView extends View {

    /**
     * The renderer the headset calls.
     */
    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onRendererShutdown();
    }

    private static final long FRAME_MS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HeadTransform headTransform = new HeadTransform();
    private final Eye leftEye = new Eye(true);
    private final Eye rightEye = new Eye(false);
    private final Viewport viewport = new Viewport();
    private final float[] headView = new float[16];

    private StereoRenderer renderer;
    private boolean surfaceCreated;
    private boolean running;
    private int surfaceWidth;
    private int surfaceHeight;
    private float yawDegrees;
    private float pitchDegrees;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // A finishing activity is paused next on a phone: its frames stop at once.
            if (!running || ((Activity) getContext()).isFinishing()) {
                return;
            }
            if (!surfaceCreated) {
                surfaceCreated = true;
                surfaceWidth = getWidth();
                surfaceHeight = getHeight();
                if (surfaceWidth <= 0 || surfaceHeight <= 0) {
                    surfaceWidth = getResources().getDisplayMetrics().widthPixels;
                    surfaceHeight = getResources().getDisplayMetrics().heightPixels;
                }
                renderer.onSurfaceCreated(null);
                renderer.onSurfaceChanged(surfaceWidth, surfaceHeight);
            } else {
                drawFrame();
            }
            if (running) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public GvrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(StereoRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The headset's input: the head's yaw (degrees, positive = turned to the left) and pitch
     * (degrees, positive = up). Frames from now on use this pose.
     */
    public void setHeadRotation(float yawDegrees, float pitchDegrees) {
        this.yawDegrees = yawDegrees;
        this.pitchDegrees = pitchDegrees;
    }

    // The stand-in has no EGL surface, transition view, trigger or reprojection to set.
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize,
                                    int depthSize, int stencilSize) {
    }

    public void setTransitionViewEnabled(boolean enabled) {
    }

    public void enableCardboardTriggerEmulation() {
    }

    /**
     * Returns whether async reprojection is now enabled (always as asked).
     */
    public boolean setAsyncReprojectionEnabled(boolean enabled) {
        return enabled;
    }

    /**
     * Starts the frames (after the surface callbacks, the first time) on the main looper.
     */
    public void onResume() {
        if (renderer == null || running) {
            return;
        }
        running = true;
        handler.post(frame);
    }

    /**
     * Stops the frames.
     */
    public void onPause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    /**
     * Stops the frames for good and tells the renderer.
     */
    public void shutdown() {
        onPause();
        if (renderer != null) {
            renderer.onRendererShutdown();
        }
    }

    private void drawFrame() {
        headTransform.set(yawDegrees, pitchDegrees);
        headTransform.getHeadView(headView, 0);
        // Each eye gets half the surface's width.
        float aspect = (surfaceWidth / 2.0f) / surfaceHeight;
        leftEye.set(headView, aspect);
        rightEye.set(headView, aspect);
        renderer.onNewFrame(headTransform);
        renderer.onDrawEye(leftEye);
        renderer.onDrawEye(rightEye);
        renderer.onFinishFrame(viewport);
    }
}
