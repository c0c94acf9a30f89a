package dalmelix.gles.materials;

import dalmelix.gles.engine.ShaderManager;

/**
 * Text from the font atlas: position, uv, mvp, uBaseMap and the text colour uColor.
 */
public class MaterialFont extends Material
{
    // Handlers for shader params
    public int uColor;


    public MaterialFont(ShaderManager shaderManager)
    {
        super(shaderManager, "font");
    }   // MaterialFont


    // Obtain shader params handlers
    @Override
    public void initializeShaderParam()
    {
        aPosition     = glGetAttribLocation(shaderProgramHandler, "aPosition");
        aTextureCoord = glGetAttribLocation(shaderProgramHandler, "aTextureCoord");
        umvp          = glGetUniformLocation(shaderProgramHandler, "mvp");
        uBaseMap      = glGetUniformLocation(shaderProgramHandler, "uBaseMap");
        uColor        = glGetUniformLocation(shaderProgramHandler, "uColor");
    }   // initializeShaderParam

}   // MaterialFont
