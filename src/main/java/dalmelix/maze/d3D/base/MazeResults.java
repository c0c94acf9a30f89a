/*
 * Builds and runs the results screen shown after a level is finished. init reads the result values
 * from the MazeSceneManager and sets up a skybox, a column of text lines, a ball button and,
 * through placeBonuses, three gems. controllerEnable starts linear animations for the text and
 * gems, and onNewFrame rotates the gems and skybox and advances the running actors each frame.
 * Touching the ball button or pressing back starts a one-shot animation on an empty marker object,
 * and when that animation's action completes, onActionsAfter leaves the scene with
 * "MAZE_GAME_NEXT_LEVEL".
 */
package dalmelix.maze.d3D.base;

import android.content.Context;
import android.graphics.Color;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationLinear;
import dalmelix.gles.animation.AnimationOnesShot;
import dalmelix.gles.controllers.Controller;
import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.GameScene;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.game.SceneManager;
import dalmelix.gles.lights.DirectionLight3D;
import dalmelix.gles.materials.MaterialFont;
import dalmelix.gles.materials.MaterialNormalMap;
import dalmelix.gles.materials.MaterialSkybox;
import dalmelix.gles.objects.EmptyObj;
import dalmelix.gles.objects.Font2D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Skybox;
import dalmelix.maze.base.materials.MaterialColorSkybox;
import dalmelix.maze.base.materials.MaterialGem;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.vr.VRCamera;

import vrlabyrinth.maze.vr.R;

public class MazeResults extends GameScene implements GameControllers.ControllersListener, VRMazeButton.OnVRTouchListener {
    private Font2D levelComplite;

    private Font2D clearTime;

    private Font2D timeStrFont;

    private Font2D oldScore;

    private Font2D oldTimeFont;

    /*** Бонусы кристалы */
    private MazeGemQuaternionLines gem1,
            gem2,
            gem3;

    /** Player */
    private VRMazeButton selectBallPlayButton;

    private Skybox skybox;

    /**
     * It is never added to the scene layer; it only serves as the target of the one-shot back
     * animation, so onActionsAfter can tell that animation apart from the others by identity.
     */
    private EmptyObj backpressedObj = new EmptyObj();

    /**
     * Окно результатов уровня
     * @param sceneManager передатчик данных
     */
    public MazeResults(SceneManager sceneManager) {
        super(sceneManager);
    }

