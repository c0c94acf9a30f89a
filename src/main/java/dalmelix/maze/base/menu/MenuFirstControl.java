/*
 * Builds the controls menu from 3D GUI buttons: a play button, a control button, and three
 * indicator buttons for the control modes. Only one indicator is shown at a time, chosen by the
 * stored control preference (0 g-sensor, 1 left joystick, 2 right joystick). placeMenu swaps the
 * maze view out for the buttons. Tapping the control button or the shown indicator removes the
 * current indicator, advances the preference 0→1→2→0 and adds the new one. The play button starts
 * the game, and back returns to the levels menu.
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
import dalmelix.maze.d3D.base.MazeButton3D;
import dalmelix.maze.d3D.base.MazePreference;

import java.util.ArrayList;

public class MenuFirstControl extends MenuListener{

    /**
     * Created once in init and then only moved between the scene and click lists; the three
     * indicator buttons share one screen position because at most one of them is ever added.
     */
    private MazeButton3D selectBallPlayButton;
    private MazeButton3D controlButton;
    private MazeButton3D gSensorButton;
    private MazeButton3D joyRightButton;
    private MazeButton3D joyLeftButton;

    public MenuFirstControl(MenuManager menuManager) {
        super(menuManager);
    }

    public void init(Context context, GLESCamera camera, GameControllers controllers, TextureLoader textureLoader, ResourceManager resourceManager, ShaderManager shaderManager){
        // Marks this menu as initialized in the base class so callers can tell whether the buttons
        // below exist yet.
        super.init();

        //Buttons
        selectBallPlayButton = new MazeButton3D(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager, "play_object");
        // All five buttons get the same GUI flag, model offsets, tilt and textures, and differ
        // only in geometry, scale and position.
        selectBallPlayButton.setGui(true);
        selectBallPlayButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        selectBallPlayButton.setGeometry(1, 0.5f, 0.1f);
        selectBallPlayButton.rotateM(10, 1, -1, 0);
        selectBallPlayButton.scaleM(0.5f, 0.5f, 1);
        selectBallPlayButton.setPositionI(0f, -0.75f, 0f);

        controlButton = new MazeButton3D(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager, "control_object");
        controlButton.setGui(true);
        controlButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        controlButton.setGeometry(1.4f, 0.35f, 0.1f);
        controlButton.rotateM(10, 1, -1, 0);
        controlButton.scaleM(0.35f, 0.35f, 1);
        controlButton.setPositionI(-0.7f, 0.1f, 0f);

        gSensorButton = new MazeButton3D(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager, "g_sensor");
        gSensorButton.setGui(true);
        gSensorButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        gSensorButton.setGeometry(1, 0.35f, 0.1f);
        gSensorButton.rotateM(10, 1, -1, 0);
        gSensorButton.scaleM(0.35f, 0.35f, 1);
        // Places the g-sensor indicator just to the right of the control button by adding the
        // control button's width to its x: with the values set above, -0.7 + 1.4 = 0.7, at y 0.1
        // and z 0.
        gSensorButton.setPositionI( controlButton.position[0] + controlButton.geometry[0],
                controlButton.position[1], controlButton.position[2]);

        joyLeftButton = new MazeButton3D(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager, "joy_left");
        joyLeftButton.setGui(true);
        joyLeftButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        joyLeftButton.setGeometry(1, 0.35f, 0.1f);
        joyLeftButton.rotateM(10, 1, -1, 0);
        joyLeftButton.scaleM(0.35f, 0.35f, 1);
        // Reuses the g-sensor button's x and the control button's y and z, so both joystick
        // indicators sit exactly where the g-sensor indicator does.
        joyLeftButton.setPositionI(gSensorButton.position[0],
                controlButton.position[1], controlButton.position[2]);

        joyRightButton = new MazeButton3D(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager, "joy_right");
        joyRightButton.setGui(true);
        joyRightButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        joyRightButton.setGeometry(1, 0.35f, 0.1f);
        joyRightButton.rotateM(10, 1, -1, 0);
        joyRightButton.scaleM(0.35f, 0.35f, 1);
        joyRightButton.setPositionI(gSensorButton.position[0],
                controlButton.position[1], controlButton.position[2]);

    }

    public void placeMenu(ArrayList<GLESObject> scenelayer, ArrayList<GLESObject> clickObjects){


        //remove some
        scenelayer.remove(menuManager.mazeView);

        //Add buttons
        clickObjects.add(selectBallPlayButton);
        clickObjects.add(controlButton);
        scenelayer.add(selectBallPlayButton);
        scenelayer.add(controlButton);

        // The indicator is added to menuManager's own sceneLayer and clickActors, not to the lists
        // passed into this method.
        addByControlType();

    }

    // 0 = g-sensor, 1 = left joystick, 2 = right joystick
    private void addByControlType(){
        // A stored value other than 0, 1 or 2 matches no case, so no indicator is added.
        int controllType = MazePreference.getCurrentControll(menuManager.context);
        switch (controllType){
            case 1: menuManager.sceneLayer.add(joyLeftButton);menuManager.clickActors.add(joyLeftButton);break;
            case 2: menuManager.sceneLayer.add(joyRightButton);menuManager.clickActors.add(joyRightButton);break;
            case 0: menuManager.sceneLayer.add(gSensorButton);menuManager.clickActors.add(gSensorButton);break;
        }
    }

    /**
     * Reads the preference to decide which indicator to remove, so it must run before the
     * preference is changed, as changeControl does.
     */
    private void removeByControlType(){
        int controllType = MazePreference.getCurrentControll(menuManager.context);
        switch (controllType){
            case 1: menuManager.sceneLayer.remove(joyLeftButton);menuManager.clickActors.remove(joyLeftButton);break;
            case 2: menuManager.sceneLayer.remove(joyRightButton);menuManager.clickActors.remove(joyRightButton);break;
            case 0: menuManager.sceneLayer.remove(gSensorButton);menuManager.clickActors.remove(gSensorButton);break;
        }
    }

    /**
     * Removes all five buttons whatever the current preference is, so no indicator is left behind
     * even if the preference changed while the menu was shown; the maze view is put back first.
     */
    public void removeMenu(ArrayList<GLESObject> scenelayer, ArrayList<GLESObject> clickObjects){

        //Add
        scenelayer.add(menuManager.mazeView);

        //Remove
        clickObjects.remove(selectBallPlayButton);
        clickObjects.remove(controlButton);
        clickObjects.remove(gSensorButton);
        clickObjects.remove(joyLeftButton);
        clickObjects.remove(joyRightButton);
        scenelayer.remove(selectBallPlayButton);
        scenelayer.remove(controlButton);
        scenelayer.remove(gSensorButton);
        scenelayer.remove(joyLeftButton);
        scenelayer.remove(joyRightButton);
    }

    @Override
    public void onSlideLeft(ArrayList<AnimationActor> animationArray, AnimationActorListener listener) {

    }

    @Override
    public void onSlideRight(ArrayList<AnimationActor> animationArray, AnimationActorListener listener) {

    }

    @Override
    public void onDrawFrame(float time){

    }

    @Override
    public void onActionsAfter(String action, GLESObject object){
        // Buttons are matched by reference, so only the exact instances built in init trigger
        // these actions.
        if(object == selectBallPlayButton){
            menuManager.startMainGame();
        }else if(object == controlButton || object == gSensorButton || object == joyLeftButton || object == joyRightButton){
            changeControl();
        }
    }

    /**
     * Switches to the next control type
     */
    private void changeControl(){
        //First delete current control
        removeByControlType();

        // Advances the mode in a cycle; for example 2 becomes 0. A value outside 0 to 2 is left
        // unchanged, and the same indicator is then re-added.
        int controll = MazePreference.getCurrentControll(menuManager.context);
        switch (controll){
            case 0: MazePreference.setCurrentControll(menuManager.context, 1); break;
            case 1: MazePreference.setCurrentControll(menuManager.context, 2); break;
            case 2: MazePreference.setCurrentControll(menuManager.context, 0); break;
        }

        //second catch new controll
        addByControlType();
    }

    @Override
    public void backpressed() {
        // Back from this menu always returns to the levels menu.
        menuManager.placeNewMenu(menuManager.menuLevels);
    }
}
