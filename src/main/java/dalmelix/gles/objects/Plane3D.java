package dalmelix.gles.objects;

import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.materials.MaterialSprite;

import java.nio.FloatBuffer;

/**
 * A flat, unlit, textured rectangle on the ground: it spans x from position[0] to position[0] +
 * size[0] and z from position[2] to position[2] + size[2] (the position is its corner, not its
 * centre).
 */
public class Plane3D extends GLESObject {

    private final Texture texture;
    private final MaterialSprite material;
    private final float[] size;
    private final FloatBuffer vertices = Sprite2D.newVertices(6);

    /**
     * The texture spans the plane once until setTextureBounds.
     *
     * @param size x, y (unused) and z extent
     * @param flag has no effect (the game passes false)
     */
    public Plane3D(Texture texture, MaterialSprite material, float[] size, boolean flag) {
        this.texture = texture;
        this.material = material;
        this.size = size;
        setGeometry(size[0], size[1], size[2]);
        setTextureBounds(new float[]{1, 1}, null);
    }

    /**
     * @param repeats how often the texture repeats across x and along z
     * @param unused  has no effect (the game passes null)
     */
    public void setTextureBounds(float[] repeats, float[] unused) {
        final float u = repeats[0];
        final float v = repeats[1];
        vertices.position(0);
        vertices.put(new float[]{
                0, 0, 0, 0, 0,
                0, 0, size[2], 0, v,
                size[0], 0, size[2], u, v,
                0, 0, 0, 0, 0,
                size[0], 0, size[2], u, v,
                size[0], 0, 0, u, 0});
    }

    @Override
    public void draw(float[] view, float[] projection, float time) {
        actualizeObjectMatrix();
        GLES20.glUseProgram(material.shaderProgramHandler);
        material.applyMaterialParams(view, projection, time);
        Sprite2D.drawTriangles(material, texture, view, projection, mObjectMatrix, vertices, 6);
    }
}
