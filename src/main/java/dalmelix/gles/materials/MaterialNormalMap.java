package dalmelix.gles.materials;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.lights.GLESLight;

/**
 * Textured, normal-mapped and lit material (ambient Ka, specular Ks, light intensity and
 * shininess); setLight, setMaterialParams and setLightParams must be called before the first draw.
 */
public class MaterialNormalMap extends Material
{
    // Handlers for shader params
    protected int uLightPos;
    protected int uKa;
    protected int uKs;
    protected int uShininess;
    protected int uLightIntensity;

    // Data specific for materials
    protected GLESLight glLight;
    protected float[] lightParams;      // (intensity R, G and B and shininess)
    protected float[] materialsParams;  // (Ka R, G and B, Ks R, G and B)


    public MaterialNormalMap(ShaderManager shaderManager)
    {
        super(shaderManager, "normalmap");
    }   // MaterialNormalMap


    protected MaterialNormalMap(ShaderManager shaderManager, String shaderName)
    {
        super(shaderManager, shaderName);
    }   // MaterialNormalMap


    // Obtain shader params handlers
    @Override
    public void initializeShaderParam()
    {
        aPosition       = glGetAttribLocation(shaderProgramHandler, "aPosition");
        aNormal         = glGetAttribLocation(shaderProgramHandler, "aNormal");
        aTextureCoord   = glGetAttribLocation(shaderProgramHandler, "aTextureCoord");
        aTangent        = glGetAttribLocation(shaderProgramHandler, "aTangent");
        aBitangent      = glGetAttribLocation(shaderProgramHandler, "aBitangent");

        umvp            = glGetUniformLocation(shaderProgramHandler, "mvp");
        um              = glGetUniformLocation(shaderProgramHandler, "m");
        uv              = glGetUniformLocation(shaderProgramHandler, "v");
        uNormalMatrix   = glGetUniformLocation(shaderProgramHandler, "uNormalMatrix");

        uBaseMap        = glGetUniformLocation(shaderProgramHandler, "uBaseMap");
        uNormalMap      = glGetUniformLocation(shaderProgramHandler, "uNormalMap");

        uLightPos       = glGetUniformLocation(shaderProgramHandler, "uLightPos");
        uKa             = glGetUniformLocation(shaderProgramHandler, "uKa");
        uKs             = glGetUniformLocation(shaderProgramHandler, "uKs");
        uShininess      = glGetUniformLocation(shaderProgramHandler, "uShininess");
        uLightIntensity = glGetUniformLocation(shaderProgramHandler, "uLightIntensity");
    }   // initializeShaderParam


    public void setLight(GLESLight glLight)
    {
        this.glLight = glLight;
    }   // setLight


    // The first three go to uKa, the last three to uKs
    public void setMaterialParams(float KaR, float KaG, float KaB, float KsR, float KsG, float KsB)
    {
        materialsParams = new float[] {KaR, KaG, KaB, KsR, KsG, KsB};
    }   // setMaterialParams


    // r, g and b go to uLightIntensity; shininess goes to uShininess
    public void setLightParams(float iR, float iG, float iB, float shininess)
    {
        lightParams = new float[] {iR, iG, iB, shininess};
    }   // setLightParams


    // The light goes to eye space through the view matrix, which is sent as "v"
    @Override
    public void applyMaterialParams(float[] view, float[] projection, float time)
    {
        float[] lightPos = glLight.getMV(view);

        glUniform3f(uLightPos, lightPos[0], lightPos[1], lightPos[2]);
        glUniform3f(uKa, materialsParams[0], materialsParams[1], materialsParams[2]);
        glUniform3f(uKs, materialsParams[3], materialsParams[4], materialsParams[5]);
        glUniform3f(uLightIntensity, lightParams[0], lightParams[1], lightParams[2]);
        glUniform1f(uShininess, lightParams[3]);
        glUniformMatrix4fv(uv, 1, false, view, 0);
    }   // applyMaterialParams

}   // MaterialNormalMap
