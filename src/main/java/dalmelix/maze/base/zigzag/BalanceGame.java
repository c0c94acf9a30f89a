/*
 * Runs the zigzag balance game scene. init sets up the lights, materials, player ball, track view,
 * skybox, portal, drop particles and GUI, enables the accelerometer and touch controllers, and
 * leaves the scene paused. Each frame, onDrawFrame runs physics (gem bobbing and pickup, the pulse
 * of the paused text, steering, falling and restarting), then makes the camera and main light
 * follow the player, draws, and advances the actor animations. A touch only starts a click
 * animation; the state change happens in onActionsAfter when that animation ends. ZigZagModel
 * callbacks report score changes, portal contact and new cubes, and the scene answers by placing
 * the portal and gems and dropping particles.
 */
package dalmelix.maze.base.zigzag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLES20;

import dalmelix.gles.animation.AnimationClickButton;
import dalmelix.gles.animation.AnimationLinear;
import dalmelix.gles.controllers.Controller;
import dalmelix.gles.controllers.ControllerAccelerometer;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.GameScene;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.game.SceneManager;
import dalmelix.gles.lights.DirectionLight3D;
import dalmelix.gles.lights.GLESLight;
import dalmelix.gles.lights.PointLight3D;
import dalmelix.gles.materials.Material;
import dalmelix.gles.materials.MaterialFont;
import dalmelix.gles.materials.MaterialNormalMap;
import dalmelix.gles.materials.MaterialSkybox;
import dalmelix.gles.materials.MaterialSprite;
import dalmelix.gles.objects.Font2D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Number2D;
import dalmelix.gles.objects.Skybox;
import dalmelix.gles.objects.Sprite2D;
import dalmelix.maze.base.materials.MaterialColorSkybox;
import dalmelix.maze.base.materials.MaterialGem;
import dalmelix.maze.base.materials.MaterialPortal;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.base.materials.PortalObject;
import dalmelix.maze.base.mazes.MazeColoredMaterial;
import dalmelix.maze.base.mazes.MazeMaterial;
import dalmelix.maze.base.mazes.MazeMaterialDefault;
import dalmelix.maze.base.menu.WorldView;
import dalmelix.maze.d3D.base.ActorMazePlayerScale;
import dalmelix.maze.d3D.base.AdTypes;
import dalmelix.maze.d3D.base.DalmelixSimpleSound;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.MazeButton3D;
import dalmelix.maze.d3D.base.MazeGem;
import dalmelix.maze.d3D.base.MazePlayer;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeSceneManager;
import dalmelix.maze.d3D.base.PlayerGeneration;
import dalmelix.maze.d3D.base.WorldGeneration;

import java.util.ArrayList;
import java.util.Iterator;

import vrlabyrinth.maze.vr.R;

public class BalanceGame extends GameScene implements GameControllers.ControllersListener, ZigZagModel.ZigZagModelListener {
	
	private DirectionLight3D			dirLight;
	private GLESLight					glMainLight;
	
	private MazePlayerMaterial 			materialPlayer;
	private MazeMaterial				materialMaze;
	private Material					defaultMaterial;
	private MaterialSprite				materialSprite;
	
	/**
	 * Enabled as controller type 8; it steers the player on every unpaused frame, and
	 * calibrateNext is requested again on each start tap.
	 */
	private ControllerAccelerometer		accelerometr;
	
	/**
	 * Accumulated scaled time that drives the sine bobbing of the gems; init does not reset it.
	 */
	public float 						cumTime;
	
