package dalmelix.gles.materials;

import android.opengl.GLES20;

import dalmelix.gles.engine.ShaderManager;

/**
 * A shader program and the locations of its attributes and uniforms. It extends GLES20 so that
 * subclasses can look up their handles with glGetAttribLocation / glGetUniformLocation directly.
 * A handle the material does not look up stays -1, which GL ignores.
 */
public abstract class Material extends GLES20
{
    // GL program of the material's shader; glUseProgram it before applyMaterialParams and draw
    public int shaderProgramHandler;

    // Attributes (interleaved vertex data: position, normal, uv, tangent, bitangent)
    public int aPosition = -1;
    public int aNormal = -1;
    public int aTextureCoord = -1;
    public int aTangent = -1;
    public int aBitangent = -1;

    // Uniforms: matrices ("mvp", "m", "v", "uNormalMatrix") and samplers
    public int umvp = -1;
    public int um = -1;
    public int uv = -1;
    public int uNormalMatrix = -1;
    public int uBaseMap = -1;
    public int uNormalMap = -1;


    // Takes the program of the named shader and looks up the handles
    protected Material(ShaderManager shaderManager, String name)
    {
        shaderProgramHandler = shaderManager.getProgram(name);
        initializeShaderParam();
    }   // Material


    // Obtain shader params handlers (called once, from the constructor)
    public abstract void initializeShaderParam();


    /**
     * Sends the material's own uniforms; the program is in use. view is the camera view matrix,
     * projection the projection matrix, time the frame step. The base material has none.
     */
    public void applyMaterialParams(float[] view, float[] projection, float time)
    {
    }   // applyMaterialParams

}   // Material
