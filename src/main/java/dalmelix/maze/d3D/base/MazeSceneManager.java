/*
 * Drives the game's scene flow. getMainMenu loads the skybox and shared textures and returns the
 * first menu. onSceneExit then picks the next scene from the current and previous scene tags,
 * rebinds textures and sets that scene on the renderer. Finishing a level goes through the results
 * branch, which stores the best time, unlocks the next level and counts levels finished this
 * session; that count decides when the menu shows a rating prompt. Music, ad, rating and tracking
 * requests go to the hosting activity as numeric commands through the renderer, and ad timing
 * reads and updates counters kept in MazePreference.
 */
package dalmelix.maze.d3D.base;

import android.content.Context;
import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.GameScene;
import dalmelix.gles.game.SceneManager;
import dalmelix.gles.objects.Font2D;
import dalmelix.maze.base.menu.MenuManager;
import dalmelix.maze.base.zigzag.BalanceGame;
import dalmelix.maze.base.zigzag.ZigZag;
import dalmelix.maze.vr.MainGvrActivity;

import vrlabyrinth.maze.vr.R;

public class MazeSceneManager extends SceneManager {
    /**
     * Set by finish. Once true, onSceneExit returns right after the superclass call, so no further
     * scene is built.
     */
    private boolean finishing = false;
    private String packageName;
    private Texture skyboxTexture;

    /**
     * Read only once, in getMainMenu. While it is true, showAdOrMenu and showInterstitialIfCounter
     * do nothing for the life of this manager.
     */
    private boolean isFirstStart;

    @Override
    public GameScene getMainMenu(Context context) {
        // getInstance(context) first syncs the world list to the stored game mode, so index 0 is
        // the first world of that mode.
        WorldGeneration.getInstance(context).setCurrent(0);
        LevelGeneration.getInstance().initNewWorld(context);

        // The empty cube map handle on unit 0 has to exist before reloadSkybox, which fills it
        // with the skybox of the current level's world.
        skyboxTexture = textureLoader.createEmptyCubeMapTexture(GLES20.GL_TEXTURE0, Texture.Compression.ETC1);
        reloadSkybox(context);

        packageName = context.getPackageName();

        textureLoader.loadSingleTexture(R.raw.basetexture, GLES20.GL_TEXTURE1, Texture.Compression.PNG);
        textureLoader.loadSingleTexture(R.raw.texturegui, GLES20.GL_TEXTURE2, Texture.Compression.PNG);
        textureLoader.loadSingleTexture(R.raw.planebase, GLES20.GL_TEXTURE3, Texture.Compression.PNG);
        textureLoader.loadSingleTexture(R.raw.normaltexture, GLES20.GL_TEXTURE4, Texture.Compression.PNG);
        textureLoader.loadSingleTexture(R.raw.planenormals, GLES20.GL_TEXTURE5, Texture.Compression.PNG);
        textureLoader.loadSingleTexture(R.raw.baseplayer, GLES20.GL_TEXTURE6, Texture.Compression.PNG);
        textureLoader.loadSingleTexture(R.raw.normalplayer, GLES20.GL_TEXTURE7, Texture.Compression.PNG);
        textureLoader.loadSingleTexture(Font2D.generateFontAtlas(context, "sanlabello.ttf"), GLES20.GL_TEXTURE7);

        textureLoader.getTexture(7).reBind();
        currentSceneTag = "MAIN_MENU_TAG";
        isFirstStart = MazePreference.isFirstStart(context);
        currentScene = new MenuManager(this);
        if (MazePreference.getMusic(context)) {
            renderer.commandToActivity(241); // Play the sound track.
        }
        renderer.commandToActivity(4);
        return currentScene;
    }

