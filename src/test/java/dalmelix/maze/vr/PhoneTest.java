package dalmelix.maze.vr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.vr.sdk.base.GvrView;

import dalmelix.gles.game.GameScene;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.PlayerGeneration;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import vrlabyrinth.maze.vr.R;

/**
 * Base of the job tests: plays the phone's part for MainGvrActivity. The
 * activity is launched with the headset stand-in's frames, the head is turned with look, and time
 * passes with pass (frames run about every 16 ms).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {

    /** Seconds of gaze that fire a button: more than 6 s of the menus' doubled time. */
    protected static final float GAZE = 3.5f;

    protected ActivityController<MainGvrActivity> controller;
    protected MainGvrActivity activity;
    protected GvrView view;

    /**
     * A new phone: MazePreference keeps its preferences object in a static field, and the ball
     * table is a singleton, so both are emptied (only ball 0 unlocked); then the launch.
     */
    @Before
    public void newPhone() {
        MazePreference.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit();
        PlayerGeneration.getInstance().restoreSavedBallState("\1" + "\0".repeat(19));
        launch();
    }

    /** Launches the activity (stored preferences kept). */
    protected void launch() {
        // The phone's decoder: each raw track plays for 20 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        controller = Robolectric.buildActivity(MainGvrActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.gvr_view);
        pass(0.1f);
    }

    /** Turns the head: yaw degrees to the left, pitch degrees up. */
    protected void look(float yaw, float pitch) {
        view.setHeadRotation(yaw, pitch);
    }

    /** Lets the headset run for that many seconds. */
    protected void pass(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Looks at yaw, pitch long enough for the button there to fire. */
    protected void gaze(float yaw, float pitch) {
        look(yaw, pitch);
        pass(GAZE);
    }

    protected GameScene scene() {
        return activity.gameScene;
    }
}
