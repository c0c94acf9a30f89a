/*
 * Shows the options screen in the VR menu: a music toggle, a button back to the start menu, and a
 * button that opens the support menu. init builds five VRMazeButtons once, placed relative to the
 * camera. placeMenu hides the maze backdrop and shows the music label, the settings button and
 * either the yes or the no indicator, depending on the stored music preference. removeMenu undoes
 * this. Touches arrive in onVRTouch; changeMusic flips the stored preference, swaps the indicator
 * in the scene layer and tells MazeSceneManager.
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
import dalmelix.maze.d3D.base.MazeSceneManager;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

public class MenuOptions  extends MenuListener
						  implements VRMazeButton.OnVRTouchListener {

	private VRMazeButton settingsButton;
	private VRMazeButton yesButton;
	private VRMazeButton noButton;
	private VRMazeButton musicButton;
	private VRMazeButton adFreeButton;

	public MenuOptions(MenuManager menuManager) {
		super(menuManager);
	}

	/**
	 * Called once by MenuManager.placeNewMenu and reads menuManager.materialPlayer and mazeView,
	 * so MenuManager.init must have built them first. The camera position is read at that moment,
	 * so the buttons are anchored where the camera was when the menu was first shown.
	 */
	public void init(Context context, GLESCamera camera, GameControllers controllers, TextureLoader textureLoader, ResourceManager resources, ShaderManager shaders) {
		super.init();
				
		
		settingsButton = new VRMazeButton(
                textureLoader.getTexture(1), 
                textureLoader.getTexture(4), 
                menuManager.materialPlayer,
                resources,
                "settings_object", 
                this
                );
		settingsButton.setModel(
				menuManager.mazeView.uoffset,
				menuManager.mazeView.voffset           
				);
		settingsButton.setGeometry(.5f, .5f, .1f);
		settingsButton.rotateM(20.0f, -1.0f, 1.0f, 0.0f);
		settingsButton.scaleM(0.25f, 0.25f, 0.25f);
		settingsButton.setPositionI(
                		camera.position[0] - 1.0f, 
                		camera.position[1] + 1.0f, 
                		camera.position[2] - 2.0f
                		);		

		musicButton = new VRMazeButton(
                textureLoader.getTexture(1), 
                textureLoader.getTexture(4), 
                menuManager.materialPlayer,
                resources,
                "music_object", 
                this
                );
		musicButton.setModel(
				menuManager.mazeView.uoffset,
				menuManager.mazeView.voffset           
				);
		musicButton.setGeometry(1.3f, .35f, .1f);
		musicButton.rotateM(10.0f, 1.0f, -1.0f, 0.0f);
		musicButton.scaleM(0.4f, 0.4f, 1.0f);
		musicButton.setPositionI(
                		camera.position[0] - 0.5f, 
                		camera.position[1] + 0.2f, 
                		camera.position[2] - 2.0f
                		);


		yesButton = new VRMazeButton(
                textureLoader.getTexture(1), 
                textureLoader.getTexture(4), 
                menuManager.materialPlayer,
                resources,
                "yes_object", 
                this
                );
		yesButton.setModel(
				menuManager.mazeView.uoffset,
				menuManager.mazeView.voffset           
				);
		yesButton.setGeometry(.8f, .35f, .1f);
		yesButton.rotateM(10.0f, 1.0f, -1.0f, 0.0f);
		yesButton.scaleM(0.4f, 0.4f, 1.0f);
		// The yes and no buttons share one position; only one of them is in the layer at a time,
		// so they show as a single toggle.
		yesButton.setPositionI(
				camera.position[0] + 0.5f, 
				camera.position[1] + 0.2f, 
				camera.position[2] - 2.0f
				);

		noButton = new VRMazeButton(
                textureLoader.getTexture(1), 
                textureLoader.getTexture(4), 
                menuManager.materialPlayer,
                resources,
                "no_object", 
                this
                );
		noButton.setModel(
				menuManager.mazeView.uoffset,
				menuManager.mazeView.voffset           
				);
		noButton.setGeometry(.8f, .35f, .1f);
		noButton.rotateM(10.0f, 1.0f, -1.0f, 0.0f);
		noButton.scaleM(0.4f, 0.4f, 1.0f);
		noButton.setPositionI(
				camera.position[0] + 0.5f, 
				camera.position[1] + 0.2f,
				camera.position[2] - 2.0f
				);

		adFreeButton = new VRMazeButton(
                textureLoader.getTexture(1), 
                textureLoader.getTexture(4), 
                menuManager.materialPlayer,
                resources,
                "adfree", 
                this
                );
		adFreeButton.setModel(
				menuManager.mazeView.uoffset,
				menuManager.mazeView.voffset           
				);
		adFreeButton.setGeometry(1.4f, .35f, .1f);
		adFreeButton.rotateM(10.0f, 1.0f, -1.0f, 0.0f);
		adFreeButton.scaleM(0.4f, 0.4f, 0.4f);
		adFreeButton.setPositionI(
				camera.position[0] - .5f, 
				camera.position[1] - .5f,
				camera.position[2] - 2.0f
				);
	}

	public void placeMenu(ArrayList<GLESObject> layerActors, ArrayList<GLESObject> clickActors) {
		
		// The maze backdrop is hidden while options are shown; removeMenu adds it back.
		layerActors.remove(menuManager.mazeView);

		layerActors.add(musicButton);
		layerActors.add(settingsButton);

		// The ad-free button is made untouchable here and is not added to the layer.
		adFreeButton.setTouchable(false);

		// Only the indicator that matches the stored preference is shown and touchable.
		if (MazePreference.getMusic(menuManager.context)) {
			layerActors.add(yesButton);
			yesButton.setTouchable(true);
			noButton.setTouchable(false);
		} else {
			layerActors.add(noButton);
			yesButton.setTouchable(false);
			noButton.setTouchable(true);
		}
	
		addByControlType();
	}

	private void addByControlType() {
	}
	
	/**
	 * Both indicators are removed because either one may be in the layer; ArrayList.remove does
	 * nothing for an absent element. The maze view is appended at the end of the list.
	 */
	public void removeMenu(ArrayList<GLESObject> layerActors, ArrayList<GLESObject> clickActors) {
		layerActors.add(menuManager.mazeView);
				
		layerActors.remove(musicButton);
		layerActors.remove(yesButton);
		layerActors.remove(noButton);
		layerActors.remove(settingsButton);
		
		layerActors.remove(adFreeButton);
	}
	
	@Override
	public void onActionsAfter(String name, GLESObject actor) {
	}

	@Override
	public void onSlideLeft(ArrayList<AnimationActor> actors, AnimationActorListener actorsListener) {
		
	}

	@Override
	public void onSlideRight(ArrayList<AnimationActor> actors, AnimationActorListener actorsListener) {
		
	}

	/**
	 * Any of the music label, yes or no buttons toggles music. The ad-free button opens the
	 * support menu with the start menu set as its back target.
	 */
	@Override
	public void onVRTouch(VRMazeButton button) {
			if (button == settingsButton) {
				menuManager.placeNewMenu(menuManager.menuStart);
			} else 
			if (button == musicButton ||
				button == yesButton ||
				button == noButton) {
				changeMusic();
			} else
			if (button == adFreeButton) {
				menuManager.placeNewMenu(menuManager.menuSupportGame);
				menuManager.menuSupportGame.setBackMenu(menuManager.menuStart);
			}
			
	}

	@Override
	public void onDrawFrame(float timeStep) {
		// Runs each frame from MenuManager.onNewFrame and turns all five buttons toward the
		// camera, including those not in the layer.
		settingsButton.lookAtThis((VRCamera) menuManager.camera, timeStep);
		musicButton.lookAtThis((VRCamera) menuManager.camera, timeStep);
		yesButton.lookAtThis((VRCamera) menuManager.camera, timeStep);
		noButton.lookAtThis((VRCamera) menuManager.camera, timeStep);
		adFreeButton.lookAtThis((VRCamera) menuManager.camera, timeStep);
	}
	
	private void changeMusic() {
		// The new value is the opposite of the stored one. For example, if stored is true, music
		// becomes false: yes is removed and made untouchable, no is added and made touchable,
		// false is saved, and the scene manager is told false.
		boolean music = !MazePreference.getMusic(menuManager.context);
		
		if (music) {
			// This changes menuManager.sceneLayer, the same list placeMenu received, so the
			// displayed indicator stays in step with removeMenu.
			menuManager.sceneLayer.remove(noButton);
			noButton.setTouchable(false);

			menuManager.sceneLayer.add(yesButton);
			yesButton.setTouchable(true);

		}else {
			menuManager.sceneLayer.remove(yesButton);
			yesButton.setTouchable(false);

			menuManager.sceneLayer.add(noButton);
			noButton.setTouchable(true);
		}
		
		MazePreference.setMusic(menuManager.context, music);
		((MazeSceneManager)menuManager.sceneManager).changeMusic(music);
	}

	public void backpressed() {
		menuManager.placeNewMenu(menuManager.menuStart);
	}
}
