/*
 * Checks two math helpers. A zero-length roll axis must normalize to zero and still produce a
 * finite identity rotation with a translation, and a packed RGBA int must split into four 0..1
 * floats with alpha in the lowest byte.
 */
package dalmelix.gles.math;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MyMathTest {

    @Test
    public void normalizeOfZeroVectorKeepsTheBallRotationFinite() {
        // A ball that did not move: zero step, so the roll axis is the zero vector.
        float[] axis = MyMatrix.cross(0, 0, 0, 0, 1, 0);
        float len = MyMatrix.normalize(axis);
        assertEquals(0f, len, 0f);
        assertArrayEquals(new float[]{0, 0, 0}, axis, 0f);

        Quaternion q = new Quaternion();
        // A zero axis with a zero angle must leave the default quaternion unchanged, so no NaN can
        // reach the matrix.
        q.mulLeft(axis, -len);
        float[] m = new float[16];
        MyMatrix.setFromQuaternion(m, 1, 2, 3, q, 1, 1, 1);
        for (float v : m)
            assertFalse(Float.isNaN(v));
        // The expected matrix is the unit diagonal with translation 1, 2, 3 in elements 12 to 14.
        assertArrayEquals(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 2, 3, 1}, m, 0f);
    }

    @Test
    public void rgba8888ToFloatsReadsAlphaFromTheLowByte() {
        float[] c = new float[4];
        // 0x046380FF splits into red 0x04, green 0x63, blue 0x80 and alpha 0xFF, giving alpha 1.
        MyMath.rgba8888ToFloats(c, 0x046380FF);
        assertArrayEquals(new float[]{4 / 255f, 0x63 / 255f, 0x80 / 255f, 1f}, c, 1e-6f);
        MyMath.rgba8888ToFloats(c, 0xE6E2AF00);
        assertArrayEquals(new float[]{0xE6 / 255f, 0xE2 / 255f, 0xAF / 255f, 0f}, c, 1e-6f);
    }
}
