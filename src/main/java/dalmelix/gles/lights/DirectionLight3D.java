package dalmelix.gles.lights;

/**
 * Directional light: the light comes from direction (x, y, z); moving the object does not change
 * it.
 */
public class DirectionLight3D extends GLESLight {

    public DirectionLight3D(float x, float y, float z) {
        lightVector[0] = x;
        lightVector[1] = y;
        lightVector[2] = z;
        lightVector[3] = 0;
    }

    @Override
    public int getType() {
        return 1;
    }
}
