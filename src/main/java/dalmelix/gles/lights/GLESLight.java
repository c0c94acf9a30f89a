package dalmelix.gles.lights;

import android.opengl.Matrix;

import dalmelix.gles.objects.GLESObject;

/**
 * A light, placed like any object. Its light vector (x, y, z, w) is a position with w = 1 or a
 * direction with w = 0; getMV brings it into view space.
 */
public abstract class GLESLight extends GLESObject {

    protected final float[] lightVector = new float[4];
    private final float[] lightMV = new float[4];

    /**
     * The light vector multiplied by the given view matrix. The returned array is reused by the
     * next call; [0..2] are the view-space position or direction.
     */
    public float[] getMV(float[] view) {
        Matrix.multiplyMV(lightMV, 0, view, 0, lightVector, 0);
        return lightMV;
    }

    /** 1 = directional light, 2 = point light. */
    public abstract int getType();
}
