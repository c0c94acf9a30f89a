package dalmelix.gles.game;

import android.content.Context;
import android.opengl.GLES20;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.lights.GLESLight;
import dalmelix.gles.objects.Custom3D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Player;

import java.util.ArrayList;

/**
 * A scene: the objects it draws (sceneLayer, in order, plus the player), its running animations
 * (actors) and what it was initialised with. The host calls onNewFrame once a frame and
 * onDrawFrame once per eye; scenes run their actors themselves with actorsRun followed by
 * actorsListener.actionsRun().
 */
public abstract class GameScene {

    public SceneManager sceneManager;

    public Context context;
    public GLESCamera camera;
    protected GameControllers controllers;
    public TextureLoader textureLoader;
    public ResourceManager resources;
    public ShaderManager shaders;

    /** Drawn in list order, so later objects are painted over earlier ones. */
    public ArrayList<GLESObject> sceneLayer = new ArrayList<GLESObject>();
    public ArrayList<AnimationActor> actors = new ArrayList<AnimationActor>();
    public ActorsListener actorsListener = new ActorsListener();

    /** The ball; drawn with the scene, never part of sceneLayer. */
    protected Player player;
    /** The scene's main light, taken by loadSceneFromFile. */
    protected GLESLight light;

    private boolean ready = false;

    protected GameScene(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
    }

    /**
     * Stores what the scene is built with; subclasses call this first, then build their objects.
     */
    public void init(Context context, GLESCamera camera, GameControllers controllers,
                     TextureLoader textureLoader, ResourceManager resources, ShaderManager shaders) {
        this.context = context;
        this.camera = camera;
        this.controllers = controllers;
        this.textureLoader = textureLoader;
        this.resources = resources;
        this.shaders = shaders;
        ready = true;
    }

    /** True once init has run (the host then only confirms textures and buffers). */
    public boolean isReady() {
        return ready;
    }

    /**
     * The scene takes the given light as its main light; the player is drawn with the scene.
     * Engine scene files are not part of the game, so nothing is read.
     */
    protected void loadSceneFromFile(String name, GLESLight light) {
        this.light = light;
    }

    /** The scenes place their own on-screen buttons; the base scene has none to place. */
    protected void placeControllers() {
    }

    /** Once a frame, before the eyes are drawn. */
    public void onNewFrame(float timeDelta) {
    }

    /**
     * Once per eye, before defaultDraw: lets alpha (text, sprites, portals) blend over what is
     * already drawn.
     */
    public void onDrawFrame(float timeDelta) {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Draws the player, then sceneLayer in list order; GUI objects with the camera's GUI view.
     */
    protected void defaultDraw(float timeDelta) {
        final float[] view = camera.getViewMatrix();
        final float[] guiView = camera.getGUIView();
        final float[] projection = camera.getProjectionMatrix();
        if (player != null) {
            drawObject(player, view, projection, timeDelta);
        }
        for (int i = 0; i < sceneLayer.size(); i++) {
            final GLESObject object = sceneLayer.get(i);
            drawObject(object, object.isGui() ? guiView : view, projection, timeDelta);
        }
    }

    /**
     * A mesh's material is put in use first, since mesh subclasses set their own uniforms in draw;
     * the other objects use their material in draw themselves.
     */
    private void drawObject(GLESObject object, float[] view, float[] projection, float timeDelta) {
        if (object instanceof Custom3D) {
            ((Custom3D) object).useMaterial(view, projection, timeDelta);
        }
        object.draw(view, projection, timeDelta);
    }

    /**
     * Runs every running actor one step and drops the finished ones. Their ends are only
     * recorded by actorsListener; actorsListener.actionsRun() hands them to onActionsAfter.
     */
    protected void actorsRun(float timeDelta) {
        for (int i = 0; i < actors.size(); i++) {
            final AnimationActor actor = actors.get(i);
            if (actor.isRun) {
                actor.run(timeDelta);
            }
        }
        for (int i = actors.size() - 1; i >= 0; i--) {
            if (actors.get(i).destroy) {
                actors.remove(i);
            }
        }
    }

    /**
     * Called through actorsListener.actionsRun() for each finished actor with its tag (the same
     * String reference, possibly null) and object.
     */
    public abstract void onActionsAfter(String tag, GLESObject object);

    /** Default back handling: nothing. */
    public void onBackPressed() {
    }

    /**
     * Releases the scene: its objects, actors and pending actor ends. The fields it was
     * initialised with (context among them) stay usable.
     */
    public void destroy() {
        sceneLayer.clear();
        actors.clear();
        actorsListener.clear();
        ready = false;
    }

    public void sceneLayerAdd(GLESObject... objects) {
        for (GLESObject object : objects) {
            sceneLayer.add(object);
        }
    }

    public void sceneLayerRemove(GLESObject... objects) {
        for (GLESObject object : objects) {
            sceneLayer.remove(object);
        }
    }

    /**
     * Records each actor end and delivers it later, outside the actor loop, so onActionsAfter may
     * add or remove actors and objects, or leave the scene.
     */
    public class ActorsListener implements AnimationActorListener {
        private final ArrayList<String> tags = new ArrayList<String>();
        private final ArrayList<GLESObject> objects = new ArrayList<GLESObject>();

        @Override
        public void onAnimationEnd(String tag, GLESObject object) {
            tags.add(tag);
            objects.add(object);
        }

        /** Hands each recorded end, oldest first, to onActionsAfter once. */
        public void actionsRun() {
            while (!objects.isEmpty()) {
                final String tag = tags.remove(0);
                final GLESObject object = objects.remove(0);
                onActionsAfter(tag, object);
            }
        }

        void clear() {
            tags.clear();
            objects.clear();
        }
    }
}
