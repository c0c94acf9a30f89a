package dalmelix.maze.base.mazes;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.MazeModel;

/**
 * The textured maze: the same mesh as MazeViewColored, drawn with a MazeMaterialDefault. Walls
 * take the wall texture at the level's texture offset; the floor planes stored after them take
 * the floor texture, tiled from the level's tile start.
 */
public class MazeViewDefault extends MazeView {

    /**
     * The mesh is rebuilt as "fullmaze" on every construction.
     */
    public MazeViewDefault(Texture mazeTexture, Texture wallNMap, Texture planeTexture, Texture planeNMap, Material aMaterial, ResourceManager resourceManager, MazeModel aModel, boolean hasPlane) {
        this(mazeTexture, wallNMap, planeTexture, planeNMap, aMaterial, resourceManager, aModel, "fullmaze", 1, 1, 1, hasPlane, true);
    }

    /**
     * With forceCreate false a mesh already cached under requestedModel is reused.
     */
    public MazeViewDefault(Texture aTexture, Texture wallNMap, Texture planeTexture, Texture planeNMap, Material aMaterial, ResourceManager aResourceManager, MazeModel aModel, String requestedModel, float StretchX, float StretchY, float StretchZ, boolean hasPlane, boolean forceCreate) {
        super(aTexture, wallNMap, aMaterial, aResourceManager, MazeViewColored.createVBO(aModel, aResourceManager, requestedModel, StretchX, StretchY, StretchZ, hasPlane, forceCreate));

        setGeometry(aModel.width * 2.0f * StretchX, 1.0f * StretchY, aModel.height * 2.0f * StretchZ);

        planebasetexture = planeTexture;
        planenormalstexture = planeNMap;

        // plane vertices (main floor, then the two corridor floors) are stored after the walls
        indexCountPlanes = ( hasPlane ? 6 : 0 ) + ( aModel.entranceLenght > 0 ? 6 : 0 ) + ( aModel.exitLenght > 0 ? 6 : 0 );
        indexCountWalls = indexCount - indexCountPlanes;
    }

    @Override
    public void draw(float[] cameraMatrix, float[] perspectiveMatrix, float time) {

        if ( visible ) {
            // material must be a MazeMaterialDefault, or this cast throws ClassCastException.
            MazeMaterialDefault mazeMaterial = (MazeMaterialDefault) material;

            Matrix.setIdentityM(mMVMatrix, 0);
            GLES20.glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);
            Matrix.multiplyMM(mMVMatrix, 0, cameraMatrix, 0, mObjectMatrix, 0);

            setNormalMatrix();
            GLES20.glUniformMatrix3fv(material.uNormalMatrix, 1, false, Custom3D.tmpNormalMatrix, 0);

            Matrix.multiplyMM(mObjectMVPMatrix, 0, perspectiveMatrix, 0, mMVMatrix, 0);
            GLES20.glUniformMatrix4fv(material.umvp, 1, false, mObjectMVPMatrix, 0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vntBufferHolder);

            // 56-byte vertices: position 0, normal 12, uv 24, tangent 32, bitangent 44
            GLES20.glEnableVertexAttribArray(material.aPosition);
            GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false, 56, 0);

            GLES20.glEnableVertexAttribArray(material.aNormal);
            GLES20.glVertexAttribPointer(material.aNormal, 3, GLES20.GL_FLOAT, false, 56, 12);

            GLES20.glEnableVertexAttribArray(material.aTextureCoord);
            GLES20.glVertexAttribPointer(material.aTextureCoord, 2, GLES20.GL_FLOAT, false, 56, 24);

            GLES20.glEnableVertexAttribArray(material.aTangent);
            GLES20.glVertexAttribPointer(material.aTangent, 3, GLES20.GL_FLOAT, false, 56, 32);

            GLES20.glEnableVertexAttribArray(material.aBitangent);
            GLES20.glVertexAttribPointer(material.aBitangent, 3, GLES20.GL_FLOAT, false, 56, 44);

            // walls: the level's cell of the wall texture atlas
            mTexture.use(material.uBaseMap);
            normalMap.use(material.uNormalMap);
            GLES20.glUniform2f(mazeMaterial.uVec2TextureOffset, uoffset, voffset);
            GLES20.glUniform1i(mazeMaterial.uDrawplane, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCountWalls);

            // floor: quarter-size tiles of the floor texture from the level's tile start
            planebasetexture.use(material.uBaseMap);
            planenormalstexture.use(material.uNormalMap);
            GLES20.glUniform2f(mazeMaterial.uVec2TextureOffset, 0.0f, 0.0f);
            GLES20.glUniform1i(mazeMaterial.uDrawplane, 1);
            GLES20.glUniform2f(mazeMaterial.uTileSize, 0.25f, 0.25f);
            GLES20.glUniform2f(mazeMaterial.uTileStart, tileStartX, tileStartY);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, indexCountWalls, indexCountPlanes);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

    }

    @Override
    public void setLevelParams(LevelGeneration.LevelParams params) {
        // Null params hide the maze and mark it unlocked.
        if ( params != null ) {
            uoffset = params.uOffset;
            voffset = params.vOffset;

            unlocked = params.unlocked;
            tileStartX = params.planeTileX;
            tileStartY = params.planeTileY;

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

}
