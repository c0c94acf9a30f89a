/*
 * Runs a level-selection menu: six level previews sit in a row in front of the camera, the player
 * slides between them, and a gaze on a play button starts the game. placeMenu first calls
 * initMazesByWorldId, which rebuilds the previews and the button only when the world id has
 * changed. placeMazes then gives the previews levels from the LevelGeneration singleton and lays
 * them out along the camera's right vector. A slide animates every preview one slot and shifts
 * LevelGeneration's current level. When mazePreview6 reports back in onActionsAfter, placeMazes
 * runs again, so the previews return to their home slots showing the new levels. Lock markers, gem
 * results and the best score go into the shared scene layer only for the matching lock state.
 */
package dalmelix.maze.base.menu;

import android.content.Context;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.animation.AnimationLinear;
import dalmelix.gles.animation.AnimationOnesShot;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.lights.DirectionLight3D;
import dalmelix.gles.materials.MaterialFont;
import dalmelix.gles.materials.MaterialNormalMap;
import dalmelix.gles.objects.EmptyObj;
import dalmelix.gles.objects.Font2D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Sprite2D;
import dalmelix.maze.base.materials.MaterialGem;
import dalmelix.maze.base.mazes.LevelView;
import dalmelix.maze.base.mazes.MazeColoredMaterial;
import dalmelix.maze.base.mazes.MazeMaterialDefault;
import dalmelix.maze.base.mazes.MazeViewColored;
import dalmelix.maze.base.mazes.MazeViewDefault;
import dalmelix.maze.base.zigzag.ZigZagView;
import dalmelix.maze.base.zigzag.ZigZagViewColored;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.MazeGemQuaternionLines;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeResults;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.d3D.base.WorldGeneration;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

/**
 * Passes itself as the touch listener of the play button it creates, so onVRTouch receives that
 * button's gaze touches.
 */
public class MenuLevels extends MenuListener implements VRMazeButton.OnVRTouchListener {

	public MenuLevels(MenuManager menuManager) {
		super(menuManager);
	}

	/**
	 * Starts at -1, so the first initMazesByWorldId call builds the previews for any world id
	 * other than -1. Later calls rebuild only when the id differs from this one.
	 */
	private int lastWorldId = -1;
	/**
	 * Slot layout set by placeMazes: preview 1 holds the current level, previews 2 and 4 hold the
	 * levels one and two steps left, and previews 3, 5 and 6 hold those one, two and three steps
	 * right. mazePreview6 is also the actor whose finished animation triggers a relayout.
	 */
	private LevelView mazePreview1;
	private LevelView mazePreview2;
	private LevelView mazePreview3;
	private LevelView mazePreview4;
	private LevelView mazePreview5;
	private LevelView mazePreview6;
	
	/**
	 * At rest, markers 1 to 3 follow previews 1 to 3 and marker 4 follows preview 6. During a
	 * slide, marker 4 is moved over preview 5 or preview 4 instead.
	 */
	private Sprite2D lockedButton1;
	private Sprite2D lockedButton2;
	private Sprite2D lockedButton3;
	private Sprite2D lockedButton4;
	
	private VRMazeButton selectBallPlayButton;
	
	/**
	 * The gems and the score text show the stored results for the current level. They are built
	 * once in createResults, and setResultsVisibility only refreshes and re-adds them.
	 */
	private MazeGemQuaternionLines gem1, gem2, gem3;
	private Font2D oldScore;
	
