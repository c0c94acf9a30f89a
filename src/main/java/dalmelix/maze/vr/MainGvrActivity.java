/*
 * Hosts a VR maze game. The activity builds a stereo GvrView, acts as its renderer, and hands the
 * scenes it gets from a MazeSceneManager the camera, controllers, texture loader, resource manager
 * and shader manager they draw with. Rendering follows the GVR order: onSurfaceCreated, then
 * onSurfaceChanged (which creates camera and the first gameScene), then onNewFrame once and
 * onDrawEye for each eye on every frame. Scenes reach back through commandToActivity and
 * sceneFinish. Alongside, a MediaPlayer cycles through three raw tracks, GvrAudioEngine renders a
 * sound object at modelPosition, and menu choices are logged to Firebase Analytics.
 */
package dalmelix.maze.vr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.vr.sdk.audio.GvrAudioEngine;
import com.google.vr.sdk.base.AndroidCompat;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrActivity;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;

import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.engine.SceneRenderer;
import dalmelix.gles.engine.ShaderManager;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.GameScene;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.game.SceneManager;
import dalmelix.maze.d3D.base.DalmelixSimpleSound;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeSceneManager;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;

import vrlabyrinth.maze.vr.R;

public class MainGvrActivity extends GvrActivity implements GvrView.StereoRenderer, SceneRenderer, MediaPlayer.OnCompletionListener {

    public VRCamera camera;
    public ResourceManager resources;
    public SceneManager sceneManager;
    public ShaderManager shaderManager;
    public TextureLoader textureLoader;

    protected GameControllers gameController;
    protected GameScene gameScene;

    private float deltaTime;
    public long lastTime;
    /**
     * Written by the sound-loading thread started in onSurfaceCreated and read on the render
     * thread; -1 means the sound object is not created yet, so updateModelPosition skips it.
     */
    private volatile int sourceId = -1;

    private GvrAudioEngine gvrAudioEngine;

