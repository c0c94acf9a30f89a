/*
 * Builds and runs a VR prompt that asks the player to rate the game. It shows a "rateus" panel, a
 * spinning star gem and three touchable answer buttons in front of the camera. init must run
 * before placeMenu. placeMenu swaps the shared mazeView out of the top 3D list for these objects,
 * and removeMenu puts it back. Each frame the star spins and the answer buttons turn toward the VR
 * camera. Every answer goes through onVRTouch and ends in backpressed, which opens the level menu;
 * yes and never also clear the need-rate preference.
 */
package dalmelix.maze.base.menu;

import android.content.Context;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.base.materials.MaterialGem;
import dalmelix.maze.d3D.base.MazeGemQuaternion;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeSceneManager;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

public class MenuRate extends MenuListener implements VRMazeButton.OnVRTouchListener {

    public MenuRate(MenuManager menuManager) {
        super(menuManager);
    }

    /**
     * Title panel. It is built with this menu as its listener, but onVRTouch has no branch for it,
     * so touching it changes nothing.
     */
    private VRMazeButton rateUs;

    private VRMazeButton yesButton;
    private VRMazeButton noButton;
    private VRMazeButton neverButton;
    private MazeGemQuaternion star;

    /**
     * The order of steps matters: the star is placed from rateUs.position, and yes and no are
     * placed from neverButton.position. Both anchors must be positioned first. With the camera at
     * (x, y, z), never sits at (x+1.4, y-0.8, z-2), yes at (x, y-0.8, z-2) and no at (x-1.2,
     * y-0.8, z-2).
     */
    @Override
    public void init(Context context, GLESCamera camera, GameControllers controllers, TextureLoader textureLoader, ResourceManager resourceManager, ShaderManager shaderManager) {

        rateUs = new VRMazeButton(
                textureLoader.getTexture(1),
                textureLoader.getTexture(4),
                menuManager.materialPlayer,
                resourceManager,
                "rateus",this);

        // Copies mazeView's texture offsets as they stand when init runs; later changes to
        // mazeView are not picked up here.
        rateUs.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

        rateUs.rotateM(5,1,-1,
                0);
        rateUs.scaleM(0.35f,0.35f,1);

        rateUs.setPositionI(camera.position[0],
                camera.position[1]+0.2f,
                camera.position[2]-2);

        // This gem material is local to init and is used only by the star.
        MaterialGem materialGem = new MaterialGem(shaderManager);
        materialGem.setLight(menuManager.dirLight);
        materialGem.setMaterialParams(0.2f,0.2f,0.2f,1,1,1);
        materialGem.setLightParams(1f,1f,1f,2f);

        star = new MazeGemQuaternion(
                textureLoader.getTexture(6),
                materialGem,
                resourceManager,
                "star");

        star.scaleI(0.35f,0.35f,0.35f);
        star.setModel(0);
        // Puts the star 0.17 right of and 0.13 below the panel's stored position, at the same
        // depth.
        star.translateI(
                rateUs.position[0]+0.17f,
                rateUs.position[1]-0.13f,
                rateUs.position[2]);

        neverButton = new VRMazeButton(
                textureLoader.getTexture(1),
                textureLoader.getTexture(4),
                menuManager.materialPlayer,
                resourceManager,
                "never_object",this);

        neverButton.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

        // The never button is wider (1 versus 0.6) than yes and no.
        neverButton.setGeometry(1,0.3f,0.1f);

        neverButton.rotateM(10,1,-1,
                0);
        neverButton.scaleM(0.35f,0.35f,0.35f);

        neverButton.setPositionI(camera.position[0]+1.4f,
                camera.position[1]-0.8f,
                camera.position[2]-2);

        yesButton = new VRMazeButton(
                textureLoader.getTexture(1),
                textureLoader.getTexture(4),
                menuManager.materialPlayer,
                resourceManager,
                "yes_object",this);

        yesButton.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

        yesButton.setGeometry(0.6f,0.3f,0.1f);

        yesButton.rotateM(10,1,-1,
                0);
        yesButton.scaleM(0.35f,0.35f,0.35f);

        yesButton.setPositionI(neverButton.position[0]-1.4f,
                neverButton.position[1],
                neverButton.position[2]);

        noButton = new VRMazeButton(
                textureLoader.getTexture(1),
                textureLoader.getTexture(4),
                menuManager.materialPlayer,
                resourceManager,
                "no_object",this);

        noButton.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

        noButton.setGeometry(0.6f,0.3f,0.1f);

        noButton.rotateM(10,1,-1,
                0);
        noButton.scaleM(0.35f,0.35f,0.35f);

        noButton.setPositionI(neverButton.position[0]-2.6f,
                neverButton.position[1],
                neverButton.position[2]);
    }

