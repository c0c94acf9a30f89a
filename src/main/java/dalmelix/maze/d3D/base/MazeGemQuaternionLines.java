/*
 * Draws a gem's interleaved vertex buffer with a primitive type fixed at construction, replacing
 * the inherited draw with its own full pipeline. Each draw builds the object matrix from position,
 * an accumulated quaternion rotation and per-axis scale. It then uploads the atlas offset, model,
 * normal and MVP matrices, binds the texture and vertex attributes, and calls glDrawArrays with
 * that primitive type. Because the class extends MazeGem directly, it holds its own copy of the
 * rotation and scale state with the same behaviour as MazeGemQuaternion.
 */
package dalmelix.maze.d3D.base;

import android.opengl.GLES20;
import android.opengl.Matrix;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.math.MyMatrix;
import dalmelix.gles.math.Quaternion;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.base.materials.MaterialGem;

public class MazeGemQuaternionLines extends MazeGem {
	/**
	 * GL primitive mode passed to glDrawArrays, for example GLES20.GL_LINES or
	 * GLES20.GL_TRIANGLES.
	 */
	private final int elementsType;
	public MazeGemQuaternionLines(Texture texture, MaterialGem material, ResourceManager resman, String model, int elementType) {
		super(texture, material, resman, model);
		this.elementsType = elementType;
	}
	public float scaleX = 1,
			 scaleY = 1,
			 scaleZ = 1;
	Quaternion addRotation = new Quaternion();
	public float[] actualizeObjectMatrix() {
		MyMatrix.setFromQuaternion(mObjectMatrix, position[0], position[1], position[2],
				addRotation, scaleX, scaleY, scaleZ);
		return mObjectMatrix;	}
	private final static float tmpVec3[] = new float[3];
	public void rotateAdd(float angle, float x, float y, float z) {
		tmpVec3[0] = x;	tmpVec3[1] = y;	tmpVec3[2] = z;
		addRotation.mulLeft(tmpVec3, angle);
	}
	  @Override
	public void draw(float[] viewMatrix, float[] projectionMatrix, float rate) {
			 
		 actualizeObjectMatrix();
		 GLES20.glUniform2f(((MaterialGem)material).uVec2TextureOffset, uoffset, voffset);
		 Matrix.setIdentityM(mMVMatrix, 0);
		 GLES20.glUniformMatrix4fv(material.um, 1, false, mObjectMatrix, 0);
		 // Computes MV = view × object; with column-major matrices the object transform is applied
		 // to vertices first.
		 Matrix.multiplyMM(mMVMatrix, 0, viewMatrix, 0, mObjectMatrix, 0);

		  // конструируем нормальную матрицу
		 setNormalMatrix();
		 // setNormalMatrix fills the static Custom3D.tmpNormalMatrix, which is uploaded at once,
		 // before any other object can overwrite it.
		 GLES20.glUniformMatrix3fv(material.uNormalMatrix, 1, false, Custom3D.tmpNormalMatrix, 0);
		 
		 // Computes MVP = projection × MV.
		 Matrix.multiplyMM(mObjectMVPMatrix, 0, projectionMatrix, 0, mMVMatrix, 0);
		 GLES20.glUniformMatrix4fv(material.umvp, 1, false, mObjectMVPMatrix, 0);
		 mTexture.use(material.uBaseMap);

		 //vntBufferHolder положение (3), нормаль (3), координаты текстуры (2), вкл. тангент, битангент
		 GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vntBufferHolder);

		 GLES20.glEnableVertexAttribArray(material.aPosition);
		 // Each vertex is 14 floats (3 position, 3 normal, 2 UV, 3 tangent, 3 bitangent) = 56
		 // bytes, so the attribute offsets are 0, 12, 24, 32 and 44 bytes.
		 GLES20.glVertexAttribPointer(material.aPosition, 3, GLES20.GL_FLOAT, false, (3+3+2+3+3)*4, 0*4);
		 GLES20.glEnableVertexAttribArray(material.aNormal);
		 GLES20.glVertexAttribPointer(material.aNormal, 3, GLES20.GL_FLOAT, false, 4*(3+3+2+3+3), 3*4);
		 GLES20.glEnableVertexAttribArray(material.aTextureCoord);
		 GLES20.glVertexAttribPointer(material.aTextureCoord, 2, GLES20.GL_FLOAT, false, 4*(3+3+2+3+3), 6*4);
		 // The tangent and bitangent attributes are enabled only when a normal map exists, so
		 // without one those arrays stay disabled.
		 if(normalMap != null) {
			 GLES20.glEnableVertexAttribArray(material.aTangent);
			 GLES20.glVertexAttribPointer( material.aTangent, 3, GLES20.GL_FLOAT, false, 4*(3+3+2+3+3), (3+3+2)*4);
			 GLES20.glEnableVertexAttribArray(material.aBitangent);
			 GLES20.glVertexAttribPointer( material.aBitangent, 3, GLES20.GL_FLOAT, false, 4*(3+3+2+3+3), (3+3+2+3)*4);
			 normalMap.use(material.uNormalMap);
		 }

		 // indexCount is used as a vertex count, because this is a non-indexed draw from the bound
		 // array buffer.
		 GLES20.glDrawArrays(this.elementsType, 0, indexCount);
		 GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	 }
	/**
	 * The new scale takes effect at the next draw, when actualizeObjectMatrix rebuilds the matrix.
	 */
	public void scaleI(float sx, float sy, float sz) {scaleX=sx; scaleY = sy; scaleZ = sz;    }
	
}