    @Override
    public void onSceneExit(GameScene sceneExiting, String newSceneTag) {
        super.onSceneExit(sceneExiting, newSceneTag);
        if (finishing) {
            return;
        }
        // Entering a game reloads the skybox, because the chosen world may differ from the one
        // loaded for the menu. The scene class follows the stored game mode.
        if (currentSceneTag == "MAZE_GAME_TAG") {
            reloadSkybox(sceneExiting.context);
            textureLoader.getTexture(7).reBind();
            switch (MazePreference.getGameMode(sceneExiting.context)) {
                case MAZE:
                    currentScene = new MazeGame(this);
                    break;
                case ZIGZAG:
                    currentScene = new ZigZag(this);
                    break;
                case BALANCE:
                    currentScene = new BalanceGame(this);
                    break;
            }

            renderer.setScene(currentScene);
        } else if (currentSceneTag == "MAIN_MENU_TAG" && oldSceneTag == "MAZE_GAME_TAG") {
            currentSceneTag = "MAIN_MENU_TAG";
            textureLoader.getTexture(7).reBind();
            currentScene = new MenuManager(this);
            renderer.setScene(currentScene);
            // A rating prompt replaces the next-level menu once at least three levels were
            // finished this session. Setting the counter to -99 means 102 more finished levels are
            // needed before the prompt can appear again.
            if (sessionNextLevel >= 3 && MazePreference.getNeedRate(sceneExiting.context)) {
                ((MenuManager) currentScene).placeMenuNeedRate();
                sessionNextLevel = -99;
            } else {
                ((MenuManager) currentScene).placeMenuNextLevel();
            }
        } else if (currentSceneTag == "MAZE_GAME_NEXT_LEVEL"
                && oldSceneTag == "TAG_MAZE_RESULTS"
                && packageName.equals("vrlabyrinth.maze.vr")) {
            // Leaving the results screen toward the next level returns to the menu only under this
            // package name. The menu then makes the same rating-or-next-level choice as the branch
            // above.
            currentSceneTag = "MAIN_MENU_TAG";
            textureLoader.getTexture(7).reBind();
            currentScene = new MenuManager(this);
            renderer.setScene(currentScene);
            if (sessionNextLevel >= 3 && MazePreference.getNeedRate(sceneExiting.context)) {
                ((MenuManager) currentScene).placeMenuNeedRate();
                sessionNextLevel = -99;
            } else {
                ((MenuManager) currentScene).placeMenuNextLevel();
            }
        } else if (currentSceneTag == "TAG_MAZE_RESULTS" && oldSceneTag == "MAZE_GAME_TAG") {
            oldResultLevelTime = MazePreference.getLevelTimeResult(sceneExiting.context);
            resultGems = MazePreference.getLevelGems(sceneExiting.context);
            // A stored time of 0 counts as no best time yet, so any result is saved. Otherwise
            // only a faster run replaces it: with 42.5 stored, a new 40.0 is saved and a new 45.0
            // keeps 42.5.
            if (resultLevelTime < oldResultLevelTime || oldResultLevelTime == 0) {
                MazePreference.setLevelTimeResult(sceneExiting.context, resultLevelTime);
            }

            // The results scene rebinds texture index 8, while the game and menu paths rebind
            // index 7.
            textureLoader.getTexture(8).reBind();
            LevelGeneration.getInstance().unlockNext(sceneExiting.context);
            trackGameLevel();
            // Counts this finish toward the three-level threshold that is checked when the player
            // returns to the menu.
            sessionNextLevel++;
            currentScene = new MazeResults(this);
            renderer.setScene(currentScene);
            currentSceneTag = "TAG_MAZE_RESULTS";
        }
    }

    /**
     * Sends command 241 to start the music and 242 to stop it. 241 is the same command getMainMenu
     * uses for the sound track.
     */
    public void changeMusic(boolean isPlay) {
        if (isPlay) {
            renderer.commandToActivity(241);
        } else {
            renderer.commandToActivity(242);
        }
    }

    public void askRate() {
        renderer.commandToActivity(243);
    }

    public void adsUnlock() {
        renderer.commandToActivity(244);
    }

    public void adsStandard() {
        renderer.commandToActivity(245);
    }

