// Stand-in for the GVR SDK (the headset device): a plain stand-in, no headset is driven.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

/**
 * One eye of a frame: the head view shifted by half the eye distance, and the eye's projection.
 */
public class Eye {

    /** Distance between the eyes in metres. */
    private static final float IPD = 0.064f;
    /** Vertical field of view in degrees. */
    private static final float FOV_Y = 90.0f;

    private final boolean left;
    private final float[] eyeView = new float[16];
    private final float[] perspective = new float[16];
    private float aspect = 1.0f;

    Eye(boolean left) {
        this.left = left;
    }

    /**
     * The eye view is the head view moved by half the eye distance in view space: the left eye
     * sits at -x, so the world moves by +x.
     */
    void set(float[] headView, float aspect) {
        float[] shift = new float[16];
        Matrix.setIdentityM(shift, 0);
        Matrix.translateM(shift, 0, left ? IPD / 2.0f : -IPD / 2.0f, 0.0f, 0.0f);
        Matrix.multiplyMM(eyeView, 0, shift, 0, headView, 0);
        this.aspect = aspect;
    }

    public float[] getEyeView() {
        return eyeView;
    }

    /**
     * Fills and returns this eye's projection for the given clip planes.
     */
    public float[] getPerspective(float zNear, float zFar) {
        Matrix.perspectiveM(perspective, 0, FOV_Y, aspect, zNear, zFar);
        return perspective;
    }
}
