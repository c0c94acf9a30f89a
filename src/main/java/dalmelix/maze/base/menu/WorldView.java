/*
 * A 3D button that draws itself with per-world or per-level texture offsets and can be hidden.
 * Each setter copies the unlocked flag and the u/v offsets from non-null params and makes the view
 * visible. With null params it hides the view and marks it unlocked, keeping the old offsets. draw
 * uploads the offsets as a vec2 uniform and then delegates to Button3D, only while visible.
 */
package dalmelix.maze.base.menu;

import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.objects.Button3D;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.WorldGeneration;

public class WorldView extends Button3D{

    public float uoffset;
    public float voffset;
    /**
     * False until one of the setters runs.
     */
    private boolean unlocked;
    public boolean visible;

    public WorldView(Texture texture, Texture normalMap, Material material, ResourceManager resourceManager, String name) {
        super(texture, normalMap, material, resourceManager, name);
    }

    public void setWorldParams(WorldGeneration.WorldParams params)
    {
        if(params != null) {
            unlocked = params.unlocked;
            visible = true;

            uoffset = params.uOffset;
            voffset = params.vOffset;
        }
        else
        {
            // A null world leaves uoffset and voffset at their previous values.
            unlocked = true;
            visible = false;
        }
    }

    public void setLevelParams(LevelGeneration.LevelParams params)
    {
        if(params != null) {
            unlocked = params.unlocked;
            visible = true;
            uoffset = params.uOffset;
            voffset = params.vOffset;
        }
        else
        {
            unlocked = true;
            visible = false;
        }
    }

    @Override
    public void draw(float[] vpMatix, float[] mProjectionMatix, float time)
    {
        if(visible) {
            // The material must be a MazePlayerMaterial or this cast throws. The uniform is set
            // before super.draw so that draw uses this view's offsets.
            GLES20.glUniform2f(((MazePlayerMaterial) material).uVec2TextureOffset, uoffset, voffset);
            super.draw(vpMatix, mProjectionMatix, time);
        }
    }

    public boolean isUnlocked()
    {
        return unlocked;
    }
}
