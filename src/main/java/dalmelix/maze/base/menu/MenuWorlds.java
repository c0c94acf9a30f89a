/*
 * Runs the world-selection menu: a carousel of four world previews, each with a portal object,
 * centred on the world that WorldGeneration reports as current. placeMenu adds the objects to the
 * scene and calls placeWorlds. placeWorlds assigns worlds, positions the previews along the
 * camera's right vector, decides lock sprites and whether play is offered, and builds a small
 * inner maze for the current world. A slide animates every preview one slot and moves
 * WorldGeneration at once; when the listener reports on mazePreview4, onActionsAfter calls
 * placeWorlds again. onDrawFrame keeps the portals on their previews and steps the inner maze's
 * level every two seconds.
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
import dalmelix.gles.materials.MaterialNormalMap;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Sprite2D;
import dalmelix.maze.base.materials.MaterialPortal;
import dalmelix.maze.base.materials.PortalTexturedObject;
import dalmelix.maze.base.mazes.LevelView;
import dalmelix.maze.base.mazes.MazeColoredMaterial;
import dalmelix.maze.base.mazes.MazeMaterialDefault;
import dalmelix.maze.base.mazes.MazeViewColored;
import dalmelix.maze.base.mazes.MazeViewDefault;
import dalmelix.maze.base.zigzag.ZigZagView;
import dalmelix.maze.base.zigzag.ZigZagViewColored;
import dalmelix.maze.d3D.base.LevelGeneration;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.d3D.base.WorldGeneration;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

public class MenuWorlds extends MenuListener implements VRMazeButton.OnVRTouchListener{
    
    //maze preview
    private WorldView mazePreview1;
    /**
     * Previews by slot: mazePreview1 is the centre (current world), mazePreview2 one step left,
     * mazePreview3 one step right, and mazePreview4 two steps right; during a slide mazePreview4
     * is reloaded as the incoming world on whichever side it enters from.
     */
    private WorldView mazePreview2;
    private WorldView mazePreview3;
    private WorldView mazePreview4;
    /**
     * One portal per preview; onDrawFrame moves each onto its preview every frame, and its visible
     * flag is copied from the preview whenever worlds are assigned.
     */
    private PortalTexturedObject portalPreview1;
    private PortalTexturedObject portalPreview2;
    private PortalTexturedObject portalPreview3;
    private PortalTexturedObject portalPreview4;

    //lockedview
    private Sprite2D lockedButton1;
    /**
     * Lock sprites, in the scene only for previews whose world is not unlocked; see
     * setLockedPositionByMazePreview.
     */
    private Sprite2D lockedButton2;
    private Sprite2D lockedButton3;
    private Sprite2D lockedButton4;
    
    /**
     * Replaced with a new object by each placeMaze call that passes its visibility check; slides
     * remove it from the scene and placeWorlds rebuilds it.
     */
    private LevelView innerMaze1;
    /**
     * Countdown in seconds for stepping the inner maze to its next level; onDrawFrame subtracts
     * deltaTime and resets it to 2.0 once it drops below zero.
     */
    private float timeNextLevel = 2.0f;
    
    /**
     * The left and right sprites are screen-edge GUI arrows that are always clickable while the
     * menu is shown; the centre sprite and the 3D play button are clickable only when the centre
     * world is unlocked.
     */
    private Sprite2D selectLeftBallButton;
    private Sprite2D selectRightBallButton;
    private Sprite2D selectCenterBallButton;
    private VRMazeButton selectBallPlayButton;
    
    public MenuWorlds(MenuManager menuManager)
    {
        super(menuManager);
    }
    
    @Override
    public void init(Context context, GLESCamera camera, GameControllers controllers, TextureLoader textureLoader, ResourceManager resources, ShaderManager shaders)
    {
        // Builds every object once; world content and preview positions are filled in later by
        // placeWorlds, while the GUI sprites and play button get their final placement here.
        super.init();
        
        // All four previews share the same textures, material and "worldram" model; which world
        // each shows comes only from setWorldParams.
        mazePreview1 = new WorldView(textureLoader.getTexture(1), textureLoader.getTexture(4), menuManager.materialPlayer, resources, "worldram");
        // Each preview, portal and lock sprite gets the same 15-degree turn about the negative X
        // axis, so they stay lined up with one another.
        mazePreview1.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        mazePreview2 = new WorldView(textureLoader.getTexture(1), textureLoader.getTexture(4), menuManager.materialPlayer, resources, "worldram");
        mazePreview2.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        mazePreview3 = new WorldView(textureLoader.getTexture(1), textureLoader.getTexture(4), menuManager.materialPlayer, resources, "worldram");
        mazePreview3.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        mazePreview4 = new WorldView(textureLoader.getTexture(1), textureLoader.getTexture(4), menuManager.materialPlayer, resources, "worldram");
        mazePreview4.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        // One portal material is shared by all four portals.
        MaterialPortal portal = new MaterialPortal(shaders, "texturedportal");
        portalPreview1 = new PortalTexturedObject(textureLoader.getTexture(1), portal, resources,"wpdefault");
        portalPreview1.setType(0, camera, 1f);
        portalPreview1.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        portalPreview2 = new PortalTexturedObject(textureLoader.getTexture(1), portal, resources,"wpcolor");
        portalPreview2.setType(0, camera, 1f);
        portalPreview2.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        portalPreview3 = new PortalTexturedObject(textureLoader.getTexture(1), portal, resources,"wpclassic");
        portalPreview3.setType(0, camera, 1f);
        portalPreview3.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        portalPreview4 = new PortalTexturedObject(textureLoader.getTexture(1), portal, resources,"wpdefault");
        portalPreview4.setType(0, camera, 1f);
        portalPreview4.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        
        // All four lock sprites read the same region of texture 2, so they look identical.
        lockedButton1 = new Sprite2D(textureLoader.getTexture(2), menuManager.materialSprite, new float[]
        {
            0f, 0.375320019f,
            0.1250540f, 0.500319960f,
        });
        lockedButton1.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        // Scaling comes before setGeometriByScaling in every sprite here, and geometry is read
        // only after that call (see the left arrow's placement).
        lockedButton1.scaleM(0.5f, 0.5f, 1f);
        lockedButton1.setGeometriByScaling();
        
        lockedButton2 = new Sprite2D(textureLoader.getTexture(2), menuManager.materialSprite, new float[]
        {
            0f, 0.375320019f,
            0.1250540f, 0.500319960f,
        });
        lockedButton2.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        lockedButton2.scaleM(0.5f, 0.5f, 1f);
        lockedButton2.setGeometriByScaling();
        
        lockedButton3 = new Sprite2D(textureLoader.getTexture(2), menuManager.materialSprite, new float[]
        {
            0f, 0.375320019f,
            0.1250540f, 0.500319960f,
        });
        lockedButton3.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        lockedButton3.scaleM(0.5f, 0.5f, 1f);
        lockedButton3.setGeometriByScaling();
        
        lockedButton4 = new Sprite2D(textureLoader.getTexture(2), menuManager.materialSprite, new float[]
        {
            0f, 0.375320019f,
            0.1250540f, 0.500319960f,
        });
        lockedButton4.rotateM(15.0f, -1.0f, 0.0f, 0.0f);
        lockedButton4.scaleM(0.5f, 0.5f, 1f);
        lockedButton4.setGeometriByScaling();
        
        //3d object play buttons
        selectBallPlayButton = new VRMazeButton(textureLoader.getTexture(1), textureLoader.getTexture(4), menuManager.materialPlayer, resources, "play_object", this);
        // Starts with the main maze view's offsets; placeWorlds replaces them with the centre
        // preview's offsets whenever the button is shown.
        selectBallPlayButton.setModel(menuManager.mazeView.uoffset, menuManager.mazeView.voffset);
        selectBallPlayButton.setGeometry(1f, 0.5f, 0.1f);
        selectBallPlayButton.scaleM(0.5f, 0.5f, 1.0f);
        // Placed once from the camera position at init time: 1.2 below the camera and 2 along
        // negative Z. Only its orientation is updated later, by lookAtThis in onDrawFrame.
        selectBallPlayButton.setPositionI(camera.position[0], camera.position[1] - 1.2f, camera.position[2] - 2f);
        
        selectLeftBallButton = new Sprite2D(textureLoader.getTexture(2), menuManager.materialSprite, new float[]
        {
            0.50488300f, 0.01855499f,
            0.99609400f, 0.10742199f,
        });
        selectLeftBallButton.setGUI(true);
        selectLeftBallButton.scaleM(0.5f, 0.5f, 1.0f);
        selectLeftBallButton.setGeometriByScaling();
        // Puts the arrow at the left screen edge with half its geometry width inside it. For
        // example, with glScreenSize[0] = 1.6 and geometry[0] = 0.4, x = -1.6 + 0.2 = -1.4.
        selectLeftBallButton.translateI(-camera.glScreenSize[0] + selectLeftBallButton.geometry[0] * 0.5f, 0.0f, 0.0f);
        
        selectRightBallButton = new Sprite2D(textureLoader.getTexture(2), menuManager.materialSprite, new float[]
        {
            0.00488300f, 0.14453101f,
            0.49414100f, 0.23339802f,
        });
        selectRightBallButton.setGUI(true);
        selectRightBallButton.scaleM(0.5f, 0.5f, 1.0f);
        selectRightBallButton.setGeometriByScaling();
        // Mirror of the left arrow: x = glScreenSize[0] minus half the width, so with the same
        // numbers it sits at 1.4.
        selectRightBallButton.translateI(camera.glScreenSize[0] - selectRightBallButton.geometry[0] * 0.5f, 0.0f, 0.0f);
        
        // Uses the same texture region as the right arrow and stays at the GUI origin.
        selectCenterBallButton = new Sprite2D(textureLoader.getTexture(2), menuManager.materialSprite, new float[]
        { 
            0.00488300f, 0.14453101f,
            0.49414100f, 0.23339802f,
        });
        selectCenterBallButton.setGUI(true);
        selectCenterBallButton.scaleM(0.5f, 0.5f, 1.0f);
        selectCenterBallButton.setGeometriByScaling();
        selectCenterBallButton.translateI(0f, 0f, 0f);
    }
    
    /**
     * Lays out the carousel from WorldGeneration's current position. It must run after
     * WorldGeneration has moved, because it reads getCurrent, getLeft and getRight fresh each
     * time.
     */
    private void placeWorlds()
    {
        mazePreview1.setWorldParams(WorldGeneration.getInstance().getCurrent());
        portalPreview1.setWorldParams(WorldGeneration.getInstance().getCurrent(), menuManager.resources);
        
        float[] lineForwardPos = menuManager.camera.getForward(3.2f);
        // Slot spacing is 3 units along the camera's right vector. With the camera at the origin,
        // getForward(3.2) = (0,0,3.2) and getRight(3) = (3,0,0), the centre preview sits at
        // (0,0,-3.2), the left one at (-3,0,-3.2), the right one at (3,0,-3.2) and the fourth at
        // (6,0,-3.2).
        float[] lineRightPos = menuManager.camera.getRight(3f);
        
        mazePreview1.setPositionI(menuManager.camera.position[0] - lineForwardPos[0], menuManager.camera.position[1] - lineForwardPos[1], menuManager.camera.position[2] - lineForwardPos[2]);
        
        mazePreview2.setWorldParams(WorldGeneration.getInstance().getLeft(1));
        portalPreview2.setWorldParams(WorldGeneration.getInstance().getLeft(1), menuManager.resources);
        mazePreview2.setPositionI(mazePreview1.position[0] - lineRightPos[0], mazePreview1.position[1] - lineRightPos[1], mazePreview1.position[2] - lineRightPos[2]);
        
        mazePreview3.setWorldParams(WorldGeneration.getInstance().getRight(1));
        portalPreview3.setWorldParams(WorldGeneration.getInstance().getRight(1), menuManager.resources);
        mazePreview3.setPositionI(mazePreview1.position[0] + lineRightPos[0], mazePreview1.position[1] + lineRightPos[1], mazePreview1.position[2] + lineRightPos[2]);
        
        mazePreview4.setWorldParams(WorldGeneration.getInstance().getRight(2));
        portalPreview4.setWorldParams(WorldGeneration.getInstance().getRight(2), menuManager.resources);
        mazePreview4.setPositionI(mazePreview1.position[0] + lineRightPos[0] * 2.0f, mazePreview1.position[1] + lineRightPos[1] * 2.0f, mazePreview1.position[2] + lineRightPos[2] * 2.0f);
        
        // Portals take the visibility the previews received from setWorldParams. placeMaze relies
        // on portalPreview1.visible being set by this line.
        portalPreview1.visible = mazePreview1.visible;
        portalPreview2.visible = mazePreview2.visible;
        portalPreview3.visible = mazePreview3.visible;
        portalPreview4.visible = mazePreview4.visible;
        
        // Removed first so that repeated calls do not stack duplicates in these ArrayLists. They
        // are re-added only for an unlocked centre world, so a locked world offers neither the
        // play button nor the centre click.
        menuManager.sceneLayer.remove(selectBallPlayButton);
        menuManager.clickActors.remove(selectBallPlayButton);
        menuManager.clickActors.remove(selectCenterBallButton);
        if(mazePreview1.isUnlocked())
        {
            menuManager.sceneLayer.add(selectBallPlayButton);
            // Gives the play button the centre preview's model offsets so it matches the current
            // world.
            selectBallPlayButton.setModel(mazePreview1.uoffset, mazePreview1.voffset);
            menuManager.clickActors.add(selectBallPlayButton);
            menuManager.clickActors.add(selectCenterBallButton);
        }
        placeMaze();
        
        menuManager.setSkyboxMaterial();
        
        // Runs after the previews have their final positions, because each lock sprite is placed
        // from its preview's position.
        setLockedPositionByMazePreview(lockedButton1, mazePreview1);
        setLockedPositionByMazePreview(lockedButton2, mazePreview2);
        setLockedPositionByMazePreview(lockedButton3, mazePreview3);
        setLockedPositionByMazePreview(lockedButton4, mazePreview4);
    }
    
    /**
     * Builds and places the inner maze for the centre world, but only when portalPreview1 is
     * visible. It first calls initNewWorld, so the level sequence starts over for that world.
     */
    public void placeMaze()
    {
        if(portalPreview1.visible)
        {
            LevelGeneration.getInstance().initNewWorld(menuManager.context);
            // Chooses the view class and material by world id. Id 1 gets MazeViewColored, ids 16
            // and 32 get ZigZagView, ids 17 and 33 get ZigZagViewColored, and any other id gets
            // MazeViewDefault. Every branch makes a new material with the same material and light
            // parameters.
            switch(WorldGeneration.getInstance().getCurrent().id)
            {
                case 1:
                {
                    MazeColoredMaterial mazeMaterialColored = new MazeColoredMaterial(menuManager.shaders, menuManager.dirLight);
                    mazeMaterialColored.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
                    mazeMaterialColored.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);
                    innerMaze1 = new MazeViewColored(menuManager.textureLoader.getTexture(1),
                            menuManager.textureLoader.getTexture(4),
                            menuManager.textureLoader.getTexture(3),
                            menuManager.textureLoader.getTexture(5),
                            mazeMaterialColored,
                            menuManager.resources,
                            menuManager.mazePreviewModel,
                            "mazepreview",
                            0.2f,0.2f,0.2f,true,false);
                    break;
                }
                case 16:
                {
                    MaterialNormalMap mazeMaterialDefault = new MazeMaterialDefault(menuManager.shaders, menuManager.dirLight);
                    mazeMaterialDefault.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
                    mazeMaterialDefault.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);
                    innerMaze1 = new ZigZagView(menuManager.textureLoader.getTexture(1),
                            menuManager.textureLoader.getTexture(4),
                            mazeMaterialDefault,
                            menuManager.zigZagPreviewModel);
                    break;
                }
                case 17:
                {
                    MazeColoredMaterial mazeMaterialColored = new MazeColoredMaterial(menuManager.shaders, menuManager.dirLight);
                    mazeMaterialColored.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
                    mazeMaterialColored.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);
                    innerMaze1 = new ZigZagViewColored(menuManager.textureLoader.getTexture(1),
                            menuManager.textureLoader.getTexture(4),
                            mazeMaterialColored,
                            menuManager.zigZagPreviewModel);
                    break;
                }
                case 32:
                {
                    MaterialNormalMap mazeMaterialDefault = new MazeMaterialDefault(menuManager.shaders, menuManager.dirLight);
                    mazeMaterialDefault.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
                    mazeMaterialDefault.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);
                    innerMaze1 = new ZigZagView(menuManager.textureLoader.getTexture(1),
                            menuManager.textureLoader.getTexture(4),
                            mazeMaterialDefault,
                            menuManager.zigZagPreviewModel);
                    break;
                }
                case 33:
                {
                    MazeColoredMaterial mazeMaterialColored = new MazeColoredMaterial(menuManager.shaders, menuManager.dirLight);
                    mazeMaterialColored.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
                    mazeMaterialColored.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);
                    innerMaze1 = new ZigZagViewColored(menuManager.textureLoader.getTexture(1),
                            menuManager.textureLoader.getTexture(4),
                            mazeMaterialColored,
                            menuManager.zigZagPreviewModel);
                    break;
                }
                default:
                {
                    MaterialNormalMap mazeMaterialDefault = new MazeMaterialDefault(menuManager.shaders, menuManager.dirLight);
                    mazeMaterialDefault.setMaterialParams(0.1f, 0.1f, 0.1f, 0.2f, 0.2f, 0.2f);
                    mazeMaterialDefault.setLightParams(0.9f, 0.9f, 0.9f, 10.0f);
                    innerMaze1 = new MazeViewDefault(menuManager.textureLoader.getTexture(1),
                            menuManager.textureLoader.getTexture(4),
                            menuManager.textureLoader.getTexture(3),
                            menuManager.textureLoader.getTexture(5),
                            mazeMaterialDefault,
                            menuManager.resources,
                            menuManager.mazePreviewModel,
                            "mazepreview",
                            0.2f,0.2f,0.2f,true,false);
                }
            }
            // Shows the level that LevelGeneration reports after initNewWorld; onDrawFrame
            // advances it from there.
            innerMaze1.setLevelParams(LevelGeneration.getInstance().getCurrent());
            // Tilted 35 degrees about positive X, a steeper view than the previews' 15 degrees.
            innerMaze1.rotateM(35, 1f, 0f, 0f);

            float[] forwardPos = menuManager.camera.getForward(4f);
            float[] leftPos = menuManager.camera.getRight(0.6f);
            // Placed 4 units back along the negative forward vector, 0.8 beyond the centre
            // preview's 3.2, and 0.6 against the right vector. With the axes used in the earlier
            // example, it lands at (-0.6,0,-4).
            innerMaze1.setPositionI(menuManager.camera.position[0] - forwardPos[0] - leftPos[0], menuManager.camera.position[1] - forwardPos[1] - leftPos[1], menuManager.camera.position[2] - forwardPos[2] - leftPos[2]);
            // Removing and re-adding the portal keeps portalPreview1 after innerMaze1 in the scene
            // list.
            menuManager.sceneLayer.remove(portalPreview1);
            menuManager.sceneLayer.add(innerMaze1);
            menuManager.sceneLayer.add(portalPreview1);
        }
    }
    
    /**
     * Shows the lock sprite 0.5 along world Z from a preview whose world is locked, and hides it
     * otherwise. Removing first prevents duplicate entries when this runs on every layout.
     */
    private void setLockedPositionByMazePreview(Sprite2D sprite, WorldView view)
    {
        menuManager.sceneLayer.remove(sprite);
        if(!view.isUnlocked())
        {
            sprite.setPositionI(view.position[0], view.position[1], view.position[2] + 0.5f);
            menuManager.sceneLayer.add(sprite);
        }
    }

    @Override
    public void placeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors) 
    {
        // Hides the main maze view while the carousel is shown; removeMenu puts it back.
        sceneLayer.remove(menuManager.mazeView);
        sceneLayer.add(mazePreview1);
        sceneLayer.add(mazePreview2);
        sceneLayer.add(mazePreview3);
        sceneLayer.add(mazePreview4);
        sceneLayer.add(portalPreview1);
        sceneLayer.add(portalPreview2);
        sceneLayer.add(portalPreview3);
        sceneLayer.add(portalPreview4);
        // Must run after the previews are in the scene list, because it places the inner maze
        // relative to portalPreview1 there.
        placeWorlds();
        
        //2d gui
        clickActors.add(selectLeftBallButton);
        clickActors.add(selectRightBallButton);
    }

    @Override
    public void removeMenu(ArrayList<GLESObject> sceneLayer, ArrayList<GLESObject> clickActors) 
    {
        // Removing an object that is not in a list leaves the list unchanged, so the lock sprites,
        // inner maze, centre button and play button are removed whether or not placeWorlds added
        // them.
        sceneLayer.add(menuManager.mazeView);
        
        sceneLayer.remove(innerMaze1);
        
        sceneLayer.remove(mazePreview1);
        sceneLayer.remove(mazePreview2);
        sceneLayer.remove(mazePreview3);
        sceneLayer.remove(mazePreview4);
        
        sceneLayer.remove(portalPreview1);
        sceneLayer.remove(portalPreview2);
        sceneLayer.remove(portalPreview3);
        sceneLayer.remove(portalPreview4);
        
        sceneLayer.remove(lockedButton1);
        sceneLayer.remove(lockedButton2);
        sceneLayer.remove(lockedButton3);
        sceneLayer.remove(lockedButton4);
        
        //2d and 3d gui
        sceneLayer.remove(selectBallPlayButton);
        
        clickActors.remove(selectLeftBallButton);
        clickActors.remove(selectRightBallButton);
        clickActors.remove(selectCenterBallButton);
        clickActors.remove(selectBallPlayButton);
    }
    
    @Override
    public void onDrawFrame(float deltaTime)
    {
        // Portals are not animated themselves; copying each preview's position every frame makes
        // them follow the slide animations.
        portalPreview1.setPositionI(mazePreview1);
        portalPreview2.setPositionI(mazePreview2);
        portalPreview3.setPositionI(mazePreview3);
        portalPreview4.setPositionI(mazePreview4);
        // At 60 frames a second (deltaTime of about 0.0167), this fires roughly every 120 frames,
        // after 2 seconds have accumulated.
        timeNextLevel -= deltaTime;
        if(timeNextLevel < 0f)
        {
            timeNextLevel = 2.0f;
            LevelGeneration.getInstance().moveRight();
            innerMaze1.setLevelParams(LevelGeneration.getInstance().getCurrent());
            
            int lastWorldId = menuManager.lastWorldId;
            // Ids 1, 17 and 33 are exactly the ids that placeMaze builds with a colored material.
            if(lastWorldId == 1 || lastWorldId == 17 || lastWorldId == 33)
            {
                menuManager.setSkyboxColor();
            }
        }
        // A slide makes the centre portal visible; once the centre preview stops animating, the
        // portal is hidden again on the next frame.
        if(!mazePreview1.isAnimated && portalPreview1.visible)
        {
            portalPreview1.setVisible(false);
        }
        // The menu camera must be a VRCamera, or this cast throws ClassCastException.
        selectBallPlayButton.lookAtThis((VRCamera) menuManager.camera, deltaTime);
    }
    
    @Override
    public void onClick(GLESObject gleObject, ArrayList<AnimationActor> actors, AnimationActorListener listener) 
    {
        // The arrows are crossed over: the left arrow calls onSlideRight, which moves the previews
        // along the right vector and brings in the left neighbour, and the right arrow calls
        // onSlideLeft.
        if(gleObject == selectLeftBallButton)
        {
            onSlideRight(actors, listener); 
        }
        else if(gleObject == selectRightBallButton)
        {
            onSlideLeft(actors, listener);
        }
        else if(gleObject == selectCenterBallButton)
        {
            // Ignored while the centre preview is moving, so a click during a slide cannot start a
            // second animation on it.
            if(!mazePreview1.isAnimated)
            {
                AnimationLinear actorCenter = new AnimationLinear(mazePreview1, listener);
                actorCenter.moveAt(0.0f, 0.0f, -1.0f, 2f, true);
                // The centre click and the play button get the same tag, so the listener can tell
                // these actions apart from ordinary button presses.
                actorCenter.setTag("TAG_PLAY_NEXT");
                actors.add(actorCenter);
                actorCenter.start();
            }
        }
        else
        {
            if(!mazePreview1.isAnimated)
            {
                // Any other clicked object gets a press animation. Only the play button also gets
                // the play tag.
                AnimationClickButton button = new AnimationClickButton(gleObject, listener);
                if(gleObject == selectBallPlayButton)
                {
                    button.setTag("TAG_PLAY_NEXT");
                }
                button.scaleTo(0.5f, 0.5f, 1.0f, 2f);
                actors.add(button);
                button.start();
            }
        }
    }

    @Override
    public void onSlideLeft(ArrayList<AnimationActor> actors, AnimationActorListener listener) 
    {
        // Blocks a new slide while the centre preview or the play button is animating, so slides
        // never overlap.
        if(!selectBallPlayButton.isAnimated && !mazePreview1.isAnimated)
        {
            float[] lineRightPos;
            float time;
            // With no right neighbour, the carousel makes only a short 0.25-unit bump over 0.5 s
            // instead of a full 3-unit slot move over 2 s.
            if(WorldGeneration.getInstance().getRight(1) == null)
            {
                lineRightPos = menuManager.camera.getRight(0.25f);
                time = 0.5f;
            }
            else
            {
                lineRightPos = menuManager.camera.getRight(3f);
                time = 2.0f;
            }
            
            // Each preview moves one slot against the right vector: the centre goes to the left
            // slot and the right neighbour to the centre. The same move is applied to the lock
            // sprites so they stay with their previews.
            AnimationLinear actor = new AnimationLinear(mazePreview1, listener);
            actor.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor);
            actor.start();
            
            AnimationLinear actor1 = new AnimationLinear(mazePreview2, listener);
            actor1.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor1);
            actor1.start();
            
            AnimationLinear actor2 = new AnimationLinear(mazePreview3, listener);
            actor2.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor2);
            actor2.start();
            
            AnimationLinear actor3 = new AnimationLinear(lockedButton1, listener);
            actor3.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor3);
            actor3.start();
            
            AnimationLinear actor4 = new AnimationLinear(lockedButton2, listener);
            actor4.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor4);
            actor4.start();
            
            AnimationLinear actor5 = new AnimationLinear(lockedButton3, listener);
            actor5.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor5);
            actor5.start();
            
            // The spare preview is reloaded with the world two to the right and placed two steps
            // right of the centre preview. That is still its position before the slide, because
            // the animations have only just started. One slot move brings it into the right slot.
            mazePreview4.setWorldParams(WorldGeneration.getInstance().getRight(2));
            portalPreview4.setWorldParams(WorldGeneration.getInstance().getRight(2), menuManager.resources);
            mazePreview4.setPositionI(mazePreview1.position[0] + lineRightPos[0] * 2.0f, mazePreview1.position[1] + lineRightPos[1] * 2.0f, mazePreview1.position[2] + lineRightPos[2] * 2.0f);
            portalPreview4.visible = mazePreview4.visible;
            
            AnimationLinear actor6 = new AnimationLinear(mazePreview4, listener);
            actor6.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor6);
            actor6.start();
            
            // Repositioned onto the reloaded preview before the move is applied to it, so it
            // travels with it.
            setLockedPositionByMazePreview(lockedButton4, mazePreview4);
            AnimationLinear actor7 = new AnimationLinear(lockedButton4, listener);
            actor7.moveAt(-lineRightPos[0], -lineRightPos[1], -lineRightPos[2], time, false);
            actors.add(actor7);
            actor7.start();
            
            // WorldGeneration moves when the slide starts, so the placeWorlds call triggered by
            // mazePreview4 reads the new current world.
            WorldGeneration.getInstance().moveRight();
            // The inner maze is dropped for the slide; placeMaze builds a new one once placeWorlds
            // runs after the slide.
            menuManager.sceneLayer.remove(innerMaze1);
            // Shows the centre portal during the slide; onDrawFrame hides it once the centre
            // preview stops.
            portalPreview1.setVisible(true);
        }
    }

    @Override
    public void onSlideRight(ArrayList<AnimationActor> actors, AnimationActorListener listener) 
    {
        // Mirror of onSlideLeft: it checks the left neighbour, moves along the positive right
        // vector, and reloads the spare preview from getLeft(2).
        if(!selectBallPlayButton.isAnimated && !mazePreview1.isAnimated)
        {
            float[] lineRightPos;
            float time;
            if(WorldGeneration.getInstance().getLeft(1) == null)
            {
                lineRightPos = menuManager.camera.getRight(0.25f);
                time = 0.5f;
            }
            else
            {
                lineRightPos = menuManager.camera.getRight(3f);
                time = 2.0f;
            }
            AnimationLinear actor = new AnimationLinear(mazePreview1, listener);
            actor.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor);
            actor.start();
            
            AnimationLinear actor1 = new AnimationLinear(mazePreview2, listener);
            actor1.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor1);
            actor1.start();
            
            AnimationLinear actor2 = new AnimationLinear(mazePreview3, listener);
            actor2.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor2);
            actor2.start();
            
            AnimationLinear actor3 = new AnimationLinear(lockedButton1, listener);
            actor3.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor3);
            actor3.start();
            
            AnimationLinear actor4 = new AnimationLinear(lockedButton2, listener);
            actor4.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor4);
            actor4.start();
            
            AnimationLinear actor5 = new AnimationLinear(lockedButton3, listener);
            actor5.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor5);
            actor5.start();
            
            mazePreview4.setWorldParams(WorldGeneration.getInstance().getLeft(2));
            portalPreview4.setWorldParams(WorldGeneration.getInstance().getLeft(2), menuManager.resources);
            // Placed two steps against the right vector from the centre, so one slot move brings
            // it into the left slot.
            mazePreview4.setPositionI(mazePreview1.position[0] - lineRightPos[0] * 2.0f, mazePreview1.position[1] - lineRightPos[1] * 2.0f, mazePreview1.position[2] - lineRightPos[2] * 2.0f);
            portalPreview4.visible = mazePreview4.visible;
            
            AnimationLinear actor6 = new AnimationLinear(mazePreview4, listener);
            actor6.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor6);
            actor6.start();
            
            setLockedPositionByMazePreview(lockedButton4, mazePreview4);
            AnimationLinear actor7 = new AnimationLinear(lockedButton4, listener);
            actor7.moveAt(lineRightPos[0], lineRightPos[1], lineRightPos[2], time, false);
            actors.add(actor7);
            actor7.start();
            
            // WorldGeneration moves left at slide start, as in onSlideLeft.
            WorldGeneration.getInstance().moveLeft();
            menuManager.sceneLayer.remove(innerMaze1);
            portalPreview1.setVisible(true);
        }
    }

    @Override
    public void onActionsAfter(String action, GLESObject gleObject) 
    {
        // Every slide animates mazePreview4, so keying on it runs placeWorlds once per slide
        // rather than once per actor. The centre-click animation moves only mazePreview1 and does
        // not trigger it.
        if(gleObject == mazePreview4)
        {
            placeWorlds();
        }
    }

    @Override
    public void backpressed() 
    {
        // Back leads to the balls menu.
        menuManager.placeNewMenu(menuManager.menuBalls);
    }

    @Override
    public void onVRTouch(VRMazeButton button)
    {
        // A touch on the 3D play button opens the levels menu.
        if(button == selectBallPlayButton)
        {
            menuManager.placeNewMenu(menuManager.menuLevels);
        }
    }
}
