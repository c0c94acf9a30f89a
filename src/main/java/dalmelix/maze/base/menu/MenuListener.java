/*
 * Defines the contract that every menu screen fulfils for MenuManager. A menu is built once
 * through init, then repeatedly attached to and detached from the shared scene and click lists
 * with placeMenu and removeMenu. Between those calls it receives frame, slide, click-result and
 * back events. onClick supplies the common press animation, and the initialized flag records
 * whether a subclass has called the protected init.
 */
package dalmelix.maze.base.menu;

import android.content.Context;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.animation.AnimationClickButton;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.objects.GLESObject;

import java.util.ArrayList;

public abstract class MenuListener {

    public abstract void init(Context context, GLESCamera glesCamera, GameControllers gameControllers, TextureLoader textureLoader, ResourceManager resourceManager, ShaderManager shaderManager);

    public abstract void placeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors);

    public abstract void removeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors);

    public abstract void backpressed();

    public abstract void onSlideLeft(ArrayList<AnimationActor> animationActors, AnimationActorListener listener);

    public abstract void onSlideRight(ArrayList<AnimationActor> animationActors, AnimationActorListener listener);

    public abstract void onDrawFrame(float time);

    public abstract void onActionsAfter(String action, GLESObject actor);

    /**
     * The shared manager that subclasses use to reach the scene lists, the camera, the context and
     * the other menus.
     */
    public MenuManager menuManager;

    public MenuListener(MenuManager menuManager){
        this.menuManager = menuManager;
    }

    public void onClick(GLESObject glesObject, ArrayList<AnimationActor> animationArray, AnimationActorListener listener){

        // The animation is handed to the caller's animation list, which drives it after start. The
        // given listener is passed to the animation, which is how onActionsAfter can later learn
        // which object was pressed.
        AnimationClickButton clickButton = new AnimationClickButton(glesObject, listener);
        clickButton.scaleTo(0.5f, 0.5f, 1, 2);
        animationArray.add(clickButton);
        clickButton.start();

    }

    /**
     * Stays false until a subclass calls the protected init, which each menu here does at the top
     * of its own init.
     */
    private boolean initialized = false;
    protected void init(){
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
