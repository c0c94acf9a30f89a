package dalmelix.gles.game;

import android.opengl.Matrix;

import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Player;

/**
 * A perspective camera at position[] looking along a direction (-z until it follows a player).
 * The view is rebuilt from position[] whenever it is asked for, so writing position[] directly
 * moves the camera. GUI objects are drawn with a view from which the plane z = 0 fills the screen,
 * glScreenSize[0] by glScreenSize[1] to each side of the centre.
 */
public class GLESCamera extends GLESObject {

    private static final float FOVY = 60.0f;
    /** Wider field of view of the second projection (skyboxes that ask for it). */
    private static final float FOVY2 = 90.0f;
    private static final float Z_NEAR = 0.1f;
    private static final float Z_FAR = 1000.0f;

    /** Half width and half height of the GUI plane in GL units: (width / height, 1). */
    public float[] glScreenSize = new float[2];

    /** Distance behind and height above the player, set by setToPlayerDistance. */
    protected float toPlayerDistanceZ;
    protected float toPlayerDistanceY;

    private final float[] look = {0.0f, 0.0f, -1.0f};
    private final float[] viewMatrix = new float[16];
    private final float[] guiView = new float[16];
    private final float[] projection = new float[16];
    private final float[] projection2 = new float[16];
    private final float[] forward = new float[3];
    private final float[] right = new float[3];

    /**
     * @param width  surface width in pixels
     * @param height surface height in pixels
     */
    public GLESCamera(int width, int height) {
        final float ratio = (float) width / height;
        Matrix.perspectiveM(projection, 0, FOVY, ratio, Z_NEAR, Z_FAR);
        Matrix.perspectiveM(projection2, 0, FOVY2, ratio, Z_NEAR, Z_FAR);
        glScreenSize[0] = ratio;
        glScreenSize[1] = 1.0f;
        // At distance 1 / tan(fovy / 2) the plane z = 0 shows exactly -1..1 vertically.
        final float d = 1.0f / (float) Math.tan(Math.toRadians(FOVY * 0.5f));
        Matrix.setLookAtM(guiView, 0, 0.0f, 0.0f, d, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
    }

    private float[] computeView() {
        Matrix.setLookAtM(viewMatrix, 0, position[0], position[1], position[2],
                position[0] + look[0], position[1] + look[1], position[2] + look[2],
                0.0f, 1.0f, 0.0f);
        return viewMatrix;
    }

    /** World-to-camera matrix for the current position[]. */
    public float[] getViewMatrix() {
        return computeView();
    }

    public float[] getGUIView() {
        return guiView;
    }

    public float[] getProjectionMatrix() {
        return projection;
    }

    public float[] getProjectionMatrix2() {
        return projection2;
    }

    public float[] getGlScreenSize() {
        return glScreenSize;
    }

    /**
     * The camera's backward axis times distance: position - getForward(d) is d units in front of
     * the camera. The array is not shared with getRight.
     */
    public float[] getForward(float distance) {
        final float[] v = computeView();
        forward[0] = v[2] * distance;
        forward[1] = v[6] * distance;
        forward[2] = v[10] * distance;
        return forward;
    }

    /** The camera's right axis times distance, in its own array. */
    public float[] getRight(float distance) {
        final float[] v = computeView();
        right[0] = v[0] * distance;
        right[1] = v[4] * distance;
        right[2] = v[8] * distance;
        return right;
    }

    /**
     * @param distanceZ distance behind the player
     * @param distanceY height above the player
     */
    public void setToPlayerDistance(float distanceZ, float distanceY) {
        toPlayerDistanceZ = distanceZ;
        toPlayerDistanceY = distanceY;
    }

    /** Places the camera behind (+z) and above the player, looking at it. */
    public void setByPlayerTranslateRotation(Player player) {
        position[0] = player.position[0];
        position[1] = player.position[1] + toPlayerDistanceY;
        position[2] = player.position[2] + toPlayerDistanceZ;
        look[0] = player.position[0] - position[0];
        look[1] = player.position[1] - position[1];
        look[2] = player.position[2] - position[2];
    }
}
