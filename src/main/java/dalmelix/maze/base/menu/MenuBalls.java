/*
 * Runs a ball-selection menu that lays out six MazePlayer balls in a row along the camera's right
 * vector. player1 sits at the centre and holds PlayerGeneration's current choice, and the other
 * balls hold its neighbours. The left and right GUI arrows start linear slide animations of the
 * whole row and step PlayerGeneration's index. When player6's slide ends, onActionsAfter calls
 * placeBalls, which snaps every ball back to its slot with fresh models, puts lock sprites over
 * locked balls and shows either the play button or the unlock button. init must run before
 * placeMenu, because every object is built there.
 */
package dalmelix.maze.base.menu;

import android.content.Context;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.animation.AnimationClickButton;
import dalmelix.gles.animation.AnimationLinear;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Sprite2D;
import dalmelix.maze.d3D.base.MazePlayer;
import dalmelix.maze.d3D.base.PlayerGeneration;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

/**
 * Acts as the VR touch listener for its own two VRMazeButtons, which receive `this` in init, so
 * onVRTouch sees touches on the play and unlock buttons.
 */
public class MenuBalls extends MenuListener implements VRMazeButton.OnVRTouchListener {

    /**
     * player1 is the centre slot. It is the only ball that spins, peeks, or decides whether the
     * play or the unlock button is shown. player2 to player5 hold the neighbours one and two
     * places away, and player6 is the spare ball that enters from the side a slide comes from.
     */
    public MazePlayer player1;
	private MazePlayer player2;
	private MazePlayer player3;
	private MazePlayer player4;
	private MazePlayer player5;
	private MazePlayer player6;
	
	private VRMazeButton selectBallPlayButton;
	private Sprite2D selectLeftBallButton;
	private Sprite2D selectRightBallButton;
	private Sprite2D selectCenterBallButton;
	
	/**
	 * True only while the centre ball is unlocked. onDrawFrame spins player1 while it is set, and
	 * placeBalls clears both the flag and the rotation before deciding again.
	 */
	private boolean needRotatePlayer1=false;
	
	/**
	 * Lock overlay sprites. The first three follow player1 to player3. lockedButton4 follows
	 * player6 in placeBalls and is moved onto player5 or player4 at the start of a slide.
	 */
	public Sprite2D lockedButton1;
	private Sprite2D lockedButton2;
	private Sprite2D lockedButton3;
	private Sprite2D lockedButton4;
	
	private VRMazeButton unlockButton;
	
	public MenuBalls(MenuManager menu) {
		super(menu);
	}	
	
