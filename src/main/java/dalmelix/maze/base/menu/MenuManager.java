/*
 * Runs the VR menu scene. On init it restores the saved ball, world and level choices, then builds
 * a 10x10 animated maze backdrop, a rotating skybox, shared lighting and materials, the menu
 * screens and a back button. It then shows the start menu. One MenuListener is current at a time;
 * placeNewMenu swaps it by letting the old menu pull its objects out of sceneLayer and
 * clickActors, initializing the new menu on first use, and letting it place its own objects. Frame
 * updates, controller clicks, slides, back presses and animation callbacks are forwarded to the
 * current menu. startMainGame writes the choices back to preferences and hands control to the
 * scene manager.
 */
package dalmelix.maze.base.menu;

import android.content.Context;

import dalmelix.gles.controllers.Controller;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.controllers.SliderActor;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.GameScene;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.game.SceneManager;
import dalmelix.gles.lights.DirectionLight3D;
import dalmelix.gles.materials.MaterialSkybox;
import dalmelix.gles.materials.MaterialSprite;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Skybox;
import dalmelix.maze.base.materials.MaterialColorSkybox;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.base.mazes.AnimatedMaterial;
import dalmelix.maze.base.mazes.AnimatedMazeView;
import dalmelix.maze.base.zigzag.ZigZagModel;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.MazeModel;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.PlayerGeneration;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.d3D.base.WorldGeneration;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