    @Override
    public void init(Context context,
                     GLESCamera camera,
                     GameControllers controllers,
                     TextureLoader textureLoader,
                     ResourceManager resources,
                     ShaderManager shaders) {
        super.init(context, camera, controllers, textureLoader, resources, shaders);

        // Registers this scene as the listener for that controller, so controllerEnable and
        // controllerDisable below are called on it.
        controllers.enableController(4, this);

        final MaterialSkybox ms;
        // World id 1 gets a plain colour skybox tinted with the current level's skybox value;
        // every other world id uses the textured MaterialSkybox.
        if (WorldGeneration.getInstance().getCurrent().id != 1) {
            ms = new MaterialSkybox(shaders);
        } else {
            final MaterialColorSkybox mcs = new MaterialColorSkybox(shaders);
            mcs.setSkyColor(LevelGeneration.getInstance().getCurrent().skybox);
            ms = mcs;
        }

        // The skybox is scaled to 100 units so the text and the ball, which are placed 2 units in
        // front of the camera, stay inside it.
        skybox=new Skybox(textureLoader.getTexture(0), ms, resources);
        skybox.scaleM(100.0f, 100.0f, 100.0f);
        skybox.translateM(0.0f, -0.5f, 0.0f);

        sceneLayer.add(skybox);


        final MaterialFont materialFont = new MaterialFont(shaders);

        levelComplite = new Font2D(textureLoader.getTexture(8), materialFont, context.getResources().getString(R.string.levelComplited), 40);
        levelComplite.setGui(false);
        levelComplite.setColor(Color.WHITE); //стандарт
        // The text lines form a column 2 units in front of the camera at heights +0.8, +0.5, +0.3,
        // 0 and -0.2, with the gems at -0.4 and the ball at -1.0.
        levelComplite.setPositionI(camera.position[0], camera.position[1] + 0.8f, camera.position[2] - 2.0f);

        clearTime = new Font2D(textureLoader.getTexture(8), materialFont, context.getResources().getString(R.string.clearTime), 32);
        clearTime.setGui(false);
        clearTime.setColor(Color.WHITE); //стандарт
        clearTime.setPositionI(camera.position[0], camera.position[1] + 0.5f, camera.position[2] - 2.0f);

        // In MAZE mode the result is a time in seconds and is shown in minute`second`hundredths
        // form. In every other mode it is a score, shown as a whole number under the best-score
        // label, and the old result is forced to 0, so the check below always reports a new
        // record.
        final float resultLevelTime; //сраниваем с прошлым результатом времени
        final float oldResultLevelTime;
        final String timeStr;
        if (MazePreference.getGameMode(context) == MazePreference.GameMode.MAZE) {
            resultLevelTime = ((MazeSceneManager) sceneManager).resultLevelTime;
            oldResultLevelTime = ((MazeSceneManager) sceneManager).oldResultLevelTime;
            timeStr = getResultTimeStr(resultLevelTime);
        } else {
            resultLevelTime = ((MazeSceneManager) sceneManager).resultLevelTime;
            oldResultLevelTime = 0;
            clearTime.setText(context.getResources().getString(R.string.bestScore));
            timeStr = Integer.toString((int) resultLevelTime);
        }
        timeStrFont = new Font2D(textureLoader.getTexture(8), materialFont, timeStr, 32);
        timeStrFont.setGui(false);
        timeStrFont.setColor(Color.WHITE); //стандарт
        timeStrFont.setPositionI(camera.position[0], camera.position[1] + 0.3f, camera.position[2] - 2.0f);

        // Starts without text; the branch below sets either the new-record or the best-time label.
        oldScore = new Font2D(textureLoader.getTexture(8), materialFont, null, 32);
        oldScore.setGui(false);
        oldScore.setColor(Color.WHITE); //стандарт
        oldScore.setPositionI(camera.position[0], camera.position[1], camera.position[2] - 2.0f);

        oldTimeFont = null; //по умолчанию нет

        // A lower time beats the old one, and an old value of 0 counts as no earlier result. For
        // example, 42.3 against 50.0 shows the new-record text in opaque red (ARGB 0xFFFF0000).
        // 55.0 against 50.0 shows the best-time label followed by an extra line reading
        // "00`50`00".
        if (resultLevelTime < oldResultLevelTime || oldResultLevelTime == 0) { //В назначении нового рекорда
            oldScore.setText(context.getResources().getString(R.string.newRecord));
            oldScore.setColor(0xFFFF0000);
        } else {
            oldScore.setText(context.getResources().getString(R.string.bestTime));

            oldTimeFont = new Font2D(textureLoader.getTexture(8), materialFont, getResultTimeStr(oldResultLevelTime), 32);
            oldTimeFont.setGui(false);
            oldTimeFont.setColor(Color.WHITE); //стандарт
            oldTimeFont.setPositionI(camera.position[0], camera.position[1] - 0.2f, camera.position[2] - 2.0f);
        }

        //Для того чтоб получить такое освещение, будет использоваться директленое освещение
        final DirectionLight3D directionLight3D = new DirectionLight3D(
        -0.1f, 0.1f, 1.0f * 0.5f
        );

        // The ball's own directional light and material values are used only here, separate from
        // the gem material in placeBonuses.
        final MaterialNormalMap materialBall;
        materialBall = new MazePlayerMaterial(shaders);
        materialBall.setLight(directionLight3D);
        materialBall.setMaterialParams(
                0.1f, 0.1f, 0.1f,
                0.5f * 0.4f, 0.5f * 0.4f, 0.5f * 0.4f
        );
        materialBall.setLightParams(1.8f * 0.5f, 1.8f * 0.5f, 1.8f * 0.5f, 20.0f * 0.5f);

        selectBallPlayButton = new VRMazeButton(
                textureLoader.getTexture(6),
                textureLoader.getTexture(7),
                materialBall,
            resources, "play_object", this);
        // Shows the player's currently selected ball model on the button.
        selectBallPlayButton.setModel(PlayerGeneration.getInstance().getCurrent(), textureLoader);
        selectBallPlayButton.setGeometry(2.0f / 2.0f, 1.0f / 2.0f, 0.2f / 2.0f);
        selectBallPlayButton.scaleM(0.5f, 0.5f, 1.0f);
        selectBallPlayButton.setPositionI(
                camera.position[0],
                camera.position[1] - 1.0f,
                camera.position[2] - 2.0f
        );
        sceneLayer.add(selectBallPlayButton);

        sceneLayer.add(levelComplite);
        sceneLayer.add(clearTime);
        sceneLayer.add(timeStrFont);
        sceneLayer.add(oldScore);

        if (oldTimeFont != null) {//если рекорд не побит, показываем прежний
            sceneLayer.add(oldTimeFont);
        }

        placeBonuses();
    }

