package dalmelix.gles.materials;

import dalmelix.gles.engine.ShaderManager;

/**
 * Unlit textured quads (sprites, numbers, planes): position, uv, mvp and uBaseMap.
 */
public class MaterialSprite extends Material
{
    public MaterialSprite(ShaderManager shaderManager)
    {
        super(shaderManager, "sprite");
    }   // MaterialSprite


    // Obtain shader params handlers
    @Override
    public void initializeShaderParam()
    {
        aPosition     = glGetAttribLocation(shaderProgramHandler, "aPosition");
        aTextureCoord = glGetAttribLocation(shaderProgramHandler, "aTextureCoord");
        umvp          = glGetUniformLocation(shaderProgramHandler, "mvp");
        uBaseMap      = glGetUniformLocation(shaderProgramHandler, "uBaseMap");
    }   // initializeShaderParam

}   // MaterialSprite