    /**
     * Requires the renderer to be a MainGvrActivity; otherwise the cast throws.
     */
    @Override
    public void playSound(int soundID) {
        ((MainGvrActivity)renderer).playSound(soundID);
    }

    @Override
    public void onBackPressed() {
        // Only the maze game animates its exit. In ZigZag and BalanceGame the first back press
        // pauses and the second leaves.
        if (currentScene instanceof MazeGame) {
            ((MazeGame) currentScene).startQuitAnimation();
        } else if (currentScene instanceof ZigZag) {
            if (((ZigZag) currentScene).paused) {
                // After onSceneExit the current scene is expected to be the new MenuManager, and
                // the cast on the next line relies on that.
                onSceneExit(currentScene, "MAIN_MENU_TAG");
                ((MenuManager)currentScene).placeMenuNextLevel();
            } else {
                ((ZigZag) currentScene).changePause();
            }
        } else if (currentScene instanceof BalanceGame) {
            if (((BalanceGame) currentScene).paused) {
                onSceneExit(currentScene, "MAIN_MENU_TAG");
                ((MenuManager)currentScene).placeMenuNextLevel();
            } else {
                ((BalanceGame) currentScene).changePause();
            }
        } else if (currentScene instanceof MenuManager) {
            // Uses the same rating threshold as the return from a game. Here the reset to -100
            // needs 103 more finished levels before the prompt returns.
            if (sessionNextLevel >= 3 && MazePreference.getNeedRate(currentScene.context)) {
                ((MenuManager) currentScene).placeMenuNeedRate();
                sessionNextLevel = -100;
            } else {
                currentScene.onBackPressed();
            }
        } else {
            currentScene.onBackPressed();
        }
    }

    /**
     * Not assigned in this class. The results branch of onSceneExit compares it with the stored
     * best time.
     */
    public float resultLevelTime = 0;
    public float oldResultLevelTime = 0;
    public String resultGems = "";

    @Override
    public void finish() {
        // Set before the scene is destroyed, so any onSceneExit from this point on returns early.
        finishing = true;
        currentScene.destroy();
        renderer.sceneFinish();
    }

    public void reloadSkybox(Context context) {
        LevelGeneration.getInstance().reloadCurrentSkyboxTexture(skyboxTexture, context);
    }

    public void purchaseAdFree() {
        renderer.commandToActivity(246);
    }

    public void showAdOrMenu(Context context) {
        if (isFirstStart) { return; }
        // The NONE and VIDEO cases cast currentScene to MenuManager; STANDARD requests the ad
        // directly. For NONE, the support menu appears only when the counter is exactly 0 after
        // the decrement.
        switch (MazePreference.getAdType(context)) {
            case NONE:
                MazePreference.adCounterDec(context);
                if (MazePreference.getAdCounter(context) == 0) {
                    ((MenuManager)currentScene).placeMenuSupportGame();
                }
                break;
            case STANDARD:
                adsStandard();
                break;
            case VIDEO:
                if (MazePreference.isAdVideoTimeLeft(context)) {
                    ((MenuManager)currentScene).placeMenuSupportGame();
                }
                break;
        }
    }

    public void showInterstitialIfCounter(Context context) {
        if (isFirstStart) { return; }
        if (MazePreference.getAdType(context) != AdTypes.STANDARD) {
            return;
        }
        // Counts down once per call. At 0 or below the ad is shown and the counter restarts at 5:
        // starting from 1, this call shows an ad and the next ad comes on the fifth call after it.
        MazePreference.adCounterDec(context);
        if (MazePreference.getAdCounter(context) <= 0) {
            adsStandard();
            MazePreference.setAdCounter(context, 5);
        }
    }

    public void trackGameMode() {
        renderer.commandToActivity(247);
    }

    /**
     * Runs on each level finish from the results branch of onSceneExit.
     */
    public void trackGameLevel() {
        renderer.commandToActivity(248);
    }

    /* Levels finished in this session */
    int sessionNextLevel = 0;
}
