/*
 * Shows a VR confirmation screen that trades gem bonus points for unlocking the current ball. init
 * builds the bonus counter, the cost counter, two gem models and the yes/no/video buttons once,
 * placing them relative to the camera position at that moment. placeMenu adds them to the draw
 * list each time the screen opens, and shows the yes button only when the stored bonus covers the
 * cost; removeMenu takes them out again. Touches reach onVRTouch, where an unlock runs
 * ballUnlockAction; the tagged bonus animation it starts comes back through onActionsAfter, which
 * returns to the balls menu. onDrawFrame keeps the buttons facing the camera and spins the player
 * ball after an unlock.
 */
package dalmelix.maze.base.menu;

import android.content.Context;
import android.graphics.Paint;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.animation.AnimationClickButton;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Number2D;
import dalmelix.maze.base.materials.MaterialGem;
import dalmelix.maze.base.mazes.AnimatedMazeView;
import dalmelix.maze.d3D.base.MazeButton3D;
import dalmelix.maze.d3D.base.MazeGem;
import dalmelix.maze.d3D.base.MazePlayer;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeSceneManager;
import dalmelix.maze.d3D.base.PlayerGeneration;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.vr.VRCamera;

import java.util.ArrayList;

public class MenuBallUnlock extends MenuListener implements VRMazeButton.OnVRTouchListener {
    /**
     * Price in bonus points. unlockCostNumber displays it, placeMenu compares it with the stored
     * bonus, and ballUnlockAction subtracts it.
     */
    private int unlockCost = 10;
    private MazeGem gem1, gem2;
    private Number2D bonusNumber, unlockCostNumber;
    private VRMazeButton yesUnlock, noUnlock, videoUnlock;
    /**
     * Only ballUnlockAction sets this to true. init and placeMenu clear it, so a reopened screen
     * starts with a still ball.
     */
    private boolean needRotatePlayer1;

    public MenuBallUnlock(MenuManager menuManager) {
        super(menuManager);
    }

    @Override
    public void init(final Context context, GLESCamera camera,
            GameControllers gameControllers, TextureLoader textureLoader,
            ResourceManager resourceManager, ShaderManager shaderManager) {
        super.init();
        // This is only the starting value. placeMenu reads the preference again, so the counter
        // reflects any spending since init.
        int bonus = MazePreference.getBonusScore(context);
        bonusNumber = new Number2D(textureLoader.getTexture(2),
                menuManager.materialSprite, bonus, 0.3f, 0.3f, Paint.Align.RIGHT);
        bonusNumber.setGui(false);
        bonusNumber.setGeometry(0.7f, 0.3f, 1.0f);
        // The bonus row sits 1.0 above the camera and 2.0 along negative z. The cost row further
        // down sits 0.1 above and 1.5 along negative z, so it is nearer the viewer.
        bonusNumber.setPositionI(camera.position[0] + 1.1f,
                                 camera.position[1] + 1.0f,
                                 camera.position[2] - 2.0f);

        // Both gems share this one material instance.
        MaterialGem gemMaterial = new MaterialGem(shaderManager);
        gemMaterial.setLight(menuManager.dirLight);
        gemMaterial.setMaterialParams(0.8f, 0.8f, 0.8f, 1.0f, 1.0f, 1.0f);
        gemMaterial.setLightParams(1.0f, 1.0f, 1.0f, 0.8f);
        gem1 = new MazeGem(textureLoader.getTexture(6),
                gemMaterial, resourceManager, "gem");
        gem1.scaleM(0.4f, 0.4f, 0.4f);
        gem1.setModelByIndex(0, textureLoader);
        gem1.setPositionI(camera.position[0] + 0.3f,
                          camera.position[1] + 1.0f,
                          camera.position[2] - 2.0f);
        unlockCostNumber = new Number2D(textureLoader.getTexture(2),
                menuManager.materialSprite, unlockCost, 0.3f, 0.3f, Paint.Align.RIGHT);
        unlockCostNumber.setGeometry(0.7f, 0.3f, 1.0f);
        unlockCostNumber.setGui(false);
        unlockCostNumber.setPositionI(camera.position[0] - 0.2f,
                                      camera.position[1] + 0.1f,
                                      camera.position[2] - 1.5f);

        gem2 = new MazeGem(textureLoader.getTexture(6),
                gemMaterial, resourceManager, "gem");
        gem2.scaleM(0.4f, 0.4f, 0.4f);
        gem2.setModelByIndex(0, textureLoader);
        gem2.setPositionI(camera.position[0] + 0.5f,
                          camera.position[1] + 0.1f,
                          camera.position[2] - 1.5f);

        yesUnlock = new VRMazeButton(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager,
                "yes_object", this);
        // These offsets are replaced by player1's texture and offsets in placeMenu for the yes and
        // no buttons.
        yesUnlock.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);
        yesUnlock.setGeometry(0.8f, 0.4f, 0.1f);
        yesUnlock.rotateM(10.0f, 1f, -1f, 0f);
        yesUnlock.scaleM(0.5f, 0.5f, 1f);
        yesUnlock.setPositionI(camera.position[0] - 0.8f,
                         camera.position[1] - 1.0f,
                         camera.position[2] - 2.0f);
        // Starts disabled; placeMenu enables it only when the player can afford the unlock.
        yesUnlock.setTouchable(false);

