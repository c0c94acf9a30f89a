/*
 * Builds one interleaved vertex buffer for a maze level (inner and outer walls, entrance and exit
 * corridors with their gates, and floor planes), stores it in the ResourceManager under a model
 * name, and draws it in two colored passes. createVBO sums the bytes each piece needs, allocates a
 * direct buffer of that size, then writes the pieces through addtranslateFB, addTranslateRotateX
 * and addTranslateRotateZ, which copy a source mesh's 14-float vertices with an offset, stretch or
 * rotation applied. Both constructors hand the cached name to MazeView, then split the vertex
 * count into a wall range followed by a plane range. draw renders the first range in mazeColor and
 * the second in planeColor, and setLevelParams fills both colors and sets visibility.
 */
package dalmelix.maze.base.mazes;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.MazeModel;
import dalmelix.maze.d3D.base.MazePlane;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MazeViewColored extends MazeView {

	/**
	 * RGBA components filled by setLevelParams and sent as uColor for the wall range in draw.
	 */
	public float[] mazeColor = new float[4];

	/**
	 * RGBA components filled by setLevelParams and sent as uColor for the plane range in draw.
	 */
	public float[] planeColor = new float[4];

	/**
	 * Builds the mesh in two passes: first it sums the bytes each piece needs, then it allocates
	 * exactly that much and writes the pieces. When forceCreate is true the mesh is rebuilt even if
	 * requestedModel is already cached. Otherwise it is built only on a cache miss. The name is
	 * returned either way.
	 */
	public static String createVBO(MazeModel model, ResourceManager resourceManager, String requestedModel, float StretchX, float StretchY, float StretchZ, boolean doPlane, boolean forceCreate) {
		if ( forceCreate || !resourceManager.hasModel(requestedModel) ) {
			FloatBuffer vertexLeftFB = resourceManager.loadBuffer("leftwallnew");
			// Each size is the float count of the loaded mesh times 4 bytes per float.
			int bytesLeft = vertexLeftFB.remaining() * 4;

			FloatBuffer vertexDoubleLeftFB = resourceManager.loadBuffer("doubleleftwallnew");
			int bytesDoubleLeft = vertexDoubleLeftFB.remaining() * 4;

			FloatBuffer vertexBottomFB = resourceManager.loadBuffer("bottomwallnew");
			int bytesBottom = vertexBottomFB.remaining() * 4;

			FloatBuffer vertexDoubleBottomFB = resourceManager.loadBuffer("doublebottomwallnew");
			int bytesDoubleBottom = vertexDoubleBottomFB.remaining() * 4;

			FloatBuffer vertexPlaneFB = resourceManager.loadBuffer("plane");
			int bytesPlane = vertexPlaneFB.remaining() * 4;

			// Every condition in this counting loop must match the writing loop below. Otherwise the
			// puts overflow the buffer with a BufferOverflowException, or leave unwritten floats at
			// the end.
			int totalBytes = 0;

			for (int zP = 0; zP < model.height; zP++) {
				for (int xP = 0; xP < model.width; xP++) {

					// Only leftWall and bottomWall are read for inner cells, through the double
					// meshes further down. rightWall and topWall are read only on the last column
					// and first row.
					if (xP == 0 && model.leftWall(zP, xP)) {
						totalBytes += bytesLeft;
					}

					if (xP == model.width - 1 && model.rightWall(zP, xP)) {
						totalBytes += bytesLeft;
					}

					if (zP == 0 && model.topWall(zP, xP)) {
						totalBytes += bytesBottom;
					}

					if (zP == model.height - 1 && model.bottomWall(zP, xP)) {
						totalBytes += bytesBottom;
					}

					if (xP > 0 && model.leftWall(zP, xP)) {
						totalBytes += bytesDoubleLeft;
					}

					if (zP < model.height - 1 && model.bottomWall(zP, xP)) {
						totalBytes += bytesDoubleBottom;
					}

				}
			}

			if (model.entranceLenght > 0) {
				// Reserves 2 * entranceLenght corridor side pieces plus seven gate pieces, all
				// sized as the left wall. For example, a length of 3 reserves 13 pieces. The added
				// bytesPlane covers the corridor floor patch that the doPlane branch writes.
				totalBytes += (model.entranceLenght * 2 + 7) * bytesLeft;
				totalBytes += bytesPlane;
			}

			if (model.exitLenght > 0) {
				totalBytes += (model.exitLenght * 2 + 7) * bytesLeft;
				totalBytes += bytesPlane;
			}

			// When doPlane is set, one more plane's bytes are reserved for the main floor. A
			// direct buffer in native byte order is what GLES reads vertex data from.
			ByteBuffer vbb = ByteBuffer.allocateDirect( doPlane ? totalBytes + bytesPlane : totalBytes );
			vbb.order(ByteOrder.nativeOrder());
			FloatBuffer vertexFB = vbb.asFloatBuffer();

			for (int zP = 0; zP < model.height; zP++) {
				for (int xP = 0; xP < model.width; xP++) {

					if (xP == 0 && model.leftWall(zP, xP)) {
						// Cells are 2 units apart. addtranslateFB adds the offset before
						// multiplying by the stretch, so with xP = 3 and StretchX = 1.5 a source x
						// of v becomes 1.5 * (v + 6).
						addtranslateFB(vertexFB, vertexLeftFB, 2.0f * xP, 0, zP * 2.0f, StretchX, StretchY, StretchZ);
					}

					if (xP == model.width - 1 && model.rightWall(zP, xP)) {
						// For a width of 5, the right wall of the last cell xP = 4 sits at x = 2 *
						// 5 - 0.25 = 9.75.
						addtranslateFB(vertexFB, vertexLeftFB, 2.0f * (xP + 1) - 0.25f, 0, zP * 2.0f, StretchX, StretchY, StretchZ);
					}

					if (zP == 0 && model.topWall(zP, xP)) {
						// For the first row zP = 0, the top wall sits at z = 2 * (0 - 1) + 0.25 =
						// -1.75, in front of the first row of cells.
						addtranslateFB(vertexFB, vertexBottomFB, 2.0f * xP, 0, 2.0f * (zP - 1) + 0.25f, StretchX, StretchY, StretchZ);
					}

					if (zP == model.height - 1 && model.bottomWall(zP, xP)) {
						addtranslateFB(vertexFB, vertexBottomFB, 2.0f * xP, 0, zP * 2.0f, StretchX, StretchY, StretchZ);
					}

					if (xP > 0 && model.leftWall(zP, xP)) {
						addtranslateFB(vertexFB, vertexDoubleLeftFB, 2.0f * xP, 0, 2.0f * (zP), StretchX, StretchY, StretchZ);
					}

					if (zP < model.height - 1 && model.bottomWall(zP, xP)) {
						addtranslateFB(vertexFB, vertexDoubleBottomFB, 2.0f * xP, 0, 2.0f * zP, StretchX, StretchY, StretchZ);
					}

				}
			}

			if (model.entranceLenght > 0) {

				// The corridor extends entranceLenght cells past entranceY. With entranceY = 9 and
				// length 2, y runs over 10 and 11. Each step adds two half-height sides at
				// entranceX - 0.25 and entranceX + 1.
				for (int y = model.entranceY + 1; y <= model.entranceY + model.entranceLenght; y++) {
					addtranslateFB(vertexFB, vertexLeftFB, 2.0f * model.entranceX - 0.25f, 0, 2.0f * y, StretchX, StretchY * 0.5f, StretchZ);
					addtranslateFB(vertexFB, vertexLeftFB, 2.0f * (model.entranceX + 1), 0, 2.0f * y, StretchX, StretchY * 0.5f, StretchZ);
				}

				// 1.5708 is π/2 radians, so these left-wall pieces are turned a quarter turn about
				// X. The gate pieces use fixed stretches (1, 0.5, 1 and the like) instead of the
				// caller's StretchX, StretchY and StretchZ.
				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * model.entranceX - 0.25f, 0, 2.0f * (model.entranceY + model.entranceLenght), 1, 0.5f, 1, 1.5708f);
				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * model.entranceX - 0.25f, 2.0f, 2.0f * (model.entranceY + model.entranceLenght), 1, 0.5f, 1, 1.5708f);

				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * (model.entranceX + 1), 0, 2.0f * (model.entranceY + model.entranceLenght), 1, 0.5f, 1, 1.5708f);
				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * (model.entranceX + 1), 2.0f, 2.0f * (model.entranceY + model.entranceLenght), 1, 0.5f, 1, 1.5708f);

				addTranslateRotateX(vertexFB, vertexBottomFB, 2.0f * model.entranceX + 0.46f, 4.48f, 2.0f * (model.entranceY + model.entranceLenght),
						0.54f, 0.5f, 0.92f, 1.5708f);

				// 0.785398 is π/4 and 2.3562 is 3π/4, so the two slanted pieces are mirrored about
				// Z on either side of the gate.
				addTranslateRotateZ(vertexFB, vertexBottomFB, 2.0f * model.entranceX - 0.12f, 3.88f, 2.0f * (model.entranceY + model.entranceLenght) + 0.01f + 0.5f,
						0.5f, 0.18f, 2f, 0.785398f);

				addTranslateRotateZ(vertexFB, vertexBottomFB, 2.0f * (model.entranceX + 1) + 0.25f, 4.0f,
						2.0f * (model.entranceY + model.entranceLenght) + 0.01f + 0.5f, 0.5f, 0.18f, 2f, 2.3562f);

			}

			if (model.exitLenght > 0) {

				// The exit corridor lies before exitY. With exitY = 0 and exitLenght = 2, y runs
				// over -2 and -1.
				for (int y = model.exitY - model.exitLenght; y < model.exitY; y++) {
					addtranslateFB(vertexFB, vertexLeftFB, 2.0f * model.exitX - 0.25f, 0, 2.0f * y, StretchX, StretchY * 0.5f, StretchZ);
					addtranslateFB(vertexFB, vertexLeftFB, 2.0f * (model.exitX + 1), 0, 2.0f * y, StretchX, StretchY * 0.5f, StretchZ);
				}

				// The exit gate's z depends only on exitLenght. For a length of 2 it is 2 * (-2 -
				// 1.25) = -6.5.
				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * model.exitX - 0.25f, 0, 2.0f * (-model.exitLenght - 1.25f), 1, 0.5f, 1, 1.5708f); // left wall
				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * model.exitX - 0.25f, 2.0f, 2.0f * (-model.exitLenght - 1.25f), 1, 0.5f, 1, 1.5708f);

				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * (model.exitX + 1), 0, 2.0f * (-model.exitLenght - 1.25f), 1, 0.5f, 1, 1.5708f); // right wall
				addTranslateRotateX(vertexFB, vertexLeftFB, 2.0f * (model.exitX + 1), 2.0f, 2.0f * (-model.exitLenght - 1.25f), 1, 0.5f, 1, 1.5708f);

				addTranslateRotateX(vertexFB, vertexBottomFB, 2.0f * model.exitX + 0.46f, 4.48f, 2.0f * (-model.exitLenght - 1.25f), 0.54f,
						0.5f, 0.92f, 1.5708f);

				addTranslateRotateZ(vertexFB, vertexBottomFB, 2.0f * model.exitX - 0.12f, 3.88f, -0.01f - 2.0f * (model.exitLenght + 1.0f),
						0.5f, 0.18f, 2f, 0.785398f);

				addTranslateRotateZ(vertexFB, vertexBottomFB, 2.0f * (model.exitX + 1) + 0.25f, 4.0f, -0.01f - 2.0f * (model.exitLenght + 1.0f),
						0.5f, 0.18f, 2f, 2.3562f);

			}

			if (doPlane) {
				MazePlane mazePlane = new MazePlane();
				// The constructors count six vertices for each createPlane call made here. These
				// planes are written after every wall piece, which is what lets draw split walls
				// from planes by a single offset.
				mazePlane.createPlane(vertexFB, 0, 0, (model.height - 1) * 2.0f * StretchZ, 2.0f * model.width * StretchX, 2.0f * model.height * StretchZ, 0, true);

				if (model.entranceLenght > 0) {
					mazePlane.createPlane(vertexFB, 2.0f * model.entranceX, 0, 2.0f * (model.height + model.entranceLenght - 0.9f), 2.0f * StretchX, 2.0f * (0.1f + model.entranceLenght), 0, false);
				}

				if (model.exitLenght > 0) {
					mazePlane.createPlane(vertexFB, 2.0f * model.exitX, 0, -2.0f, 2.0f * StretchX, 2.0f * (0.1f + model.exitLenght), 0.14f, false);
				}

			}

			// Rewinds the buffer after the puts so it is stored readable from its first float.
			vertexFB.position(0);

			// cache the built geometry
			vertexFB.position(0);
			// The super constructor receives requestedModel by name, so the geometry is looked up
			// through this cache entry.
			resourceManager.putSingleModelData(requestedModel, vertexFB);

		}

		return requestedModel;
	}

	// each vertex holds 14 floats; only the position (first three) is translated and stretched
	public static void addtranslateFB(FloatBuffer targetFB, FloatBuffer sourceFB, float X, float Y, float Z, float StretchX, float StretchY, float StretchZ) {
		// The same source mesh is reused for many pieces, so it is rewound on every call. Without
		// the rewind, a second copy would add nothing because the buffer is already at its end.
		// The loop reads whole 14-float vertices, so a length that is not a multiple of 14 throws
		// a BufferUnderflowException.
		sourceFB.position(0);
		while (sourceFB.hasRemaining()) {
			targetFB.put(StretchX * (sourceFB.get() + X));
			targetFB.put(StretchY * (sourceFB.get() + Y));
			targetFB.put(StretchZ * (sourceFB.get() + Z));

			for (int q = 0; q < 11; q++)
				targetFB.put(sourceFB.get());
		}
	}

	/**
	 * Position is stretched, rotated about X (y' = y·c − z·s, z' = y·s + z·c), then offset. With
	 * angle π/2, the point (x, 1, 0) becomes roughly (x + X, Y, 1 + Z). Floats 3–5, 8–10 and 11–13
	 * are rotated without stretch or offset, and floats 6–7 are copied unchanged. Unlike
	 * addtranslateFB, the stretch is applied before the offset.
	 */
	public static void addTranslateRotateX(FloatBuffer targetFB, FloatBuffer sourceFB, float X, float Y, float Z, float StretchX, float StretchY, float StretchZ, float angle) {
		sourceFB.position(0);
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		while (sourceFB.hasRemaining()) {
			float opx = StretchX * sourceFB.get();
			float opy = StretchY * sourceFB.get();
			float opz = StretchZ * sourceFB.get();

			targetFB.put(opx + X);
			targetFB.put(opy * c - opz * s + Y);
			targetFB.put(opy * s + opz * c + Z);

			opx = sourceFB.get();
			opy = sourceFB.get();
			opz = sourceFB.get();

			targetFB.put(opx);
			targetFB.put(opy * c - opz * s);
			targetFB.put(opy * s + opz * c);

			targetFB.put(sourceFB.get());
			targetFB.put(sourceFB.get());

			opx = sourceFB.get();
			opy = sourceFB.get();
			opz = sourceFB.get();

			targetFB.put(opx);
			targetFB.put(opy * c - opz * s);
			targetFB.put(opy * s + opz * c);

			opx = sourceFB.get();
			opy = sourceFB.get();
			opz = sourceFB.get();

			targetFB.put(opx);
			targetFB.put(opy * c - opz * s);
			targetFB.put(opy * s + opz * c);
		}
	}

	/**
	 * Same vertex handling as addTranslateRotateX, but the rotation is about Z: x' = x·c − y·s, y'
	 * = x·s + y·c, and z is left unrotated.
	 */
	public static void addTranslateRotateZ(FloatBuffer targetFB, FloatBuffer sourceFB, float X, float Y, float Z, float StretchX, float StretchY, float StretchZ, float angle) {
		sourceFB.position(0);
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		while (sourceFB.hasRemaining()) {
			float opx = StretchX * sourceFB.get();
			float opy = StretchY * sourceFB.get();
			float opz = StretchZ * sourceFB.get();

			targetFB.put(opx * c - opy * s + X);
			targetFB.put(opx * s + opy * c + Y);
			targetFB.put(opz + Z);

			opx = sourceFB.get();
			opy = sourceFB.get();
			opz = sourceFB.get();

			targetFB.put(opx * c - opy * s);
			targetFB.put(opx * s + opy * c);
			targetFB.put(opz);

			targetFB.put(sourceFB.get());
			targetFB.put(sourceFB.get());

			opx = sourceFB.get();
			opy = sourceFB.get();
			opz = sourceFB.get();

			targetFB.put(opx * c - opy * s);
			targetFB.put(opx * s + opy * c);
			targetFB.put(opz);

			opx = sourceFB.get();
			opy = sourceFB.get();
			opz = sourceFB.get();

			targetFB.put(opx * c - opy * s);
			targetFB.put(opx * s + opy * c);
			targetFB.put(opz);
		}
	}

	public MazeViewColored(Texture mazeTexture, Texture wallNMap, Texture planeTexture, Texture planeNMap, Material aMaterial, ResourceManager resourceManager, MazeModel aModel, boolean hasPlane) {
		// forceCreate is passed as true, so "fullmaze" is rebuilt on every construction.
		super(mazeTexture, wallNMap, aMaterial, resourceManager, createVBO(aModel, resourceManager, "fullmaze", 1, 1, 1, hasPlane, true));

		planebasetexture = planeTexture;
		planenormalstexture = planeNMap;

		// Extent matches the 2-unit cell grid. For example, a 5 by 7 maze gives 10 by 14.
		setGeometry(aModel.width * 2.0f, 1.0f, aModel.height * 2.0f);

		// plane vertices are stored after the wall vertices
		indexCountPlanes = ( hasPlane ? 6 : 0 ) + ( aModel.entranceLenght > 0 ? 6 : 0 ) + ( aModel.exitLenght > 0 ? 6 : 0 );
		// indexCount comes from MazeView. For example, with a floor and an entrance but no exit,
		// the last 12 vertices are planes and the rest are walls.
		indexCountWalls = indexCount - indexCountPlanes;
	}

	/**
	 * Takes the caller's name, stretch and forceCreate, so an already cached mesh is reused when
	 * forceCreate is false.
	 */
	public MazeViewColored(Texture aTexture, Texture wallNMap, Texture planeTexture, Texture planeNMap, Material aMaterial, ResourceManager aResourceManager, MazeModel aModel, String requestedModel, float StretchX, float StretchY, float StretchZ, boolean hasPlane, boolean forceCreate) {
		super(aTexture, wallNMap, aMaterial, aResourceManager, createVBO(aModel, aResourceManager, requestedModel, StretchX, StretchY, StretchZ, hasPlane, forceCreate));

		// Extent is scaled by the same stretch factors as the vertices.
		setGeometry(aModel.width * 2.0f * StretchX, 1.0f * StretchY, aModel.height * 2.0f * StretchZ);

		planebasetexture = planeTexture;
		planenormalstexture = planeNMap;

		indexCountPlanes = ( hasPlane ? 6 : 0 ) + ( aModel.entranceLenght > 0 ? 6 : 0 ) + ( aModel.exitLenght > 0 ? 6 : 0 );
		indexCountWalls = indexCount - indexCountPlanes;
	}

	@Override
	public void draw(float[] cameraMatrix, float[] perspectiveMatrix, float time) {

		// visible is cleared when setLevelParams receives null, which skips all drawing.
		if ( visible ) {

			// transform the model
			Matrix.setIdentityM(mMVMatrix, 0);
			// The object matrix is uploaded separately as um, in addition to the combined MVP
			// below.
			GLES20.glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);

			Matrix.multiplyMM(mMVMatrix, 0, cameraMatrix, 0, mObjectMatrix, 0);

			// calculate normal facing matrix
			setNormalMatrix();

			// set normals to shaders
			GLES20.glUniformMatrix3fv(material.uNormalMatrix, 1, false, Custom3D.tmpNormalMatrix, 0);

			// operate complete MVP matrix
			Matrix.multiplyMM(mObjectMVPMatrix, 0, perspectiveMatrix, 0, mMVMatrix, 0);
			GLES20.glUniformMatrix4fv(material.umvp, 1, false, mObjectMVPMatrix, 0);

			mTexture.use(material.uBaseMap);

			// just reloading needed attributes after preparing shaders..
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vntBufferHolder);

			GLES20.glEnableVertexAttribArray(material.aPosition);
			// The stride of 56 bytes is 14 floats of 4 bytes each. Position is read at offset 0
			// and normal at offset 12 (floats 3–5), matching the layout the copy helpers write.
			GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false, 56, 0);

			GLES20.glEnableVertexAttribArray(material.aNormal);
			GLES20.glVertexAttribPointer(material.aNormal, 3, GLES20.GL_FLOAT, false, 56, 12);

			// The material must be a MazeColoredMaterial; any other material throws a
			// ClassCastException here.
			GLES20.glUniform4f(((MazeColoredMaterial) material).uColor, mazeColor[0], mazeColor[1], mazeColor[2], mazeColor[3]);

			// Walls occupy vertices 0 to indexCountWalls − 1. The plane draw then starts at that
			// offset for indexCountPlanes vertices.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, indexCountWalls);

			GLES20.glUniform4f(((MazeColoredMaterial) material).uColor, planeColor[0], planeColor[1], planeColor[2], planeColor[3]);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLES, indexCountWalls, indexCountPlanes);

			// Unbinding leaves no array buffer bound for the next object's draw.
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		}

	}

	@Override
	public void setLevelParams(LevelGeneration.LevelParams params) {
		// Null params hide the maze and report it as unlocked. Otherwise the view becomes visible
		// and takes its offsets, plane tile and colors from the level.
		if ( params != null ) {
			uoffset = params.uOffset;
			voffset = params.vOffset;

			unlocked = params.unlocked;
			tileStartX = params.planeTileX;
			tileStartY = params.planeTileY;

			visible = true;

			// Unpacks each packed color into the four float components that draw sends to uColor.
			MyMath.rgba8888ToFloats(mazeColor, params.mazeColor);
			MyMath.rgba8888ToFloats(planeColor, params.planeColor);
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
