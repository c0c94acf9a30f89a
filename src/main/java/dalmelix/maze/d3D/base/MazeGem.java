/*
 * Draws a model textured from one cell of a 4x4 texture atlas. setModel turns a cell number into
 * UV offsets, and draw uploads those offsets to the material's offset uniform before the base
 * Custom3D draw runs. setModelByIndex maps a small index onto fixed pairs of atlas cell and
 * texture. isCollision is a proximity test in the X–Z plane, and isCollidePoint tests a point
 * against the X–Y box given by geometry.
 */
package dalmelix.maze.d3D.base;

import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.objects.Custom3D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.base.materials.MaterialGem;

public class MazeGem extends Custom3D { 
	public MazeGem(Texture texture, MaterialGem material, ResourceManager resman, String model) {
		super(texture, material, resman, model); 	}
	@Override
	public void setGeometry(float x, float y, float z) {
		super.setGeometry(x, y, z);
	}
	float uoffset=0;
	float voffset=0;
	@Override
	public void draw(float[] viewMatrix, float[] projectionMatrix, float rate) {
		// The uniform is set before super.draw so the offset is already in place when the base
		// class issues its draw.
		GLES20.glUniform2f(((MaterialGem)material).uVec2TextureOffset, uoffset, voffset);		
		super.draw(viewMatrix, projectionMatrix, rate);
	}
	// the texture atlas is a 4x4 grid of models
	public void setModel(int m) {
		// Column then row, a quarter each; for example m=6 gives u=(6%4)*0.25=0.5 and
		// v=(6/4)*0.25=0.25.
		uoffset = (m%4) * 0.25f;
		voffset = (m/4) * 0.25f;
	}
	public void setModel(int m, Texture texture) {
		uoffset = (m%4) * 0.25f;
		voffset = (m/4) * 0.25f;
		mTexture = texture;
	}	
	public boolean isCollision(GLESObject other) {
		// A square of half-width 0.5 on X and Z; the Y difference is ignored.
		return (Math.abs(other.position[0]-position[0])<0.5) && (Math.abs(other.position[2]-position[2])<0.5);
	}	
	public int modelIndex;
	public void setModelByIndex(int m, TextureLoader txs) {
		// Cases 0 and 2 share cell 4 but use textures 6 and 3, and any other value, including
		// negatives, falls to cell 5; modelIndex keeps the raw m.
		switch( m ) {
		case 0: setModel(4, txs.getTexture(6)); break;
		case 1: setModel(0, txs.getTexture(6)); break;
		case 2: setModel(4, txs.getTexture(3)); break;
		default: setModel(5, txs.getTexture(6)); break;	
		}
		this.modelIndex = m;
	} 
	@Override
	public boolean isCollidePoint(float[] pos) {
			// The inequalities are strict, so a point exactly on an edge does not collide; this
			// test uses X and Y, unlike the X–Z test in isCollision.
			return (pos[0]>(position[0]-(geometry[0]*0.5f))) &&
					(pos[0]<(position[0]+(geometry[0]*0.5f))) &&
					(pos[1]>(position[1]-(geometry[1]*0.5f))) &&
					(pos[1]<(position[1]+(geometry[1]*0.5f)));		
	}	
}
