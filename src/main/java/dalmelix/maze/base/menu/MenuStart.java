/*
 * Builds the start menu: a play button straight ahead, plus settings and exit buttons to the left
 * and right, each turned 45 degrees about y in opposite senses. init creates and positions the
 * buttons and registers this menu as their touch listener. placeMenu and removeMenu add or drop
 * them from the top 3D list only and never touch GUIObjects. Each frame all three turn toward the
 * VR camera. Play sets the MAZE game mode and opens the balls menu, settings opens the options
 * menu, and both exit and back finish the scene manager.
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
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

public class MenuStart extends MenuListener implements VRMazeButton.OnVRTouchListener {

    public MenuStart(MenuManager menuManager) {
        super(menuManager);
    }

    private VRMazeButton playButton;
    private VRMazeButton settingsButton;
    private VRMazeButton exitButton;

    @Override
    public void init(Context context, GLESCamera camera, GameControllers controllers, TextureLoader textureLoader, ResourceManager resourceManager, ShaderManager shaderManager) {

        super.init();

        playButton = new VRMazeButton(
                textureLoader.getTexture(1),
                textureLoader.getTexture(4),
                menuManager.materialPlayer,
                resourceManager,
                "play_object");

        // Takes mazeView's offsets at init time. Only playButton is refreshed again in placeMenu.
        playButton.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

        playButton.setGeometry(1,0.5f,0.1f);

        playButton.scaleM(0.5f,0.5f,1);

        // Centred on the camera, 2 units along negative z.
        playButton.setPositionI(camera.position[0],
                camera.position[1],
                camera.position[2]-2);

        // Listeners are set after construction here, not passed to the constructor as in MenuRate.
        playButton.setListener(this);

        settingsButton = new VRMazeButton(
                textureLoader.getTexture(1),
                textureLoader.getTexture(4),
                menuManager.materialPlayer,
                resourceManager,
                "settings_object");

        settingsButton.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

        settingsButton.setGeometry(0.5f,0.5f,0.1f);
        // Rotated 45 degrees about +y, while exitButton turns about -y, so the side buttons mirror
        // each other. Their offsets are not symmetric: settings is at x-1.3, and exit is at x+1.5
        // and 0.02 lower, both 1.75 along negative z.
        settingsButton.rotateM(45,0,1,0);
        settingsButton.scaleM(0.25f,0.25f,0.25f);

        settingsButton.setPositionI(camera.position[0]-1.3f,
                camera.position[1],
                camera.position[2]-1.75f);

        settingsButton.setListener(this);

        exitButton = new VRMazeButton(
                textureLoader.getTexture(1),
                textureLoader.getTexture(4),
                menuManager.materialPlayer,
                resourceManager,
                "exit_object");

        exitButton.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

        exitButton.setGeometry(1,0.5f,0.1f);

        exitButton.rotateM(45,0,-1,0);
        exitButton.scaleM(0.5f,0.5f,1);

        exitButton.setPositionI(camera.position[0]+1.5f,
                camera.position[1]-0.02f,
                camera.position[2]-1.75f);

        exitButton.setListener(this);
    }

    @Override
    public void onSlideLeft(ArrayList<AnimationActor> actors, AnimationActorListener animationActorListener){

    }

    @Override
    public void onSlideRight(ArrayList<AnimationActor> actors, AnimationActorListener animationActorListener){

    }

    @Override
    public void placeMenu(ArrayList<GLESObject> threeDObjectsTop, ArrayList<GLESObject> GUIObjects) {
        threeDObjectsTop.add(playButton);
        threeDObjectsTop.add(settingsButton);
        threeDObjectsTop.add(exitButton);


        // Reapplies mazeView's current uoffset and voffset each time the menu is shown.
        // WorldView's setters can change those values after init; settings and exit keep the ones
        // copied in init.
        playButton.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);

    }

    @Override
    public void removeMenu(ArrayList<GLESObject> threeDObjectsTop, ArrayList<GLESObject> GUIObjects) {

        // ArrayList.remove of an absent element just returns false, so calling removeMenu when the
        // menu isn't placed has no effect on the list.
        threeDObjectsTop.remove(playButton);
        threeDObjectsTop.remove(settingsButton);
        threeDObjectsTop.remove(exitButton);
    }

    @Override
    public void onActionsAfter(String actions, GLESObject button) {

    }


    @Override
    public void onDrawFrame(float dt) {
        playButton.lookAtThis((VRCamera)menuManager.camera,dt);
        exitButton.lookAtThis((VRCamera)menuManager.camera,dt);
        settingsButton.lookAtThis((VRCamera)menuManager.camera,dt);
    }

    @Override
    public void backpressed() {
        // Back behaves exactly like the exit button.
        menuManager.sceneManager.finish();
    }

    @Override
    public void onVRTouch(VRMazeButton button) {

        if(button == playButton){

            // The mode is stored before switching menus, so the balls menu is reached with MAZE
            // already set.
            MazePreference.setGameMode(menuManager.context, MazePreference.GameMode.MAZE);
            menuManager.placeNewMenu(menuManager.menuBalls);
        }
        else if(button == exitButton){
            menuManager.sceneManager.finish();
        }
        else if(button == settingsButton)
        {
            menuManager.placeNewMenu(menuManager.menuOptions);
        }
    }
}
