/*
 * Abstract LevelView that holds what a maze needs to draw walls and a floor plane separately:
 * plane textures, vertex counts for each part and a tile start. Its model is loaded by name.
 */
package dalmelix.maze.base.mazes;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;

abstract public class MazeView extends LevelView {
	public Texture planebasetexture;
	public Texture planenormalstexture;
	public boolean visible = false;
	public int indexCountPlanes;
	public int indexCountWalls;
	public float tileStartX;
	public float tileStartY;

	public MazeView(Texture defaultTexture, Texture defaultNormals, 
                    Material material, ResourceManager resMgr, String mazeName) {
		super(defaultTexture, defaultNormals, material, resMgr, mazeName);
	}
	
}
