package dalmelix.gles.lights;

/**
 * Point light at the object's position (the origin until it is moved).
 */
public class PointLight3D extends GLESLight {

    @Override
    public float[] getMV(float[] view) {
        lightVector[0] = position[0];
        lightVector[1] = position[1];
        lightVector[2] = position[2];
        lightVector[3] = 1;
        return super.getMV(view);
    }

    @Override
    public int getType() {
        return 2;
    }
}