    /**
     * Position handed to the audio engine for the spatial sound object; after changing it, call
     * updateModelPosition to move the sound.
     */
    protected float[] modelPosition;
    private float[] headRotation;
    private float[] headView;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Logs and then throws on the first GL error found, so a GL failure stops the renderer instead
     * of drawing on.
     */
    private static void checkGLError(String label) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("TreasureHuntActivity", label + ": glError " + error);
            throw new RuntimeException(label + ": glError " + error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These flags turn the screen on, show the activity over the lock screen and keep the
        // screen on while it is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initializeGvrView();
        modelPosition = new float[]{0.0f, 0.0f, 0.0f};
        headRotation = new float[4];
        headView = new float[16];
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Initialize 3D audio engine.
        gvrAudioEngine = new GvrAudioEngine(this, GvrAudioEngine.RenderingMode.BINAURAL_HIGH_QUALITY);

        gameController = new GameControllers(0.0f);
        sceneManager = new MazeSceneManager();
        sceneManager.setRenderer(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // このへんでランダムなファイル選択
        // Picks the starting track from the clock, for example 1001 ms % 3 = 2 starts with d3.
        soundsPos = (int) (System.currentTimeMillis() % soundsRes.length);
        // The track is only prepared here, not started; music begins when a scene sends command
        // 241, and onResume restarts it only once canPlay is true.
        mplayer = MediaPlayer.create(this, soundsRes[soundsPos]);
        mplayer.setLooping(false);
        mplayer.setVolume(80.0f, 80.0f);
        mplayer.setOnCompletionListener(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public void initializeGvrView() {
        setContentView(R.layout.common_ui);
        GvrView gvrView = findViewById(R.id.gvr_view);
        // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        gvrView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        gvrView.setRenderer(this);
        gvrView.setTransitionViewEnabled(true);
        gvrView.enableCardboardTriggerEmulation();
        if (gvrView.setAsyncReprojectionEnabled(true)) {
            // Async reprojection decouples the app framerate from the display framerate,
            // allowing immersive interaction even at the throttled clockrates set by
            // sustained performance mode.
            AndroidCompat.setSustainedPerformanceMode(this, true);
        }
        setGvrView(gvrView);
    }

    @Override
    public void onPause() {
        // Pauses both spatial audio and music; an IllegalStateException from a player in a state
        // that cannot pause is ignored.
        gvrAudioEngine.pause();
        super.onPause();
        try {
            if (mplayer.isPlaying()) {
                mplayer.pause();
            }
        } catch (IllegalStateException ex) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        gvrAudioEngine.resume();
        // canPlay records whether the music was switched on by command 241, so resuming never
        // starts music that was off.
        if (canPlay) {
            try {
                mplayer.start();
            } catch (IllegalStateException ex) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mplayer.release();
    }

    @Override
    public void onRendererShutdown() {
        Log.i("TreasureHuntActivity", "onRendererShutdown");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        if (gameScene == null) {
            gameScene = sceneManager.getMainMenu(this);
        }
        // A ready scene means the surface changed under a scene that already exists, so only
        // textures and buffers are confirmed again and the controllers resized; otherwise a new
        // camera (near 0.1, far 1000) is built first, because setScene passes that camera into the
        // scene.
        if (gameScene.isReady()) {
            textureLoader.confirmTextures();
            resources.confirmBuffers();
            gameController.init(width, height, camera.getGlScreenSize()[0], camera.getGlScreenSize()[1]);
        } else {
            camera = new VRCamera(width, height, 0.1f, 1000.0f);
            gameController.init(width, height, camera.getGlScreenSize()[0], camera.getGlScreenSize()[1]);
            setScene(gameScene);
        }
        // The result is discarded; the call moves lastTime to now so the first frame's delta
        // starts here instead of counting from zero.
        getDeltaTime();
        Log.i("TreasureHuntActivity", "onSurfaceChanged");
    }

    @Override
    public void onSurfaceCreated(EGLConfig eglConfig) {
        Log.i("TreasureHuntActivity", "onSurfaceCreated");
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 0.5f);

        // Sound files load off the render thread; until this finishes, sourceId stays -1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sourceId = gvrAudioEngine.createSoundObject("guitarbonus.wav");
                gvrAudioEngine.setSoundObjectPosition(sourceId, modelPosition[0], modelPosition[1], modelPosition[2]);
                gvrAudioEngine.setSoundVolume(sourceId, 1.0f);
                gvrAudioEngine.preloadSoundFile("success.wav");
            }
        }).start();

        updateModelPosition();

        // Created once the surface exists, so onSurfaceChanged can pass them into the scene
        // through setScene.
        textureLoader = new TextureLoader(this);
        sceneManager.setTextureLoader(textureLoader, true);
        resources = new ResourceManager(this);
        shaderManager = new ShaderManager(this);

        checkGLError("onSurfaceCreated");
    }

    protected void updateModelPosition() {
        if (sourceId != -1) {
            gvrAudioEngine.setSoundObjectPosition(sourceId, modelPosition[0], modelPosition[1], modelPosition[2]);
        }
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        // Delta in seconds, kept in deltaTime so both onDrawEye calls draw the same step.
        deltaTime = getDeltaTime();
        // Fills the activity's headView array, which the camera then holds by reference for gaze
        // checks and camera placement.
        headTransform.getHeadView(headView, 0);
        camera.setHeadView(headView);
        gameScene.onNewFrame(deltaTime);
        // The quaternion orientation drives binaural rendering, and update applies it to all
        // sounds.
        headTransform.getQuaternion(headRotation, 0);
        gvrAudioEngine.setHeadRotation(headRotation[0], headRotation[1], headRotation[2], headRotation[3]);
        gvrAudioEngine.update();
        checkGLError("onReadyToDraw");
    }

    @Override
    public void onDrawEye(Eye eye) {
        // Each eye clears colour and depth, then setEye switches the camera to that eye's view and
        // projection before the scene draws.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        camera.setEye(eye);
        gameScene.onDrawFrame(deltaTime);
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
    }

