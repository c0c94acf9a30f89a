package dalmelix.gles.math;

/**
 * Vector and matrix helpers; matrices are float[16], column-major as in android.opengl.Matrix.
 */
public final class MyMatrix {

    /*
     * Output objects, allocated in advance: each cross form returns its own array, which the next
     * call of the same form overwrites.
     */
    private static final float[] crossOut = new float[3];
    private static final float[] crossArraysOut = new float[3];

    private MyMatrix() {
    }

    /** (ax, ay, az) x (bx, by, bz). */
    public static float[] cross(float ax, float ay, float az, float bx, float by, float bz) {
        crossOut[0] = ay * bz - az * by;
        crossOut[1] = az * bx - ax * bz;
        crossOut[2] = ax * by - ay * bx;
        return crossOut;
    }

    /** a x b for 3-vectors. */
    public static float[] cross(float[] a, float[] b) {
        crossArraysOut[0] = a[1] * b[2] - a[2] * b[1];
        crossArraysOut[1] = a[2] * b[0] - a[0] * b[2];
        crossArraysOut[2] = a[0] * b[1] - a[1] * b[0];
        return crossArraysOut;
    }

    /**
     * Normalises the 3-vector in place and returns its former length. A zero vector stays zero
     * and 0 is returned.
     */
    public static float normalize(float[] v) {
        float len = MyMath.vector3Len(v);
        if (len > 0) {
            v[0] /= len;
            v[1] /= len;
            v[2] /= len;
        }
        return len;
    }

    /** out = T(px, py, pz) * R(q) * S(sx, sy, sz). q is expected to be a unit quaternion. */
    public static void setFromQuaternion(float[] out, float px, float py, float pz, Quaternion q,
                                         float sx, float sy, float sz) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        float xx = x * x, yy = y * y, zz = z * z;
        float xy = x * y, xz = x * z, yz = y * z;
        float wx = w * x, wy = w * y, wz = w * z;

        out[0] = (1 - 2 * (yy + zz)) * sx;
        out[1] = 2 * (xy + wz) * sx;
        out[2] = 2 * (xz - wy) * sx;
        out[3] = 0;

        out[4] = 2 * (xy - wz) * sy;
        out[5] = (1 - 2 * (xx + zz)) * sy;
        out[6] = 2 * (yz + wx) * sy;
        out[7] = 0;

        out[8] = 2 * (xz + wy) * sz;
        out[9] = 2 * (yz - wx) * sz;
        out[10] = (1 - 2 * (xx + yy)) * sz;
        out[11] = 0;

        out[12] = px;
        out[13] = py;
        out[14] = pz;
        out[15] = 1;
    }
}
