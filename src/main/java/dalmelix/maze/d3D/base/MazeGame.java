/*
 * A maze level scene. init builds the maze model for the stored level, the lights, the player
 * ball, the materials, the walls, two bridges, the skybox, two portals and the gems. Each frame,
 * onNewFrame runs physics and then moves the camera and the main light after the player before
 * stepping the running animations. physics bobs and collects the gems, moves the player and clamps
 * it on each axis against the maze and both bridges. Touches and finished animations share one
 * path: a touch only starts a button animation, and onActionsAfter applies that button's effect
 * once the animation ends. Touching the exit bridge shrinks the player, which leads to the results
 * scene.
 */
package dalmelix.maze.d3D.base;

import android.content.Context;
import android.graphics.Paint;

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
import dalmelix.gles.materials.MaterialNormalMap;
import dalmelix.gles.materials.MaterialSkybox;
import dalmelix.gles.materials.MaterialSprite;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Number2D;
import dalmelix.gles.objects.Plane3D;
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
import dalmelix.maze.base.mazes.MazeViewColored;
import dalmelix.maze.base.mazes.MazeViewDefault;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Touch events arrive through controllerEnable, and VR button presses arrive through onVRTouch.
 */
public class MazeGame extends GameScene implements GameControllers.ControllersListener, VRMazeButton.OnVRTouchListener {
	// GLES
	private MazeModel mazeModel;

	/**
	 * Fixed directional light for the player and gem materials, separate from the level's main
	 * light.
	 */
	private DirectionLight3D dirLight;
	/**
	 * The level's own light, either directional or point depending on the level. It lights the
	 * maze and normal-map materials, and onNewFrame moves it under the player every frame.
	 */
	private GLESLight glMainLight;

	private Material defaultMaterial;
	private MaterialSprite materialSprite;
	private MazePlayerMaterial materialPlayer;
	/**
	 * Set in createMazeWalls to a textured or a colored maze material, chosen by the current world
	 * id.
	 */
	private MazeMaterial materialMaze;

	/**
	 * onActionsAfter matches these buttons by identity.
	 */
	private Sprite2D pauseButton, exitButton;
	private Sprite2D stickButtonLeft, stickButtonRight, accelerometrButton, calibrationButton;

	private VRMazeButton backButton;

	/**
	 * One number sprite is reused for every pickup. It is added to sceneLayer on each collection
	 * and removed when the bonus button animation ends.
	 */
	private Number2D bonusNumber;

	// SCORE
	private int bonusScore;

	// CONTROL
	private ControllerAccelerometer accelerometr;
	/**
	 * 0 means accelerometer control, and 1 or 2 are set by the left or right stick buttons. Only 0
	 * makes physics call moveByAccelerometr, and the value is saved in MazePreference.
	 */
	private int controlType;
	/**
	 * While paused, physics stops moving the player and the timer, but gems still bob and can
	 * still be collected.
	 */
	public boolean paused = false;

	// LOGIC
	private boolean levelComplite = false;

	/**
	 * bridge1 is the entrance bridge where the player starts. A forward collision with bridge2
	 * ends the level.
	 */
	private GLESObject bridge1;
	private GLESObject bridge2;

	/**
	 * Sum of the doubled frame times, used as the phase of the gem bobbing sine.
	 */
	public float cumTime;

	//RANDOM GEMS SPAWN
	public ArrayList<MazeGem> bonusesGem = new ArrayList<MazeGem>();

	//TO CALCULATE GLOBAL TIME
	protected float timesLeft = 0.0f;

	/**
	 * All setup happens in init, not here.
	 */
	protected MazeGame(SceneManager sceneManager) {
		super(sceneManager);
	}