	/**
	 * Rebuilds every preview and the play button only on a world change. World 1 gets coloured
	 * maze views; 17 and 33 get coloured zigzag views; 16 and 32 get normal-mapped zigzag views;
	 * any other id gets default maze views. Each branch creates one new material that its six
	 * previews share, and in the coloured branches the button shares it too.
	 */
	public void initMazesByWorldId(TextureLoader textures, ResourceManager resources, ShaderManager shaders) {
		int newID = WorldGeneration.getInstance().getCurrent().id; 
		if (newID != lastWorldId) {
			lastWorldId = newID;
			// LevelGeneration is set up for the new world and the skybox material is applied
			// before any view for that world is built.
			LevelGeneration.getInstance().initNewWorld(menuManager.context);
			menuManager.setSkyboxMaterial();
			
			if (newID == 1) {
				MazeColoredMaterial colored = new MazeColoredMaterial(shaders, menuManager.dirLight);
				colored.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
				colored.setLightParams(0.9f, 0.9f, 0.9f, 10f);
				
				mazePreview1 = new MazeViewColored(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						colored, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview2 = new MazeViewColored(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						colored, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview3 = new MazeViewColored(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						colored, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				
				mazePreview4 = new MazeViewColored(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						colored, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview5 = new MazeViewColored(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						colored, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview6 = new MazeViewColored(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						colored, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				
				selectBallPlayButton = new VRMazeButton(colored, resources,
						"play_object", this);
			} else if (newID == 17 || newID == 33) {
				MazeColoredMaterial colored = new MazeColoredMaterial(shaders, menuManager.dirLight);
				colored.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
				colored.setLightParams(0.9f, 0.9f, 0.9f, 10f);
				mazePreview1 = new ZigZagViewColored(textures.getTexture(1), textures.getTexture(4), colored, menuManager.zigZagPreviewModel);
				// Only the first zigzag preview gets explicit sizes (1.2, 0.2, 1.2). The other
				// five copy its geometry array, so changing these three numbers resizes all six.
				mazePreview1.setGeometry(1.2f, 0.2f, 1.2f);
				mazePreview2 = new ZigZagViewColored(textures.getTexture(1), textures.getTexture(4), colored, menuManager.zigZagPreviewModel);
				mazePreview2.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				mazePreview3 = new ZigZagViewColored(textures.getTexture(1), textures.getTexture(4), colored, menuManager.zigZagPreviewModel);
				mazePreview3.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				
				mazePreview4 = new ZigZagViewColored(textures.getTexture(1), textures.getTexture(4), colored, menuManager.zigZagPreviewModel);
				mazePreview4.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				mazePreview5 = new ZigZagViewColored(textures.getTexture(1), textures.getTexture(4), colored, menuManager.zigZagPreviewModel);
				mazePreview5.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				mazePreview6 = new ZigZagViewColored(textures.getTexture(1), textures.getTexture(4), colored, menuManager.zigZagPreviewModel);
				mazePreview6.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				
				selectBallPlayButton = new VRMazeButton(colored, resources,
						"play_object", this);
			} else if (newID == 16 || newID == 32) {
				MaterialNormalMap normal = new MazeMaterialDefault(shaders, menuManager.dirLight);
				normal.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
				normal.setLightParams(0.9f, 0.9f, 0.9f, 10f);
				
				mazePreview1 = new ZigZagView(textures.getTexture(1), textures.getTexture(4), normal, menuManager.zigZagPreviewModel);
				mazePreview1.setGeometry(1.2f, 0.2f, 1.2f);
				mazePreview2 = new ZigZagView(textures.getTexture(1), textures.getTexture(4), normal, menuManager.zigZagPreviewModel);
				mazePreview2.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				mazePreview3 = new ZigZagView(textures.getTexture(1), textures.getTexture(4), normal, menuManager.zigZagPreviewModel);
				mazePreview3.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				
				mazePreview4 = new ZigZagView(textures.getTexture(1), textures.getTexture(4), normal, menuManager.zigZagPreviewModel);
				mazePreview4.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				mazePreview5 = new ZigZagView(textures.getTexture(1), textures.getTexture(4), normal, menuManager.zigZagPreviewModel);
				mazePreview5.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				mazePreview6 = new ZigZagView(textures.getTexture(1), textures.getTexture(4), normal, menuManager.zigZagPreviewModel);
				mazePreview6.setGeometry(mazePreview1.geometry[0], mazePreview1.geometry[1], mazePreview1.geometry[2]);
				
				// In the normal-mapped branches the button is built from the player material and
				// its own two textures, not from the maze material the previews use.
				selectBallPlayButton = new VRMazeButton(textures.getTexture(1), textures.getTexture(4), menuManager.materialPlayer, resources,
						"play_object", this);
			} else {
				MaterialNormalMap normal = new MazeMaterialDefault(shaders, menuManager.dirLight);
				normal.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
				normal.setLightParams(0.9f, 0.9f, 0.9f, 10f);
				
				mazePreview1 = new MazeViewDefault(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						normal, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview2 = new MazeViewDefault(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						normal, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview3 = new MazeViewDefault(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						normal, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				
				mazePreview4 = new MazeViewDefault(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						normal, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview5 = new MazeViewDefault(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						normal, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
				mazePreview6 = new MazeViewDefault(textures.getTexture(1), textures.getTexture(4), textures.getTexture(3), textures.getTexture(5), 
						normal, resources, menuManager.mazePreviewModel, "mazepreview", 0.2f, 0.2f, 0.2f, true, false);
		
				selectBallPlayButton = new VRMazeButton(textures.getTexture(1), textures.getTexture(4), menuManager.materialPlayer, resources,
						"play_object", this);
			}
		
		
			// All six previews get the same rotation of 25 about the x axis, so they stay aligned
			// when placed side by side.
			mazePreview1.rotateM(25, 1f, 0f, 0f);
			mazePreview2.rotateM(25, 1f, 0f, 0f);
			mazePreview3.rotateM(25, 1f, 0f, 0f);
			mazePreview4.rotateM(25, 1f, 0f, 0f);
			mazePreview5.rotateM(25, 1f, 0f, 0f);
			mazePreview6.rotateM(25, 1f, 0f, 0f);
			
			// The button starts with the shared mazeView's texture offsets. placeMazes replaces
			// these with the current preview's offsets once that level is unlocked.
			selectBallPlayButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
			selectBallPlayButton.setGeometry(1f, 0.5f, 0.1f);
			selectBallPlayButton.scaleM(0.5f, 0.5f, 1f);
			// Sits 1 unit below and 2 units along negative z from the camera position. For
			// example, a camera at (0, 0, 0) puts the button at (0, -1, -2).
			selectBallPlayButton.setPositionI(menuManager.camera.position[0], menuManager.camera.position[1] - 1f, menuManager.camera.position[2] - 2f);
		} else {
			// Same world as last time: the existing views are kept and only the current level is
			// restored from the saved preference.
			LevelGeneration.getInstance().setCurrent(MazePreference.getCurrentLevel(menuManager.context));
		}
	}
	
	@Override
	public void init(Context context, GLESCamera camera, GameControllers controllers, TextureLoader textures, ResourceManager resources, ShaderManager shaders) {
		// Builds the four lock markers from one texture rectangle at scale 0.2. In each case
		// setGeometriByScaling runs after scaleM, so it sees the scaled transform.
		super.init();
		lockedButton1 = new Sprite2D(textures.getTexture(2), menuManager.materialSprite, new float[]{0f, 0.37532002f, 0.125054f, 0.50031996f});
		lockedButton1.scaleM(0.2f, 0.2f, 1f);
		lockedButton1.setGeometriByScaling();
		
		lockedButton2 = new Sprite2D(textures.getTexture(2), menuManager.materialSprite, new float[]{0f, 0.37532002f, 0.125054f, 0.50031996f});
		lockedButton2.scaleM(0.2f, 0.2f, 1f);
		lockedButton2.setGeometriByScaling();
		
		lockedButton3 = new Sprite2D(textures.getTexture(2), menuManager.materialSprite, new float[]{0f, 0.37532002f, 0.125054f, 0.50031996f});
		lockedButton3.scaleM(0.2f, 0.2f, 1f);
		lockedButton3.setGeometriByScaling();
		
		lockedButton4 = new Sprite2D(textures.getTexture(2), menuManager.materialSprite, new float[]{0f, 0.37532002f, 0.125054f, 0.50031996f});
		lockedButton4.scaleM(0.2f, 0.2f, 1f);
		lockedButton4.setGeometriByScaling();
	
		// The result objects are created once here. Later menu visits only change their models,
		// text and membership in the scene.
		createResults(resources, shaders, textures, context);
	}
	
	/**
	 * The gems get their own directional light and material, separate from the menu's dirLight. So
	 * retuning the gem shading does not affect the mazes.
	 */
	public void createResults(ResourceManager resources, ShaderManager shaders, TextureLoader textures, Context context) {
		DirectionLight3D gemLight = new DirectionLight3D(-0.1f, 0.1f, 0.5f);
		MaterialGem gemMaterial = new MaterialGem(shaders);
		gemMaterial.setLight(gemLight);
		gemMaterial.setMaterialParams(0.8f, 0.8f, 0.8f, 1f, 1f, 1f);
		gemMaterial.setLightParams(1f, 1f, 1f, 0.8f);
		
		// Character.getNumericValue maps '0', '1' and '2' to 0, 1 and 2. So the gems start with
		// model indices 0, 1 and 2 until setResultsVisibility loads the stored string.
		String result = "012";
		
		gem1 = new MazeGemQuaternionLines(textures.getTexture(6), gemMaterial, resources, "gem", 4);
		// gem1 sits 0.25 left of, 1 above and 2 along negative z from the camera. gem2 and gem3
		// follow 0.25 and 0.5 further along x. With the camera at the origin the gems land at x =
		// -0.25, 0 and 0.25, with y = 1 and z = -2.
		gem1.setPositionI(menuManager.camera.position[0] - 0.25f, menuManager.camera.position[1] + 1f, menuManager.camera.position[2] - 2f);
		gem1.scaleI(0.2f, 0.2f, 0.2f);
		gem1.setModelByIndex(Character.getNumericValue(result.charAt(0)), textures);
		
		gem2 = new MazeGemQuaternionLines(textures.getTexture(6), gemMaterial, resources, "gem", 4);
		gem2.setPositionI(gem1.position[0] + 0.25f, gem1.position[1], gem1.position[2]);
		gem2.scaleI(0.2f, 0.2f, 0.2f);
		gem2.setModelByIndex(Character.getNumericValue(result.charAt(1)), textures);
		
		gem3 = new MazeGemQuaternionLines(textures.getTexture(3), gemMaterial, resources, "gem", 4);
		gem3.setPositionI(gem1.position[0] + 0.50f, gem1.position[1], gem1.position[2]);
		gem3.scaleI(0.2f, 0.2f, 0.2f);
		gem3.setModelByIndex(Character.getNumericValue(result.charAt(2)), textures);
		
		MaterialFont font = new MaterialFont(shaders);
		oldScore = new Font2D(textures.getTexture(8), font, null, 20);
		oldScore.setGui(false);
		oldScore.setColor(0xffffffff);
		// The score text sits 0.25 below gem1, so it moves with the gem row if gem1's position is
		// changed.
		oldScore.setPositionI(gem1.position[0], gem1.position[1] - 0.25f, gem1.position[2]);
		
	}
	
	/**
	 * Reads a per-level string with one character per gem, so it must hold at least three
	 * characters or charAt throws. Each digit becomes that gem's model index. A gem whose
	 * character is 'x' is left out of the scene. Nothing here removes results: slides and
	 * removeMenu take them away, and this method only adds them.
	 */
	public void setResultsVisibility() {
		String result = MazePreference.getLevelGems(menuManager.context);
		gem1.setModelByIndex(Character.getNumericValue(result.charAt(0)), menuManager.textureLoader);
		gem2.setModelByIndex(Character.getNumericValue(result.charAt(1)), menuManager.textureLoader);
		gem3.setModelByIndex(Character.getNumericValue(result.charAt(2)), menuManager.textureLoader);
		
		if (result.charAt(0) != 'x')
			menuManager.sceneLayer.add(gem1);
		if (result.charAt(1) != 'x')
			menuManager.sceneLayer.add(gem2);
		if (result.charAt(2) != 'x')
			menuManager.sceneLayer.add(gem3);
		
		// MAZE mode shows the stored time only when it is above zero. Every other mode shows the
		// zigzag best, so a score of 150 reads "Best : 150". A zero or negative result shows
		// nothing.
		switch (MazePreference.getGameMode(menuManager.context)) {
		case MAZE:
			float time = MazePreference.getLevelTimeResult(menuManager.context);
			if (time > 0) {
				oldScore.setText(MazeResults.getResultTimeStr(time), 20, 17);
				menuManager.sceneLayer.add(oldScore);
			}
			break;
		default:
			int score = MazePreference.getZigZagScore(menuManager.context);
			if (score > 0) {
				oldScore.setText("Best : " + score, 20, 17);
				menuManager.sceneLayer.add(oldScore);
			}
		}
		
	}

	
	/**
	 * Lays out the six previews and chooses what else is visible from the current level's lock
	 * state. Called from placeMenu and again after each slide. Because it always starts from the
	 * camera, any offset left by an animation is discarded.
	 */
	private void placeMazes() {
		mazePreview1.setLevelParams(LevelGeneration.getInstance().getCurrent());
		
		// Both vectors come from the camera at a scale of 2. The right vector is also the full
		// slide step in onSlideLeft and onSlideRight, so after a slide each preview ends exactly
		// on a neighbour's slot.
		float[] directionForward = menuManager.camera.getForward(2f);
		float[] directionRight = menuManager.camera.getRight(2f);
		
		// Preview 1 is placed one forward vector back from the camera and 0.3 of a right step to
		// the left. Example: camera at (0, 0, 0), forward (0, 0, 2), right (2, 0, 0). Then preview
		// 1 is at (-0.6, 0, -2), preview 2 at (-2.6, 0, -2), preview 3 at (1.4, 0, -2), preview 4
		// at (-4.6, 0, -2), preview 5 at (3.4, 0, -2) and preview 6 at (5.4, 0, -2).
		mazePreview1.setPositionI(menuManager.camera.position[0] - directionForward[0] - directionRight[0] * 0.3f, 
								menuManager.camera.position[1] - directionForward[1] - directionRight[1] * 0.3f, 
								menuManager.camera.position[2] - directionForward[2] - directionRight[2] * 0.3f);
		
		mazePreview2.setLevelParams(LevelGeneration.getInstance().getLeft(1));
		mazePreview2.setPositionI(mazePreview1.position[0] - directionRight[0], mazePreview1.position[1] - directionRight[1], mazePreview1.position[2] - directionRight[2]);
		
		mazePreview3.setLevelParams(LevelGeneration.getInstance().getRight(1));
		mazePreview3.setPositionI(mazePreview1.position[0] + directionRight[0], mazePreview1.position[1] + directionRight[1], mazePreview1.position[2] + directionRight[2]);

		mazePreview4.setLevelParams(LevelGeneration.getInstance().getLeft(2));
		mazePreview4.setPositionI(mazePreview1.position[0] - directionRight[0] * 2f, mazePreview1.position[1] - directionRight[1] * 2f, mazePreview1.position[2] - directionRight[2] * 2f);
		
		mazePreview5.setLevelParams(LevelGeneration.getInstance().getRight(2));
		mazePreview5.setPositionI(mazePreview1.position[0] + directionRight[0] * 2f, mazePreview1.position[1] + directionRight[1] * 2f, mazePreview1.position[2] + directionRight[2] * 2f);
		
		mazePreview6.setLevelParams(LevelGeneration.getInstance().getRight(3));
		mazePreview6.setPositionI(mazePreview1.position[0] + directionRight[0] * 3f, mazePreview1.position[1] + directionRight[1] * 3f, mazePreview1.position[2] + directionRight[2] * 3f);
		
		// Only previews 1, 2, 3 and 6 get a lock marker at rest; previews 4 and 5 never show one
		// here.
		setLockedPositionByMazePreview(lockedButton1, mazePreview1);
		setLockedPositionByMazePreview(lockedButton2, mazePreview2);
		setLockedPositionByMazePreview(lockedButton3, mazePreview3);
		setLockedPositionByMazePreview(lockedButton4, mazePreview6);

		// Removed first so the button is never added twice. It is shown and answers a gaze again,
		// with the gems and score, only when the current level is unlocked.
		menuManager.sceneLayer.remove(selectBallPlayButton);
		selectBallPlayButton.setTouchable(mazePreview1.isUnlocked());
		
		if (mazePreview1.isUnlocked()){
			menuManager.sceneLayer.add(selectBallPlayButton);
			selectBallPlayButton.setModel(mazePreview1.uoffset, mazePreview1.voffset);
			
			setResultsVisibility();
		}
		
		// Worlds 1, 17 and 33 are the coloured branches in initMazesByWorldId. For these, the
		// skybox and the button take the current level's maze colour on every layout. No other
		// world id changes colour here.
		switch (lastWorldId) {
		case 1:
		case 17:
		case 33:
			menuManager.setSkyboxColor();
			selectBallPlayButton.setColor(LevelGeneration.getInstance().getCurrent().mazeColor);

		}
	}
	
	/**
	 * Always removes the marker first, then re-adds it only over a locked preview. The marker sits
	 * half the preview's x and z sizes and twice its y size away from the preview's position. A
	 * preview at (0, 0, -2) with geometry (1.2, 0.2, 1.2) puts it at (0.6, 0.4, -1.4).
	 */
	private void setLockedPositionByMazePreview(Sprite2D lockedButton, LevelView mazePreview) {
		menuManager.sceneLayer.remove(lockedButton);
		if (!mazePreview.isUnlocked()) {
			lockedButton.setPositionI(mazePreview.position[0] + mazePreview.geometry[0] * 0.5f, mazePreview.position[1] + mazePreview.geometry[1] * 2f, mazePreview.position[2] + mazePreview.geometry[2] * 0.5f);
			menuManager.sceneLayer.add(lockedButton);
		}
		
	}
	
	/**
	 * Swaps the shared mazeView out for the six previews. initMazesByWorldId must run first
	 * because the views it assigns may be new objects for a new world, and placeMazes positions
	 * those.
	 */
	@Override
	public void placeMenu(ArrayList<GLESObject> sceneLayer,
			ArrayList<GLESObject> clickActors) {
		initMazesByWorldId(menuManager.textureLoader, menuManager.resources, menuManager.shaders);
		sceneLayer.remove(menuManager.mazeView);
		
		sceneLayer.add(mazePreview1);
		sceneLayer.add(mazePreview2);
		sceneLayer.add(mazePreview3);
		
		sceneLayer.add(mazePreview4);
		sceneLayer.add(mazePreview5);
		
		sceneLayer.add(mazePreview6);
		placeMazes();
		// Texture 8 is the one the score text's Font2D was built with in createResults.
		menuManager.textureLoader.getTexture(8).reBind();
	}

	/**
	 * Undoes placeMenu: puts mazeView back, resets the animated material's time and removes every
	 * object this menu may have added. Objects that were never added are simply not found by
	 * ArrayList.remove, so every object is listed regardless of lock state.
	 */
	@Override
	public void removeMenu(ArrayList<GLESObject> sceneLayer,
			ArrayList<GLESObject> clickActors) {
		sceneLayer.add(menuManager.mazeView);
		
		menuManager.animatedMaterial.setCumTime(0f);
		
		sceneLayer.remove(mazePreview1);
		sceneLayer.remove(mazePreview2);
		sceneLayer.remove(mazePreview3);
		
		sceneLayer.remove(mazePreview4);
		sceneLayer.remove(mazePreview5);
		
		sceneLayer.remove(mazePreview6);
		
		sceneLayer.remove(lockedButton1);
		sceneLayer.remove(lockedButton2);
		sceneLayer.remove(lockedButton3);
		sceneLayer.remove(lockedButton4);
		
		sceneLayer.remove(selectBallPlayButton);
		
		sceneLayer.remove(gem1);
		sceneLayer.remove(gem2);
		sceneLayer.remove(gem3);
		sceneLayer.remove(oldScore);
		menuManager.textureLoader.getTexture(7).reBind();
	}

	/**
	 * Runs on every frame while the menu is shown. The cast needs the menu camera to be a
	 * VRCamera, or it throws ClassCastException.
	 */
	@Override
	public void onDrawFrame(float dt) {
		// The gems spin about the y axis by half the time step on every frame.
		gem1.rotateAdd(dt * 0.5f, 0f, 1f, 0f);
		gem2.rotateAdd(dt * 0.5f, 0f, 1f, 0f);
		gem3.rotateAdd(dt * 0.5f, 0f, 1f, 0f);

		// The play button turns toward the camera gradually, by an amount that depends on the time
		// step.
		selectBallPlayButton.lookAtThis((VRCamera)menuManager.camera, dt);
	}

	@Override
	public void onSlideLeft(ArrayList<AnimationActor> actors, AnimationActorListener actorListener) {
		// A new slide is ignored while the button or preview 1 is still animating. So a second
		// swipe cannot stack moves onto a half-finished slide.
		if (!selectBallPlayButton.isAnimated && !mazePreview1.isAnimated) {
			float[] vector;
			float timeAnim;
			
			// With no level to the right, everything makes a short nudge: a right vector of 0.25
			// over 0.5 time. Otherwise everything moves one full slot: a right vector of 2 over 2
			// time. The negated vector moves every object to the left.
			if (LevelGeneration.getInstance().getRight(1) == null) {
				vector = menuManager.camera.getRight(0.25f);
				timeAnim = 0.5f;
			} else {
				vector = menuManager.camera.getRight(2f);
				timeAnim = 2f;
			}
			
			AnimationLinear animation = new AnimationLinear(mazePreview1, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview2, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview3, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview4, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview5, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
	
			animation = new AnimationLinear(lockedButton1, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(lockedButton2, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(lockedButton3, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			// Marker 4 is first placed over preview 5, or removed if that level is unlocked.
			// Preview 5 is the one heading for the two-right slot, and the marker then travels
			// with the row.
			setLockedPositionByMazePreview(lockedButton4, mazePreview5);
			animation = new AnimationLinear(lockedButton4, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			// Preview 6 is reloaded with the level three steps right of the current one and placed
			// three vector steps right of preview 1. Its animation is the one onActionsAfter waits
			// for before the relayout.
			mazePreview6.setLevelParams(LevelGeneration.getInstance().getRight(3));
			mazePreview6.setPositionI(mazePreview1.position[0] + vector[0] * 3f, mazePreview1.position[1] + vector[1] * 3f, mazePreview1.position[2] + vector[2] * 3f);
			animation = new AnimationLinear(mazePreview6, actorListener);
			animation.moveAt(-vector[0], -vector[1], -vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			// The current level shifts right only after every animation has started. The old
			// level's gems and score are removed at once; placeMazes re-adds them for the new
			// level if it is unlocked.
			LevelGeneration.getInstance().moveRight();
			
			menuManager.sceneLayerRemove(gem1, gem2, gem3, oldScore);
		}
	}

	/**
	 * A placeholder actor for the back action. Animating it lets the return to the world menu
	 * arrive through onActionsAfter like the slide results do.
	 */
	private EmptyObj backpressedObj = new EmptyObj();
	
	@Override
	public void onSlideRight(ArrayList<AnimationActor> actors, AnimationActorListener actorListener) {
		// Mirrors onSlideLeft: the same busy guard, and the same short nudge when no level exists
		// on the left. Here the vector is used as is, so every object moves right.
		if (!selectBallPlayButton.isAnimated && !mazePreview1.isAnimated) {
			float[] vector;
			float timeAnim;
			
			if (LevelGeneration.getInstance().getLeft(1) == null) {
				vector = menuManager.camera.getRight(0.25f);
				timeAnim = 0.5f;
			} else {
				vector = menuManager.camera.getRight(2f);
				timeAnim = 2f;
			}
			
			AnimationLinear animation = new AnimationLinear(mazePreview1, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview2, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview3, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview4, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(mazePreview5, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
	
			animation = new AnimationLinear(lockedButton1, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(lockedButton2, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			animation = new AnimationLinear(lockedButton3, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
			
			// Marker 4 is moved over preview 4 before sliding, since preview 4 is the one that
			// reaches the two-left slot in this direction.
			setLockedPositionByMazePreview(lockedButton4, mazePreview4);
			animation = new AnimationLinear(lockedButton4, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
		
			// Preview 6 is reused on the left side: it takes the level three steps left and starts
			// three vector steps left of preview 1. It is still the actor whose completion
			// triggers placeMazes.
			mazePreview6.setLevelParams(LevelGeneration.getInstance().getLeft(3));
			mazePreview6.setPositionI(mazePreview1.position[0] - vector[0] * 3f, mazePreview1.position[1] - vector[1] * 3f, mazePreview1.position[2] - vector[2] * 3f);
			animation = new AnimationLinear(mazePreview6, actorListener);
			animation.moveAt(vector[0], vector[1], vector[2], timeAnim, false);
			actors.add(animation);
			animation.start();
		
			// Moves LevelGeneration's current level one step left after the animations start. The
			// old results are then taken off the scene.
			LevelGeneration.getInstance().moveLeft();
			
			menuManager.sceneLayerRemove(gem1, gem2, gem3, oldScore);
		}
	}

	/**
	 * Each slide animates ten actors with this listener, but only preview 6 leads to placeMazes,
	 * so the layout is rebuilt once per slide. The placeholder object switches to the world menu.
	 */
	@Override
	public void onActionsAfter(String action, GLESObject actor) {
		if (actor == mazePreview6) {
			placeMazes();	
		} else if (actor == backpressedObj)
			menuManager.placeNewMenu(menuManager.menuWorlds);
	}

	@Override
	public void backpressed() {
		// The menu does not change here. The switch happens in onActionsAfter when this one-shot
		// action on the placeholder is reported through menuManager.actorsListener.
		AnimationActor animation = new AnimationOnesShot(backpressedObj, menuManager.actorsListener);
		animation.start();
		menuManager.actors.add(animation);
	}
	
	@Override
	public void onVRTouch(VRMazeButton button) {
		// Only the play button starts the game. placeMazes makes it touchable only while the
		// current level is unlocked.
		if (button == selectBallPlayButton) 
			menuManager.startMainGame();
	}

}
