package dalmelix.gles.objects;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;

/**
 * A 3-D button: a named model with a texture and a normal map (both may be null for buttons
 * drawn in a plain colour by their subclass).
 */
public class Button3D extends Custom3D {

    protected Button3D(Texture texture, Texture normalMap, Material material, ResourceManager resources, String model) {
        super(texture, normalMap, material, resources, model);
    }
}
