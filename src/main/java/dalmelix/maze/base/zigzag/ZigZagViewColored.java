/*
 * Draws the same zigzag buffer as ZigZagView with one flat colour from the level data instead of a
 * texture offset and normal map. Only position and normal attributes are bound from the shared
 * buffer. The colour is unpacked when params arrive and sent as a uniform on each visible draw.
 */
package dalmelix.maze.base.zigzag;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.materials.Material;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.base.mazes.MazeColoredMaterial;
import dalmelix.maze.d3D.base.LevelGeneration;

public class ZigZagViewColored extends ZigZagView {

    public float[] mazeColor = new float[4];

    public ZigZagViewColored(Texture diffuse, Texture normals, Material material, ZigZagModel model) {
        super(diffuse, normals, material, model);
    }

    @Override
    public void setLevelParams(LevelGeneration.LevelParams params) {
        // mazeColor is only refreshed for non-null params; null hides the view and keeps the last
        // colour.
        if (params != null) {
            uoffset = params.uOffset;
            voffset = params.vOffset;
            unlocked = params.unlocked;
            // Unpacks the packed RGBA value into four floats, in the component order the uColor
            // uniform takes.
            MyMath.rgba8888ToFloats(mazeColor, params.mazeColor);
            visible = true;
        } else {
            unlocked = true;
            visible = false;
        }
    }

    @Override
    public void draw(float[] vMatrix, float[] pMatrix, float elapsedTime) {
        if (!visible) return;

        //COMMON CALCULATION MV AND MVP
        Matrix.setIdentityM(mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);
        Matrix.multiplyMM(mMVMatrix,0, vMatrix, 0, mObjectMatrix, 0);
        setNormalMatrix();
        GLES20.glUniformMatrix3fv(material.uNormalMatrix, 1, false, Custom3D.tmpNormalMatrix, 0);
        Matrix.multiplyMM(mObjectMVPMatrix, 0, pMatrix, 0, mMVMatrix, 0);
        GLES20.glUniformMatrix4fv(material.umvp, 1, false,  mObjectMVPMatrix, 0);

        mTexture.use(material.uBaseMap);

        // Only position and normal are bound; texcoord and tangent floats in each 14-float vertex
        // are skipped by the 56-byte stride.
        modelBuffer.position(0);
        GLES20.glEnableVertexAttribArray(material.aPosition);
        GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false, 14 * 4, modelBuffer);

        modelBuffer.position(3);
        GLES20.glEnableVertexAttribArray(material.aNormal);
        GLES20.glVertexAttribPointer(material.aNormal, 3, GLES20.GL_FLOAT, false, 14 * 4, modelBuffer);

        // The material must be a MazeColoredMaterial for this cast.
        GLES20.glUniform4f(((MazeColoredMaterial)material).uColor, mazeColor[0], mazeColor[1], mazeColor[2], mazeColor[3]);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCount);
    }
}
