package dalmelix.gles.objects;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.materials.Material;
import dalmelix.gles.materials.MaterialSprite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A square of side 1 centred on its position, showing a rectangle {u0, v0, u1, v1} of an atlas
 * (v0 at the top). scaleM sizes it; setGeometriByScaling then makes geometry the scaled size.
 */
public class Sprite2D extends GLESObject {

    /** Floats of one vertex of the 2-D objects: x, y, z, u, v. */
    static final int VERTEX_FLOATS = 5;
    private static final float[] MODEL_VIEW = new float[16];
    private static final float[] MVP = new float[16];

    private final Texture texture;
    private final MaterialSprite material;
    private final FloatBuffer vertices;

    public Sprite2D(Texture texture, MaterialSprite material, float[] uv) {
        this.texture = texture;
        this.material = material;
        vertices = newVertices(6);
        putQuad(vertices, -0.5f, -0.5f, 0.5f, 0.5f, uv[0], uv[1], uv[2], uv[3]);
    }

    /** Draws in screen space (the GUI view) when true. */
    public void setGUI(boolean gui) {
        setGui(gui);
    }

    /** geometry = the size the sprite has after the scaling applied so far. */
    public void setGeometriByScaling() {
        setGeometry(Matrix.length(mObjectMatrix[0], mObjectMatrix[1], mObjectMatrix[2]),
                Matrix.length(mObjectMatrix[4], mObjectMatrix[5], mObjectMatrix[6]), 0);
    }

    @Override
    public void draw(float[] view, float[] projection, float time) {
        actualizeObjectMatrix();
        GLES20.glUseProgram(material.shaderProgramHandler);
        material.applyMaterialParams(view, projection, time);
        drawTriangles(material, texture, view, projection, mObjectMatrix, vertices, 6);
    }

    /** A direct buffer for count vertices of x, y, z, u, v. */
    static FloatBuffer newVertices(int count) {
        return ByteBuffer.allocateDirect(count * VERTEX_FLOATS * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Appends two triangles: the rectangle (x0, y0)-(x1, y1) at z 0 with u0..u1 from left to
     * right and v0 at the top (y1), v1 at the bottom.
     */
    static void putQuad(FloatBuffer buffer, float x0, float y0, float x1, float y1,
                        float u0, float v0, float u1, float v1) {
        buffer.put(new float[]{
                x0, y0, 0, u0, v1,
                x1, y0, 0, u1, v1,
                x1, y1, 0, u1, v0,
                x0, y0, 0, u0, v1,
                x1, y1, 0, u1, v0,
                x0, y1, 0, u0, v0});
    }

    /**
     * Draws count vertices (x, y, z, u, v) from client memory with the texture; the material is
     * in use.
     */
    static void drawTriangles(Material material, Texture texture, float[] view, float[] projection,
                              float[] model, FloatBuffer vertices, int count) {
        Matrix.multiplyMM(MODEL_VIEW, 0, view, 0, model, 0);
        Matrix.multiplyMM(MVP, 0, projection, 0, MODEL_VIEW, 0);
        GLES20.glUniformMatrix4fv(material.umvp, 1, false, MVP, 0);
        texture.use(material.uBaseMap);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        vertices.position(0);
        GLES20.glEnableVertexAttribArray(material.aPosition);
        GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false,
                VERTEX_FLOATS * 4, vertices);
        vertices.position(3);
        GLES20.glEnableVertexAttribArray(material.aTextureCoord);
        GLES20.glVertexAttribPointer(material.aTextureCoord, 2, GLES20.GL_FLOAT, false,
                VERTEX_FLOATS * 4, vertices);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, count);
        vertices.position(0);
    }
}
