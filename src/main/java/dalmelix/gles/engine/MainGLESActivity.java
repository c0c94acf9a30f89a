package dalmelix.gles.engine;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;

import dalmelix.gles.controllers.GameControllers;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.GameScene;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.game.SceneManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Non-VR host: a full-screen GL surface whose renderer runs the scene manager's scene (one
 * onNewFrame and one onDrawFrame a frame), with touches and, when enabled, accelerometer values
 * fed to the GameControllers. Scenes, input and commands all run on the GL thread.
 */
public abstract class MainGLESActivity extends Activity implements SceneRenderer, GLSurfaceView.Renderer, SensorEventListener {

    private GLSurfaceView surfaceView;
    private SceneManager sceneManager;
    private GameScene gameScene;
    private final GameControllers gameControllers = new GameControllers(0.0f);

    private GLESCamera camera;
    private TextureLoader textureLoader;
    private ResourceManager resources;
    private ShaderManager shaderManager;

    private boolean accelerometerEnabled = false;
    private long lastTime;

    /** Whether accelerometer values are fed to the controllers; may be called before onCreate. */
    protected void enableAccelerometer(boolean enable) {
        accelerometerEnabled = enable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new GLSurfaceView(this);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        setContentView(surfaceView);
    }

    /** The scene manager whose scenes are run; it talks back through SceneRenderer. */
    protected void setSceneManager(SceneManager sceneManager) {
        this.sceneManager = sceneManager;
        sceneManager.setRenderer(this);
    }

    /** A command from the scenes (see SceneRenderer.commandToActivity), on the GL thread. */
    protected abstract void onRenderCommand(int command);

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
        if (accelerometerEnabled) {
            SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        surfaceView.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        final int index = event.getActionIndex();
        final int id = event.getPointerId(index);
        final float x = event.getX(index);
        final float y = event.getY(index);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                surfaceView.queueEvent(() -> gameControllers.onTouchDown(id, x, y));
                return true;
            case MotionEvent.ACTION_MOVE:
                surfaceView.queueEvent(() -> gameControllers.onTouchMove(id, x, y));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                surfaceView.queueEvent(() -> gameControllers.onTouchUp(id, x, y));
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];
        surfaceView.queueEvent(() -> gameControllers.onAccelerometer(x, y, z));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Queued events may run before the first scene exists; back is ignored until then. */
    @Override
    public void onBackPressed() {
        surfaceView.queueEvent(() -> {
            if (gameScene != null) {
                sceneManager.onBackPressed();
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
        // A new surface gets new loaders, as in the VR host.
        textureLoader = new TextureLoader(this);
        sceneManager.setTextureLoader(textureLoader, true);
        resources = new ResourceManager(this);
        shaderManager = new ShaderManager(this);
    }

    /**
     * The first call builds the main menu; a ready scene means the surface was recreated, so
     * textures and buffers are uploaded again, otherwise a camera is built and the scene set.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        if (gameScene == null) {
            gameScene = sceneManager.getMainMenu(this);
        }
        if (gameScene.isReady()) {
            textureLoader.confirmTextures();
            resources.confirmBuffers();
        } else {
            camera = new GLESCamera(width, height);
            setScene(gameScene);
        }
        gameControllers.init(width, height, camera.getGlScreenSize()[0], camera.getGlScreenSize()[1]);
        lastTime = System.nanoTime();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        final long now = System.nanoTime();
        final float timeDelta = 1e-9f * (now - lastTime);
        lastTime = now;
        gameScene.onNewFrame(timeDelta);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        gameScene.onDrawFrame(timeDelta);
    }

    @Override
    public void setScene(GameScene scene) {
        gameScene = scene;
        gameScene.init(this, camera, gameControllers, textureLoader, resources, shaderManager);
    }

    @Override
    public void commandToActivity(int command) {
        onRenderCommand(command);
    }

    /** Frees textures, buffers and shaders, then finishes the activity. */
    @Override
    public void sceneFinish() {
        textureLoader.clearAll();
        resources.clearAll();
        shaderManager.clear();
        finish();
    }
}
