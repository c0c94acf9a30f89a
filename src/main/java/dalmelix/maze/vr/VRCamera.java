/*
 * Adapts the base GLESCamera to stereo VR. The activity passes the head view each frame and calls
 * setEye before drawing each eye, after which the view and projection getters return that eye's
 * matrices. The head view's third row also drives the gaze test and places the camera around a
 * player.
 */
package dalmelix.maze.vr;

import android.opengl.Matrix;

import com.google.vr.sdk.base.Eye;

import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.math.MyMatrix;
import dalmelix.gles.objects.Player;

public class VRCamera extends GLESCamera {

    float[] forwardVec = new float[3];
    float[] pointOffset = new float[3];
    /**
     * Lower bound for the Y term used when placing the camera behind the player.
     */
    float downLimit = 0.3f;

    private float[] eyeView = new float[16];
    private float[] eyeProjection = new float[16];
    private float[] headView = new float[16];
    private final float Z_NEAR;
    private final float Z_FAR;

    public VRCamera(int width, int height, float zNear, float zFar) {
        super(width, height);
        Z_NEAR = zNear;
        Z_FAR = zFar;
    }

    public void setEye(Eye eye) {
        // Per-eye view is the eye transform applied after the base camera view; the projection is
        // replaced by a new array for each eye.
        Matrix.multiplyMM(eyeView, 0, eye.getEyeView(), 0, super.getViewMatrix(), 0);
        eyeProjection = eye.getPerspective(Z_NEAR, Z_FAR);
    }

    @Override
    public float[] getViewMatrix() {
        return eyeView;
    }

    @Override
    public float[] getGUIView() {
        return eyeView;
    }

    @Override
    public float[] getProjectionMatrix() {
        return eyeProjection;
    }

    @Override
    public float[] getProjectionMatrix2() {
        return eyeProjection;
    }

    public void setHeadView(float[] headView) {
        // Keeps the caller's array without copying, so later writes into it by the activity are
        // seen here.
        this.headView = headView;
    }

    /**
     * Indices 2, 6, 10 are the third row of the column-major head view. The result is the point's
     * distance from that axis line through the camera, which must stay below maxDistance.
     */
    public boolean isLookingAtPoint(float[] point, float maxDistance) {
        forwardVec[0] = headView[2];
        forwardVec[1] = headView[6];
        forwardVec[2] = headView[10];
        pointOffset[0] = position[0] - point[0];
        pointOffset[1] = position[1] - point[1];
        pointOffset[2] = position[2] - point[2];
        // Example: with forwardVec (0,0,1) and pointOffset (3,0,0) the cross product has length 3,
        // so the point counts as looked at only when maxDistance exceeds 3.
        return MyMath.vector3Len(MyMatrix.cross(pointOffset, forwardVec)) / MyMath.vector3Len(forwardVec) < maxDistance;
    }

    /**
     * Returns the shared forwardVec, which the next call here or in isLookingAtPoint overwrites.
     */
    public float[] getVRForward(float offset) {
        forwardVec[0] = headView[2] * offset;
        forwardVec[1] = headView[6] * offset;
        forwardVec[2] = headView[10] * offset;
        return forwardVec;
    }

    @Override
    public void setByPlayerTranslateRotation(Player player) {
        // カメラを置く場所の設定
        position[0] = player.position[0] + headView[2] * toPlayerDistanceZ;
        // Keeps the Y term from dropping below downLimit; with headView[6] = 0.1 and
        // toPlayerDistanceZ = 5 the offset is 0.3 × 5 = 1.5 instead of 0.5.
        if (headView[6] > downLimit) {
            position[1] = player.position[1] + headView[6] * toPlayerDistanceZ;
        } else {
            position[1] = player.position[1] + downLimit * toPlayerDistanceZ;
        }
        position[2] = player.position[2] + headView[10] * toPlayerDistanceZ;
    }
}
