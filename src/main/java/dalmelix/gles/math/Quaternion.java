package dalmelix.gles.math;

/**
 * Rotation quaternion (x, y, z, w); a new one is the identity.
 */
public class Quaternion {

    public float x, y, z, w = 1;

    /** Back to the identity. */
    public void idt() {
        x = 0;
        y = 0;
        z = 0;
        w = 1;
    }

    /**
     * this = r * this, where r turns by angle radians about axis (float[3], need not be unit
     * length). A zero axis leaves the quaternion unchanged.
     */
    public void mulLeft(float[] axis, float angle) {
        float len = MyMath.vector3Len(axis);
        if (len == 0) {
            return;
        }
        float s = (float) Math.sin(angle * 0.5f) / len;
        float rx = axis[0] * s;
        float ry = axis[1] * s;
        float rz = axis[2] * s;
        float rw = (float) Math.cos(angle * 0.5f);

        float nx = rw * x + rx * w + ry * z - rz * y;
        float ny = rw * y + ry * w + rz * x - rx * z;
        float nz = rw * z + rz * w + rx * y - ry * x;
        float nw = rw * w - rx * x - ry * y - rz * z;
        x = nx;
        y = ny;
        z = nz;
        w = nw;
    }
}
