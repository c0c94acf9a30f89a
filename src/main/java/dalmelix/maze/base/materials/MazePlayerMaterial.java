/*
 * Shader material for the player model, using the "player" program or a subclass's program through
 * the protected constructor. It reuses the parent's handle lookup and adds a texture-offset
 * uniform. At apply time it uploads light position, material colors, light intensity, shininess
 * and the view matrix from inherited state.
 */
package dalmelix.maze.base.materials;

import android.opengl.GLES20;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.materials.MaterialNormalMap;

public class MazePlayerMaterial extends MaterialNormalMap
{
   // Handlers for shader params
   public int uVec2TextureOffset;
   
   public MazePlayerMaterial(ShaderManager _shaderManager) 
   {
      super(_shaderManager, "player");
   }
   
   protected MazePlayerMaterial(ShaderManager _shaderManager, String shaderName) 
   {
      super(_shaderManager, shaderName);
   }
   
   // Obtain shader params handlers
   @Override
   public void initializeShaderParam()
   {
       super.initializeShaderParam();
       
       uVec2TextureOffset = glGetUniformLocation(shaderProgramHandler, "uVec2TextureOffset");
   }
   
   /**
    * Replaces the parent's apply entirely rather than extending it, so glLight and both param
    * arrays must be set beforehand.
    */
   @Override
   public void applyMaterialParams(float[] view, float[] projection, float time)
   {
       float[] lp = glLight.getMV(view);

       GLES20.glUniform3f(uLightPos, lp[0], lp[1], lp[2]);
       GLES20.glUniform3f(uKa, materialsParams[0], materialsParams[1], materialsParams[2]);
       GLES20.glUniform3f(uKs, materialsParams[3], materialsParams[4], materialsParams[5]);
       GLES20.glUniform3f(uLightIntensity, lightParams[0], lightParams[1], lightParams[2]);
       GLES20.glUniform1f(uShininess, lightParams[3]);
       GLES20.glUniformMatrix4fv(uv, 1, false, view, 0);
   }
   
}  // MazePlayerMaterial
