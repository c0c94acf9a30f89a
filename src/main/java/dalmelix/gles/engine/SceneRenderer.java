package dalmelix.gles.engine;

import dalmelix.gles.game.GameScene;

/**
 * The host that runs the scenes (an activity with a GL surface). The scene manager talks to it
 * through this interface.
 */
public interface SceneRenderer {

    /**
     * Makes the scene the one that is run and drawn, and initialises it with the host's camera,
     * controllers, textures, resources and shaders.
     */
    void setScene(GameScene scene);

    /**
     * A numeric command for the host (music, rating, ads, tracking, sound setup).
     */
    void commandToActivity(int command);

    /**
     * Frees the GL resources and ends the host.
     */
    void sceneFinish();
}