    @Override
    public void onSlideLeft(ArrayList<AnimationActor> actors, AnimationActorListener animationActorListener) {

    }

    @Override
    public void onSlideRight(ArrayList<AnimationActor> actors, AnimationActorListener animationActorListener) {

    }

    @Override
    public void placeMenu(ArrayList<GLESObject> threeDObjectsTop, ArrayList<GLESObject> GUIObjects) {

        // Hides the maze preview while the prompt is up. removeMenu adds it back, so the two calls
        // must stay paired or the preview is lost or listed twice.
        threeDObjectsTop.remove(menuManager.mazeView);

        threeDObjectsTop.add(rateUs);
        threeDObjectsTop.add(star);
        threeDObjectsTop.add(yesButton);
        threeDObjectsTop.add(noButton);
        threeDObjectsTop.add(neverButton);

        // Only the three answer buttons are registered as GUI objects. The panel and star are
        // drawn but not listed there.
        GUIObjects.add(yesButton);
        GUIObjects.add(noButton);
        GUIObjects.add(neverButton);
    }

    @Override
    public void removeMenu(ArrayList<GLESObject> threeDObjectsTop, ArrayList<GLESObject> GUIObjects) {
        threeDObjectsTop.add(menuManager.mazeView);

        threeDObjectsTop.remove(rateUs);
        threeDObjectsTop.remove(star);
        threeDObjectsTop.remove(yesButton);
        threeDObjectsTop.remove(noButton);
        threeDObjectsTop.remove(neverButton);

        GUIObjects.remove(yesButton);
        GUIObjects.remove(noButton);
        GUIObjects.remove(neverButton);
    }

    @Override
    public void onActionsAfter(String actions, GLESObject button) {

    }

    @Override
    public void onDrawFrame(float dt) {

        // Spins the star about the y axis by half the time step.
        star.rotateAdd(0.5f*dt,0,1,0);

        // The casts require menuManager.camera to be a VRCamera; any other camera type throws
        // ClassCastException here.
        yesButton.lookAtThis((VRCamera)menuManager.camera,dt);
        noButton.lookAtThis((VRCamera)menuManager.camera,dt);
        neverButton.lookAtThis((VRCamera)menuManager.camera,dt);
    }

    @Override
    public void backpressed() {
        // Every exit from this prompt, including the three answers, lands on the level menu.
        menuManager.placeNewMenu(menuManager.menuLevels);
    }

    @Override
    public void onVRTouch(VRMazeButton button) {
        // "No" leaves the need-rate preference unchanged.
        if(button == noButton){
            backpressed();
        }
        else if(button == yesButton){

            // Clears the need-rate flag before asking the scene manager, which must be a
            // MazeSceneManager for the cast, to request a rating.
            MazePreference.setNeedRate(menuManager.context,false);
            ((MazeSceneManager)menuManager.sceneManager).askRate();
            backpressed();
        }
        else if(button == neverButton){
            // "Never" clears the flag like "yes" but does not request a rating.
            MazePreference.setNeedRate(menuManager.context,false);
            backpressed();
        }
    }
}