	@Override
	public void init(Context context, GLESCamera camera, GameControllers controllers,
					 TextureLoader textureLoader, ResourceManager resources, ShaderManager shaders) {

		// Steps run in this order for a reason. The current level must be set before MazeModel
		// reads it. The radius must be set before createMazeWalls calls moveToStart.
		// createMazeWalls and placeBonuses use materialSprite, glMainLight, dirLight and the
		// player, so those must exist first.
		super.init(context, camera, controllers, textureLoader, resources, shaders);

		//инициализируем текущий лабиринт
		LevelGeneration.getInstance().setCurrent(MazePreference.getCurrentLevel(context));
		////////////////////////////////////////////////////////////////////////////////////////////
		// Создаем модель лабиринта
		mazeModel = new MazeModel(LevelGeneration.getInstance());

		materialSprite = new MaterialSprite(shaders);

		//инициализируем направленный или точечный свет
		if(LevelGeneration.getInstance().getMainLight() == 1){
			// A main light value of 1 selects a directional light; any other value selects a point
			// light pushed 15 units along z.
			glMainLight = new DirectionLight3D(-0.5f, 0.8f, 0.5f);
		} else {
			glMainLight = new PointLight3D();
			glMainLight.translateM(0, 0, 15.0f);
		}

		dirLight = new DirectionLight3D(-0.5f, 1.0f, 0.0f);
		///////////////////////////////////////////////////////////////////////////////////////////
		// Создаем ГГ
		materialPlayer = new MazePlayerMaterial(shaders);
		materialPlayer.setLight(dirLight);
		materialPlayer.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
		materialPlayer.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);

		player = new MazePlayer(textureLoader.getTexture(6), textureLoader.getTexture(7),
				materialPlayer, resources, "player");

		//устанавливаем тип модели ГГ
		PlayerGeneration.getInstance().setCurrent(MazePreference.getCurrentBall(context));
		((MazePlayer) player).setModel(PlayerGeneration.getInstance().getCurrent(), textureLoader);

		//создаем сцену
		super.loadSceneFromFile("scene1", glMainLight);

		///////////////////////////////////////////////////////////////////////////////////////////
		player.setRadius(0.5f);
		// The maximum step of 0.49 sits just below the 0.5 radius set above.
		player.setMaxMovement(0.49f);
		player.enableCollision(null);

		// Инициализируем камеру в качестве третьего лица.
		// Эта камера будет поворачиватся за ГГ и находится на расстоянии 5 метров от него.
		camera.setToPlayerDistance(5.0f, 2.0f);

		///////////////////////////////////////////////////////////////////////////////////////////
		defaultMaterial = new MaterialNormalMap(shaders);
		((MaterialNormalMap)defaultMaterial).setLight(glMainLight);
		((MaterialNormalMap)defaultMaterial).setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
		((MaterialNormalMap)defaultMaterial).setLightParams(0.9f, 0.9f, 0.9f, 10.0f);

		///////////////////////////////////////////////////////////////////////////////////////////
		createMazeWalls();

		/////////////////////////////////////////////////////////////////////////////////////////////
		super.placeControllers();


		//размещаем счетчик
		bonusScore = MazePreference.getBonusScore(context);
		// The counter starts at the saved bonus score.
		bonusNumber = new Number2D(textureLoader.getTexture(2), materialSprite,
				bonusScore, 1.0f, 1.0f, Paint.Align.CENTER);
		bonusNumber.setGui(false);
		bonusNumber.setGeometry(0.7f, 0.3f, 1.0f);

		// Controller type 8 is cast to the accelerometer, and type 4 is the touch source that
		// controllerEnable handles.
		accelerometr = (ControllerAccelerometer) controllers
				.enableController(8, this);
		accelerometr.setSensitivity(0.2f);
		accelerometr.calibrateNext();
		controllers.enableController(4, this);

		// The saved control type picks which input moves the player; see controlType.
		controlType = MazePreference.getCurrentControll(context);