	@Override
	public void init(Context context,GLESCamera m_camera, GameControllers controllers, TextureLoader texturesLoader, ResourceManager resourceManager, ShaderManager shadersManager) {
		super.init();
		// All six balls start with the same textures, so init alone does not show distinct balls;
		// placeBalls later gives each ball its model from PlayerGeneration.
		player1 = new MazePlayer( texturesLoader.getTexture(6), texturesLoader.getTexture(7), menuManager.materialPlayer, resourceManager,  "player");
		player1.setRadius(0.5f);
		
		player2 = new MazePlayer( texturesLoader.getTexture(6), texturesLoader.getTexture(7), menuManager.materialPlayer, resourceManager,  "player");
		player2.setRadius(0.5f);
		
		player3 = new MazePlayer( texturesLoader.getTexture(6), texturesLoader.getTexture(7), menuManager.materialPlayer, resourceManager,  "player");
		player3.setRadius(0.5f);
		
		player4 = new MazePlayer( texturesLoader.getTexture(6), texturesLoader.getTexture(7), menuManager.materialPlayer, resourceManager,  "player");
		player4.setRadius(0.5f);

		player5 = new MazePlayer( texturesLoader.getTexture(6), texturesLoader.getTexture(7), menuManager.materialPlayer, resourceManager,  "player");
		player5.setRadius(0.5f);
		
		player6 = new MazePlayer( texturesLoader.getTexture(6), texturesLoader.getTexture(7), menuManager.materialPlayer, resourceManager,  "player");
		player6.setRadius(0.5f);

		selectBallPlayButton = new VRMazeButton( texturesLoader.getTexture(1), texturesLoader.getTexture(4), menuManager.materialPlayer,resourceManager,  "play_object",this);
		selectBallPlayButton.setModel(menuManager.mazeView.uoffset,menuManager.mazeView.voffset);
		selectBallPlayButton.setGeometry(1, 0.5f, 0.1f);
		selectBallPlayButton.scaleM(0.5f, 0.5f, 1.0f);
		// The play button is fixed one unit below the camera position and two units along -z from
		// it, using the camera as it is at init time.
		selectBallPlayButton.setPositionI(m_camera.position[0], m_camera.position[1]-1, m_camera.position[2]-2);
		

		unlockButton = new VRMazeButton( texturesLoader.getTexture(6), texturesLoader.getTexture(7), menuManager.materialPlayer, resourceManager,  "unlock_object" ,this);
		unlockButton.setModel(menuManager.mazeView.uoffset,menuManager.mazeView.voffset);
		unlockButton.setGeometry(1.8f, 0.5f, 0.1f);
		unlockButton.scaleM(0.5f, 0.5f, 1.0f);
		// The unlock button copies the play button's position, so the two share one spot;
		// placeBalls shows only one of them at a time.
		unlockButton.setPositionI(selectBallPlayButton);
		
		// левая кнопка
				selectLeftBallButton = new Sprite2D(texturesLoader.getTexture(2),menuManager.materialSprite, new float[]{0.504883f,0.018554986f, 0.996094f,0.107421994f});
				selectLeftBallButton.setGUI(true);
				selectLeftBallButton.scaleM(0.5f, 0.5f, 1.0f);
				selectLeftBallButton.setGeometriByScaling();
				// Moves the left arrow to -glScreenSize[0], then back inward by half its own
				// geometry width. The right arrow mirrors this at +glScreenSize[0].
				selectLeftBallButton.translateI(-m_camera.glScreenSize[0]+selectLeftBallButton.geometry[0]*0.5f,0.0f,0.0f);

				// правая кнопка
				selectRightBallButton = new Sprite2D(texturesLoader.getTexture(2),menuManager.materialSprite, new float[]{0.004883f,0.14453101f, 0.494141f,0.23339802f});
				selectRightBallButton.setGUI(true);
				selectRightBallButton.scaleM(0.5f, 0.5f, 1.0f);
				selectRightBallButton.setGeometriByScaling();
				selectRightBallButton.translateI(m_camera.glScreenSize[0]-selectRightBallButton.geometry[0]*0.5f,0.0f,0.0f);

				// центральная кнопка
				selectCenterBallButton = new Sprite2D(texturesLoader.getTexture(2),menuManager.materialSprite, new float[]{0.004883f,0.14453101f, 0.494141f,0.23339802f});
				selectCenterBallButton.setGUI(true);
				selectCenterBallButton.scaleM(0.5f, 0.5f, 1.0f);
				selectCenterBallButton.setGeometriByScaling();
				// Kept at the GUI origin. It only becomes clickable when placeBalls finds the
				// centre ball unlocked.
				selectCenterBallButton.translateI(0.0f,0.0f,0.0f);
		
				// Lock sprites are not marked as GUI, so they sit in the 3D scene beside the
				// balls. Each is scaled to 0.2 before its geometry is derived from that scale.
				lockedButton1 = new Sprite2D(texturesLoader.getTexture(2),menuManager.materialSprite, new float[]{0.0f,0.37532002f, 0.125054f,0.50031996f});
				lockedButton1.scaleM(0.2f,0.2f, 1.0f);
				lockedButton1.setGeometriByScaling();
		
				lockedButton2 = new Sprite2D(texturesLoader.getTexture(2),menuManager.materialSprite, new float[]{0.0f,0.37532002f, 0.125054f,0.50031996f});
				lockedButton2.scaleM(0.2f,0.2f, 1.0f);
				lockedButton2.setGeometriByScaling();
				
				lockedButton3 = new Sprite2D(texturesLoader.getTexture(2),menuManager.materialSprite, new float[]{0.0f,0.37532002f, 0.125054f,0.50031996f});
				lockedButton3.scaleM(0.2f,0.2f, 1.0f);
				lockedButton3.setGeometriByScaling();
				
				lockedButton4 = new Sprite2D(texturesLoader.getTexture(2),menuManager.materialSprite, new float[]{0.0f,0.37532002f, 0.125054f,0.50031996f});
				lockedButton4.scaleM(0.2f,0.2f, 1.0f);
				lockedButton4.setGeometriByScaling();
				
	}
	
