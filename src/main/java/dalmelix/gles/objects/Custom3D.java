package dalmelix.gles.objects;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;

/**
 * A mesh from a vertex buffer of the ResourceManager (14 floats a vertex: position, normal, uv,
 * tangent, bitangent; 56 bytes), drawn as triangles with a texture and, when there is one, a
 * normal map.
 *
 * The scene puts the material in use with useMaterial before draw, because subclasses set their
 * own uniforms in draw, some of them before calling super.draw and some without calling it.
 */
public class Custom3D extends GLESObject {

    /** Normal matrix (3x3, column-major) written by setNormalMatrix; shared by every object. */
    protected static final float[] tmpNormalMatrix = new float[9];
    private static final float[] tmpInverse = new float[16];

    protected Material material;
    public Texture mTexture;
    /** Normal map, or null: then tangents and bitangents are not bound. */
    public Texture normalMap;

    /** GL buffer of the vertices. */
    protected int vntBufferHolder;
    /** Vertices drawn by glDrawArrays (there is no index buffer). */
    protected int indexCount;

    protected float[] mMVMatrix = new float[16];
    protected float[] mObjectMVPMatrix = new float[16];

    /** The named model without a normal map. */
    protected Custom3D(Texture texture, Material material, ResourceManager resources, String model) {
        this(texture, null, material, resources, model);
    }

    /** No model: the subclass supplies the vertices and indexCount. */
    protected Custom3D(Texture texture, Texture normalMap, Material material) {
        this.mTexture = texture;
        this.normalMap = normalMap;
        this.material = material;
    }

    /** The named model, loaded on its first use and shared by every object built with it. */
    protected Custom3D(Texture texture, Texture normalMap, Material material,
                       ResourceManager resources, String model) {
        this(texture, normalMap, material);
        if (!resources.hasModel(model)) {
            resources.loadSingleModelData(model, false);
        }
        indexCount = resources.getVertexCount(model);
        vntBufferHolder = resources.getBufferHolder(model);
    }

    /**
     * Puts the material's program in use and sends its own parameters; called by the scene
     * right before draw.
     */
    public void useMaterial(float[] view, float[] projection, float time) {
        GLES20.glUseProgram(material.shaderProgramHandler);
        material.applyMaterialParams(view, projection, time);
    }

    /** Draws with the material already in use (see useMaterial). */
    @Override
    public void draw(float[] view, float[] projection, float time) {
        actualizeObjectMatrix();
        Matrix.multiplyMM(mMVMatrix, 0, view, 0, mObjectMatrix, 0);
        setNormalMatrix();
        Matrix.multiplyMM(mObjectMVPMatrix, 0, projection, 0, mMVMatrix, 0);

        GLES20.glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);
        GLES20.glUniformMatrix3fv(material.uNormalMatrix, 1, false, tmpNormalMatrix, 0);
        GLES20.glUniformMatrix4fv(material.umvp, 1, false, mObjectMVPMatrix, 0);

        if (mTexture != null) {
            mTexture.use(material.uBaseMap);
        }

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vntBufferHolder);
        bindAttribute(material.aPosition, 3, 0);
        bindAttribute(material.aNormal, 3, 12);
        bindAttribute(material.aTextureCoord, 2, 24);
        if (normalMap != null) {
            bindAttribute(material.aTangent, 3, 32);
            bindAttribute(material.aBitangent, 3, 44);
            normalMap.use(material.uNormalMap);
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCount);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * tmpNormalMatrix = inverse transpose of the upper 3x3 of mMVMatrix; call it after mMVMatrix
     * is computed.
     */
    protected void setNormalMatrix() {
        Matrix.invertM(tmpInverse, 0, mMVMatrix, 0);
        for (int column = 0; column < 3; column++) {
            for (int row = 0; row < 3; row++) {
                tmpNormalMatrix[column * 3 + row] = tmpInverse[row * 4 + column];
            }
        }
    }

    /** Points an attribute the material has (location >= 0) into the bound 56-byte vertices. */
    static void bindAttribute(int location, int size, int offset) {
        if (location >= 0) {
            GLES20.glEnableVertexAttribArray(location);
            GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, 56, offset);
        }
    }
}
