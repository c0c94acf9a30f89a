/*
 * Player-style material on the "animatedmaze" shader that adds a growing timer and a fixed
 * displacement vector to the uniforms. Each apply first runs the parent's uploads, then advances
 * the timer and sends it along with the displacement. setCumTime lets callers restart or jump the
 * animation.
 */
package dalmelix.maze.base.mazes;

import android.opengl.GLES20;

import dalmelix.gles.engine.ShaderManager;
import dalmelix.maze.base.materials.MazePlayerMaterial;

public class AnimatedMaterial extends MazePlayerMaterial
{
   // Handlers for shader params
   public int uTimer, aLifeTime,
       uDrawplane, uTileSize, uTileStart;
   private int uDisplacement;

   private float cumTime = 0f;
   private float speed = 1f;

   private float[] displacement;
   
   public AnimatedMaterial(ShaderManager _shaderManager) 
   {
      // The displacement is picked once per instance from the parity of the clock in milliseconds,
      // so either vector can come up.
      super(_shaderManager, "animatedmaze");

      //TODO: таким вот образом генерируется рандом для 2 видов анимации
      if(System.currentTimeMillis() % 2 == 0)
         displacement = new float[]{0.0f, -0.1f, -0.1f, 0.0f};
      else
         displacement = new float[]{0.0f, 0.5f, 0.0f, 0.0f};
   }
   
   // Obtain shader params handlers
   @Override
   public void initializeShaderParam()
   {
       super.initializeShaderParam();
       
       uTimer = glGetUniformLocation(shaderProgramHandler, "uTimer");
       aLifeTime = glGetAttribLocation(shaderProgramHandler, "aLifeTime");
       uDrawplane = glGetUniformLocation(shaderProgramHandler, "uDrawplane");
       uTileSize = glGetUniformLocation(shaderProgramHandler, "uTileSize");
       uTileStart = glGetUniformLocation(shaderProgramHandler, "uTileStart");
       uDisplacement = glGetUniformLocation(shaderProgramHandler, "uDisplacement");
   }

    @Override
    public void applyMaterialParams(float[] view, float[] projection, float time)
    {
       super.applyMaterialParams(view, projection, time);

        // The timer counts calls, not elapsed time, growing by speed on each apply and ignoring
        // time. The cap is checked before the step, so a value set to 499.5 reaches 500.5 for one
        // call and then snaps back to 500.
        if(this.cumTime < 500f)
            this.cumTime += speed;
        else
           this.cumTime = 500f;

       GLES20.glUniform1f(uTimer, this.cumTime);
       GLES20.glUniform4f(uDisplacement, displacement[0], displacement[1], displacement[2], displacement[3]);
    }

    public void setCumTime(float cumTime)
    {
        this.cumTime = cumTime;
    }   // setCumTime
   
}  // AnimatedMaterial
