package dalmelix.gles.objects;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.MaterialSkybox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The sky: a cube from -1 to 1 around its position (scaled up by the scenes), seen from inside
 * and coloured by a cube map or by its material. Its vertices are the model "skybox" of the
 * ResourceManager, positions only.
 */
public class Skybox extends GLESObject {

    private static final String MODEL = "skybox";

    private final Texture texture;
    private MaterialSkybox material;
    private final int buffer;
    private final float[] modelView = new float[16];
    private final float[] mvp = new float[16];

    public Skybox(Texture texture, MaterialSkybox material, ResourceManager resources) {
        this.texture = texture;
        this.material = material;
        if (!resources.hasModel(MODEL)) {
            resources.putSingleModelData(MODEL, cube(), 3 * 4);
        }
        buffer = resources.getBufferHolder(MODEL);
    }

    /**
     * A skybox for a projection of its own. The array is not kept: the camera may hand out a new
     * one for every eye, and the projection the scene passes to draw is the current one, so this
     * skybox is drawn with that.
     */
    public Skybox(Texture texture, MaterialSkybox material, ResourceManager resources, float[] projection) {
        this(texture, material, resources);
    }

    public void setMaterial(MaterialSkybox material) {
        this.material = material;
    }

    @Override
    public void draw(float[] view, float[] projection, float time) {
        actualizeObjectMatrix();
        GLES20.glUseProgram(material.shaderProgramHandler);
        material.applyMaterialParams(view, projection, time);

        Matrix.multiplyMM(modelView, 0, view, 0, mObjectMatrix, 0);
        Matrix.multiplyMM(mvp, 0, projection, 0, modelView, 0);
        GLES20.glUniformMatrix4fv(material.umvp, 1, false, mvp, 0);
        texture.use(material.uBaseMap);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer);
        GLES20.glEnableVertexAttribArray(material.aPosition);
        GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false, 3 * 4, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 36);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /** The 12 triangles of the cube, wound to face inwards. */
    private static FloatBuffer cube() {
        final float[][] corners = {
                {-1, -1, -1}, {1, -1, -1}, {1, 1, -1}, {-1, 1, -1},
                {-1, -1, 1}, {1, -1, 1}, {1, 1, 1}, {-1, 1, 1}};
        // Each face as seen from inside, counter-clockwise: back, front, left, right, bottom, top
        final int[][] faces = {
                {0, 1, 2, 3}, {5, 4, 7, 6}, {4, 0, 3, 7}, {1, 5, 6, 2}, {4, 5, 1, 0}, {3, 2, 6, 7}};
        final FloatBuffer data = ByteBuffer.allocateDirect(36 * 3 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (int[] face : faces) {
            for (int corner : new int[]{face[0], face[1], face[2], face[0], face[2], face[3]}) {
                data.put(corners[corner]);
            }
        }
        data.position(0);
        return data;
    }
}