        videoUnlock = new VRMazeButton(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager,
                "video", this);
        videoUnlock.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);
        videoUnlock.setGeometry(1.3f, 0.4f, 0.1f);
        videoUnlock.rotateM(10.0f, 1f, -1f, 0f);
        videoUnlock.scaleM(0.5f, 0.5f, 1f);
        videoUnlock.setPositionI(camera.position[0] + 0.8f,
                                camera.position[1] - 1.0f,
                                camera.position[2] - 2.0f);
        videoUnlock.setTouchable(false);

        noUnlock = new VRMazeButton(textureLoader.getTexture(1), textureLoader.getTexture(4),
                menuManager.materialPlayer, resourceManager,
                "no_object", this);
        noUnlock.setModel(menuManager.mazeView.uoffset,
                menuManager.mazeView.voffset);
        noUnlock.setGeometry(0.8f, 0.4f, 0.1f);
        noUnlock.rotateM(10.0f, 1f, -1f, 0f);
        noUnlock.scaleM(0.5f, 0.5f, 1f);
        noUnlock.setPositionI(camera.position[0] + 0.8f,
                                camera.position[1] - 1.0f,
                                camera.position[2] - 2.0f);
        // The no button is the only one enabled from the start.
        noUnlock.setTouchable(true);
        needRotatePlayer1 = false;
    }

    @Override
    public void placeMenu(ArrayList<GLESObject> objectDraw,
            ArrayList<GLESObject> objectClick) {
        needRotatePlayer1 = false;
        objectDraw.add(menuManager.menuBalls.player1);
        objectDraw.add(menuManager.menuBalls.lockedButton1);
        objectDraw.add(bonusNumber);
        objectDraw.add(gem1);

        objectDraw.add(unlockCostNumber);
        objectDraw.add(gem2);

        int bonus = MazePreference.getBonusScore(menuManager.context);
        bonusNumber.setNumber(bonus);

        // Reset first so an earlier affordable visit cannot leave yes touchable. With a cost of
        // 10, a bonus of 7 keeps it hidden and disabled, while a bonus of 10 passes the <= test
        // and shows it.
        yesUnlock.setTouchable(false);
        if (unlockCost <= bonus) {
            objectDraw.add(yesUnlock);
            yesUnlock.setTouchable(true);
            yesUnlock.setTextures(menuManager.menuBalls.player1.mTexture,
                    menuManager.menuBalls.player1.normalMap);
            yesUnlock.setModel(menuManager.menuBalls.player1.uoffset,
                    menuManager.menuBalls.player1.voffset);
        }

        objectDraw.add(noUnlock);
        noUnlock.setTextures(menuManager.menuBalls.player1.mTexture,
                menuManager.menuBalls.player1.normalMap);
        noUnlock.setModel(menuManager.menuBalls.player1.uoffset,
                menuManager.menuBalls.player1.voffset);
    }

    @Override
    public void removeMenu(ArrayList<GLESObject> objectDraw,
            ArrayList<GLESObject> objectClick) {
        // Covers everything placeMenu may add, plus videoUnlock. ArrayList.remove on an absent
        // object just returns false, so an unadded yes button is harmless here.
        objectDraw.remove(bonusNumber);
        objectDraw.remove(gem1);
        objectDraw.remove(menuManager.menuBalls.lockedButton1);

        objectDraw.remove(unlockCostNumber);
        objectDraw.remove(gem2);

        objectDraw.remove(menuManager.menuBalls.player1);
        objectDraw.remove(yesUnlock);
        objectDraw.remove(noUnlock);
        objectDraw.remove(videoUnlock);
    }

    @Override
    public void onDrawFrame(float dt) {
        // The increment is proportional to dt, so the spin rate stays the same at any frame rate.
        if (needRotatePlayer1)
            menuManager.menuBalls.player1.rotateAdd(0.5f*dt, 0.5f,1.0f,0.0f);

        // Each call requires menuManager.camera to be a VRCamera; any other camera type throws
        // ClassCastException here.
        videoUnlock.lookAtThis((VRCamera)menuManager.camera, dt);
        yesUnlock.lookAtThis((VRCamera)menuManager.camera, dt);
        noUnlock.lookAtThis((VRCamera)menuManager.camera, dt);
    }

    @Override
    public void onActionsAfter(String actionName, GLESObject actor) {
        // Matches the tag that ballUnlockAction sets on the bonus counter animation. The return to
        // the balls menu is therefore driven by that animation, not by the touch itself.
        if (actionName == "TAG_UNLOCK_BALL_COMPLITE") {
            menuManager.placeNewMenu(menuManager.menuBalls);
        }
    }

    @Override
    public void onSlideLeft(ArrayList<AnimationActor> animationActors,
            AnimationActorListener animationActorListener) {
    }

    @Override
    public void onSlideRight(ArrayList<AnimationActor> animationActors,
            AnimationActorListener animationActorListener) {
    }

    @Override
    public void onVRTouch(VRMazeButton actor) {
        // Dispatches by identity against the three buttons created in init.
        if (actor == yesUnlock) {
            ballUnlockAction(false);
        }  else if(actor == videoUnlock) {
            // The video path unlocks without charging bonus points; the scene manager's adsUnlock
            // is called after the unlock has been recorded.
            ballUnlockAction(true);
            ((MazeSceneManager)menuManager.sceneManager).adsUnlock();
        } else if (actor == noUnlock) {
            menuManager.placeNewMenu(menuManager.menuBalls);
        }
    }

    private void ballUnlockAction(boolean videoOption) {
        // Yes and no are taken out of click handling and the scene first, so they stop reacting
        // while the unlock animations play.
        menuManager.clickActors.remove(noUnlock);
        menuManager.clickActors.remove(yesUnlock);

        menuManager.sceneLayerRemove(yesUnlock, noUnlock, gem2, unlockCostNumber,
                menuManager.menuBalls.lockedButton1);

        int bonus = MazePreference.getBonusScore(menuManager.context);
        // The paid path clamps at zero. For example, a bonus of 25 at cost 10 becomes 15. On the
        // video path a bonus of 4 stays 4.
        bonus = videoOption ? bonus : Math.max(bonus-unlockCost, 0);

        // Only the paid path writes the new bonus back to preferences.
        if (!videoOption) {
            MazePreference.setBonusScore(menuManager.context, bonus);
        }
        // Marks the current ball unlocked, then persists the unlocked set so the change survives a
        // restart.
        PlayerGeneration.getInstance().unlockCurrent();
        MazePreference.saveUnlockedBalls(menuManager.context);

        bonusNumber.setNumber(bonus);

        // The gem animation carries no tag, so its completion does not trigger the menu change in
        // onActionsAfter.
        AnimationClickButton gemAnimation = new AnimationClickButton(gem1, menuManager.actorsListener);
        gemAnimation.scaleTo(0.5f, 0.5f, 1.0f, 0.5f);
        menuManager.actors.add(gemAnimation);
        gemAnimation.start();

        AnimationClickButton bonusAnimation = new AnimationClickButton(bonusNumber, menuManager.actorsListener);
        // This tag is the one onActionsAfter checks to leave the screen.
        bonusAnimation.setTag("TAG_UNLOCK_BALL_COMPLITE");
        bonusAnimation.scaleTo(0.5f, 0.5f, 1.0f, 0.5f);
        menuManager.actors.add(bonusAnimation);
        bonusAnimation.start();

        // From here on onDrawFrame spins player1; init and placeMenu start with this flag false.
        needRotatePlayer1 = true;
    }

    @Override
    public void backpressed() {
        // Back behaves like the no button and returns to the balls menu.
        menuManager.placeNewMenu(menuManager.menuBalls);
    }
}
