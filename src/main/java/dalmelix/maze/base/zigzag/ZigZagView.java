/*
 * Draws the model's shared vertex buffer as textured, normal-mapped triangles, shown only after
 * setLevelParams gets level data. The view holds the model's own FloatBuffer, not a copy. Each
 * draw points the vertex attributes straight at it, so cube slots rewritten by the model appear on
 * the next frame.
 */
package dalmelix.maze.base.zigzag;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.materials.Material;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.base.mazes.LevelView;
import dalmelix.maze.base.mazes.MazeMaterial;
import dalmelix.maze.d3D.base.LevelGeneration;

import java.nio.FloatBuffer;

public class ZigZagView extends LevelView {

    protected final ZigZagModel model;
    protected final FloatBuffer modelBuffer;
    public boolean visible = false;

    public ZigZagView(Texture diffuse, Texture normals, Material material, ZigZagModel model) {
        super(diffuse, normals, material);

        this.model = model;
        indexCount = this.model.getIndexCount();
        modelBuffer = this.model.getBuffer();
    }

    @Override
    public void setLevelParams(LevelGeneration.LevelParams params) {
        // Null params hide the view but report it as unlocked; otherwise the texture offset and
        // lock state come from the level.
        if (params != null) {
            uoffset = params.uOffset;
            voffset = params.vOffset;
            unlocked = params.unlocked;
            visible = true;
        } else {
            unlocked = true;
            visible = false;
        }
    }

    @Override
    public boolean isUnlocked() {
        return unlocked;
    }

    @Override
    public void draw(float[] vMatrix, float[] pMatrix, float elapsedTime) {
        if (!visible) return;

        // The material must be a MazePlayerMaterial here, and a MazeMaterial below, or the casts
        // fail.
        GLES20.glUniform2f(((MazePlayerMaterial)material).uVec2TextureOffset, uoffset, voffset);

        //COMMON CALCULATION MV AND MVP
        Matrix.setIdentityM(mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);
        // MV is view times object matrix, and MVP is projection times MV; the normal matrix is
        // uploaded after setNormalMatrix runs.
        Matrix.multiplyMM(mMVMatrix,0, vMatrix, 0, mObjectMatrix, 0);
        setNormalMatrix();
        GLES20.glUniformMatrix3fv(material.uNormalMatrix, 1, false, Custom3D.tmpNormalMatrix, 0);
        Matrix.multiplyMM(mObjectMVPMatrix, 0, pMatrix, 0, mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(material.umvp, 1, false,  mObjectMVPMatrix, 0);

        mTexture.use(material.uBaseMap);

        // Each attribute starts at its float offset inside a 14-float vertex: position 0, normal
        // 3, texcoord 6, tangent 8, bitangent 11, with a stride of 56 bytes.
        modelBuffer.position(0);
        GLES20.glEnableVertexAttribArray(material.aPosition);
        GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false, 14*4, modelBuffer);

        modelBuffer.position(3);
        GLES20.glEnableVertexAttribArray(material.aNormal);
        GLES20.glVertexAttribPointer(material.aNormal, 3, GLES20.GL_FLOAT, false, 14*4, modelBuffer);

        modelBuffer.position(6);
        GLES20.glEnableVertexAttribArray(material.aTextureCoord);
        GLES20.glVertexAttribPointer(material.aTextureCoord, 2, GLES20.GL_FLOAT, false, 14*4, modelBuffer);
        //TANGENT AND BITANGENT
        modelBuffer.position(8);
        GLES20.glEnableVertexAttribArray(material.aTangent);
        GLES20.glVertexAttribPointer(material.aTangent, 3, GLES20.GL_FLOAT, false, 14*4, modelBuffer);

        modelBuffer.position(11);
        GLES20.glEnableVertexAttribArray(material.aBitangent);
        GLES20.glVertexAttribPointer(material.aBitangent, 3, GLES20.GL_FLOAT, false, 14*4, modelBuffer);

        normalMap.use(material.uNormalMap);
        GLES20.glUniform1i(((MazeMaterial)material).uDrawplane, 0);
        // indexCount is fixed from the model at construction, so the vertex count never changes
        // while cubes are replaced.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCount);
    }
}
