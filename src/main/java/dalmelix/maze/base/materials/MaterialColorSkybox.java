package dalmelix.maze.base.materials;

import android.opengl.GLES20;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.materials.MaterialSkybox;
import dalmelix.gles.math.MyMath;

/**
 * Skybox with single color
 */

public class MaterialColorSkybox extends MaterialSkybox
{
    // Handlers for shader params
    public int uColor;

    // Executional params - WARNING - they are changed in thread-unsafe way
    float[] skyColor = new float[4];


    public MaterialColorSkybox(ShaderManager _shaderManager)
    {
        super(_shaderManager, "color_skybox");
    }   // MaterialColorSkybox


    // Obtain shader params handlers
    @Override
    public void initializeShaderParam()
    {
        aPosition      = glGetAttribLocation(shaderProgramHandler, "aPosition");
        umvp           = glGetUniformLocation(shaderProgramHandler, "mvp");
        uColor         = glGetUniformLocation(shaderProgramHandler, "uColor");
    }   // initializeShaderParam


    // Color
    public void setSkyColor(int color)
    {
        // Unpacks the packed color into the four floats sent as uColor; the new color only reaches
        // the shader on the next applyMaterialParams.
        MyMath.rgba8888ToFloats(skyColor, color);
    }   // setSkyColor


    @Override
    public void applyMaterialParams(float[] view, float[] projection, float time)
    {
        super.applyMaterialParams(view, projection, time);

        // Sent on every call after the base uniforms; until setSkyColor runs, all four components
        // are zero.
        GLES20.glUniform4f(uColor, skyColor[0], skyColor[1], skyColor[2], skyColor[3]);
    }   // applyMaterialParams

}   // MaterialColorSkybox
