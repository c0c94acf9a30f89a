/*
 * Runs MainGvrActivity under Robolectric from a script of head poses, waits, back presses and
 * lifecycle calls, printing a line of state after each command. play launches the activity and
 * reads the script line by line; print reads private fields through field, and modelOf matches
 * each object's vertex buffer to a model name, which needs PhoneGL to give buffers distinct names.
 * The run stops early once the activity finishes, then prints the stored preferences.
 */
package vrlabyrinth.maze.vr;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;

import com.google.vr.sdk.base.GvrView;

import dalmelix.gles.game.GameScene;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.VRMazeButton;
import dalmelix.maze.vr.MainGvrActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: plays the phone's part for MainGvrActivity. Run on request only:
 * mvn -q test -Dtest=Headset -Dheadset.script=FILE
 * Script commands, one a line (# starts a comment): look YAW PITCH, wait SECONDS, back, pause,
 * resume. After each command it prints the time, the scene, what its layer holds, the gazed
 * button and the music state; at the end the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Headset.PhoneGL.class)
public class Headset {

    /** The phone's GL driver, as far as the printout needs it: each buffer gets its own name. */
    @Implements(GLES20.class)
    public static class PhoneGL extends ShadowGLES20 {
        /**
         * Static and never reset, so names keep rising across the run: a 2-buffer request after 3
         * names gives 4 and 5.
         */
        private static int lastBuffer;

        @Implementation
        protected static void glGenBuffers(int n, int[] buffers, int offset) {
            for (int i = 0; i < n; i++) {
                buffers[offset + i] = ++lastBuffer;
            }
        }
    }

    private ActivityController<MainGvrActivity> controller;
    private MainGvrActivity activity;
    private long start;

    @Test
    public void play() throws Exception {
        // The phone's decoder: each raw track plays for 20 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Times printed are counted from here, on the clock that the main looper's idleFor
        // advances.
        start = SystemClock.uptimeMillis();
        controller = Robolectric.buildActivity(MainGvrActivity.class).setup();
        activity = controller.get();
        GvrView view = activity.findViewById(R.id.gvr_view);
        print("start");
        // Without -Dheadset.script the property is null and opening the reader fails before any
        // command runs.
        try (BufferedReader script = new BufferedReader(new FileReader(System.getProperty("headset.script")))) {
            String line;
            while ((line = script.readLine()) != null) {
                // Drops everything from # on, so "wait 2 # settle" runs as "wait 2" and a
                // comment-only line is skipped.
                line = line.replaceAll("#.*", "").trim();
                if (line.isEmpty()) {
                    continue;
                }
                // Missing arguments, as in a bare "look", end the run with an index exception;
                // extra words are ignored.
                String[] word = line.split("\\s+");
                switch (word[0]) {
                    case "look":
                        view.setHeadRotation(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                        break;
                    case "wait":
                        // Seconds become milliseconds and truncate: "wait 0.0166" idles 16 ms, one
                        // frame interval.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Float.parseFloat(word[1]) * 1000)));
                        break;
                    case "back":
                        activity.onBackPressed();
                        // Runs what the back press posted, without moving the clock.
                        shadowOf(Looper.getMainLooper()).idle();
                        break;
                    case "pause":
                        controller.pause();
                        break;
                    case "resume":
                        controller.resume();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown command: " + line);
                }
                print(line);
                // Checked after the print so the finishing command's state still shows; later
                // lines are not read.
                if (activity.isFinishing()) {
                    // The phone takes a finished activity down.
                    controller.pause().stop().destroy();
                    System.out.println("activity finished");
                    break;
                }
            }
        }
        // Copied into a TreeMap so the preferences print sorted by key.
        System.out.println("preferences: " + new TreeMap<String, Object>(MazePreference.getInstance(activity).getAll()));
    }

    private void print(String command) throws Exception {
        GameScene scene = (GameScene) field(MainGvrActivity.class, "gameScene").get(activity);
        StringBuilder layer = new StringBuilder();
        String gazed = "-";
        // A gazed button later in the layer replaces an earlier one, so the last that
        // isLookingAtPoint accepts with 0.5 is printed.
        for (GLESObject object : scene.sceneLayer) {
            layer.append(' ').append(object.getClass().getSimpleName());
            String model = modelOf(scene, object);
            if (model != null) {
                layer.append('(').append(model).append(')');
            }
            if (object instanceof VRMazeButton && activity.camera.isLookingAtPoint(object.position, 0.5f)) {
                gazed = object.getClass().getSimpleName() + (model != null ? "(" + model + ")" : "");
            }
        }
        // When GameScene's player field is null, the ball part is left out.
        GLESObject ball = (GLESObject) field(GameScene.class, "player").get(scene);
        if (ball != null) {
            layer.append(String.format(" | ball at %.2f %.2f %.2f", ball.position[0], ball.position[1], ball.position[2]));
        }
        MediaPlayer music = (MediaPlayer) field(MainGvrActivity.class, "mplayer").get(activity);
        System.out.printf("%8.2fs %-10s %-24s layer:%s | gazed: %s | music: %s%n",
                (SystemClock.uptimeMillis() - start) / 1000.0, command, scene.getClass().getSimpleName(),
                layer, gazed, music.isPlaying() ? "playing" : "stopped");
    }

    /** The name under which the scene's resources hold the object's vertex buffer, if any. */
    private static String modelOf(GameScene scene, GLESObject object) throws Exception {
        Field buffer;
        try {
            // Objects whose class chain has no such field print without a model.
            buffer = field(object.getClass(), "vntBufferHolder");
        } catch (NoSuchFieldException e) {
            return null;
        }
        int holder = buffer.getInt(object);
        // Read with get(null), so models is a static field of the resources class; its keys are
        // the model names.
        Map<?, ?> models = (Map<?, ?>) field(scene.resources.getClass(), "models").get(null);
        for (Object name : models.keySet()) {
            // The first name in the map's order whose buffer holder equals the object's wins.
            if (scene.resources.getBufferHolder((String) name) == holder) {
                return (String) name;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Walks up the superclasses so a private field declared on a parent of object.getClass()
        // is found; past Object it throws.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
