package dalmelix.gles.math;

import java.util.Random;

public final class MyMath {

    private static final Random random = new Random();

    private MyMath() {
    }

    /** value limited to [min, max]. */
    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    /** A random integer in [0, n). */
    public static int randomT(int n) {
        return random.nextInt(n);
    }

    /**
     * Unpacks a colour packed as RGBA8888 (red in the high byte, alpha in the low byte) into
     * out[0..3] in the range 0..1.
     */
    public static void rgba8888ToFloats(float[] out, int color) {
        out[0] = ((color >>> 24) & 255) / 255f;
        out[1] = ((color >>> 16) & 255) / 255f;
        out[2] = ((color >>> 8) & 255) / 255f;
        out[3] = (color & 255) / 255f;
    }

    /** Euclidean length of a 3-vector. */
    public static float vector3Len(float[] v) {
        return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }
}