    @Override
    public void onCardboardTrigger() {
        Log.i("TreasureHuntActivity", "onCardboardTrigger");
    }


    @Override
    public void sceneFinish() {
        // Releases textures, buffers and shaders before the activity finishes.
        textureLoader.clearAll();
        resources.clearAll();
        shaderManager.clear();
        finish();
    }

    @Override
    public void commandToActivity(int command) {
        // Commands from scenes: 243 opens the store rating page, 241 starts music and sets
        // canPlay, 242 pauses it and clears canPlay, 4 initialises DalmelixSimpleSound, 247 and
        // 248 log analytics events.
        switch (command) {
            case 243: {
                startRateIntent(this);
            }
            break;
            case 241: {
                if (mplayer != null && !mplayer.isPlaying()) {
                    mplayer.start();
                    canPlay = true;
                }
            }
            break;
            case 242: {
                if (mplayer.isPlaying()) {
                    mplayer.pause();
                    canPlay = false;
                }
            }
            break;
            case 4: {
                DalmelixSimpleSound.initialise(this);
            }
            break;
            case 247: {
                trackGameMode();
            }
            break;
            case 248: {
                trackGameLevel();
            }
            break;
        }
    }

    /**
     * Logs a SELECT_CONTENT event whose item name is the current game mode's enum name.
     */
    private void trackGameMode() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "gameMode");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, MazePreference.getGameMode(this).name());
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, 1);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The world goes into the item name, for example "world2", and the level as a separate long
     * parameter.
     */
    private void trackGameLevel() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "gameLevel");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "world" + MazePreference.getCurrentWorld(this));
        bundle.putLong("level", MazePreference.getCurrentLevel(this));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Initialises the scene with this activity's shared objects; camera and the managers must
     * already exist, so this has to run after onSurfaceCreated and the camera creation in
     * onSurfaceChanged.
     */
    @Override
    public void setScene(GameScene gameScene) {
        this.gameScene = gameScene;
        this.gameScene.init(this, camera, gameController, textureLoader, resources, shaderManager);
    }

    /**
     * lastTime ends equal to currentTime, so each call measures from the previous one; for example
     * 16,666,667 ns gives about 0.0167 s.
     */
    private float getDeltaTime() {
        final long currentTime = System.nanoTime();
        final long elapsedTime = currentTime - lastTime;
        lastTime += elapsedTime;
        return 1e-9f * elapsedTime;
    }

    @Override
    public void onBackPressed() {
        sceneManager.onBackPressed();
    }

    private MediaPlayer mplayer;
    int[] soundsRes = new int[]{R.raw.d1, R.raw.d2, R.raw.d3};
    int soundsPos = 0;
    private boolean canPlay = false;

    /**
     * Advances through the tracks in order and wraps, so after index 2 the index becomes 3, resets
     * to 0, and d3 is followed by d1.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        soundsPos++;
        if (soundsPos >= soundsRes.length) {
            soundsPos = 0;
        }
        playNextSong(mplayer, soundsRes[soundsPos]);
    }

    /**
     * reset returns the player to idle so a new data source can be set; prepare runs synchronously
     * before start, and if any step throws, the player stays idle with no music.
     */
    public void playNextSong(MediaPlayer mp, int id) {
        mp.reset();
        AssetFileDescriptor afd;
        try {
            afd = getResources().openRawResourceFd(id);
            if (afd == null) {
                return;
            }
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepare();
            mp.start();
        } catch (IOException | IllegalArgumentException | SecurityException e) {
        }
    }

    /**
     * NEW_TASK lets this start from any Context, and NO_HISTORY keeps the store page off the back
     * stack; with no app to handle the link nothing happens.
     */
    public static void startRateIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vrlabyrinth.maze.vr"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    public void playSound(int soundId) {
        DalmelixSimpleSound.play(soundId);
    }
}
