/*
 * Shows a VR menu for choosing between maze and balance play modes, with two buttons and a title
 * drawn twice as white text over a black copy. init places everything about two units in front of
 * the camera's position at that moment. Each frame the buttons are turned toward the camera. A
 * touch arrives through the VR touch callback rather than the click list, stores the chosen mode,
 * moves on to the balls menu and then asks the scene manager to show an ad or the menu and to
 * record the mode.
 */
package dalmelix.maze.base.menu;

import android.content.Context;
import android.graphics.Color;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.MaterialFont;
import dalmelix.gles.objects.Font2D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeSceneManager;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

import vrlabyrinth.maze.vr.R;

/**
 * Registers itself as the touch listener of both buttons, which is why placeMenu never adds
 * anything to clickActors.
 */
public class MenuGameMode extends MenuListener implements VRMazeButton.OnVRTouchListener {

    private VRMazeButton mazeButton;
    private VRMazeButton balanceButton;
    private Font2D selectModeText;
    private Font2D selectModeTextDark;

    public MenuGameMode(MenuManager menuManager) {
        super(menuManager);
    }

    @Override
    public void init(Context context, GLESCamera glesCamera, GameControllers gameControllers, TextureLoader textureLoader, ResourceManager resourceManager, ShaderManager shaderManager) {
        super.init();

        //Buttons
        mazeButton = new VRMazeButton(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager, "mazetext", this);
        mazeButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        mazeButton.setGeometry(1.4f, 0.35f, 0.1f);
        mazeButton.scaleM(0.35f, 0.35f, 1);
        // Positions are fixed from the camera position at init: this button sits 0.6 above it and
        // 2 units along negative z, balance sits 0.8 below, and the title sits between them at
        // -0.2.
        mazeButton.setPositionI(glesCamera.position[0], glesCamera.position[1] + 0.6f, glesCamera.position[2] - 2);

        balanceButton = new VRMazeButton(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager, "balance", this);
        balanceButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        balanceButton.setGeometry(1.4f, 0.35f, 0.1f);
        balanceButton.scaleM(0.35f, 0.35f, 1);
        balanceButton.setPositionI(glesCamera.position[0], glesCamera.position[1] - 0.8f, glesCamera.position[2] - 2);

        MaterialFont materialFont = new MaterialFont(shaderManager);

        selectModeText = new Font2D(textureLoader.getTexture(8), materialFont, context.getResources().getString(R.string.selectMode), 50);
        selectModeText.setGui(false);
        selectModeText.setColor(Color.WHITE);
        selectModeText.setPositionI(glesCamera.position[0], glesCamera.position[1] - 0.2f, glesCamera.position[2] - 2);

        // A black copy placed 0.01 lower and 0.01 further back than the white text, so it shows
        // behind it as an edge.
        selectModeTextDark = new Font2D(textureLoader.getTexture(8), materialFont, context.getResources().getString(R.string.selectMode), 51);
        selectModeTextDark.setGui(false);
        selectModeTextDark.setColor(Color.BLACK);
        selectModeTextDark.translateM(0,0.73f,-0.01f);
        selectModeTextDark.setPositionI(glesCamera.position[0], glesCamera.position[1] - 0.21f, glesCamera.position[2] - 2.01f);

    }

    @Override
    public void onDrawFrame(float dt){
        // The menu manager's camera must be a VRCamera here, or the cast throws ClassCastException
        // on every frame.
        mazeButton.lookAtThis((VRCamera)menuManager.camera, dt);
        balanceButton.lookAtThis((VRCamera) menuManager.camera, dt);
    }

    @Override
    public void onVRTouch(VRMazeButton vrMazeButton) {
        if(vrMazeButton == mazeButton){
            // The mode is saved before the balls menu is placed, so the next menu and
            // trackGameMode both see the new choice.
            MazePreference.setGameMode(menuManager.context, MazePreference.GameMode.MAZE);
            menuManager.placeNewMenu(menuManager.menuBalls);

            ((MazeSceneManager)menuManager.sceneManager).showAdOrMenu(menuManager.context);
            ((MazeSceneManager)menuManager.sceneManager).trackGameMode();
        }else if(vrMazeButton == balanceButton){
            MazePreference.setGameMode(menuManager.context, MazePreference.GameMode.BALANCE);
            menuManager.placeNewMenu(menuManager.menuBalls);

            ((MazeSceneManager)menuManager.sceneManager).showAdOrMenu(menuManager.context);
            ((MazeSceneManager)menuManager.sceneManager).trackGameMode();
        }
    }

    @Override
    public void placeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors) {

        sceneLayer.remove(menuManager.mazeView);
        sceneLayer.add(mazeButton);
        sceneLayer.add(balanceButton);

        sceneLayer.add(selectModeTextDark);
        sceneLayer.add(selectModeText);

        // Rebinds texture 8, the texture both title texts were built with, once they are in the
        // scene.
        menuManager.textureLoader.getTexture(8).reBind();

    }

    @Override
    public void removeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors) {
        sceneLayer.add(menuManager.mazeView);

        sceneLayer.remove(mazeButton);
        sceneLayer.remove(balanceButton);
        sceneLayer.remove(selectModeTextDark);
        sceneLayer.remove(selectModeText);

        // Rebinds texture 7 when the menu leaves, switching the bound texture away from the font
        // texture bound in placeMenu.
        menuManager.textureLoader.getTexture(7).reBind();
    }

    @Override
    public void onActionsAfter(String action, GLESObject object) {

    }

    @Override
    public void onSlideLeft(ArrayList<AnimationActor> animationArray, AnimationActorListener listener) {

    }

    @Override
    public void onSlideRight(ArrayList<AnimationActor> animationArray, AnimationActorListener listener) {

    }

    @Override
    public void backpressed() {
        // Back from mode selection returns to the start menu.
        menuManager.placeNewMenu(menuManager.menuStart);
    }
}
