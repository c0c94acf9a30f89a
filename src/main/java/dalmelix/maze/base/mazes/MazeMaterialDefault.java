/*
 * Maze material whose shader program depends on the light type, directional or point. It also
 * looks up the tile size and tile start uniform locations for drawing the floor plane in tiles.
 */
package dalmelix.maze.base.mazes;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.lights.GLESLight;

public class MazeMaterialDefault extends MazeMaterial {
	public int uTileSize;
	public int uTileStart;
	
	public MazeMaterialDefault(ShaderManager shaderManager, GLESLight glLight) {
		super(shaderManager, getShaderName(glLight));
		setLight(glLight);
	}
	
	public static String getShaderName(GLESLight glLight) {
		// type 1 is a directional light
		return glLight.getType() == 1 ? "mazedirectionlight" : "mazepointlight";
	}
	
	@Override
	public void initializeShaderParam() {
		super.initializeShaderParam();
		uTileSize = glGetUniformLocation(shaderProgramHandler, "uTileSize");
		uTileStart = glGetUniformLocation(shaderProgramHandler, "uTileStart");
	}
	
	/**
	 * This only delegates; the tile uniforms are not uploaded here.
	 */
	public void applyMaterialParams(float[] view, float[] projection,
			float time) {
		
		super.applyMaterialParams(view, projection, time);
	}
	
}