		// The level timer starts from zero on every init.
		timesLeft = 0.0f;
	}

	/**
	 * Flips the flag. The control buttons can only be pressed while paused, so their call to this
	 * always unpauses.
	 */
	protected void changePause(){
		if(paused){
			paused = false;
		} else {
			paused = true;
		}
	}

	@Override
	public void onNewFrame(float dtime) {
		// Every later step sees the doubled time: physics, gem bobbing and animations.
		// onActionsAfter halves timesLeft to undo this, so a 0.016 frame adds 0.032 and is
		// reported as 0.016.
		dtime = dtime * 2.0f;

		// Physics runs first so the camera and the light follow this frame's final position.
		physics(dtime);

		//Управление камерой
		camera.setByPlayerTranslateRotation(player);

		// The light sits 0.9 radius below the player's centre: with radius 0.5 it is 0.45 lower.
		glMainLight.setPositionI(player.position[0], player.position[1] - player.getRadius() * 0.9f, player.position[2]);

		if (actors.size() > 0) {
			actorsRun(dtime);
			actorsListener.actionsRun();
		}
	}

	@Override
	public void onDrawFrame(float dtime) {
		super.onDrawFrame(dtime);
		super.defaultDraw(dtime);
	}

	/**
	 * Gems are handled first, every frame, even while paused or after the level is done. The
	 * movement block below only runs during active play.
	 */
	private void physics(float dtime){
		cumTime += dtime;
		// The height swings between 0.8 and 1.8. At cumTime = π/2 it is 1.8, and at 3π/2 it is
		// 0.8.
		float gemHeight = 0.5f * (float)Math.sin(cumTime) + 1.3f;

		// The explicit iterator lets a collected gem be removed from the list while looping.
		Iterator<MazeGem> iterator = bonusesGem.iterator();
		while(iterator.hasNext()){
			MazeGem gem = iterator.next();
			// Element 13 is the y translation of the column-major matrix. Writing both this and
			// position keeps the drawn height and the collision height the same.
			gem.mObjectMatrix[13] = gemHeight;
			gem.position[1] = gemHeight;
			// On pickup, the gem leaves bonusesGem so it cannot be collected twice, but it stays
			// in sceneLayer. The score is saved, and the gem and the number rise 10 units. Both
			// are tagged so onActionsAfter passes them on to showBonusScore.
			if(gem.isCollision(player)){
				sceneManager.playSound(0);
				MazePreference.offLevelGem(context, gem.modelIndex);
				iterator.remove();
				bonusScore++;
				MazePreference.setBonusScore(context, bonusScore);

				bonusNumber.setNumber(bonusScore);

				bonusNumber.setPositionI(gem.position[0], gem.position[1] - 1.0f, gem.position[2]);
				sceneLayer.add(bonusNumber);
				AnimationLinear linear = new AnimationLinear(gem, actorsListener);
				linear.setTag("TAG_ANIMATED_BONUS");
				linear.moveAt(0, 10.0f, 0, 1.0f, false);
				actors.add(linear);
				linear.start();

				linear = new AnimationLinear(bonusNumber, actorsListener);
				linear.setTag("TAG_ANIMATED_BONUS");
				linear.moveAt(0, 10.0f, 0, 1.0f, false);
				actors.add(linear);
				linear.start();
			}
		}

		//ТОЛЬКО ЕСЛИ ИГРА НЕ НА ПАУЗЕ И УРОВЕНЬ НЕ ПРОЙДЕН
		if(!paused && !levelComplite) {
			// The level time only accumulates during unpaused play.
			timesLeft += dtime;

			// Snapshot taken before moving. The clamping and rotation steps below compare against
			// it.
			float[] prevPosition = {player.position[0], player.position[1], player.position[2]};

			//ДВИГАЕМ ГГ ПО КАМЕРЕ
			((MazePlayer)player).moveByCamera(dtime, (VRCamera)camera);
			//ДВИГАЕМ ГГ ПОД ДРУГИЕ УПРАВЛЕНИЯ
			if(controlType == 0){
				// Camera-based movement always applies; the accelerometer adds to it only under
				// control type 0.
				player.moveByAccelerometr(dtime, accelerometr);
			}

			//НАХОДИМ КОЛЛИЗИИ
			player.clearCollisions();
			((MazePlayer)player).collisionPreCalculation(dtime);

			((MazePlayer)player).isCollisionBackForBridgeOnly(bridge1);
			// Once this is true, the whole block is skipped on later frames, which freezes the
			// player and the timer.
			levelComplite = ((MazePlayer)player).isCollisionForwardForBridgeOnly(bridge2);
			((MazePlayer)player).isCollisionLeftForBridgeOnly(bridge1);
			((MazePlayer)player).isCollisionLeftForBridgeOnly(bridge2);
			((MazePlayer)player).isCollisionLeft(mazeModel);
			((MazePlayer)player).isCollisionRightForBridgeOnly(bridge1);
			((MazePlayer)player).isCollisionRightForBridgeOnly(bridge2);
			((MazePlayer)player).isCollisionRight(mazeModel);
			((MazePlayer)player).isCollisionForward(mazeModel);
			((MazePlayer)player).isCollisionBack(mazeModel);

			//ПРОВЕРЯЕМ КОЛЛИЗИРОВАННЫЕ ВЕКТОРА
			if(player.collision.isCollision(2)){
				// Each flag clamps only when the player moved toward that side, so it can still
				// slide away from a wall. For example, with flag 2 set, a move of x from 3.0 to
				// 2.9 snaps x to xDecrCol, while a move to 3.1 is left alone. The flag pairs are 2
				// and 1 for decreasing and increasing x, and 32 and 16 for decreasing and
				// increasing z.
				if(player.position[0] < prevPosition[0]){
					player.position[0] = player.collision.xDecrCol;
				}
			}

			if(player.collision.isCollision(1)){
				if(player.position[0] > prevPosition[0]){
					player.position[0] = player.collision.xIncrCol;
				}
			}

			if(player.collision.isCollision(32)){
				if(player.position[2] < prevPosition[2]){
					player.position[2] = player.collision.zDecrCol;
				}
			}

			if(player.collision.isCollision(16)){
				if(player.position[2] > prevPosition[2]){
					player.position[2] = player.collision.zIncrCol;
				}
			}

			((MazePlayer)player).addRotationByMovement(prevPosition);

			// The isAnimated check starts only one shrink. The animation has no tag, so
			// onActionsAfter routes its end to the results scene.
			if(levelComplite && !player.isAnimated){
				ActorMazePlayerScale scale = new ActorMazePlayerScale((MazePlayer)player, actorsListener);
				scale.scaleTo(0.05f, 0.05f, 0.05f, 1.0f);
				actors.add(scale);
				scale.start();
			}
		}
	}

	/**
	 * The same shrink as level completion, but tagged so its end returns to the main menu instead.
	 */
	public void startQuitAnimation(){
		if(!player.isAnimated){
			ActorMazePlayerScale scale = new ActorMazePlayerScale((MazePlayer)player, actorsListener);
			scale.scaleTo(0.05f, 0.05f, 0.05f, 1.0f);
			scale.setTag("TAG_BACKPRESSED");
			actors.add(scale);
			scale.start();
		}
	}

	////////////////////////////////////// STAGE 1 ////////////////////////////////////////////
	// Создание стенок лабиринта (стенки, пол, потолок, вход... нужные вещи)
	private void createMazeWalls(){
		// The entrance is on the last row and the exit on row 0, both in the middle column with
		// length 6. For width 9, (int)4.5 gives column 4.
		mazeModel.addEntrance(mazeModel.height -1, (int)(mazeModel.width * 0.5f), 6);
		mazeModel.addExit(0, (int)(mazeModel.width * 0.5f), 6);

		// Maze cells are 2 units wide. For an entrance length of 6, the depth is (6 + 0.1) × 2 =
		// 12.2, matching the initial size array.
		bridge1 = new Plane3D(textureLoader.getTexture(5), materialSprite, new float[]{2.0f, 0f, 12.2f}, false);
		bridge1.setGeometry(2.0f, 0f, (mazeModel.entranceLenght + 0.1f) * 2.0f);
		bridge1.translateM(mazeModel.entranceX * 2.0f - 0.0f, 0, (mazeModel.height -1) * 2.0f);
		((Plane3D)bridge1).setTextureBounds(new float[]{1, mazeModel.entranceLenght}, null);

		bridge2 = new Plane3D(textureLoader.getTexture(5), materialSprite, new float[]{2.0f, 0f, 12.2f}, false);
		bridge2.setGeometry(2.0f, 0f, (mazeModel.exitLenght + 0.1f) * 2.0f);
		// The exit bridge lies ahead of row 0. For an exit length of 6, it is placed at z = (-6 -
		// 1.1) × 2 = -14.2.
		bridge2.translateM(mazeModel.exitX * 2.0f - 0.0f, 0.0f, (-mazeModel.exitLenght - 1.1f) * 2.0f);
		((Plane3D)bridge2).setTextureBounds(new float[]{1, mazeModel.exitLenght}, null);

		//ДВИГАЕМ ИГРОКА НА НАЧАЛДНУЮ ПОЗИЦИЮ
		((MazePlayer)player).moveToStart(bridge1.position[0] + bridge1.geometry[0] * 0.5f,
				player.getRadius(), bridge1.position[2] + bridge1.geometry[2] * 0.8f);

		// The camera snaps to the start position at once, rather than waiting for the first frame.
		camera.setByPlayerTranslateRotation(player);

		// World id 1 uses the colored maze with a flat-colour skybox. Other worlds use textured
		// walls and a projected skybox, and that skybox's init must come after its 100× scale.
		if(WorldGeneration.getInstance().getCurrent().id != 1){
			materialMaze = new MazeMaterialDefault(shaders, glMainLight);
			materialMaze.setMaterialParams(0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f);
			materialMaze.setLightParams(0.8f, 0.8f, 0.8f, 10.0f);

			MazeViewDefault mvd = new MazeViewDefault(textureLoader.getTexture(1),
					textureLoader.getTexture(4),
					textureLoader.getTexture(3),
					textureLoader.getTexture(5), materialMaze, resources, mazeModel, true);

			mvd.setLevelParams(LevelGeneration.getInstance().getCurrent());
			sceneLayer.add(mvd);

			MaterialSkybox skyboxMaterial = new MaterialSkybox(shaders);
			Skybox skybox = new Skybox(textureLoader.getTexture(0), skyboxMaterial, resources,
					LevelGeneration.getInstance().getSkyBoxProjection(camera));
			skybox.scaleM(100.0f, 100.0f, 100.0f);
			LevelGeneration.getInstance().initSkyBoxAfterScale(skybox);
			sceneLayer.add(skybox);
		} else {
			materialMaze = new MazeColoredMaterial(shaders, glMainLight);
			materialMaze.setMaterialParams(0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f);
			materialMaze.setLightParams(0.8f, 0.8f, 0.8f, 10.0f);

			MazeViewColored mvd = new MazeViewColored(textureLoader.getTexture(1),
					textureLoader.getTexture(4),
					textureLoader.getTexture(3),
					textureLoader.getTexture(5), materialMaze, resources, mazeModel, true);
			mvd.setLevelParams(LevelGeneration.getInstance().getCurrent());
			sceneLayer.add(mvd);

			MaterialColorSkybox skyboxMaterial = new MaterialColorSkybox(shaders);
			skyboxMaterial.setSkyColor(LevelGeneration.getInstance().getCurrent().skybox);
			final GLESObject skybox = new Skybox(textureLoader.getTexture(0), skyboxMaterial, resources, null);
			skybox.scaleM(100.0f, 100.0f, 100.0f);
			sceneLayer.add(skybox);
		}

		// This must come after moveToStart, because the first gem takes its height from the
		// player's position.
		placeBonuses();

		MaterialPortal portalMaterial = new MaterialPortal(shaders);
		// Both portals share one material. The entrance portal sits 2 units along x from the
		// bridge at its far end, turned 180° about y; the exit portal sits at bridge2's origin.
		PortalObject portal1 = new PortalObject(textureLoader.getTexture(1),
				portalMaterial, resources, "portal");
		portal1.setType(1, camera);
		portal1.translateM(bridge1.position[0] + 2.0f, bridge1.position[1], bridge1.position[2] + bridge1.geometry[2]);
		portal1.rotateM(180.0f, 0, 1, 0);
		sceneLayer.add(portal1);

		PortalObject portal2 = new PortalObject(textureLoader.getTexture(1),
				portalMaterial, resources, "portal");
		portal2.setType(0, camera);
		portal2.translateM(bridge2.position[0], bridge2.position[1], bridge2.position[2]);
		sceneLayer.add(portal2);
	}

	/**
	 * The saved gem string needs at least three characters, one per gem slot. An 'x' skips that
	 * slot; any other character is read as a digit giving the gem's model index. Only the starting
	 * height is set here, because physics overwrites every gem's y each frame.
	 */
	public void placeBonuses(){
		String gems = MazePreference.getLevelGems(context);

		MaterialGem gemMaterial = new MaterialGem(shaders);
		gemMaterial.setLight(dirLight);
		gemMaterial.setMaterialParams(0.8f, 0.8f, 0.8f, 1.0f, 1.0f, 1.0f);
		gemMaterial.setLightParams(1.0f, 1.0f, 1.0f, 0.8f);

		// Cell centres are index × 2 + 1, so the first gem goes to the exit cell; an exitX of 4
		// gives x = 9.
		float x = mazeModel.exitX * 2.0f + 1.0f;
		float y = mazeModel.exitY * 2.0f - 1.0f;

		if (gems.charAt(0) != 'x') {
			MazeGem gem = new MazeGem(textureLoader.getTexture(6), gemMaterial, resources, "gem");
			gem.setModelByIndex(Character.getNumericValue(gems.charAt(0)), textureLoader);

			gem.translateI(x, player.position[1], y);
			sceneLayer.add(gem);
			bonusesGem.add(gem);
		}

		if(gems.charAt(1) != 'x') {
			// The second gem takes a column from randomT(2) at the left edge and a row from
			// randomT(height / 2) offset by 2.
			x = (MyMath.randomT(2) * 2.0f) + 1.0f;
			y = ((MyMath.randomT(mazeModel.height / 2) + 2) * 2.0f) - 1.0f;

			MazeGem gem2 = new MazeGem(textureLoader.getTexture(6), gemMaterial, resources, "gem");
			gem2.setModelByIndex(Character.getNumericValue(gems.charAt(1)), textureLoader);

			gem2.translateI(x, gem2.position[1], y);
			sceneLayer.add(gem2);
			bonusesGem.add(gem2);
		}

		if(gems.charAt(2) != 'x') {
			// The third gem mirrors this from the right edge, width - 1 - randomT(2), with a row
			// offset of 5.
			x = ((mazeModel.width - 1 - MyMath.randomT(2)) * 2.0f) + 1.0f;
			y = ((MyMath.randomT(mazeModel.height / 2) + 5) * 2.0f) - 1.0f;

			MazeGem gem3 = new MazeGem(textureLoader.getTexture(3), gemMaterial, resources, "gem");
			gem3.setModelByIndex(Character.getNumericValue(gems.charAt(2)), textureLoader);

			gem3.translateI(x, gem3.position[1], y);
			sceneLayer.add(gem3);
			bonusesGem.add(gem3);
		}
	}

	/**
	 * Only touch events (type 4) are handled. The pause button is checked in every state. The menu
	 * buttons respond only while paused, and the calibration button only while unpaused under
	 * accelerometer control. A touch just starts the click animation; the effect comes later in
	 * onActionsAfter, except calibration, which runs here at once.
	 */
	@Override
	public void controllerEnable(Controller controller) {
		if(controller.type == 4){
			final float[] pos = controller.getGlPositions();
			//проверяем паузу
			if(pauseButton.isCollidePoint(pos)){
				animateButton(pauseButton);
			}

			if(paused){
				//отслеживаем кнопки меню
				if(accelerometrButton.isCollidePoint(pos)){
					accelerometr.calibrate();
					animateButton(accelerometrButton);
				}
				if(stickButtonLeft.isCollidePoint(pos)){
					animateButton(stickButtonLeft);
				}
				if(stickButtonRight.isCollidePoint(pos)){
					animateButton(stickButtonRight);
				}
				if(exitButton.isCollidePoint(pos)){
					animateButton(exitButton);
				}
			} else {
				if (controlType == 0 && calibrationButton.isCollidePoint(pos)){
					animateButton(calibrationButton);
					accelerometr.calibrateNext();
				}
			}
		}
	}
	@Override
	public void controllerDisable(Controller controller) {

	}

	/**
	 * Skipping a view that is already animating stops repeated touches from queuing the same
	 * action twice.
	 */
	public void animateButton(GLESObject view){
		if(!view.isAnimated()){
			AnimationClickButton actor = new AnimationClickButton(view, actorsListener);
			actor.scaleTo(0.5f, 0.5f, 1.0f, 2.0f);
			actors.add(actor);
			actor.start();
		}
	}

	/**
	 * Branches go by the identity of the animated object, then by tag. The tagged player branch
	 * must come before the plain player branch, or a back press would open the results scene. The
	 * control buttons save their new type and then unpause.
	 */
	@Override
	public void onActionsAfter(String tag, GLESObject object) {
		if(object == pauseButton){
			changePause();
		} else if(object == stickButtonLeft){
			controlType = 1;
			MazePreference.setCurrentControll(context, controlType);
			changePause();
		} else if(object == stickButtonRight){
			controlType = 2;
			MazePreference.setCurrentControll(context, controlType);
			changePause();
		} else if(object == accelerometrButton){
			controlType = 0;
			MazePreference.setCurrentControll(context, controlType);
			changePause();
		} else if(object == exitButton){
			sceneManager.onSceneExit(this, "MAIN_MENU_TAG");
		} else if(object == player && tag == "TAG_BACKPRESSED"){
			sceneManager.onSceneExit(this, "MAIN_MENU_TAG");
		} else if(object == player){
			((MazeSceneManager)sceneManager).resultLevelTime = timesLeft / 2.0f;
			sceneManager.onSceneExit(this, "TAG_MAZE_RESULTS");
		} else if(tag == "TAG_ANIMATED_BONUS"){
			showBonusScore(object);
		} else if(tag == "TAG_ANIMATED_BONUS_BUTTON"){
			sceneLayer.remove(object);
			sceneLayer.remove(bonusNumber);
		}
	}

	/**
	 * The pop is tagged so that when it ends, onActionsAfter removes this view and the shared
	 * number from the scene. The number gets its own pop only if it is not already animating.
	 */
	private void showBonusScore(GLESObject view) {
		AnimationClickButton actor = new AnimationClickButton(view, actorsListener);
		actor.setTag("TAG_ANIMATED_BONUS_BUTTON");
		actor.scaleTo(0.5f, 0.5f, 1.0f, 1.0f);
		actors.add(actor);
		actor.start();

		if(!bonusNumber.isAnimated()){
			actor = new AnimationClickButton(bonusNumber, actorsListener);
			actor.scaleTo(0.5f, 0.5f, 1.0f, 1.0f);

			actors.add(actor);
			actor.start();
		}
	}

	@Override
	public void onVRTouch(VRMazeButton buttonView) {
		// Only the back button is handled; it leads to onBackPressed.
		if(buttonView == backButton){
			onBackPressed();
		}
	}
}