	private Sprite2D 					pauseButton;
	private Sprite2D 					exitButton;
	private Sprite2D					noadsButton;
	/**
	 * Set when the model reports the player is off the track; while true the ball falls instead of
	 * being steered.
	 */
	private boolean 					gameOver = false;
	/**
	 * Set by portalCollision; it decides whether a fall below -10 ends with the shrink and results
	 * exit or with a restart.
	 */
	private boolean 					win = false;
	private ZigZagModel 				zigZagModel;
	/**
	 * Score at which onScoreChanged places the portal, read from the current level's width.
	 */
	private int 						zigZagWidth;
	private PortalObject 				portal1;		
	private MazeButton3D 				portalRam;		
	/**
	 * Starts true when the next level is already unlocked, so the portal is then never placed.
	 */
	private boolean 					portalPlaced = false;
	/**
	 * Refreshed each time the pause overlay is shown; it controls both showing the no-ads button
	 * and hit-testing it.
	 */
	private boolean 					isAdFree = false;
	private Font2D						tapToStart, tapToStartDark;
	private Font2D						bestScoreText, bestScoreTextDark;
	public boolean						paused = false;
	private boolean						levelComplite = false;
	private Number2D					bonusNumber;
	private int							bonusScore;
	/**
	 * Last track score reported by the model; the pause overlay shows it in the counter when it is
	 * above zero.
	 */
	private int							lastScore;
	/**
	 * Two particles are kept so one can drop onto a new cube while the other is still animating.
	 */
	private WorldView					zzPacticle1, zzPacticle2;
	
	/**
	 * Gems still on the track; picked-up gems leave this list but stay drawn until their fly-away
	 * animation ends.
	 */
	public ArrayList<MazeGem>			bonusesGem = new ArrayList<MazeGem>();
	
	/**
	 * Unpaused scaled time, accumulated only past the early return in physics.
	 */
	protected float						timesLeft = 0;
	
	/**
	 * Alpha of the paused text, moved by alphaDelta each paused frame and bounced between 0 and 1.
	 */
	float	tapAlpha = 1;
	float	alphaDelta = 0.01f;


	public BalanceGame(SceneManager sceneManager) {
		super(sceneManager);
	}

	@Override
	public void init(Context context, GLESCamera	camera, GameControllers	controllers, 
			TextureLoader textureLoader, ResourceManager resources, ShaderManager shadersManager) {
		super.init(context, camera, controllers, textureLoader, resources, shadersManager);
		
		// Texture 8 is the font atlas used by the Font2D objects; it is moved to unit 5 here, and
		// destroy moves it to slot 7 again.
		textureLoader.getTexture(8).reBind(GLES20.GL_TEXTURE5);

		// The saved level is selected before its width, main light type and view parameters are
		// read below.
		LevelGeneration.getInstance().setCurrent(MazePreference.getCurrentLevel(context));
		
		zigZagModel = new ZigZagModel(resources, this);
		
		zigZagWidth = LevelGeneration.getInstance().getWidth();
		
		materialSprite = new MaterialSprite(shadersManager);
		
		// Level light type 1 gives a fixed directional light; any other value gives a point light.
		// onDrawFrame repositions either one under the player each frame.
		if(LevelGeneration.getInstance().getMainLight() == 1) {
			glMainLight = new DirectionLight3D(-0.5f, 0.8f, 0.5f);
		} else {
			glMainLight = new PointLight3D();
			glMainLight.translateM(0, 0, 15f);
		}
				
		// A second fixed light, used only by the player and gem materials, so they are not lit
		// from below by the main light.
		dirLight = new DirectionLight3D(-0.5f, 1.0f, 0);
		
		materialPlayer = new MazePlayerMaterial(shadersManager);
		materialPlayer.setLight(dirLight);
		materialPlayer.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
		materialPlayer.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);

		player = new MazePlayer(textureLoader.getTexture(6), textureLoader.getTexture(7), materialPlayer, resources, "player");
		PlayerGeneration.getInstance().setCurrent(MazePreference.getCurrentBall(context));
		((MazePlayer)player).setModel(PlayerGeneration.getInstance().getCurrent(), textureLoader);
		
		super.loadSceneFromFile("scene1", glMainLight);

		// The movement cap of 0.49 is kept just under the 0.5 radius.
		player.setRadius(0.5f);
		player.setMaxMovement(0.49f);
		player.enableCollision(null);
		player.rotateI(45f, 0, 1.0f, 0);
		
		camera.setToPlayerDistance(3f, 2f);
		
		defaultMaterial = new MaterialNormalMap(shadersManager);
		((MaterialNormalMap)defaultMaterial).setLight(glMainLight);
		((MaterialNormalMap)defaultMaterial).setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
		((MaterialNormalMap)defaultMaterial).setLightParams(0.9f, 0.9f, 0.9f, 10.0f);

		// Needs the player to exist, since it moves the player to the track start and aims the
		// camera at it.
		createMazeWalls();
		
