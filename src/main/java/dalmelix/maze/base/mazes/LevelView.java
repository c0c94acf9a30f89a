/*
 * Abstract Custom3D base for level entries that adds wall texture offsets and an unlocked flag.
 * Subclasses must accept level parameters and report whether they are unlocked.
 */
package dalmelix.maze.base.mazes;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.objects.Custom3D;
import dalmelix.maze.d3D.base.LevelGeneration;

abstract public class LevelView extends Custom3D {
    public float uoffset;
    public float voffset;
    public boolean unlocked;

    /**
     * Loads the model registered under mazeName; the other constructor passes no model name.
     */
    public LevelView(Texture defaultTexture, Texture defaultNormals,
                     Material material, ResourceManager resMgr, String mazeName) {
        super(defaultTexture, defaultNormals, material, resMgr, mazeName);
    }

    public LevelView(Texture defaultTexture, Texture defaultNormals,
                     Material material) {
        super(defaultTexture, defaultNormals, material);
    }

    public abstract void setLevelParams(LevelGeneration.LevelParams levelParams);

    public abstract boolean isUnlocked();

}
