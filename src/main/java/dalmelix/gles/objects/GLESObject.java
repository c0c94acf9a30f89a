package dalmelix.gles.objects;

import android.opengl.Matrix;

/**
 * Root of everything placed in a scene: a position, a size (geometry) and a column-major model
 * matrix whose translation column always equals position.
 *
 * Naming: *M methods are relative (translateM moves by a world-space offset, rotateM and scaleM
 * compose in the object's own frame, about its origin); *I methods place absolutely and keep the
 * rotation and scale already applied.
 */
public class GLESObject {

    /** World position; equal to elements 12..14 of mObjectMatrix. */
    public float[] position = new float[3];
    /** Size used for layout and hit tests. */
    public float[] geometry = new float[3];
    /** Model matrix (translation * rotation * scale), column-major. */
    public float[] mObjectMatrix = new float[16];
    /** Rotation only: every rotateM also goes here, so its columns are the object's axes. */
    protected float[] mRotationMatrix = new float[16];

    /** Kept in step with isAnimated() by setAnimated. */
    public boolean isAnimated = false;

    /** Drawn in screen space (GUI view) instead of the world. */
    protected boolean gui = false;

    public GLESObject() {
        Matrix.setIdentityM(mObjectMatrix, 0);
        Matrix.setIdentityM(mRotationMatrix, 0);
    }

    /**
     * Draws the object with the given view and projection matrices; time is the frame time in
     * seconds. Objects with nothing to draw keep this empty body.
     */
    public void draw(float[] view, float[] projection, float time) {
    }

    /**
     * Brings the model matrix up to date and returns it. Here the matrix follows every transform
     * already, so only a position written directly into position[] is copied in.
     */
    public float[] actualizeObjectMatrix() {
        mObjectMatrix[12] = position[0];
        mObjectMatrix[13] = position[1];
        mObjectMatrix[14] = position[2];
        return mObjectMatrix;
    }

    /** Back to the identity matrix at the origin. */
    public void resetMatrix() {
        Matrix.setIdentityM(mObjectMatrix, 0);
        Matrix.setIdentityM(mRotationMatrix, 0);
        position[0] = 0;
        position[1] = 0;
        position[2] = 0;
    }

    /** Moves by (x, y, z) in world space; rotation and scale do not affect the step. */
    public void translateM(float x, float y, float z) {
        place(position[0] + x, position[1] + y, position[2] + z);
    }

    /** Rotates by angle degrees about the axis (x, y, z) of the object's own frame. */
    public void rotateM(float angle, float x, float y, float z) {
        Matrix.rotateM(mObjectMatrix, 0, angle, x, y, z);
        Matrix.rotateM(mRotationMatrix, 0, angle, x, y, z);
    }

    /** Scales by (x, y, z) along the object's own axes. */
    public void scaleM(float x, float y, float z) {
        Matrix.scaleM(mObjectMatrix, 0, x, y, z);
    }

    /** Places the object at (x, y, z). */
    public void setPositionI(float x, float y, float z) {
        place(x, y, z);
    }

    /** Places the object at another object's position; the rotation is not copied. */
    public void setPositionI(GLESObject object) {
        place(object.position[0], object.position[1], object.position[2]);
    }

    /** Places the object at (x, y, z), keeping the rotation and scale already applied. */
    public void translateI(float x, float y, float z) {
        place(x, y, z);
    }

    private void place(float x, float y, float z) {
        position[0] = x;
        position[1] = y;
        position[2] = z;
        mObjectMatrix[12] = x;
        mObjectMatrix[13] = y;
        mObjectMatrix[14] = z;
    }

    public void setGeometry(float x, float y, float z) {
        geometry[0] = x;
        geometry[1] = y;
        geometry[2] = z;
    }

    /**
     * True when the point's x and y lie inside the geometry box centred on position (edges
     * included); z is ignored.
     */
    public boolean isCollidePoint(float[] point) {
        return point[0] >= position[0] - geometry[0] * 0.5f
                && point[0] <= position[0] + geometry[0] * 0.5f
                && point[1] >= position[1] - geometry[1] * 0.5f
                && point[1] <= position[1] + geometry[1] * 0.5f;
    }

    public void setAnimated(boolean animated) {
        isAnimated = animated;
    }

    public boolean isAnimated() {
        return isAnimated;
    }

    public void setGui(boolean gui) {
        this.gui = gui;
    }

    public boolean isGui() {
        return gui;
    }
}
