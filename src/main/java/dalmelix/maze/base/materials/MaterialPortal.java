package dalmelix.maze.base.materials;

import android.opengl.GLES20;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.materials.Material;

public class MaterialPortal extends Material
{
	// Handlers for shader params
	public int uDistanceKoef, uPortalType, uAlpha,
			iGlobalTime;
	private int uForColByTime, uCenter;
	
	// Executional params - WARNING - they are changed in thread-unsafe way
	public float tekTime = 0.0f;
	/**
	 * Always +1 or -1, because it only changes by flipping its sign.
	 */
	public float sign = 1.0f;
	
    // Parameters of material
    public float speed = 0.035f;
    public float centerX = 0.5f;
    public float centerY = 0.7f;

    
    // Typical constructor for object's material
    public MaterialPortal(ShaderManager _shaderManager)
    {
    	super(_shaderManager, "portal");
    }  // MaterialPortal


    public MaterialPortal(ShaderManager _shaderManager, String name)
    {
        super(_shaderManager, name);
    }  // MaterialPortal


    // Obtain shader params handlers
    @Override
    public void initializeShaderParam()
    {
        aPosition      = glGetAttribLocation(shaderProgramHandler, "aPosition");
        aTextureCoord  = glGetAttribLocation(shaderProgramHandler, "aTextureCoord");
        
        iGlobalTime    = glGetUniformLocation(shaderProgramHandler, "iGlobalTime");
        
        umvp           = glGetUniformLocation(shaderProgramHandler, "mvp");
        uForColByTime  = glGetUniformLocation(shaderProgramHandler, "uForColByTime");
        uDistanceKoef  = glGetUniformLocation(shaderProgramHandler, "uDistanceKoef");
        uCenter        = glGetUniformLocation(shaderProgramHandler, "uCenter");
        uPortalType    = glGetUniformLocation(shaderProgramHandler, "uPortalType");
        uAlpha         = glGetUniformLocation(shaderProgramHandler, "uAlpha");
        uBaseMap       = glGetUniformLocation(shaderProgramHandler, "uBaseMap");
    }


    // Time runs back and forth, reversing direction once it passes 60
    @Override
    public void applyMaterialParams(float[] view, float[] projection, float time)
    {
    	// The check runs before the step, so tekTime swings between about -60 and 60 and can
    	// overshoot by one step: at 59.9 with time 0.2 it reaches 60.1, then the next call
    	// turns it back.
    	if (tekTime * sign > 60.0f)
    		sign *= -1.0f;
    	tekTime += sign * time;
    	// With speed 0.035 the shader time stays within about -2.1 to 2.1.
    	GLES20.glUniform1f(iGlobalTime, tekTime * speed);
        // Maps the sine from -1..1 into 0..1.
        GLES20.glUniform1f(uForColByTime, 0.5f + 0.5f * (float)Math.sin(tekTime));
        GLES20.glUniform2f(uCenter, centerX, centerY);
    }

}  // MaterialPortal
