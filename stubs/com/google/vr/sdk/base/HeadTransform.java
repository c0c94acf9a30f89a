// Stand-in for the GVR SDK (the headset device): a plain stand-in, no headset is driven.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

/**
 * The head pose of one frame, made from the yaw and pitch that GvrView holds.
 */
public class HeadTransform {

    private final float[] headView = new float[16];
    private final float[] quaternion = new float[4];

    /**
     * Yaw turns the head about +Y (positive = to the left), pitch about the head's +X (positive =
     * up); at 0, 0 the head looks along -Z.
     */
    void set(float yawDegrees, float pitchDegrees) {
        // World-to-head view = inverse of the head orientation Ry(yaw) * Rx(pitch).
        float[] yaw = new float[16];
        Matrix.setRotateM(yaw, 0, -yawDegrees, 0.0f, 1.0f, 0.0f);
        Matrix.setRotateM(headView, 0, -pitchDegrees, 1.0f, 0.0f, 0.0f);
        Matrix.multiplyMM(headView, 0, headView.clone(), 0, yaw, 0);
        // Quaternion of the head orientation, qYaw * qPitch, as (x, y, z, w).
        double y = Math.toRadians(yawDegrees) / 2.0;
        double p = Math.toRadians(pitchDegrees) / 2.0;
        quaternion[0] = (float) (Math.cos(y) * Math.sin(p));
        quaternion[1] = (float) (Math.sin(y) * Math.cos(p));
        quaternion[2] = (float) (-Math.sin(y) * Math.sin(p));
        quaternion[3] = (float) (Math.cos(y) * Math.cos(p));
    }

    /**
     * Copies the world-to-head view matrix (column-major, 16 floats) to m at offset.
     */
    public void getHeadView(float[] m, int offset) {
        System.arraycopy(headView, 0, m, offset, 16);
    }

    /**
     * Copies the head orientation (head to world) as a quaternion x, y, z, w to q at offset.
     */
    public void getQuaternion(float[] q, int offset) {
        System.arraycopy(quaternion, 0, q, offset, 4);
    }
}
