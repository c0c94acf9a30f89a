/*
 * Builds one interleaved vertex buffer for a whole maze and draws it as walls plus an optional
 * floor plane. createVBO sizes a direct buffer, writes translated copies of wall templates for
 * each cell edge and for the entrance and exit corridors, adds the plane last, and registers the
 * result with the ResourceManager under a name that the constructor passes to the base class. Each
 * vertex carries one extra float from the static sAnimTime counter, which createVBO resets and
 * addtranslateFB advances once per wall copy. draw then makes two calls over the same buffer:
 * first the walls, then the final six plane vertices with the plane textures.
 */
package dalmelix.maze.base.mazes;

import static android.opengl.GLES20.*;

import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.d3D.base.AnimatedCustom3D;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.MazeModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class AnimatedMazeView extends AnimatedCustom3D {

	/**
	 * Per-wall value written as each vertex's last float. It is shared by all instances and reset
	 * only when createVBO rebuilds, so wall copies get 2, 4, 6 and so on.
	 */
	private static float sAnimTime;
	/**
	 * Texture offset used for the walls only; the plane is drawn with a zero offset.
	 */
	public float uoffset;
	public float voffset;
	private Texture planebasetexture;
	private Texture planenormalstexture;
	/**
	 * Count of wall vertices; the plane's vertices follow them in the buffer.
	 */
	private int indexCountWalls;
	private float tileStartX;
	private float tileStartY;

	/**
	 * forceCreate is true here, so the buffer is rebuilt even when a model with this name is
	 * already registered.
	 */
	public AnimatedMazeView(Texture defaultTexture, Texture defaultNormals, 
			Texture planebasetexture, Texture planenormalstexture, 
			AnimatedMaterial material, ResourceManager resMgr, MazeModel mazeModel, boolean addPlane) {
		// the model data has to exist before the base class loads it
		super(defaultTexture, defaultNormals, material, resMgr,
				createVBO(mazeModel, resMgr, "animatedfullmaze", 1, 1, 1, addPlane, true));

		this.planebasetexture = planebasetexture;
		this.planenormalstexture = planenormalstexture;
		// indexCount is set by the base class. The plane is two triangles, so a 606-vertex buffer
		// with a plane leaves 600 wall vertices.
		this.indexCountWalls = indexCount - (addPlane ? 6 : 0);
	}

	public static String createVBO(MazeModel mazeModel,
			ResourceManager resMgr, String mazeName,
			float mazeScaleX, float mazeScaleY, float mazeScaleZ, boolean addPlane, boolean forceCreate) {
		// Without forceCreate, an existing model is reused as is; the name is returned either way.
		if (forceCreate || !resMgr.hasModel(mazeName)){
			// compute buffer size in bytes; each 56-byte source vertex gets one extra float
			sAnimTime = 0f;
			
			// Each template must hold a whole number of 14-float vertices, because addtranslateFB
			// reads them 14 at a time.
			FloatBuffer leftWall = resMgr.loadBuffer("leftwallnew");
			int leftWallBytes = leftWall.remaining() * 4;
			// Example: a six-vertex template is 84 floats, or 336 bytes; 336 / 56 = 6, and 24 more
			// bytes give 360, which is 6 vertices of 15 floats.
			leftWallBytes += (leftWallBytes / 56) * 4;
			FloatBuffer doubleLeftWall = resMgr.loadBuffer("doubleleftwallnew");
			int doubleLeftWallBytes = doubleLeftWall.remaining() * 4;
			doubleLeftWallBytes += (doubleLeftWallBytes / 56) * 4;

			FloatBuffer bottomWall = resMgr.loadBuffer("bottomwallnew");
			int bottomWallBytes = bottomWall.remaining() * 4;
			bottomWallBytes += (bottomWallBytes / 56) * 4;
			FloatBuffer doubleBottomWall = resMgr.loadBuffer("doublebottomwallnew");
			int doubleBottomWallBytes = doubleBottomWall.remaining() * 4;
			doubleBottomWallBytes += (doubleBottomWallBytes / 56) * 4;
			
			FloatBuffer plane = resMgr.loadBuffer("plane");
			int planeBytes = plane.remaining() * 4;
			planeBytes += (planeBytes / 56) * 4;
			
			// This pass must test exactly the conditions of the generation pass below, since the
			// buffer is allocated at exactly totalBytes and any mismatch overflows it or leaves
			// space unused.
			int totalBytes = 0;
			for (int x = 0; x < mazeModel.height; x++) {
				for (int z = 0; z < mazeModel.width; z++) {
					if (z == 0 && mazeModel.leftWall(x, z)) {
						totalBytes += leftWallBytes;
					}
					if (z == mazeModel.width - 1
							&& mazeModel.rightWall(x, z)) {
						// The right and top border walls reuse the left and bottom templates, and
						// they are shifted when written.
						totalBytes += leftWallBytes;
					}
					if (x == 0 && mazeModel.topWall(x, z)) {
						totalBytes += bottomWallBytes;
					}
					if (x == mazeModel.height - 1
							&& mazeModel.bottomWall(x, z)) {
						totalBytes += bottomWallBytes;
					}

					// Interior edges are checked only through leftWall and bottomWall, using the
					// double templates.
					if (z > 0 && mazeModel.leftWall(x, z)) {
						totalBytes += doubleLeftWallBytes;
					}
					if (x < mazeModel.height - 1
							&& mazeModel.bottomWall(x, z)) {
						totalBytes += doubleBottomWallBytes;
					}
				}
			}

			// entrance walls on both sides
			int totalEntranceLenght = mazeModel.entranceLenght * 2;
			// Two leftWall copies per corridor row; an entrance of length 3 adds 6 copies.
			totalBytes += totalEntranceLenght * leftWallBytes;

			// exit walls on both sides
			int totalExitLenght = mazeModel.exitLenght * 2;
			totalBytes += totalExitLenght * leftWallBytes;
			
			if (addPlane) {
				totalBytes += planeBytes;
			}
			
			// GL reads this memory directly, so the floats must be in native byte order.
			ByteBuffer buf = ByteBuffer.allocateDirect(totalBytes);
			buf.order(ByteOrder.nativeOrder());

			FloatBuffer mazeVBO = buf.asFloatBuffer();
			// generate walls
			for (int x = 0; x < mazeModel.height; x++) {
				for (int z = 0; z < mazeModel.width; z++) {

					// Cell (x, z) maps to world X = z * 2 and Z = x * 2 before scaling.
					if (z == 0 && mazeModel.leftWall(x, z)) {
						addtranslateFB(mazeVBO, leftWall, z * 2f,
								0f, x * 2f, mazeScaleX, mazeScaleY, mazeScaleZ);
					}
					if (z == mazeModel.width - 1 && mazeModel.rightWall(x, z)) {
						// With z = 9, the right border wall sits at X = 19.75, which is 0.25
						// inside the far edge.
						addtranslateFB(mazeVBO, leftWall, (z + 1) * 2f - 0.25f, 0f,
								x * 2f, mazeScaleX, mazeScaleY, mazeScaleZ);
					}
					if (x == 0 && mazeModel.topWall(x, z)) {
						addtranslateFB(mazeVBO, bottomWall, z * 2f,
								0f, (x - 1) * 2f + 0.25f, mazeScaleX, mazeScaleY, mazeScaleZ);
					}
					if (x == mazeModel.height - 1 && mazeModel.bottomWall(x, z)) {
						addtranslateFB(mazeVBO, bottomWall, z * 2f,
								0f, x * 2f, mazeScaleX, mazeScaleY, mazeScaleZ);
					}

					if (z > 0 && mazeModel.leftWall(x, z)) {
						addtranslateFB(mazeVBO, doubleLeftWall, z * 2f,
								0f, x * 2f, mazeScaleX, mazeScaleY, mazeScaleZ);
					}
					if (x < mazeModel.height - 1 && mazeModel.bottomWall(x, z)) {
						addtranslateFB(mazeVBO, doubleBottomWall,
								z * 2f, 0f, x * 2f, mazeScaleX, mazeScaleY, mazeScaleZ);
					}
				}
			}

			// generate entrance walls
			if (mazeModel.entranceLenght > 0) {
				int ez = mazeModel.entranceX;
				int elen = mazeModel.entranceLenght;
				// Rows run from entranceY + 1 to entranceY + length, so entranceY = 3 and length 2
				// give rows 4 and 5. The walls are half height on both sides of column ez.
				for (int i = mazeModel.entranceY + 1; i <= mazeModel.entranceY
						+ elen; i++) {
					addtranslateFB(mazeVBO, leftWall, ez * 2f
							- 0.25f, 0f, i * 2f, mazeScaleX, mazeScaleY * 0.5f, mazeScaleZ) ;
					addtranslateFB(mazeVBO, leftWall, (ez + 1) * 2f,
							0f, i * 2f, mazeScaleX, mazeScaleY * 0.5f, mazeScaleZ);
				}
			}
			// generate exit walls
			int exitx = mazeModel.exitX;
			int exitlen = mazeModel.exitLenght;
			if (exitlen > 0) {
				// Rows run from exitY - length to exitY - 1, so exitY = 10 and length 2 give rows
				// 8 and 9.
				for (int i = mazeModel.exitY - exitlen; i < mazeModel.exitY; i++) {
					addtranslateFB(mazeVBO, leftWall, exitx * 2f
							- 0.25f, 0f, i * 2f, mazeScaleX, mazeScaleY * 0.5f, mazeScaleZ) ;
					addtranslateFB(mazeVBO, leftWall, (exitx + 1) * 2f,
							0f, i * 2f, mazeScaleX, mazeScaleY * 0.5f, mazeScaleZ);
				}
			}
			// Written last so draw can address the plane as the final six vertices.
			if (addPlane) {
				//add plane
				// The plane is stretched to width*2 by height*2 units, e.g. a 10x8 maze at scale 1
				// gives 20x16.
				addtranslatePlane(mazeVBO, plane, 0f,
						0f, (mazeModel.width - 1) * 2f * mazeScaleZ, mazeModel.width * 2f * mazeScaleX, mazeModel.height * 2f * mazeScaleZ);
			}

			// copy to VBO
			mazeVBO.position(0);
			// The position is rewound to 0 so the whole buffer is handed over, and the stride
			// given is the one draw uses for every attribute.
			resMgr.putSingleModelData(mazeName, mazeVBO, AVNT_STRIDE);
		}
		
		return mazeName;
	}

	/**
	 * Position is translated and then scaled, as (p + offset) * scale. The other 11 floats are
	 * copied unchanged. The counter rises once per call, so all vertices of one copy share a
	 * single value.
	 */
	public static void addtranslateFB(FloatBuffer dest, FloatBuffer src,
			float x, float y, float z, float scaleX, float scaleY, float scaleZ) {

		sAnimTime += 2f;
		src.position(0);
		while (src.hasRemaining()) {
			dest.put((src.get() + x) * scaleX);
			dest.put((src.get() + y) * scaleY);
			dest.put((src.get() + z) * scaleZ);

			// Normal, texture coordinate, tangent and bitangent, matching draw's offsets of 12,
			// 24, 32 and 44.
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());

			// The 15th float, which aLifeTime reads at offset 56.
			dest.put(sAnimTime);
		}

	}
	
	/**
	 * Unlike addtranslateFB, this scales first and then translates, leaves Y unscaled, and writes
	 * 0 as the last float.
	 */
	public static void addtranslatePlane(FloatBuffer dest, FloatBuffer src,
			float x, float y, float z, float scaleX, float scaleZ) {
		src.position(0);
		// UVs are scaled by size / 20 with a floor of 0.25, so a 20-unit side gives 1 and a 4-unit
		// side gives 0.2, raised to 0.25.
		float ul = Math.max(scaleX/20f, 0.25f);
		float vl = Math.max(scaleZ/20f, 0.25f);
		while (src.hasRemaining()) {
			dest.put(src.get() * scaleX + x);
			dest.put(src.get() + y);
			dest.put(src.get() * scaleZ + z);

			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			
			dest.put(src.get() * ul);
			dest.put(src.get() * vl);
			
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			dest.put(src.get());
			
			dest.put(0);
		}

	}

	/**
	 * material must be both a MazePlayerMaterial and an AnimatedMaterial, or the casts throw
	 * ClassCastException.
	 */
	@Override
	public void draw(float[] viewMatrix, float[] projectionMatrix, float time) {
      
		glUniform2f(((MazePlayerMaterial) material).uVec2TextureOffset, uoffset, voffset);

		Matrix.setIdentityM(mMVMatrix, 0);
		glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);
		// The model-view product feeds setNormalMatrix and then the MVP; um gets the object matrix
		// alone.
		Matrix.multiplyMM(mMVMatrix, 0, viewMatrix, 0, mObjectMatrix, 0);

		setNormalMatrix();
		glUniformMatrix3fv(material.uNormalMatrix, 1, false, Custom3D.tmpNormalMatrix, 0);

		// Multiply the projection matrix by the model-view matrix.
		Matrix.multiplyMM(mObjectMVPMatrix, 0, projectionMatrix, 0, mMVMatrix, 0);

		// Set the ModelViewProjection matrix in the shader.
		glUniformMatrix4fv(material.umvp, 1, false, mObjectMVPMatrix, 0);

		mTexture.use(material.uBaseMap);

		glBindBuffer(GL_ARRAY_BUFFER, vntBufferHolder);

		// Pass in the position information
		glEnableVertexAttribArray(material.aPosition);
		glVertexAttribPointer(material.aPosition, 3,
				GL_FLOAT, false, AVNT_STRIDE, 0);

		// Pass in the normal information
		glEnableVertexAttribArray(material.aNormal);
		glVertexAttribPointer(material.aNormal, 3, GL_FLOAT,
				false, AVNT_STRIDE, 12);

		// Pass in the texture information
		glEnableVertexAttribArray(material.aTextureCoord);
		glVertexAttribPointer(material.aTextureCoord, 2,
				GL_FLOAT, false, AVNT_STRIDE, 24);
		
		glEnableVertexAttribArray(((AnimatedMaterial) material).aLifeTime);
		glVertexAttribPointer(((AnimatedMaterial) material).aLifeTime, 1,
				GL_FLOAT, false, AVNT_STRIDE, 56);

		// Pass in the tangent information.
		glEnableVertexAttribArray(material.aTangent);
		glVertexAttribPointer(material.aTangent, 3, GL_FLOAT,
				false, AVNT_STRIDE, 32);

		// Pass in the binormal information.
		glEnableVertexAttribArray(material.aBitangent);
		glVertexAttribPointer(material.aBitangent, 3,
				GL_FLOAT, false, AVNT_STRIDE, 44);

		normalMap.use(material.uNormalMap);
		
		// The wall draw uses the default textures and the offset, and only after it are textures
		// and uniforms switched for the plane.
		glUniform1i(((AnimatedMaterial)material).uDrawplane, 0);

		// Draw the walls
		glDrawArrays(GL_TRIANGLES, 0, indexCountWalls);
		
		planebasetexture.use(material.uBaseMap);
		planenormalstexture.use(material.uNormalMap);
		glUniform2f(((MazePlayerMaterial) material).uVec2TextureOffset, 0.0f, 0.0f);
		glUniform1i(((AnimatedMaterial)material).uDrawplane, 1);
		// Tile size is fixed; only the tile start comes from the level parameters.
		glUniform2f(((AnimatedMaterial)material).uTileSize, 0.25f, 0.25f);
		glUniform2f(((AnimatedMaterial)material).uTileStart, tileStartX, tileStartY);
		
		glDrawArrays(GL_TRIANGLES, indexCountWalls, 6);
		
		glBindBuffer(GL_ARRAY_BUFFER, 0);
	}


	/**
	 * The values take effect at the next draw.
	 */
	public void setLevelParams(LevelGeneration.LevelParams levelParams) {
		uoffset = levelParams.uOffset;
		voffset = levelParams.vOffset;
		tileStartX = levelParams.planeTileX;
		tileStartY = levelParams.planeTileY;
	}
	
}
