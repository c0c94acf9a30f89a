/*
 * Adds rotation and per-axis scale to a gem. Before each draw, the object matrix is rebuilt from
 * position, the accumulated quaternion addRotation and the three scale factors, and then the
 * inherited draw path runs. rotateAdd composes each new axis-angle rotation into addRotation by
 * left multiplication, so repeated calls accumulate. scaleI and the getters expose the scale
 * through the QuaternionObject interface.
 */
package dalmelix.maze.d3D.base;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.interfaces.QuaternionObject;
import dalmelix.gles.math.MyMatrix;
import dalmelix.gles.math.Quaternion;
import dalmelix.maze.base.materials.MaterialGem;

public class MazeGemQuaternion extends MazeGem implements QuaternionObject {
	public MazeGemQuaternion(Texture texture, MaterialGem material, ResourceManager resman, String model) {
		super(texture, material, resman, model);
	}
	public float scaleX = 1,
			 scaleY = 1,
			 scaleZ = 1;
	Quaternion addRotation = new Quaternion();
	public float[] actualizeObjectMatrix() {
		MyMatrix.setFromQuaternion(mObjectMatrix, position[0], position[1], position[2],
				addRotation, scaleX, scaleY, scaleZ);
		return mObjectMatrix;	}
	/**
	 * Static scratch vector, so every instance writes the axis into the same array.
	 */
	private final static float tmpVec3[] = new float[3];
	public void rotateAdd(float angle, float x, float y, float z) {
		tmpVec3[0] = x;	tmpVec3[1] = y;	tmpVec3[2] = z;
		addRotation.mulLeft(tmpVec3, angle);
	}	
	
    @Override	public void draw(float[] viewMatrix, float[] projectionMatrix, float rate) {
		// The rebuild runs before super.draw, so rotation or scale changes made since the last
		// frame reach this draw.
		actualizeObjectMatrix();
		super.draw(viewMatrix, projectionMatrix, rate);    }
    @Override    public void scaleI(float sx, float sy, float sz) {scaleX=sx; scaleY = sy; scaleZ = sz;    }
    @Override    public float getScaleX() {        return scaleX;    }
    @Override    public float getScaleY() {        return scaleY;    }
    @Override    public float getScaleZ() {        return scaleZ;    }

	 
}
