/*
 * Draws a button model either textured, shifted by the UV offset from setModel, or as a flat color
 * from setColor. draw builds the model-view and model-view-projection matrices and uploads them
 * with the normal matrix. It then points the position, normal, texture, tangent and bitangent
 * attributes into the object's interleaved vertex buffer and draws triangles. The textured path
 * casts the material to MazePlayerMaterial and the colored path casts it to MazeColoredMaterial,
 * so the material must match how the button is used.
 */
package dalmelix.maze.d3D.base;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.objects.Button3D;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.base.mazes.MazeColoredMaterial;

public class MazeButton3D extends Button3D {

    private float[] buttonColor;

    private float uoffset, voffset;

    public MazeButton3D(Texture tex, Texture nmt, Material material, ResourceManager resManager, String name) {
        super(tex, nmt, material, resManager, name);
    }

    public MazeButton3D(Material material, ResourceManager resManager, String name) {
        super(null, null, material, resManager, name);
        // Only this constructor allocates buttonColor, so setColor and the untextured draw path
        // depend on it.
        buttonColor = new float[4];
    }

    public void setModel(float uoffset, float voffset) {
        this.uoffset = uoffset;
        this.voffset = voffset;
    }

    @Override
    public void draw(float[] viewMatrix, float[] projectionMatr, float timeDelta) {
        Matrix.setIdentityM(mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);

        // This multiplies the view matrix by the model matrix, and stores the result in the MV matrix
        Matrix.multiplyMM(mMVMatrix, 0, viewMatrix, 0, mObjectMatrix, 0);

        setNormalMatrix();
        // The normal matrix comes from the shared static Custom3D.tmpNormalMatrix, which
        // setNormalMatrix fills just before this upload.
        GLES20.glUniformMatrix3fv(material.uNormalMatrix, 1, false, Custom3D.tmpNormalMatrix, 0);

        // Multiply the current matrix with the projection matrix
        // and store the result in the MVPMatrix
        Matrix.multiplyMM(mObjectMVPMatrix, 0, projectionMatr, 0, mMVMatrix, 0);

        // Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(material.umvp, 1, false, mObjectMVPMatrix, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vntBufferHolder);

        if (mTexture != null) {
            mTexture.use(material.uBaseMap);

            // Texture
            GLES20.glEnableVertexAttribArray(material.aTextureCoord);
            // Each vertex is 56 bytes, or 14 floats: position 3, normal 3, texture coordinates 2,
            // tangent 3 and bitangent 3. The texture coordinates start at byte 24.
            GLES20.glVertexAttribPointer(material.aTextureCoord, 2, GLES20.GL_FLOAT, false, 56, 6 * 4);
            GLES20.glUniform2f(((MazePlayerMaterial)material).uVec2TextureOffset, uoffset, voffset);
        } else {
            GLES20.glUniform4f(((MazeColoredMaterial)material).uColor, buttonColor[0], buttonColor[1], buttonColor[2], buttonColor[3]);
        }

        // Vertices
        GLES20.glEnableVertexAttribArray(material.aPosition);
        GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false, 56, 0);

        // Normals
        GLES20.glEnableVertexAttribArray(material.aNormal);
        GLES20.glVertexAttribPointer(material.aNormal, 3, GLES20.GL_FLOAT, false, 56, 3 * 4);

        // Tangent and bitangent attributes are bound only when a normal map is set, at byte
        // offsets 32 and 44.
        if (normalMap != null) {
            // Tangent
            GLES20.glEnableVertexAttribArray(material.aTangent);
            GLES20.glVertexAttribPointer(material.aTangent, 3, GLES20.GL_FLOAT, false, 56, (3 + 3 + 2) * 4);

            // Bitangent
            GLES20.glEnableVertexAttribArray(material.aBitangent);
            GLES20.glVertexAttribPointer(material.aBitangent, 3, GLES20.GL_FLOAT, false, 56, (3 + 3 + 2 + 3) * 4);

            normalMap.use(material.uNormalMap);
        }

        // indexCount serves as the vertex count here, because glDrawArrays reads vertices in order
        // without an index buffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCount);

        // Unbinds the buffer so that later attribute pointer calls elsewhere do not read from this
        // object's buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void setTextures(Texture color, Texture normalMap) {
        mTexture = color;
        this.normalMap = normalMap;
    }

    public void setColor(int color) {
        // Fills the four components of buttonColor from the packed int, and draw later sends them
        // as uColor.
        MyMath.rgba8888ToFloats(buttonColor, color);
    }
}
