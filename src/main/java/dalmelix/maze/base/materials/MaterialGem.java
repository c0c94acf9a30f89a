package dalmelix.maze.base.materials;

import android.opengl.GLES20;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.lights.GLESLight;
import dalmelix.gles.materials.Material;

/**
 * Lit gem material; setLight, setMaterialParams and setLightParams must all be called before the
 * first draw.
 */
public class MaterialGem extends Material
{
    // Handlers for shader params
    public int uVec2TextureOffset;
    protected int uLightPos;
    protected int uKa;
    protected int uKs;
    protected int uLightIntensity;
    protected int uShininess;


    // Data specific for materials
    protected GLESLight glLight;
    protected float[] lightParams;  //(intensity R, G and B and Shininess)
    protected float[] materialsParams; // (Ka R,G and B, Ks R, G, and B)


    public MaterialGem(ShaderManager _shaderManager)
    {
        super(_shaderManager, "mazegem");
    }


    // Obtain shader params handlers
    @Override
    public void initializeShaderParam()
    {
        uVec2TextureOffset = glGetUniformLocation(shaderProgramHandler, "uVec2TextureOffset");

        aPosition      = glGetAttribLocation(shaderProgramHandler, "aPosition");
        aTextureCoord  = glGetAttribLocation(shaderProgramHandler, "aTextureCoord");
        aNormal        = glGetAttribLocation(shaderProgramHandler, "aNormal");

        umvp           = glGetUniformLocation(shaderProgramHandler, "mvp");
        um             = glGetUniformLocation(shaderProgramHandler, "m");
        uv             = glGetUniformLocation(shaderProgramHandler, "v");
        uNormalMatrix  = glGetUniformLocation(shaderProgramHandler, "uNormalMatrix");

        uBaseMap       = glGetUniformLocation(shaderProgramHandler, "uBaseMap");

        uLightPos       = glGetUniformLocation(shaderProgramHandler, "uLightPos");
        uKa             = glGetUniformLocation(shaderProgramHandler, "uKa");
        uKs             = glGetUniformLocation(shaderProgramHandler, "uKs");
        uShininess      = glGetUniformLocation(shaderProgramHandler, "uShininess");
        uLightIntensity = glGetUniformLocation(shaderProgramHandler, "uLightIntensity");
    }


    // Setters for light and material params
    public void setMaterialParams(float KaR, float KaG, float KaB, float KsR, float KsG, float KsB)
    {
        // Builds a fresh array on each call, so applyMaterialParams always reads the values from
        // the latest call; the array stays null until this is called once.
        materialsParams = new float[] {KaR, KaG, KaB, KsR, KsG, KsB};
    }

    public void setLightParams(float iR, float iG, float iB, float shininess)
    {
        lightParams = new float[] {iR, iG, iB, shininess};
    }

    public void setLight(GLESLight glLight)
    {
        this.glLight = glLight;
    }


    @Override
    public void applyMaterialParams(float[] view, float[] projection, float time)
    {
        // Throws NullPointerException if setLight or either params setter was never called. The
        // light position goes through the view matrix, and only its first three components are
        // used.
        float[] lp = glLight.getMV(view);

        GLES20.glUniform3f(uLightPos, lp[0], lp[1], lp[2]);
        GLES20.glUniform3f(uKa, materialsParams[0], materialsParams[1], materialsParams[2]);
        GLES20.glUniform3f(uKs, materialsParams[3], materialsParams[4], materialsParams[5]);
        GLES20.glUniform3f(uLightIntensity, lightParams[0], lightParams[1], lightParams[2]);
        GLES20.glUniform1f(uShininess, lightParams[3]);
        // Only the v uniform is written here; mvp, m and uNormalMatrix are not set by this method.
        GLES20.glUniformMatrix4fv(uv, 1, false, view, 0);
    }

}     // MaterialGem
