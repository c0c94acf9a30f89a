package dalmelix.gles.game;

import android.content.Context;

import dalmelix.gles.engine.SceneRenderer;
import dalmelix.gles.engine.TextureLoader;

/**
 * Builds the scenes and switches between them by tag. Tags are compared with ==, so the very
 * String given to onSceneExit is stored.
 */
public abstract class SceneManager {

    protected GameScene currentScene;
    protected String currentSceneTag;
    /** The tag that was current before the last onSceneExit. */
    protected String oldSceneTag;

    protected SceneRenderer renderer;
    protected TextureLoader textureLoader;

    public void setRenderer(SceneRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The loader the scenes are built with. The only caller passes true for the flag, whose
     * meaning the callers do not show; the loader is always taken.
     */
    public void setTextureLoader(TextureLoader textureLoader, boolean replace) {
        this.textureLoader = textureLoader;
    }

    /**
     * The current tag becomes the old one, the new tag is stored as given, and the leaving scene
     * is destroyed (its context stays usable). Subclasses build the next scene after this.
     */
    public void onSceneExit(GameScene sceneExiting, String newSceneTag) {
        oldSceneTag = currentSceneTag;
        currentSceneTag = newSceneTag;
        sceneExiting.destroy();
    }

    /** Builds the first scene; called once the host has a surface. */
    public abstract GameScene getMainMenu(Context context);

    public abstract void onBackPressed();

    public abstract void playSound(int soundId);

    /** Ends the game: the current scene is destroyed and the host finishes. */
    public abstract void finish();
}
