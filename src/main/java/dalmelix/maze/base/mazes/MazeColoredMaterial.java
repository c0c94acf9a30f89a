/*
 * Sets up the mazecolor shader with a light and colour terms. initializeShaderParam looks up the
 * locations, setMaterialParams and setLightParams store the values, and applyMaterialParams
 * uploads them each frame along with a light position derived from the view matrix.
 */
package dalmelix.maze.base.mazes;

import android.opengl.GLES20;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.lights.GLESLight;

public class MazeColoredMaterial extends MazeMaterial {
	public int uColor;
	
	public MazeColoredMaterial(ShaderManager shaderManager, GLESLight glLight) {
		super(shaderManager, "mazecolor");
		setLight(glLight);
	}
	
	/**
	 * It does not call super, so only the locations looked up here are set, and there is no
	 * texture coordinate attribute.
	 */
	@Override
	public void initializeShaderParam() {
		uColor = glGetUniformLocation(shaderProgramHandler, "uColor");
		
		// Set program handles.
		aPosition = glGetAttribLocation(shaderProgramHandler, "aPosition");
		aNormal = glGetAttribLocation(shaderProgramHandler, "aNormal");
		
		umvp = glGetUniformLocation(shaderProgramHandler, "mvp");
		um = glGetUniformLocation(shaderProgramHandler, "m");
		uv = glGetUniformLocation(shaderProgramHandler, "v");

		uNormalMatrix = glGetUniformLocation(shaderProgramHandler, "uNormalMatrix");

		uLightPos = glGetUniformLocation(shaderProgramHandler, "uLightPos");
		uKa = glGetUniformLocation(shaderProgramHandler, "uKa");
		uKs = glGetUniformLocation(shaderProgramHandler, "uKs");
		uShininess = glGetUniformLocation(shaderProgramHandler, "uShininess");
		uLightIntensity = glGetUniformLocation(shaderProgramHandler, "uLightIntensity");
	}
	
	public void setMaterialParams(float kaR, float kaG, float kaB, float ksR,
			float ksG, float ksB) {
		// Ambient RGB at indices 0 to 2 and specular RGB at indices 3 to 5, read in that layout
		// below.
		materialsParams = new float[] { kaR, kaG, kaB, ksR, ksG, ksB };
	}
	
	public void setLightParams(float r, float g, float b, float shininess) {
		// Light intensity RGB, with shininess at index 3.
		lightParams = new float[]{r, g, b, shininess};
	}

	public void setLight(GLESLight glLight) {
		this.glLight = glLight;
	}
	
	/**
	 * Both parameter setters must have run before this, because it reads their arrays. The view
	 * matrix is also sent to uv.
	 */
	@Override
	public void applyMaterialParams(float[] view, float[] projection, float time) {
		
		float[] lightPos = glLight.getMV(view);
		GLES20.glUniform3f(uLightPos, lightPos[0], lightPos[1], lightPos[2]);
		GLES20.glUniform3f(uKa, materialsParams[0], materialsParams[1], materialsParams[2]);
		GLES20.glUniform3f(uKs, materialsParams[3], materialsParams[4], materialsParams[5]);
		GLES20.glUniform3f(uLightIntensity, lightParams[0], lightParams[1], lightParams[2]);
		GLES20.glUniform1f(uShininess, lightParams[3]);
		
		GLES20.glUniformMatrix4fv(uv, 1, false, view, 0);
	}
	
}
