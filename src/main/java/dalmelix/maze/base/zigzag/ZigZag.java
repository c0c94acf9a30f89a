/*
 * Runs a zigzag game scene in which a ball rolls on its own along a path kept by ZigZagModel, and
 * each tap flips its heading between the -z and -x axes. Every frame, onDrawFrame calls physics,
 * which bobs and collects gems, moves the ball and, once the model reports the ball off the path,
 * drops it, stores the best score and returns to the start screen. The model calls back through
 * onScoreChanged, portalCollision and newCubesAdded to update the score, place the portal and
 * gems, and drop new path pieces into view. The paused flag, toggled here by changePause, decides
 * whether the ball moves or the start text pulses. Click animations finish in onActionsAfter,
 * which turns them into pause, exit or purchase actions.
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

public class ZigZag extends GameScene implements GameControllers.ControllersListener, ZigZagModel.ZigZagModelListener {
	private Number2D bonusNumber;
	private Font2D tapToStart;
	private Font2D tapToStartDark;
	private Font2D bestScoreText;
	private Font2D bestScoreTextDark;
	private Material defaultMaterial;
	private MazeMaterial materialMaze;
	private MaterialSprite materialSprite;
	private DirectionLight3D dirLight;
	private MazePlayerMaterial materialPlayer;
	private ZigZagModel zigZagModel;
	private Sprite2D pausebutton;
	private Sprite2D exitbutton;
	private Sprite2D noadsbutton;
	private MazeButton3D portalRam;
	private PortalObject portal1;
	/**
	 * Gem count kept across sessions: loaded from preferences in init, then incremented and saved
	 * on each pickup.
	 */
	private int bonusScore;
	/**
	 * Latest path score from the model; the start screen shows it only when it is above zero.
	 */
	private int lastScore;
	/**
	 * Set when the ball leaves the path; while true the ball sinks and taps no longer change
	 * direction.
	 */
	private boolean gameOver = false;
	/**
	 * Set by portalCollision; it matters only after the ball has left the path and sunk below y =
	 * -10, where it picks the shrink-and-exit ending over a reset.
	 */
	private boolean win = false;
	/**
	 * Starts true when the next level is already unlocked, so in that case the portal is never
	 * placed.
	 */
	private boolean portalPlaced = false;
	/**
	 * Debounce flag, so one touch flips the direction only once; cleared by controllerDisable and
	 * changePause.
	 */
	private boolean touchEnabled = false;
	private boolean isAdFree = false;
	private ControllerAccelerometer accelerometr;
	public boolean paused = false;
	private boolean levelComplite = false;
	public ArrayList<MazeGem> bonusesGem = new ArrayList<MazeGem>();
	protected float timesLeft = 0.0f;
	/**
	 * Running scaled time that drives the sine bobbing of the gems.
	 */
	public float cumTime;
	// 8: moving along -z, 2: moving along -x
	int currentDirection = 8;
	float zigSpeed = 5;
	/**
	 * Alpha of the start text, stepped by alphaDelta each paused frame and bounced between 0 and
	 * 1.
	 */
	float tapAlpha = 1f;
	float alphaDelta = 0.01f;
	private GLESLight glMainLight;
	/**
	 * Level width, used as the score at which the portal appears.
	 */
	private int zigZagWidth;
	/**
	 * Two falling-piece views, so a second piece can start while the first is still animating.
	 */
	private WorldView zzPacticle1;
	private WorldView zzPacticle2;

	public ZigZag(SceneManager sceneManager) {
		super(sceneManager);
	}

	/**
	 * Setup order matters: the model must exist before createMazeWalls, which moves the player to
	 * the start and aims the camera. The player must also exist before the score number and pause
	 * menu are built.
	 */
	public void init(Context context, GLESCamera camera,
			GameControllers controllers, TextureLoader textureLoader,
			ResourceManager resources, ShaderManager shaders) {
		super.init(context, camera, controllers, textureLoader, resources, shaders);

		// The font texture is moved to unit 5 while this scene runs; destroy sets its slot back to
		// GL_TEXTURE7.
		textureLoader.getTexture(8).reBind(GLES20.GL_TEXTURE5);
		LevelGeneration.getInstance().setCurrent(
				MazePreference.getCurrentLevel(context));

		zigZagModel = new ZigZagModel(resources, this);
		zigZagWidth = LevelGeneration.getInstance().getWidth();

		materialSprite = new MaterialSprite(shaders);

		// Level light type 1 gives a directional light; any other value gives a point light.
		// onDrawFrame keeps moving the main light to just under the ball.
		if (LevelGeneration.getInstance().getMainLight() == 1) {
			glMainLight = new DirectionLight3D(-0.5f, 0.8f, 0.5f);
		} else {
			glMainLight = new PointLight3D();
			glMainLight.translateM(0f, 0f, 15f);
		}
		// Separate fixed light for the ball and gems, so they are lit the same whatever the level
		// light is.
		dirLight = new DirectionLight3D(-0.5f, 1.0f, 0f);

		materialPlayer = new MazePlayerMaterial(shaders);
		materialPlayer.setLight(dirLight);
		materialPlayer.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
		materialPlayer.setLightParams(0.9f, 0.9f, 0.9f, 10f);

		player = new MazePlayer(textureLoader.getTexture(6),
				textureLoader.getTexture(7), materialPlayer, resources, "player");

		PlayerGeneration.getInstance().setCurrent(
				MazePreference.getCurrentBall(context));
		((MazePlayer) player).setModel(PlayerGeneration.getInstance()
				.getCurrent(), textureLoader);

		loadSceneFromFile("scene1", glMainLight);

		// Maximum movement per step is set just under the 0.5 radius.
		player.setRadius(0.5f);
		player.setMaxMovement(0.49f);
		player.enableCollision(null);
		player.rotateI(45, 0, 1, 0);
		
		camera.setToPlayerDistance(3f, 2f);

		defaultMaterial = new MaterialNormalMap(shaders);
		((MaterialNormalMap) defaultMaterial).setLight(glMainLight);
		((MaterialNormalMap) defaultMaterial).setMaterialParams(0.1f, 0.1f,
				0.1f, 0.2f, 0.2f, 0.2f);
		((MaterialNormalMap) defaultMaterial).setLightParams(0.9f, 0.9f, 0.9f,
				10f);

		// Needs zigZagModel and player to be set, since it places the player at the path start
		// first.
		createMazeWalls();

		placeControllers();

		bonusScore = MazePreference.getBonusScore(context);
		bonusNumber = new Number2D(textureLoader.getTexture(2), materialSprite,
				bonusScore, 0.3f, 0.3f, Paint.Align.RIGHT);
		bonusNumber.setGeometry(0.7f, 0.3f, 1f);
		// Moves the number by the screen extent minus its own geometry, putting it in the
		// top-right corner; the pause button below uses a negated x for the top-left.
		bonusNumber.translateI(camera.glScreenSize[0] - bonusNumber.geometry[0],
				camera.glScreenSize[1] - bonusNumber.geometry[1], 0f);

		// 8: accelerometer controller
		accelerometr = (ControllerAccelerometer) controllers
				.enableController(8, this);
		// calibrateNext makes the next sensor reading the neutral pose; it is requested again on
		// each tap that starts a run.
		accelerometr.setSensitivity(0.2f);
		accelerometr.calibrateNext();

		// 4: touch screen controller
		controllers.enableController(4, this);

		MazePreference.getCurrentControll(context);

		// Only the pause button is added to the layer here; changePause adds and removes the other
		// items.
		createPauseMenu(materialSprite);

		timesLeft = 0.0f;

		// Must come before changePause so the portal rule in onScoreChanged sees the final flag.
		portalPlaced = LevelGeneration.getInstance().isNextUnlocked(context);
		
		// paused starts false, so this first call shows the start screen.
		changePause();
	}

	/**
	 * Each sprite takes its image from a UV rectangle of atlas texture 2 and is sized by scaling
	 * before it is placed.
	 */
	public void createPauseMenu(MaterialSprite spriteMaterial) {
		pausebutton = new Sprite2D(textureLoader.getTexture(2),
				spriteMaterial, new float[]{0.156284f, 0.282048f, 0.218784f, 0.344548f});
		pausebutton.setGUI(true);
		pausebutton.scaleM(0.1f, 0.1f, 1);

		pausebutton.setGeometriByScaling();
		pausebutton.translateI(
				-camera.glScreenSize[0] + pausebutton.geometry[0],
				camera.glScreenSize[1] - pausebutton.geometry[1], 0f);

		sceneLayer.add(pausebutton);

		exitbutton = new Sprite2D(textureLoader.getTexture(2), spriteMaterial,
				new float[]{0.2505f, 0.25f, 0.3755f, 0.375f});

		exitbutton.setGUI(true);
		exitbutton.scaleM(0.15f, 0.15f, 1);

		exitbutton.setGeometriByScaling();
		exitbutton.translateI(camera.glScreenSize[0] - exitbutton.geometry[0],
				-camera.glScreenSize[1] + exitbutton.geometry[1], 0f);

		noadsbutton = new Sprite2D(textureLoader.getTexture(2), spriteMaterial,
				new float[]{0.5005f, 0.25f, 0.6255f, 0.375f});

		noadsbutton.setGUI(true);
		noadsbutton.scaleM(0.14f, 0.14f, 1);

		noadsbutton.setGeometriByScaling();
		// Places the no-ads button to the left of the exit button, offset by twice the exit
		// button's geometry width, on the same row.
		noadsbutton.translateI(exitbutton.position[0] - exitbutton.geometry[0]
				* 2, exitbutton.position[1], 0f);

		MaterialFont fontMaterial = new MaterialFont(shaders);

		tapToStart = new Font2D(textureLoader.getTexture(8), fontMaterial,
				context.getResources().getString(R.string.tapToStart), 35);
		tapToStart.setColor(Color.WHITE);
		tapToStart.translateM(0f, 0.2f, 0f);

		// The black copy is one size larger, 0.02 lower and 0.01 further back, so it draws as a
		// shadow under the white text; the same holds for the best-score pair.
		tapToStartDark = new Font2D(textureLoader.getTexture(8),
				fontMaterial, context.getResources().getString(
						R.string.tapToStart), 36);
		tapToStartDark.setColor(Color.BLACK);
		tapToStartDark.translateM(0f, 0.18f, -0.01f);

		bestScoreText = new Font2D(textureLoader.getTexture(8),
				fontMaterial, null, 35);
		bestScoreText.setColor(Color.WHITE);
		bestScoreText.translateM(0f, 0f, 0f);

		bestScoreTextDark = new Font2D(textureLoader.getTexture(8),
				fontMaterial, null, 36);
		bestScoreTextDark.setColor(Color.BLACK);
		bestScoreTextDark.translateM(0f, -0.02f, -0.01f);
	}

	/**
	 * Flips between running and the start screen. Both branches clear touchEnabled, so the tap
	 * that changed state cannot also turn the ball.
	 */
	public void changePause() {
		touchEnabled = false;
		if (paused) {
			paused = false;
			sceneLayer.remove(tapToStart);
			sceneLayer.remove(tapToStartDark);
			sceneLayer.remove(exitbutton);
			sceneLayer.remove(bestScoreText);
			sceneLayer.remove(bestScoreTextDark);
			sceneLayer.remove(bonusNumber);
			sceneLayer.remove(noadsbutton);
		} else {
			// Taken out first and put back only when lastScore > 0, so a zero score is never shown
			// on the start screen.
			sceneLayer.remove(bonusNumber);
			paused = true;
			sceneLayer.add(tapToStartDark);
			sceneLayer.add(tapToStart);
			sceneLayer.add(exitbutton);
			// Re-read on every pause, so a finished purchase hides the no-ads button the next time
			// the menu opens.
			isAdFree = MazePreference.getAdType(context) == AdTypes.AD_FREE;
			if (!isAdFree) {
				sceneLayer.add(noadsbutton);
			}

			int bestScore = MazePreference.getZigZagScore(context);
			// The best-score line appears only once a score above zero has been stored.
			if (bestScore > 0) {
				bestScoreText.setText(context.getResources().getString(
						R.string.bestScore)
						+ " : " + bestScore);
				bestScoreTextDark.setText(context.getResources().getString(
						R.string.bestScore)
						+ " : " + bestScore);
				sceneLayer.add(bestScoreTextDark);
				sceneLayer.add(bestScoreText);
			}

			if (lastScore > 0) {
				bonusNumber.setNumber(lastScore);
				sceneLayer.add(bonusNumber);
			}
		}
	}

	/**
	 * All timing runs on twice the frame time. physics moves the ball first, so the camera and
	 * light follow its new position in the same frame.
	 */
	@Override
	public void onDrawFrame(float timeperframe) {
		super.onDrawFrame(timeperframe);

		physics(timeperframe * 2);

		camera.setByPlayerTranslateRotation(player);

		// Keeps the main light 0.9 radius below the ball's centre.
		glMainLight.setPositionI(player.position[0], player.position[1]
				- player.getRadius() * 0.9f, player.position[2]);

		super.defaultDraw(timeperframe * 2);

		if (actors.size() > 0) {
			actorsRun(timeperframe * 2);
			actorsListener.actionsRun();
		}
	}

	/**
	 * Gems are handled even while paused. The ball moves, and scores are checked, only while
	 * running.
	 */
	private void physics(float timeperframe) {
		cumTime += timeperframe;
		// Gems bob between 0.8 and 1.8; for example, cumTime = π/2 gives 1.3 + 0.5 = 1.8.
		float yPosBonus = 1.3f + (float) Math.sin(cumTime) * 0.5f;

		Iterator<MazeGem> it = bonusesGem.iterator();
		while (it.hasNext()) {
			MazeGem object = it.next();

			// Writes both the matrix translation (element 13 is y) and position, so the drawn
			// place and the collision place agree.
			object.mObjectMatrix[13] = yPosBonus;
			object.position[1] = yPosBonus;
			// A collected gem leaves the list through the iterator, bumps and saves the gem score,
			// then turns into a GUI object that flies to the counter. onActionsAfter removes it
			// when the TAG_ANIMATED_BONUS move ends.
			if (object.isCollision(player)) {
				DalmelixSimpleSound.play(0);
				MazePreference.offLevelGem(context, object.modelIndex);
				it.remove();
				bonusScore++;
				MazePreference.setBonusScore(context, bonusScore);
				bonusNumber.setNumber(bonusScore);

				object.setGui(true);
				object.setPositionI(0f, -0.4f, 1f);
				object.scaleM(0.4f, 0.4f, 0.4f);

				AnimationLinear animationMove = new AnimationLinear(object,
						actorsListener);
				animationMove.setTag("TAG_ANIMATED_BONUS");
				animationMove.moveTo(camera.glScreenSize[0]
						- bonusNumber.geometry[0] * 0.5f, camera.glScreenSize[1]
						- bonusNumber.geometry[1], 1f, 1f, false);

				actors.add(animationMove);
				animationMove.start();
			}
		}

		if (!paused && !levelComplite) {
			timesLeft += timeperframe;
			// Position before the move, used after the move to spin the ball by the distance it
			// travelled.
			float[] prevPlayerPos = new float[3];
			prevPlayerPos[0] = player.position[0];
			prevPlayerPos[1] = player.position[1];
			prevPlayerPos[2] = player.position[2];

			// Distance per call is timeperframe × zigSpeed; a 0.016 frame doubled to 0.032 moves
			// the ball 0.16 units.
			switch (currentDirection) {
			case 2:
				player.translateM(-timeperframe * zigSpeed, 0f, 0f);
				break;
			case 8:
				player.translateM(0f, 0f, -timeperframe * zigSpeed);
				break;
			}

			if (!gameOver) {
				// The model returns false once the ball is off the path; the best score is saved
				// only if the new score beats it.
				if (!zigZagModel.isCollision(player)) {
					gameOver = true;
					if (MazePreference.getZigZagScore(context) < zigZagModel
							.getScore()) {
						MazePreference.setZigZagScore(context,
								zigZagModel.getScore());
					}
				}
			} else {
				// Sinks the ball at 3 units per scaled second while it keeps sliding in its
				// current direction.
				player.moveUp(-timeperframe * 3);
				if (player.position[1] < -10) {
					// On a win the ball shrinks, and the end of that animation (obj == player)
					// leads to the results scene; otherwise the ball returns to the start, and the
					// game pauses and may show an ad.
					if (win) {
						if (!player.isAnimated) {
							ActorMazePlayerScale animationScale = new ActorMazePlayerScale(
									(MazePlayer) player, actorsListener);
							animationScale.scaleTo(0.05f, 0.05f, 0.05f, 1f);

							actors.add(animationScale);
							animationScale.start();
						}
					} else {
						zigZagModel.movePlayerToStart((MazePlayer) player);
						zigZagModel.isCollision(player);
						gameOver = false;

						changePause();

						canShowAds();
					}
				}
			}

			((MazePlayer) player).addRotationByMovement(prevPlayerPos);

			if (levelComplite) {
				if (!player.isAnimated) {
					ActorMazePlayerScale animationScale = new ActorMazePlayerScale(
							(MazePlayer) player, actorsListener);
					animationScale.scaleTo(0.05f, 0.05f, 0.05f, 1f);

					actors.add(animationScale);
					animationScale.start();
				}
			}
		} else {
			// Pulses the start text. On overshoot the step reverses and is applied once more; for
			// example, 1.0 + 0.01 = 1.01 flips the delta to -0.01 and gives 1.0.
			tapAlpha += alphaDelta;
			if (tapAlpha < 0 || tapAlpha > 1) {
				alphaDelta = alphaDelta * (-1f);
				tapAlpha += alphaDelta;
			}

			tapToStart.setAlpha(tapAlpha);
			tapToStartDark.setAlpha(tapAlpha);
		}
	}

	/**
	 * Needs sceneManager to be a MazeSceneManager; the manager decides from its counter whether an
	 * ad is shown.
	 */
	private void canShowAds() {
		((MazeSceneManager) sceneManager).showInterstitialIfCounter(context);
	}

	/**
	 * World id 17 gets a colored maze material and a plain-color skybox; every other world gets
	 * the textured maze and a projected skybox.
	 */
	private void createMazeWalls() {
		zigZagModel.movePlayerToStart((MazePlayer) player);
		camera.setByPlayerTranslateRotation(player);
		ZigZagView worldObject;
		if (WorldGeneration.getInstance().getCurrent().id != 17) {
			materialMaze = new MazeMaterialDefault(shaders, glMainLight);
			materialMaze.setMaterialParams(0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f);
			materialMaze.setLightParams(0.8f, 0.8f, 0.8f, 10f);

			worldObject = new ZigZagView(textureLoader.getTexture(1),
					textureLoader.getTexture(4), materialMaze,
					zigZagModel);
			worldObject.setLevelParams(LevelGeneration.getInstance()
					.getCurrent());

			sceneLayer.add(worldObject);

			MaterialSkybox materialSkybox = new MaterialSkybox(shaders);
			Skybox skyBox = new Skybox(textureLoader.getTexture(0),
					materialSkybox, resources, LevelGeneration.getInstance()
							.getSkyBoxProjection(camera));

			skyBox.scaleM(100f, 100f, 100f);
			LevelGeneration.getInstance().initSkyBoxAfterScale(skyBox);
			sceneLayer.add(skyBox);
		} else {
			materialMaze = new MazeColoredMaterial(shaders, glMainLight);
			materialMaze.setMaterialParams(0.2f, 0.2f, 0.2f, 0.2f, 0.2f, 0.2f);
			materialMaze.setLightParams(0.8f, 0.8f, 0.8f, 10f);

			worldObject = new ZigZagViewColored(textureLoader.getTexture(1),
					textureLoader.getTexture(4), materialMaze,
					zigZagModel);
			worldObject.setLevelParams(LevelGeneration.getInstance()
					.getCurrent());

			sceneLayer.add(worldObject);

			MaterialColorSkybox materialSkybox = new MaterialColorSkybox(shaders);
			materialSkybox.setSkyColor(LevelGeneration.getInstance()
					.getCurrent().skybox);
			Skybox skyBox = new Skybox(textureLoader.getTexture(0),
					materialSkybox, resources, null);

			skyBox.scaleM(100f, 100f, 100f);
			sceneLayer.add(skyBox);
		}
		
		MaterialPortal materialPortal = new MaterialPortal(shaders);

		portal1 = new PortalObject(textureLoader.getTexture(1),
				materialPortal, resources, "portal");
		// The portal is built here but enters the layer only when onScoreChanged reaches the level
		// width.
		portal1.setType(0, camera);

		portalRam = new MazeButton3D(textureLoader.getTexture(1),
				textureLoader.getTexture(4), materialPlayer, resources, "portalram");

		portalRam.translateM(portal1.position[0], portal1.position[1],
				portal1.position[2]);
		// The portal frame uses the same texture offsets as the path view.
		portalRam.setModel(worldObject.uoffset, worldObject.voffset);
		
		zzPacticle1 = new WorldView(textureLoader.getTexture(1),
				textureLoader.getTexture(4), materialMaze, resources, "zigzagparticle");
		zzPacticle1.setLevelParams(LevelGeneration.getInstance().getCurrent());

		// Pieces are parked far out of view at -100 until newCubesAdded drops one in.
		zzPacticle1.setPositionI(-100f, -100f, -100f);

		sceneLayer.add(zzPacticle1);

		zzPacticle2 = new WorldView(textureLoader.getTexture(1),
				textureLoader.getTexture(4), materialMaze, resources, "zigzagparticle");
		zzPacticle2.setLevelParams(LevelGeneration.getInstance().getCurrent());

		zzPacticle2.setPositionI(-100f, -100f, -100f);

		sceneLayer.add(zzPacticle2);
		
	}

	/**
	 * Stage 0, 1 or 2 picks a character of the stored gem string; 'x' skips the gem, and any other
	 * character's digit chooses the gem model. The string must be longer than levelStage, or
	 * charAt throws.
	 */
	public void placeBonuses(int levelStage) {
		String str = MazePreference.getLevelGems(context);
		
		MaterialGem materialGem = new MaterialGem(shaders);
		materialGem.setLight(dirLight);
		
		materialGem.setMaterialParams(0.8f, 0.8f, 0.8f, 1.0f, 1.0f, 1.0f);
		materialGem.setLightParams(1.0f, 1.0f, 1.0f, 0.8f);

		if (str.charAt(levelStage) != 'x') {
			MazeGem bonusGem = new MazeGem(textureLoader.getTexture(6),
					materialGem, resources, "gem");
			bonusGem.setModelByIndex(
					Character.getNumericValue(str.charAt(levelStage)), textureLoader);
			// The gem takes the player's height before the model sets its place on the path;
			// physics then overrides y with the bob.
			bonusGem.position[1] = player.position[1];

			zigZagModel.setBonusPosition(bonusGem);
			
			sceneLayer.add(bonusGem);
			bonusesGem.add(bonusGem);
		}
	}

	/**
	 * Only touch (type 4) is handled. The pause button wins first; while paused, exit, then no-ads
	 * (if shown), then any other spot starts play. Each choice only starts a click animation, and
	 * onActionsAfter acts when it ends.
	 */
	public void controllerEnable(Controller controller) {
		switch (controller.type) {
		case 4: {
			float[] glPosition = controller.getGlPositions();
			if (pausebutton.isCollidePoint(glPosition)) {
				animateButton(pausebutton);
			} else {
				if (paused) {
					if (exitbutton.isCollidePoint(glPosition)) {
						animateButton(exitbutton);
					} else if (!isAdFree && noadsbutton.isCollidePoint(glPosition)){
						animateButton(noadsbutton);
					} else {
						animateButton(tapToStartDark);
						animateButton(tapToStart);
						accelerometr.calibrateNext();
					}
				} else {
					// While running, one touch flips the heading between 8 and 2, and touchEnabled
					// blocks more flips until release.
					if (!touchEnabled && !gameOver) {
						switch (currentDirection) {
						case 2:
							currentDirection = 8;
							break;
						case 8:
							currentDirection = 2;
							break;
						}
						touchEnabled = true;
					}
				}
			}
			break;
		}
		}
	}

	public void controllerDisable(Controller controller) {
		touchEnabled = false;
	}

	/**
	 * Taps on an object that is already animating are ignored, so the follow-up action cannot be
	 * queued twice.
	 */
	public void animateButton(GLESObject object) {
		if (!object.isAnimated()) {
			AnimationClickButton animationClick = new AnimationClickButton(object,
					actorsListener);
			animationClick.scaleTo(0.5f, 0.5f, 1, 2f);
			actors.add(animationClick);
			animationClick.start();
		}
	}

	/**
	 * Both start texts are animated on a tap, but only tapToStart ends the pause, so changePause
	 * runs once.
	 */
	public void onActionsAfter(String tag, GLESObject obj) {
		if (obj == pausebutton) {
			changePause();
		} else if (obj == tapToStart) {
			changePause();
		} else if (obj == exitbutton) {
			sceneManager.onSceneExit(this, "MAIN_MENU_TAG");
		} else if (obj == noadsbutton) {
			((MazeSceneManager) sceneManager).purchaseAdFree();
		} else if (obj == player) {
			((MazeSceneManager) sceneManager).resultLevelTime = MazePreference.getZigZagScore(context);
			sceneManager
					.onSceneExit(this, "TAG_MAZE_RESULTS");
		} else if (tag == "TAG_ANIMATED_BONUS") {
			sceneLayer.remove(obj);
		} else if (tag == "TAG_ANIMATED_SCORE") {
			// While paused the score number stays up, because the start screen shows it.
			if (!paused) {
				sceneLayer.remove(obj);
			}
		}
	}

	/**
	 * Adds the score number and pulses it; it is skipped while a pulse is still running.
	 */
	private void showScore(GLESObject obj) {
		if (!bonusNumber.isAnimated()) {
			sceneLayer.add(bonusNumber);
			AnimationClickButton animationClick = new AnimationClickButton(bonusNumber,
					actorsListener);
			animationClick.setTag("TAG_ANIMATED_SCORE");
			animationClick.scaleTo(0.5f, 0.5f, 1, 1f);
			actors.add(animationClick);
			animationClick.start();
		}		
	}

	public void destroy() {
		// Puts the font texture back on unit 7 and rebinds texture 5, undoing the rebinding done
		// in init.
		textureLoader.getTexture(8).setSlot(GLES20.GL_TEXTURE7);
		textureLoader.getTexture(5).reBind();
		super.destroy();
	}

	@Override
	public void onScoreChanged(int currentScore) {
		lastScore = currentScore;
		bonusNumber.setNumber(lastScore);
		showScore(bonusNumber);
		if (!portalPlaced && currentScore >= zigZagWidth) {
			portalPlaced = true;
			zigZagModel.setPortalPosition(portal1, portalRam);
			sceneLayerAdd(portal1, portalRam);
		}

		switch (currentScore) {
		case 50:
			placeBonuses(0);
			break;
		case 100:
			placeBonuses(1);
			break;
		case 200:
			placeBonuses(2);
			break;
		}
	}

	@Override
	public void portalCollision() {
		sceneLayerRemove(portal1, portalRam);
		win = true;
	}

	/**
	 * Sets the heading directly, using the same 8 and 2 codes as the tap handler.
	 */
	public void setBaseDirection(int direction) {
		currentDirection = direction;
	}

	/**
	 * Uses the second piece only when the first is animating. Grid cells are 2 units apart, so
	 * newLeft = 3 and newForward = -5 drop a piece from (6, 25, -10) to (6, 2, -10), and it then
	 * returns to its parked start.
	 */
	public void newCubesAdded(int newLeft, int newForward, int newHeight) {
		WorldView particle;
		if(zzPacticle1.isAnimated()) {
			particle = zzPacticle2;
		} else {
			particle = zzPacticle1;
		}

		particle.setPositionI(newLeft * 2f, 25f, newForward * 2f);
	
		AnimationLinear animationMove = new AnimationLinear(particle,
				actorsListener);
		animationMove.setReturnToStart(true);
		animationMove.moveTo(newLeft * 2f, 2f, newForward * 2f, 40, false);
		
		actors.add(animationMove);
		animationMove.start();
	}
}