    /**
     * Reads the gem string from the scene manager and needs at least three characters; a shorter
     * string makes charAt throw. An 'x' in a position passes 4 as the last constructor argument
     * for that gem, and any other character passes 1. The models are always indices 0, 1 and 2, no
     * matter what the string holds.
     */
    public void placeBonuses() {
        final DirectionLight3D directionLight3D = new DirectionLight3D(
                -1.0f / 10.0f, 1.0f / 10.0f, 5.0f / 10.0f
        );

        final MaterialGem materialGem = new MaterialGem(shaders);
        materialGem.setLight(directionLight3D);
        materialGem.setMaterialParams(
                0.8f, 0.8f, 0.8f,
                1.0f, 1.0f, 1.0f
        );
        materialGem.setLightParams(1.0f, 1.0f, 1.0f, 0.8f);

        final String gems = ((MazeSceneManager) sceneManager).resultGems;//то что может быть в уровне

        this.gem1 = new MazeGemQuaternionLines(
            textureLoader.getTexture(6),
                materialGem, resources, "gem",
            gems.charAt(0) != 'x' ? 1 : 4);
        this.gem1.setPositionI(camera.position[0],
                camera.position[1] - 0.4f, //Всегда будет внизу
                camera.position[2] - 2.0f);
        this.gem1.scaleI(0.4f, 0.4f, 0.4f);
        this.gem1.setModelByIndex(Character.getNumericValue("012".charAt(0)), textureLoader);

        this.gem2 = new MazeGemQuaternionLines(
            textureLoader.getTexture(6),
                materialGem, resources, "gem",
            gems.charAt(1) != 'x' ? 1 : 4);
        // gem2 sits 0.4 to the left of gem1 and gem3 0.4 to the right, so all three stay on one
        // row.
        this.gem2.setPositionI(gem1.position[0] - 0.4f, gem1.position[1], gem1.position[2]);
        this.gem2.scaleI(0.4f, 0.4f, 0.4f);
        this.gem2.setModelByIndex(Character.getNumericValue("012".charAt(1)), textureLoader);

        this.gem3 = new MazeGemQuaternionLines(
            textureLoader.getTexture(3),
                materialGem, resources, "gem",
            gems.charAt(2) != 'x' ? 1 : 4);
        this.gem3.setPositionI(gem1.position[0] + 0.4f, gem1.position[1], gem1.position[2]);
        this.gem3.scaleI(0.4f, 0.4f, 0.4f);
        this.gem3.setModelByIndex(Character.getNumericValue("012".charAt(2)), textureLoader);

        sceneLayerAdd(gem1, gem2, gem3);
    }

    /**
     * Gems turn at the raw frame delta, while the skybox and the actors get the doubled delta
     * below, so they run twice as fast.
     */
    @Override
    public void onNewFrame(float timeDelta) {
        super.onNewFrame(timeDelta);

        gem1.rotateAdd(timeDelta, 0.0f, 1.0f, 0.0f);
        gem2.rotateAdd(timeDelta, 0.0f, 1.0f, 0.0f);
        gem3.rotateAdd(timeDelta, 0.0f, 1.0f, 0.0f);

        timeDelta *= 2.0f;

        if (skybox != null) {
            skybox.rotateM(timeDelta, 0.0f, 1.0f, 0.0f);
        }

        // The actor list and the listener are driven only while at least one animation exists.
        if (actors.size() > 0) {
            actorsRun(timeDelta);
            actorsListener.actionsRun();
        }

        // The cast requires the scene camera to be a VRCamera; any other camera type throws
        // ClassCastException here on every frame.
        selectBallPlayButton.lookAtThis((VRCamera) this.camera, timeDelta);
    }