	/**
	 * Adds the balls before placeBalls positions them. Only the two arrows are registered as
	 * clickable here, because placeBalls decides which of the centre sprite, play button and
	 * unlock button can be clicked.
	 */
	@Override
	public void placeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors) {
		sceneLayer.add(player1);
		sceneLayer.add(player2);
		sceneLayer.add(player3);
		sceneLayer.add(player4);
		sceneLayer.add(player5);
		sceneLayer.add(player6);
		
		placeBalls();
		
		clickActors.add(selectLeftBallButton);
		clickActors.add(selectRightBallButton);
	}

	/**
	 * Removes every object that any placeBalls call might have added. Removing an absent element
	 * from an ArrayList just returns false, so this is harmless whichever branch ran.
	 */
	@Override
	public void removeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors) {
		sceneLayer.remove(player1);
		sceneLayer.remove(player2);
		sceneLayer.remove(player3);
		sceneLayer.remove(player4);
		sceneLayer.remove(player5);
		sceneLayer.remove(player6);
		
		sceneLayer.remove(lockedButton1);
		sceneLayer.remove(lockedButton2);
		sceneLayer.remove(lockedButton3);
		sceneLayer.remove(lockedButton4);
		
		sceneLayer.remove(selectBallPlayButton);
		sceneLayer.remove(unlockButton);
		clickActors.remove(selectLeftBallButton);
		clickActors.remove(selectRightBallButton);
		clickActors.remove(selectCenterBallButton);
		clickActors.remove(selectBallPlayButton);
		clickActors.remove(unlockButton);
		
		// placeBalls replaces the play button's textures with the centre ball's, so textures 1 and
		// 4 are put back for the next time the menu is placed.
		selectBallPlayButton.setTextures(menuManager.textureLoader.getTexture(1), menuManager.textureLoader.getTexture(4));
	}
	
	/**
	 * Slots along the camera's right vector: player4 at -2, player2 at -1, player1 at 0,
	 * player3 at +1, player5 at +2, player6 at +3. player1 sits at the camera position minus
	 * getForward(2).
	 */
	private void placeBalls(){
		// PlayerGeneration is read afresh on each call, so after a slide has stepped its index,
		// the same slot positions receive the new neighbour models.
		player1.setModel(PlayerGeneration.getInstance().getCurrent(),menuManager.textureLoader);
		float[] forward = menuManager.camera.getForward(2);
		float[] right = menuManager.camera.getRight(2);
		player1.setPositionI(menuManager.camera.position[0]-forward[0],menuManager.camera.position[1]-forward[1],menuManager.camera.position[2]-forward[2]);
		
		player2.setModel(PlayerGeneration.getInstance().getLeft(1),menuManager.textureLoader);
		player2.setPositionI(player1.position[0]-right[0],player1.position[1]-right[1],player1.position[2]-right[2]);
		
		player3.setModel(PlayerGeneration.getInstance().getRight(1),menuManager.textureLoader);
		player3.setPositionI(player1.position[0]+right[0],player1.position[1]+right[1],player1.position[2]+right[2]);
		
		player4.setModel(PlayerGeneration.getInstance().getLeft(2),menuManager.textureLoader);
		player4.setPositionI(player1.position[0]-right[0]*2,player1.position[1]-right[1]*2,player1.position[2]-right[2]*2);
		
		player5.setModel(PlayerGeneration.getInstance().getRight(2),menuManager.textureLoader);
		player5.setPositionI(player1.position[0]+right[0]*2,player1.position[1]+right[1]*2,player1.position[2]+right[2]*2);
		
		player6.setModel(PlayerGeneration.getInstance().getRight(3),menuManager.textureLoader);
		player6.setPositionI(player1.position[0]+right[0]*3,player1.position[1]+right[1]*3,player1.position[2]+right[2]*3);
		
		
		// There are only four lock sprites for six balls, so player4 and player5 get none here.
		setLockedPositionByBall(lockedButton1,player1);
		setLockedPositionByBall(lockedButton2,player2);
		setLockedPositionByBall(lockedButton3,player3);
		setLockedPositionByBall(lockedButton4,player6);
		
		//remove
		menuManager.sceneLayer.remove(selectBallPlayButton);
		menuManager.clickActors.remove(selectBallPlayButton);
		menuManager.clickActors.remove(selectCenterBallButton);
		
		menuManager.sceneLayer.remove(unlockButton);
		menuManager.clickActors.remove(unlockButton);
		
		needRotatePlayer1=false;
		player1.clearRotation();
		
		// Both buttons are disabled first, so that only the one re-enabled below can fire
		// onVRTouch.
		selectBallPlayButton.setTouchable(false);
		unlockButton.setTouchable(false);
		
		// place
		if(player1.isUnlocked()){
			menuManager.sceneLayer.add(selectBallPlayButton);
			menuManager.clickActors.add(selectBallPlayButton);
			menuManager.clickActors.add(selectCenterBallButton);
			// The button takes the centre ball's textures and UV offsets, so it looks like the
			// selected ball.
			selectBallPlayButton.setTextures(player1.mTexture, player1.normalMap);
			selectBallPlayButton.setModel(player1.uoffset,player1.voffset);
			needRotatePlayer1=true;	
			selectBallPlayButton.setTouchable(true);
		}else {
			menuManager.sceneLayer.add(unlockButton);
			menuManager.clickActors.add(unlockButton);
			unlockButton.setTextures(player1.mTexture, player1.normalMap);
			unlockButton.setModel(player1.uoffset,player1.voffset);
			unlockButton.setTouchable(true);
		}
		
		

		
	}
	
	/**
	 * Removes the sprite first and re-adds it only when the ball is locked, so an unlocked ball
	 * loses its lock sprite. The sprite goes above the ball by one sprite height (geometry[1]) and
	 * forward on z by the ball's radius. With the 0.5 radius set in init, its z is the ball's z
	 * plus 0.5.
	 */
	private void setLockedPositionByBall(Sprite2D button, MazePlayer ball){
		menuManager.sceneLayer.remove(button);
		if(!ball.isUnlocked()){
			button.setPositionI(ball.position[0],ball.position[1]+button.geometry[1]*1,ball.position[2]+ball.getRadius());
			menuManager.sceneLayer.add(button);
		}
	}
	
	@Override
	public void onDrawFrame(float dt) {
		if(needRotatePlayer1){
			// The angle step is dt times 0.5 around the axis (0.5, 1, 0), so the spin speed
			// follows frame time rather than frame count.
			player1.rotateAdd(dt*0.5f, 0.5f, 1.0f, 0.0f);
		}	
		
		// The cast requires menuManager.camera to be a VRCamera at runtime. Both buttons are
		// turned toward it every frame, even when they are not in the scene.
		selectBallPlayButton.lookAtThis(((VRCamera)menuManager.camera),dt);
		unlockButton.lookAtThis(((VRCamera)menuManager.camera),dt);
	}

	@Override
	public void onClick(GLESObject object, ArrayList<AnimationActor> actions, AnimationActorListener listener) {
		// The left arrow calls onSlideRight and the right arrow calls onSlideLeft. onSlideRight
		// moves the row along +right, which brings the left neighbour into the centre.
		if(object == selectLeftBallButton){
			onSlideRight(actions,listener);
		}else if(object==selectRightBallButton){
			onSlideLeft(actions, listener);
		}else if(object == selectCenterBallButton){
			// The peek move carries the same TAG_PLAY_NEXT tag as a play-button click. It is
			// skipped while player1 animates, so moves never overlap.
			if(!player1.isAnimated){
				AnimationLinear peekAnim = new AnimationLinear(player1,listener);
				peekAnim.moveAt(0,0,-1,2, true);
				peekAnim.setTag("TAG_PLAY_NEXT");
				actions.add(peekAnim);
				peekAnim.start();
				
			}
		}else {
			// Any other clicked object gets a scale press animation, and only the play button's
			// animation is tagged TAG_PLAY_NEXT.
			if(!player1.isAnimated){
				AnimationClickButton clickAction = new AnimationClickButton(object,listener);		
				if(object==selectBallPlayButton){
					clickAction.setTag("TAG_PLAY_NEXT");
				}
				clickAction.scaleTo(0.5f, 0.5f, 1, 2);		
				actions.add(clickAction);
				clickAction.start();
			}
		}
	}
	
	

	@Override
	public void onSlideLeft(ArrayList<AnimationActor> actions, AnimationActorListener listener) {
		// Skipped while either button or the centre ball is animating. This stops a second slide
		// from adding its offset to positions that are still in motion.
		if(
				!selectBallPlayButton.isAnimated &&
				!unlockButton.isAnimated &&
				!player1.isAnimated 
				){
			// Every ball and lock sprite moves by -unit with the same duration argument 2,
			// shifting the whole row one slot toward -right.
			float[] unit = menuManager.camera.getRight(2);

			AnimationLinear linear1 = new AnimationLinear(player1,listener);
			linear1.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear1);
			linear1.start();

			AnimationLinear linear2 = new AnimationLinear(player2,listener);
			linear2.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear2);
			linear2.start();

			AnimationLinear linear3 = new AnimationLinear(player3,listener);
			linear3.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear3);
			linear3.start();

			AnimationLinear linear4 = new AnimationLinear(player4,listener);
			linear4.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear4);
			linear4.start();

			AnimationLinear linear5 = new AnimationLinear(player5,listener);
			linear5.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear5);
			linear5.start();
			
			AnimationLinear linear6 = new AnimationLinear(lockedButton1,listener);
			linear6.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear6);
			linear6.start();

			AnimationLinear linear7 = new AnimationLinear(lockedButton2,listener);
			linear7.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear7);
			linear7.start();

			AnimationLinear linear8 = new AnimationLinear(lockedButton3,listener);
			linear8.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear8);
			linear8.start();

			// lockedButton4 is re-attached to player5 before it moves (or removed, if player5 is
			// unlocked), so it follows the ball travelling from slot +2 to +1.
			setLockedPositionByBall(lockedButton4,player5);
			AnimationLinear linear9 = new AnimationLinear(lockedButton4,listener);
			linear9.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear9);
			linear9.start();
			
			// player6 is reloaded with the model three places to the right and set at slot +3, so
			// it slides into slot +2 as the row moves.
			player6.setModel(PlayerGeneration.getInstance().getRight(3),menuManager.textureLoader);
			player6.setPositionI(player1.position[0]+unit[0]*3,player1.position[1]+unit[1]*3,player1.position[2]+unit[2]*3);
			AnimationLinear linear10 = new AnimationLinear(player6,listener);
			linear10.moveAt(-unit[0], -unit[1], -unit[2], 2f, false);
			actions.add(linear10);
			linear10.start();
			
			
			// Steps the generation index once per slide; placeBalls reads the new index after
			// player6's animation ends.
			PlayerGeneration.getInstance().moveRight();
		}
	}

	@Override
	public void onSlideRight(ArrayList<AnimationActor> actions, AnimationActorListener listener) {
		if(
				!selectBallPlayButton.isAnimated &&
				!unlockButton.isAnimated &&
				!player1.isAnimated 
				){
			// Mirror of onSlideLeft: everything moves by +unit, lockedButton4 tracks player4 as it
			// goes from -2 to -1, and player6 enters from slot -3.
			float[] unit = menuManager.camera.getRight(2);

			AnimationLinear linear1 = new AnimationLinear(player1,listener);
			linear1.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear1);
			linear1.start();

			AnimationLinear linear2 = new AnimationLinear(player2,listener);
			linear2.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear2);
			linear2.start();

			AnimationLinear linear3 = new AnimationLinear(player3,listener);
			linear3.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear3);
			linear3.start();

			AnimationLinear linear4 = new AnimationLinear(player4,listener);
			linear4.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear4);
			linear4.start();

			AnimationLinear linear5 = new AnimationLinear(player5,listener);
			linear5.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear5);
			linear5.start();
			
			AnimationLinear linear6 = new AnimationLinear(lockedButton1,listener);
			linear6.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear6);
			linear6.start();

			AnimationLinear linear7 = new AnimationLinear(lockedButton2,listener);
			linear7.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear7);
			linear7.start();

			AnimationLinear linear8 = new AnimationLinear(lockedButton3,listener);
			linear8.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear8);
			linear8.start();

			setLockedPositionByBall(lockedButton4,player4);
			AnimationLinear linear9 = new AnimationLinear(lockedButton4,listener);
			linear9.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear9);
			linear9.start();
			
			// player6 now gets the model three places to the left, because in this direction it is
			// the incoming ball on the left side.
			player6.setModel(PlayerGeneration.getInstance().getLeft(3),menuManager.textureLoader);
			player6.setPositionI(player1.position[0]-unit[0]*3,player1.position[1]-unit[1]*3,player1.position[2]-unit[2]*3);
			AnimationLinear linear10 = new AnimationLinear(player6,listener);
			linear10.moveAt(unit[0], unit[1], unit[2], 2f, false);
			actions.add(linear10);
			linear10.start();
			
			
			// Steps PlayerGeneration the opposite way to onSlideLeft, so placeBalls centres the
			// left neighbour.
			PlayerGeneration.getInstance().moveLeft();
		}
	}
	
	/**
	 * player6's slide is the last one started in each slide. When it ends, placeBalls resets every
	 * ball to its slot with models from the stepped index. Ending animations on any other object,
	 * including peeks and clicks, does not re-layout here.
	 */
	@Override
	public void onActionsAfter(String tag, GLESObject sender) {
		if(sender==player6){
			placeBalls();
		}
	}
	
	// back pressed
	@Override
	public void backpressed() {
		// Back returns to the start menu through the menu manager.
		menuManager.placeNewMenu(menuManager.menuStart);
	}
	
	/**
	 * Only the button that placeBalls left touchable can arrive here. Play opens the worlds menu
	 * and unlock opens the unlock menu.
	 */
	@Override
	public void onVRTouch(VRMazeButton sender) {
		if(sender==selectBallPlayButton){
			menuManager.placeNewMenu(menuManager.menuWorlds);
		}else if(sender==unlockButton){
			menuManager.placeNewMenu(menuManager.menuUnlock);
		}
	}

}
