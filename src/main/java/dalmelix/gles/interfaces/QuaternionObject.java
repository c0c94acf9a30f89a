package dalmelix.gles.interfaces;

/**
 * An object whose matrix is rebuilt from a position, a rotation quaternion and a scale; the scale
 * is set absolutely here.
 */
public interface QuaternionObject {

    void scaleI(float sx, float sy, float sz);

    float getScaleX();

    float getScaleY();

    float getScaleZ();
}