    @Override
    public void onDrawFrame(float timeDelta) {
        super.onDrawFrame(timeDelta);

        super.defaultDraw(timeDelta);
    }

    /**
     * Only the back marker's action triggers the exit. The text and gem slide animations finish
     * without any further effect.
     */
    @Override
    public void onActionsAfter(String actionName, GLESObject object) {
        if (object == backpressedObj) {
            sceneManager.onSceneExit(this, "MAZE_GAME_NEXT_LEVEL");
        }
    }

    /**
     * Every text line and gem gets its own linear actor. The x values alternate between -3.2 and
     * 3.2 so neighbouring lines move in opposite directions. gem2 gets -2.0 on y instead, and
     * oldTimeFont is animated only when it was created in init.
     */
    @Override
    public void controllerEnable(Controller currentContoller) {
        AnimationLinear actor = new AnimationLinear(levelComplite, actorsListener);
        actor.moveAt(-3.2f, 0.0f, 0.0f, 2.0f, false);
        actors.add(actor);
        actor.start();

        actor = new AnimationLinear(clearTime, actorsListener);
        actor.moveAt(3.2f, 0.0f, 0.0f, 2.0f, false);
        actors.add(actor);
        actor.start();

        actor = new AnimationLinear(timeStrFont, actorsListener);
        actor.moveAt(-3.2f, 0.0f, 0.0f, 2.0f, false);
        actors.add(actor);
        actor.start();

        actor = new AnimationLinear(oldScore, actorsListener);
        actor.moveAt(3.2f, 0.0f, 0.0f, 2.0f, false);
        actors.add(actor);
        actor.start();

        if (oldTimeFont != null) {
            actor = new AnimationLinear(oldTimeFont, actorsListener);
            actor.moveAt(-3.2f, 0.0f, 0.0f, 2.0f, false);
            actors.add(actor);
            actor.start();
        }

        actor = new AnimationLinear(gem1, actorsListener);
        actor.moveAt(-3.2f, 0.0f, 0.0f, 2.0f, false);
        actors.add(actor);
        actor.start();

        actor = new AnimationLinear(gem2, actorsListener);
        actor.moveAt(0.00f, -2.0f, 0.0f, 2.0f, false);
        actors.add(actor);
        actor.start();

        actor = new AnimationLinear(gem3, actorsListener);
        actor.moveAt(3.2f, 0.0f, 0.0f, 2.0f, false);
        actors.add(actor);
        actor.start();
    }

    /**
     * The exit happens only once this actor's action is reported to onActionsAfter, not right
     * away. Each call adds a new actor to the list.
     */
    @Override
    public void onBackPressed() {
        AnimationActor actor = new AnimationOnesShot(backpressedObj, actorsListener);
        actor.start();
        actors.add(actor);
    }

    /**
     * Disabling the controller leaves the running animations and scene objects untouched.
     */
    @Override
    public void controllerDisable(Controller currentContoller) { }

    /**
     * вернет значение в заданом формате
     * @param time секунды
     * @return стринг в нужном формате
     */
    public static String getResultTimeStr(float time) {
        // minutes counts whole minutes and seconds the remaining seconds, followed by hundredths,
        // with backticks between them. For example, 75.5 gives minutes = 1, seconds = 15,
        // hundredths = 50 and the text "01`15`50".
        final StringBuilder sb = new StringBuilder();
        int minutes, seconds;

        // Both values are truncated, not rounded. Minutes under 10 get a leading zero, and 100 or
        // more minutes are printed with all their digits.
        minutes = (int)(time/60);
        seconds = (int)(time - minutes * 60);

        if (minutes< 10) sb.append("0" + minutes);else sb.append(minutes);
        if (seconds< 10) sb.append("`0"+seconds+"`");else sb.append("`" + seconds + "`");
        // Hundredths are the fractional part times 100, truncated, so 12.349 gives 34 and is
        // padded to two digits only when below 10.
        int hundredths = (int) ((time - (int) time) * 100.0f);
        if (hundredths < 10) {
            sb.append("0" + hundredths);
        } else {
            sb.append(hundredths);
        }

        return sb.toString();
    }

    /**
     * Only the ball button is handled; touching it takes the same path as the back key, which
     * leads to the next-level exit.
     */
    @Override
    public void onVRTouch(VRMazeButton button) {
        if (button == selectBallPlayButton) {
            onBackPressed();
        }
    }
}
