package dalmelix.gles.materials;

import dalmelix.gles.engine.ShaderManager;

/**
 * Cube-map sky: position and mvp; the cube map is sampled through uBaseMap.
 */
public class MaterialSkybox extends Material
{
    public MaterialSkybox(ShaderManager shaderManager)
    {
        super(shaderManager, "skybox");
    }   // MaterialSkybox


    protected MaterialSkybox(ShaderManager shaderManager, String shaderName)
    {
        super(shaderManager, shaderName);
    }   // MaterialSkybox


    // Obtain shader params handlers
    @Override
    public void initializeShaderParam()
    {
        aPosition = glGetAttribLocation(shaderProgramHandler, "aPosition");
        umvp      = glGetUniformLocation(shaderProgramHandler, "mvp");
        uBaseMap  = glGetUniformLocation(shaderProgramHandler, "uBaseMap");
    }   // initializeShaderParam

}   // MaterialSkybox
