package dalmelix.gles.objects;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;

/**
 * A mesh drawn with positions and uvs only (the portal materials have no lighting). The texture
 * is not bound here: a subclass that samples one binds it before super.draw.
 */
public class Custom3DNoNormals extends Custom3D {

    protected Custom3DNoNormals(Texture texture, Material material, ResourceManager resources, String model) {
        super(texture, material, resources, model);
    }

    /** Draws with the material already in use (see useMaterial). */
    @Override
    public void draw(float[] view, float[] projection, float time) {
        actualizeObjectMatrix();
        Matrix.multiplyMM(mMVMatrix, 0, view, 0, mObjectMatrix, 0);
        Matrix.multiplyMM(mObjectMVPMatrix, 0, projection, 0, mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(material.umvp, 1, false, mObjectMVPMatrix, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vntBufferHolder);
        bindAttribute(material.aPosition, 3, 0);
        bindAttribute(material.aTextureCoord, 2, 24);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCount);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
}
