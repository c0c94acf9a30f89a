/*
 * Adds the shader's uDrawplane uniform location to those that MazePlayerMaterial looks up.
 */
package dalmelix.maze.base.mazes;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.maze.base.materials.MazePlayerMaterial;

public abstract class MazeMaterial extends MazePlayerMaterial {
	public int uDrawplane;
	
	public MazeMaterial(ShaderManager shaderManager, String shaderName) {
		super(shaderManager, shaderName);
	}

	@Override
	public void initializeShaderParam() {
		// The base lookups run first, and this adds one more.
		super.initializeShaderParam();
		uDrawplane = glGetUniformLocation(shaderProgramHandler, "uDrawplane");
	}
}