public class MenuManager extends GameScene 
                         implements GameControllers.ControllersListener, 
                         dalmelix.gles.controllers.SliderActor.SliderActions, ZigZagModel.ZigZagModelListener, VRMazeButton.OnVRTouchListener {

    private Skybox skybox;

    private MaterialSkybox defMaterialSkybox;

    private MaterialColorSkybox defMaterialColorSkybox;

    private MaterialSkybox materialSkybox;

    public MenuStart menuStart;
    public MenuLevels menuLevels;
    
    public MenuBalls menuBalls;
    public MenuWorlds menuWorlds;
    
    public MenuBallUnlock menuUnlock;
    public MenuRate menuRate;
    
    public MenuOptions menuOptions;
    public MenuSupportGame menuSupportGame;
    
	private SliderActor slider;

    /**
     * Each controller press is hit-tested against this list. It is passed to every menu's
     * placeMenu and removeMenu so the menu can register and drop its clickable objects.
     */
    public ArrayList<GLESObject> clickActors = new ArrayList<GLESObject>();
    
    /**
     * Null until the first placeNewMenu at the end of menu setup in init; the frame, click, slide
     * and back handlers dereference it, so they depend on init having run.
     */
    private MenuListener currentMenu;

    public MaterialSprite  materialSprite;
    public DirectionLight3D dirLight;
    
    public MazePlayerMaterial materialPlayer;
    
    /**
     * Filled by createMazeWalls and read right after to place the camera, so createMazeWalls has
     * to run first.
     */
    float[] mazeCenter;
    public AnimatedMaterial animatedMaterial;
    public AnimatedMazeView mazeView;
    
    public MazeModel mazePreviewModel;
    public ZigZagModel zigZagPreviewModel;
    
    public MenuManager(SceneManager scenes) {
        super(scenes);
    }

    @Override
    public void init(Context context, GLESCamera cam, GameControllers controllers, TextureLoader textureLoader, ResourceManager resources, ShaderManager shaders) {
        super.init(context, cam, controllers, textureLoader, resources, shaders);
        
        
        // The saved selections go into the generators before anything reads them;
        // setSkyboxMaterial reads the current world and setSkyboxColor reads the current level.
        PlayerGeneration.getInstance().setCurrent(MazePreference.getCurrentBall(context));
        MazePreference.getUnlockedBalls(context);
        WorldGeneration.getInstance().setCurrent(MazePreference.getCurrentWorld(context));
        LevelGeneration.getInstance().initNewWorld(context);

        
        controllers.enableController(4, this);
        
        // Also creates mazeView, whose uoffset and voffset are read below for the back button and
        // later by menus such as MenuOptions in their init.
        createMazeWalls();
        // The camera sits 6 units above and 15 units behind the computed maze center.
        cam.setPositionI(mazeCenter[0], mazeCenter[1] + 6.0f, mazeCenter[2] + 15);

        
        // Two default materials are created once so setSkyboxMaterial can switch between them on
        // world changes without allocating new ones.
        defMaterialSkybox = new MaterialSkybox(shaders);
        defMaterialColorSkybox = new MaterialColorSkybox(shaders);
        
        materialSkybox = new MaterialSkybox(shaders);
        skybox = new Skybox(textureLoader.getTexture(0), materialSkybox, resources);
        skybox.scaleM(100.0f, 100.0f, 100.0f);
        skybox.translateM(0.0f, -0.5f, 0.0f);        
        sceneLayer.add(skybox);
        // Must follow the Skybox construction, because it calls skybox.setMaterial. lastWorldId
        // starts at -1, so unless the current world id is -1 this replaces the temporary
        // materialSkybox with one of the defaults.
        setSkyboxMaterial();
        
        
        materialSprite = new MaterialSprite(shaders);
        
        dirLight = new DirectionLight3D(-0.1f, .1f, 0.5f);
        materialPlayer = new MazePlayerMaterial(shaders);
        materialPlayer.setLight(dirLight);
        materialPlayer.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
        materialPlayer.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);        
        
        // The slider is fed the VR forward vector every frame in onNewFrame and reports gestures
        // back through onSlideLeft and onSlideRight.
        slider = new SliderActor(1.0f, this);
        
        menuStart = new MenuStart(this);
        menuBalls = new MenuBalls(this);
        menuWorlds = new MenuWorlds(this);
        menuLevels = new MenuLevels(this);
        menuOptions = new MenuOptions(this);
        menuUnlock = new MenuBallUnlock(this);
        menuRate = new MenuRate(this);
        new MenuFirstControl(this);
        menuSupportGame = new MenuSupportGame(this);
        new MenuGameMode(this);
        
        // The first placement also runs menuStart's init, through placeNewMenu.
        placeNewMenu(menuStart);

        
        mazePreviewModel = new MazeModel(3, 3, 1);
        zigZagPreviewModel = new ZigZagModel(resources, this, true, .3f, .3f, .3f);
        
        // The back button is positioned relative to the camera position set above, 3 units up and
        // half a unit forward. Its touches come back through onVRTouch.
        backButton = new VRMazeButton(
                textureLoader.getTexture(1), 
                textureLoader.getTexture(4), 
                materialPlayer,
                resources,
                "back", 
                this
                );
        backButton.setModel(
                mazeView.uoffset,
                mazeView.voffset           
                );
        backButton.setGeometry(1.8f, .5f, .1f);
        backButton.scaleM(0.5f, 0.5f, 1.0f);
        backButton.rotateM(80.0f, 1.0f, 0.0f, 0.0f);
        backButton.setPositionI(
                        cam.position[0], 
                        cam.position[1] + 3.0f, 
                        cam.position[2] - 0.5f
                        );
        sceneLayer.add(backButton);
        
    }
    
    
    private VRMazeButton backButton;

    /**
     * Acts only when the current world id differs from lastWorldId. For example, moving from world
     * 3 to world 17 selects the color skybox and tints it with the current level's skybox value; a
     * second call while still in world 17 does nothing. A level change within the same world
     * therefore needs setSkyboxColor called directly.
     */
    public void setSkyboxMaterial() {
    	int worldId = WorldGeneration.getInstance().getCurrent().id;
    	if (lastWorldId != worldId) {
	    	// worlds 1 and 17 use a colored skybox
	    	switch (WorldGeneration.getInstance().getCurrent().id) {
	    		case 1 : {
	    			materialSkybox = defMaterialColorSkybox;
	    			setSkyboxColor();
	    		} break;
	    		
	    		case 17 : {
	    			materialSkybox = defMaterialColorSkybox;
	    			setSkyboxColor();
	    		} break;
	    		
	    		default : {
	    			materialSkybox = defMaterialSkybox;
	    		}
	    	}
	
	    	skybox.setMaterial(materialSkybox);
	    	lastWorldId = worldId;
    	}
    }

    /**
     * Has no effect while the textured default material is active.
     */
    public void setSkyboxColor() {
    	if (materialSkybox instanceof MaterialColorSkybox) {
    		((MaterialColorSkybox) materialSkybox).setSkyColor(LevelGeneration.getInstance().getCurrent().skybox);
    	}
    }


	@Override
	public void onNewFrame(float timeStep) {
		super.onNewFrame(timeStep);

		// Menu animation, skybox rotation and actor animations all advance at twice the engine's
		// time step.
		float newtimeStep = timeStep * 2.0f;
		
		currentMenu.onDrawFrame(newtimeStep);
		// The scene's camera must be a VRCamera, because of this cast and the one in onDrawFrame.
		slider.moveByVRForward(((VRCamera) camera).getVRForward(1));
	    
	    if (skybox != null) {	
	    	skybox.rotateM(newtimeStep, 0, 1.0f, 0.0f);
	    }
        
        // Animation actors are stepped only while some are queued; completions reach the current
        // menu through onActionsAfter.
        if (actors.size() > 0) {
            actorsRun(newtimeStep);
            actorsListener.actionsRun();
        }        
		
	}
	
	@Override
	public void onDrawFrame(float timeStep) {
		super.onDrawFrame(timeStep);
		defaultDraw(timeStep);
		
		backButton.lookAtThis((VRCamera) camera, timeStep);
	}
	
	
	@Override
	public void controllerEnable(Controller controller) {
		// Actors that are mid-animation are skipped, so a press cannot re-trigger them. Every
		// other actor hit by the point gets its own onClick, so overlapping actors can each
		// respond to one press.
		float[] glPositions = controller.getGlPositions();

    	for (GLESObject actor : clickActors) {
    		if (!actor.isAnimated() && actor.isCollidePoint(glPositions)) {
    			currentMenu.onClick(actor, actors, actorsListener);
            }
    	}
	}

	@Override
	public void controllerDisable(Controller controller) {
		
	}
	
    /**
     * The selections are saved before the scene exits, so the game scene started under
     * "MAZE_GAME_TAG" can read them from preferences.
     */
    void startMainGame() {
    	MazePreference.setCurrentBall(context, PlayerGeneration.getInstance().getCurrentInt());
    	MazePreference.setCurrentLevel(context, LevelGeneration.getInstance().getCurrentInt());
    	MazePreference.setCurrentWorld(context, WorldGeneration.getInstance().getCurrentInt());
    	sceneManager.onSceneExit(this, "MAZE_GAME_TAG");
    } 
	
	private void createMazeWalls() {
		MazeModel model = new MazeModel(10, 10, 1);
		// The center is taken from the model's width and height, with the depth pulled 2 units
		// toward the origin.
		mazeCenter = new float[] {
    		model.width,
    		0,
    		model.height - 2
    	};
		
		animatedMaterial = new AnimatedMaterial(shaders);
		DirectionLight3D light = new DirectionLight3D(-0.5f, 0.8f, 0.5f);
    	animatedMaterial.setLight(light);
    	animatedMaterial.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
    	animatedMaterial.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);
		
    	mazeView = new AnimatedMazeView(
    			textureLoader.getTexture(1),
    			textureLoader.getTexture(4),
    			textureLoader.getTexture(3),
    			textureLoader.getTexture(5),
    			animatedMaterial,
    			resources,
    			model,
    			true
    			);
    	// A fresh random level style is drawn each time the menu scene is initialized.
    	mazeView.setLevelParams(LevelGeneration.getInstance().getRandomParams());
    	mazeView.translateM(0, 1.0f, 0);
    	
    	sceneLayer.add(mazeView);
	}
	
	@Override
	public void onActionsAfter(String name, GLESObject actor) {
		currentMenu.onActionsAfter(name, actor);
	}

	/**
	 * The old menu is removed before the field is replaced, so its objects leave sceneLayer and
	 * clickActors. init runs only the first time a given menu instance is placed; later swaps
	 * reuse the built objects.
	 */
	void placeNewMenu(MenuListener newMenu) {
		if (currentMenu != null) {
			currentMenu.removeMenu(sceneLayer, clickActors);
		}
		currentMenu = newMenu;
		if (!currentMenu.isInitialized()) {
			currentMenu.init(context, camera, controllers, textureLoader, resources, shaders);
		}
		currentMenu.placeMenu(sceneLayer, clickActors);
	}
    
	@Override
	public void onBackPressed() {
    	currentMenu.backpressed();
    }
	
	@Override
	public void onSlideLeft() {
		currentMenu.onSlideLeft(actors, actorsListener);
	}

	@Override
	public void onSlideRight() {
		currentMenu.onSlideRight(actors, actorsListener);
	}
	
	@Override
	public void destroy() {
		super.destroy();

	}

	public void placeMenuNextLevel() {
		placeNewMenu(menuLevels);
	}

	public void placeMenuSupportGame() {
		placeNewMenu(menuSupportGame);
		// The back target is set after placing. Here it is menuBalls, while MenuOptions sets
		// menuStart when it opens the same menu.
		menuSupportGame.setBackMenu(menuBalls);
	}
	
	public void placeMenuNeedRate() {
		placeNewMenu(menuRate);
	}

	public void setBaseDirection(int direction) {
		
	}


	public void newCubesAdded(int countLines, int countCubes,
			int countPlatformCubes) {
		
	}

	public void onScoreChanged(int newScore) {
		
	}

	public void portalCollision() {
		
	}

	/**
	 * The -1 start value makes the first setSkyboxMaterial call apply a material unless the
	 * current world id is itself -1.
	 */
	public int lastWorldId = -1;


	/**
	 * Only the scene's own back button is handled here; menu buttons use their own listeners.
	 */
	@Override
	public void onVRTouch(VRMazeButton button) {
		if (button == backButton) {
			onBackPressed();
		}
	}



	
}