		super.placeControllers();
		
		bonusScore = MazePreference.getBonusScore(context);
		bonusNumber = new Number2D(textureLoader.getTexture(2), materialSprite, bonusScore, 0.3f, 0.3f, Paint.Align.RIGHT);
		bonusNumber.setGeometry(0.7f, 0.3f, 1.0f);
		// Anchors the counter at the top-right corner: the screen half-size minus the counter's
		// geometry.
		bonusNumber.translateI(camera.glScreenSize[0] - bonusNumber.geometry[0], camera.glScreenSize[1] - bonusNumber.geometry[1], 0);
		

		// Type 8 is the accelerometer and type 4 the touch controller that controllerEnable
		// handles.
		accelerometr = (ControllerAccelerometer) controllers.enableController(8, this);
		accelerometr.setSensitivity(0.2f);
		accelerometr.calibrateNext();
		controllers.enableController(4, this);
				
		MazePreference.getCurrentControll(context);
		
		createPauseMenu(materialSprite);
		
		timesLeft = 0;
		
		portalPlaced = LevelGeneration.getInstance().isNextUnlocked(context);
		
		// paused is still false here, so this toggle shows the overlay and the scene starts
		// paused.
		changePause();
	}
	
	
	/**
	 * Only the pause button is added to the layer here; the other widgets are added and removed by
	 * changePause.
	 */
	public void createPauseMenu(MaterialSprite materialSprite) {
		
		pauseButton = new Sprite2D(textureLoader.getTexture(2), materialSprite, new float[] {0.156284f,0.282048f,0.218784f,0.344548f});
		pauseButton.setGUI(true);
		pauseButton.scaleM(0.1f, 0.1f, 1.0f);	

		pauseButton.setGeometriByScaling();
		pauseButton.translateI(-camera.glScreenSize[0] + pauseButton.geometry[0], 
				camera.glScreenSize[1] - pauseButton.geometry[1],0f);		
		sceneLayer.add(pauseButton);
		
		exitButton = new Sprite2D(textureLoader.getTexture(2), materialSprite, new float[] {0.2505f,0.25f,0.3755f,0.375f});
		exitButton.setGUI(true);
		exitButton.scaleM(0.15f, 0.15f, 1.0f);	
		
		exitButton.setGeometriByScaling();
		exitButton.translateI(camera.glScreenSize[0] - exitButton.geometry[0], 
				-camera.glScreenSize[1] + exitButton.geometry[1],0f);	
		
		
		noadsButton = new Sprite2D(textureLoader.getTexture(2), materialSprite, new float[] {0.5005f,0.25f,0.6255f,0.375f});
		noadsButton.setGUI(true);
		noadsButton.scaleM(0.14f, 0.14f, 1.0f);	
		
		noadsButton.setGeometriByScaling();
		// Places the no-ads button two exit-button widths to the left of the exit button, at the
		// same height.
		noadsButton.translateI(exitButton.position[0] - 2 * exitButton.geometry[0], 
				exitButton.position[1],0f);	
		
		MaterialFont fontMaterial = new MaterialFont(shaders);
		tapToStart = new Font2D(textureLoader.getTexture(8), fontMaterial, 
				context.getResources().getString(R.string.tapToStart),35);
		tapToStart.setColor(Color.WHITE);
		tapToStart.translateM(0, 0.2f, 0);
	
		// The black copy is one size larger, slightly lower and slightly behind, so it acts as a
		// shadow of the white text.
		tapToStartDark = new Font2D(textureLoader.getTexture(8), fontMaterial, 
				context.getResources().getString(R.string.tapToStart),36);
		tapToStartDark.setColor(Color.BLACK);
		tapToStartDark.translateM(0, 0.18f, -0.01f);
		
		// Created with no text; changePause fills it with the saved best score before showing it.
		bestScoreText = new Font2D(textureLoader.getTexture(8), fontMaterial, 
				null,35);
		bestScoreText.setColor(Color.WHITE);
		bestScoreText.translateM(0, 0, 0);
	
		bestScoreTextDark = new Font2D(textureLoader.getTexture(8), fontMaterial,
				null,36);
		bestScoreTextDark.setColor(Color.BLACK);
		bestScoreTextDark.translateM(0, -0.02f, -0.01f);

	}

	
	/**
	 * Toggles pause. Unpausing removes the whole overlay, including the counter. Pausing shows the
	 * tap text and exit button, the no-ads button unless ad-free, the best score if above zero,
	 * and the last track score if above zero.
	 */
	public void changePause() {
		if(paused) {
			paused = false;
			sceneLayer.remove(tapToStart);
			sceneLayer.remove(tapToStartDark);
			sceneLayer.remove(exitButton);
			sceneLayer.remove(bestScoreText);
			sceneLayer.remove(bestScoreTextDark);
			sceneLayer.remove(bonusNumber);
			sceneLayer.remove(noadsButton);
		} else {
			// Removed first so the counter is not added twice when lastScore is shown below.
			sceneLayer.remove(bonusNumber);
			paused = true;
			sceneLayer.add(tapToStartDark);
			sceneLayer.add(tapToStart);
			sceneLayer.add(exitButton);
			isAdFree = MazePreference.getAdType(context) == AdTypes.AD_FREE;
			if(!isAdFree)
				sceneLayer.add(noadsButton);
			int bestScore = MazePreference.getZigZagScore(context);
			if(bestScore > 0) {
				bestScoreText.setText(context.getResources().getString(R.string.bestScore) + " : " + bestScore);
				bestScoreTextDark.setText(context.getResources().getString(R.string.bestScore) + " : " + bestScore);
				sceneLayer.add(bestScoreTextDark);
				sceneLayer.add(bestScoreText);
			}

			if(lastScore > 0) {
				bonusNumber.setNumber(lastScore);
				sceneLayer.add(bonusNumber);
			}

		}
	}
	
	
	@Override
	public void onDrawFrame(float deltaTime) {

		super.onDrawFrame(deltaTime);
		
		// Scene time runs at twice the frame time for physics, drawing and actors alike.
		float delta = deltaTime * 2.0f;

		physics(delta);

		camera.setByPlayerTranslateRotation(player);
			
		// The main light sits just under the ball's centre, at 0.9 of its radius below.
		glMainLight.setPositionI(player.position[0], player.position[1] - player.getRadius() * 0.9f, player.position[2]);
		
		super.defaultDraw(delta);

		// actionsRun is reached only when actors exist, after actorsRun has advanced them.
		if(actors.size() > 0) {
			actorsRun(delta);			
			actorsListener.actionsRun();
		}
		
	}
	
	private void physics(float dt) {
		
		cumTime += dt;
		
		// gems bob up and down over time
		float yOffset = 1.3f +(float)Math.sin(cumTime) * 0.5f;
		
		Iterator<MazeGem> i = bonusesGem.iterator();
		while(i.hasNext()) {
			MazeGem gem = i.next();
			// Writes both the matrix translation and position so that drawing and the collision
			// test agree.
			gem.mObjectMatrix[13] = yOffset;
			gem.position[1] = yOffset;
			if(gem.isCollision(player)) {
				DalmelixSimpleSound.play(0);
				MazePreference.offLevelGem(context, gem.modelIndex);
				// Removing through the iterator keeps the loop valid while the list shrinks.
				i.remove();
				bonusScore ++;
				MazePreference.setBonusScore(context, bonusScore);
				bonusNumber.setNumber(bonusScore);
				// The picked gem turns into a GUI object that flies to the counter; onActionsAfter
				// removes it from the layer when the TAG_ANIMATED_BONUS animation ends.
				gem.setGui(true);
				gem.setPositionI(0,-0.4f, 1.0f);
				gem.scaleM(0.4f, 0.4f, 0.4f);
				
				AnimationLinear animateGem = new AnimationLinear(gem, actorsListener);
				animateGem.setTag("TAG_ANIMATED_BONUS");
				animateGem.moveTo(camera.glScreenSize[0] - 0.5f * bonusNumber.geometry[0], camera.glScreenSize[1] - bonusNumber.geometry[1], 1f, 1f, false);
				
				actors.add(animateGem);
				
				animateGem.start();
			}
		}
		if(paused || levelComplite) {
			// pulse the "tap to start" text
			tapAlpha += alphaDelta;
			// When alpha leaves 0..1 the step is reversed and applied again, e.g. 1.0 + 0.01 =
			// 1.01 flips to -0.01 and returns to 1.0.
			if(tapAlpha < 0 || tapAlpha > 1.0f) {
				alphaDelta *= -1.0f;
				tapAlpha += alphaDelta;
			}
			tapToStart.setAlpha(tapAlpha);
			tapToStartDark.setAlpha(tapAlpha);
			// Returning here freezes steering, falling and timesLeft while paused.
			return;
		}
		
		timesLeft += dt;
		
		// Position before this frame's movement, used by addRotationByMovement to roll the ball by
		// its displacement.
		float[] prevPlayerPos = new float[3];
		prevPlayerPos[0] = player.position[0];
		prevPlayerPos[1] = player.position[1];
		prevPlayerPos[2] = player.position[2];
		
		if(!gameOver) {
			
			player.moveByAccelerometr(dt, accelerometr);

			if(!zigZagModel.isCollision(player)) {
				gameOver = true;

				// The best score is saved only when the current model score beats it.
				if(MazePreference.getZigZagScore(context) < zigZagModel.getScore()) {				
					MazePreference.setZigZagScore(context, zigZagModel.getScore());
				}
			}
		} else {

			// falling off the track
			player.moveUp(-dt * 3.0f);
			if(player.position[1] < -10.0f) {
				if(win) {
					// The isAnimated guard stops a new shrink actor from being added every frame;
					// the shrink ending with obj == player leads to the results scene.
					if(!player.isAnimated) {
						ActorMazePlayerScale nextAction = new ActorMazePlayerScale((MazePlayer) player, actorsListener);
						nextAction.scaleTo(0.05f, 0.05f, 0.05f, 1.0f);
						actors.add(nextAction);
						nextAction.start();						
					}
				} else {					
					// On a loss the ball returns to the start, the model is checked once at that
					// position, the scene pauses and an interstitial may be shown.
					zigZagModel.movePlayerToStart((MazePlayer) player);
					zigZagModel.isCollision(player);
					gameOver = false;
					changePause();
					canShowAds();
				}
			}
		}
		((MazePlayer) player).addRotationByMovement(prevPlayerPos);
		
		if(levelComplite) {
			if(!player.isAnimated) {
				ActorMazePlayerScale nextAction = new ActorMazePlayerScale((MazePlayer) player, actorsListener);
				nextAction.scaleTo(0.05f, 0.05f, 0.05f, 1.0f);
				actors.add(nextAction);
				nextAction.start();						
			}
		}
	}
	
	/**
	 * Leaves to the scene manager whether an interstitial is shown.
	 */
	private void canShowAds() {
		((MazeSceneManager)sceneManager).showInterstitialIfCounter(context);
	}
	
	
	private void createMazeWalls() {
		ZigZagView zzView;
		zigZagModel.movePlayerToStart((MazePlayer) player);
		camera.setByPlayerTranslateRotation(player);
		
		// World 33 uses a coloured track material and a flat-colour skybox with no projection;
		// every other world uses the textured material and a projected skybox.
		if(WorldGeneration.getInstance().getCurrent().id != 33) {
			materialMaze = new MazeMaterialDefault(shaders, glMainLight);		
			materialMaze.setMaterialParams(0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f);
			materialMaze.setLightParams(0.8f, 0.8f, 0.8f, 10.0f);		
			zzView = new ZigZagView(textureLoader.getTexture(1), textureLoader.getTexture(4), materialMaze, zigZagModel);		
			zzView.setLevelParams(LevelGeneration.getInstance().getCurrent());
			
			sceneLayer.add(zzView);
			
			MaterialSkybox matSkybox = new MaterialSkybox(shaders);
			Skybox skybox = new Skybox(textureLoader.getTexture(0), matSkybox, resources, LevelGeneration.getInstance().getSkyBoxProjection(camera));
			skybox.scaleM(100f, 100f, 100f);
			LevelGeneration.getInstance().initSkyBoxAfterScale(skybox);
			
			sceneLayer.add(skybox);
		} else {
			materialMaze = new MazeColoredMaterial(shaders, glMainLight);
			materialMaze.setMaterialParams(0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f);
			materialMaze.setLightParams(0.8f, 0.8f, 0.8f, 10.0f);
			ZigZagViewColored coloredView = new ZigZagViewColored(textureLoader.getTexture(1), textureLoader.getTexture(4), materialMaze, zigZagModel);
			zzView = coloredView;
			
			coloredView.setLevelParams(LevelGeneration.getInstance().getCurrent());
			
			sceneLayer.add(zzView);
			
			MaterialColorSkybox matSkybox = new MaterialColorSkybox(shaders);
			matSkybox.setSkyColor(LevelGeneration.getInstance().getCurrent().skybox);
			Skybox skybox = new Skybox(textureLoader.getTexture(0), matSkybox, resources, null);
			skybox.scaleM(100f, 100f, 100f);
			
			sceneLayer.add(skybox);
		}
		
		
		MaterialPortal matPortal = new MaterialPortal(shaders);
		// The portal and its frame are built here but only added to the scene by onScoreChanged.
		portal1 = new PortalObject(textureLoader.getTexture(1), matPortal, resources, "portal");
		portal1.setType(0, camera);
		
		portalRam = new MazeButton3D(textureLoader.getTexture(1), textureLoader.getTexture(4), materialPlayer, resources, "portalram");
		portalRam.translateM(portal1.position[0], portal1.position[1], portal1.position[2]);
		// The frame takes the track view's texture offsets so it matches the track.
		portalRam.setModel(zzView.uoffset, zzView.voffset);
		
		zzPacticle1 = new WorldView(textureLoader.getTexture(1), textureLoader.getTexture(4), materialMaze, resources, "zigzagparticle");
		zzPacticle1.setLevelParams(LevelGeneration.getInstance().getCurrent());
		// Particles are parked far out of view until newCubesAdded drops one.
		zzPacticle1.setPositionI(-100,-100,-100);
		
		sceneLayer.add(zzPacticle1);
		
		zzPacticle2 = new WorldView(textureLoader.getTexture(1), textureLoader.getTexture(4), materialMaze, resources, "zigzagparticle");
		zzPacticle2.setLevelParams(LevelGeneration.getInstance().getCurrent());
		zzPacticle2.setPositionI(-100,-100,-100);
		
		sceneLayer.add(zzPacticle2);
		
	}
	

	/**
	 * step indexes the saved gem string, which must hold at least step + 1 characters; a digit
	 * there selects the gem model.
	 */
	public void placeBonuses(int step) {
		
		String bonuses = MazePreference.getLevelGems(context);

		MaterialGem materialGem = new MaterialGem(shaders);
		materialGem.setLight(dirLight);
		materialGem.setMaterialParams(0.8f, 0.8f, 0.8f, 1.0f, 1.0f, 1.0f);
		materialGem.setLightParams(1.0f, 1.0f, 1.0f, 0.8f);
		
		MazeGem bonus;
		// 'x' marks a gem that has already been collected
		if(bonuses.charAt(step) != 'x') {
			bonus = new MazeGem(textureLoader.getTexture(6), materialGem, resources, "gem");
			bonus.setModelByIndex(Character.getNumericValue(bonuses.charAt(step)), textureLoader);
			// Starting height only; physics overwrites the y of every gem each frame.
			bonus.position[1] = player.position[1];
			zigZagModel.setBonusPosition(bonus);
			sceneLayer.add(bonus);
			bonusesGem.add(bonus);
		}
	}
	

	@Override
	public void setBaseDirection(int allowedDirection) {
		
	}

	/**
	 * Handles touch only. The pause button always responds; while paused, exit or no-ads respond
	 * if hit, and any other tap animates the start text and recalibrates. Taps elsewhere while
	 * playing are ignored.
	 */
	@Override
	public void controllerEnable(Controller controller) {
		if(controller.type == 4) {
			float[] screenPosition = controller.getGlPositions();
			if(pauseButton.isCollidePoint(screenPosition)) {
				animateButton(pauseButton);
			} else {
				if(paused) {
					if(exitButton.isCollidePoint(screenPosition)) {
						animateButton(exitButton);
					} else
						if(!isAdFree && noadsButton.isCollidePoint(screenPosition)) {
							animateButton(noadsButton);
							
						} else {
							animateButton(tapToStartDark);
							animateButton(tapToStart);
							accelerometr.calibrateNext();
						}
				}
			}
		}
		
	}

	@Override
	public void controllerDisable(Controller controller) {
		
	}
	
	
	/**
	 * Ignored while the object is already animating, so repeated taps do not stack click actors.
	 */
	public void animateButton(GLESObject object) {
		if(!object.isAnimated()) {
			AnimationClickButton animationClick = new AnimationClickButton(object, actorsListener);
			animationClick.scaleTo(0.5f,0.5f, 1, 2);
			actors.add(animationClick);
			animationClick.start();
		}
	}
	
	
	/**
	 * Runs when an animation ends and performs the action for the object that was animated; a
	 * tapToStart click unpauses.
	 */
	@Override
	public void onActionsAfter(String tag, GLESObject obj) {
		if(obj == pauseButton) {
			changePause();
		} else if(obj == tapToStart) {
			changePause();
		} else if(obj == exitButton) {
			sceneManager.onSceneExit(this, "MAIN_MENU_TAG");			
		} else if(obj == noadsButton) {
			((MazeSceneManager)sceneManager).purchaseAdFree();
		} else if(obj == player) {
			((MazeSceneManager)sceneManager).resultLevelTime = MazePreference.getZigZagScore(context);
			sceneManager.onSceneExit(this, "TAG_MAZE_RESULTS");
		} else if(tag == "TAG_ANIMATED_BONUS") {
			sceneLayer.remove(obj);
		} else if(tag == "TAG_ANIMATED_SCORE") {
			// While paused the counter is part of the overlay, so the pulse ending must not remove
			// it.
			if(!paused) {
				sceneLayer.remove(obj);
			}
		}
	}

	/**
	 * Adds the counter and pulses it once; the TAG_ANIMATED_SCORE ending removes it again unless
	 * the game is paused.
	 */
	private void showScore(GLESObject obj) {
		if(!bonusNumber.isAnimated()) {
			sceneLayer.add(bonusNumber);
			AnimationClickButton animationClick = new AnimationClickButton(bonusNumber, actorsListener);
			animationClick.setTag("TAG_ANIMATED_SCORE");
			animationClick.scaleTo(0.5f,0.5f, 1, 1);
			actors.add(animationClick);
			animationClick.start();
		}
	}
	
	@Override
	public void destroy() {
		// Gives the font atlas and texture 5 back their slots for the next scene.
		textureLoader.getTexture(8).setSlot(GLES20.GL_TEXTURE7);
		textureLoader.getTexture(5).reBind();
		super.destroy();
	}

	@Override
	public void onScoreChanged(int newScore) {
		lastScore = newScore;
		bonusNumber.setNumber(newScore);		
	
		
		showScore(bonusNumber);
		// The portal is placed once, on the first score reaching the level width; with width 20
		// that happens at score 20.
		if(!portalPlaced && newScore >= zigZagWidth) {
			portalPlaced = true;
			zigZagModel.setPortalPosition(portal1, portalRam);
			sceneLayerAdd(portal1, portalRam);
		}
		
		// Gems come at scores 50, 100 and 200 from gem-string positions 0, 1 and 2; only these
		// exact scores place them.
		if(newScore == 50) {
			placeBonuses(0);
		}
		if(newScore == 100) {
			placeBonuses(1);
		}
		if(newScore == 200) {
			placeBonuses(2);
		}
	}

	@Override
	public void portalCollision() {
		sceneLayerRemove(portal1, portalRam);
		win = true;
	}

	@Override
	public void newCubesAdded(int x, int y, int z) {

		// drop a particle from above onto the newly added cube
		WorldView particle;
		// The second particle is used only while the first is busy.
		if(zzPacticle1.isAnimated()) {
			particle = zzPacticle2;
		} else {
			particle = zzPacticle1;
		}
		
		// Grid x and y map to world x and z at 2 units per cell, e.g. cube (3, 5) drops from (6,
		// 25, 10) to (6, 2, 10) and then returns to its start.
		particle.setPositionI(x * 2.0f, 25, y * 2.0f);
		AnimationLinear moveAction = new AnimationLinear(particle, actorsListener);
		moveAction.setReturnToStart(true);
		moveAction.moveTo(x * 2.0f, 2, y * 2.0f, 40, false);
		actors.add(moveAction);
		moveAction.start();
	}
	
}
