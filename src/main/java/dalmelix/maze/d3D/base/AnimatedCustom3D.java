/*
 * Extends Custom3D without changing its behavior and passes every constructor argument straight
 * through. It also exposes a mutable static AVNT_STRIDE set to 60.
 */
package dalmelix.maze.d3D.base;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.objects.Custom3D;

public class AnimatedCustom3D extends Custom3D {

    public static int AVNT_STRIDE = 60;

    public AnimatedCustom3D(Texture tex, Texture nmt, Material material, ResourceManager resManager, String name) {
        super(tex, nmt, material, resManager, name);
    }

}
