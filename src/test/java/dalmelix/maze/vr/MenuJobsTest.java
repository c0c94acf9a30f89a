/*
 * Drives MainGvrActivity through PhoneTest's head poses, passing time and lifecycle calls, and
 * checks each menu job by what the scene layer holds, the music player's state and the GL shadow's
 * counts. layer() sorts the simple class names, so START and OPTIONS compare contents, not draw
 * order. Private activity fields are read by reflection. CountingGL's counters and set are static,
 * so they keep counting across launches unless zeroed, as the exit test does before it counts.
 */
package dalmelix.maze.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.opengl.GLES20;

import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.base.menu.MenuManager;
import dalmelix.maze.d3D.base.DalmelixSimpleSound;
import dalmelix.maze.d3D.base.MazePreference;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.util.DataSource;

import vrlabyrinth.maze.vr.R;

/**
 * The start menu, gaze, exit, options and the music playlist, each
 * through MainGvrActivity with head poses, passing time and the back key.
 */
@Config(shadows = MenuJobsTest.CountingGL.class)
public class MenuJobsTest extends PhoneTest {

    /** The GL driver's deletions, counted, and attribute reads past the end of their vertex. */
    @Implements(GLES20.class)
    public static class CountingGL extends ShadowGLES20 {
        static int textures, buffers, programs;
        static final Set<String> outside = new TreeSet<>();

        @Implementation
        protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {
            // Assumes 4-byte floats: 3 floats at offset 16 need bytes 16 to 28, past a 24-byte
            // stride, so "3 floats at 16 of 24" is recorded. The sorted set keeps each text once.
            if (offset + size * 4 > stride) {
                outside.add(size + " floats at " + offset + " of " + stride);
            }
        }

        @Implementation
        protected static void glDeleteTextures(int n, int[] ids, int offset) {
            textures += n;
        }

        @Implementation
        protected static void glDeleteBuffers(int n, int[] ids, int offset) {
            buffers += n;
        }

        @Implementation
        protected static void glDeleteProgram(int program) {
            programs++;
        }
    }

    /**
     * Four VRMazeButton entries, because each instance in the layer gives its own name.
     */
    private static final String START = "AnimatedMazeView Skybox VRMazeButton VRMazeButton VRMazeButton VRMazeButton";
    private static final String OPTIONS = "Skybox VRMazeButton VRMazeButton VRMazeButton VRMazeButton";

    /** Class names of what the scene layer holds, sorted. */
    private String layer() {
        return scene().sceneLayer.stream().map(o -> o.getClass().getSimpleName()).sorted()
                .collect(Collectors.joining(" "));
    }

    private boolean ballsMenu() {
        return layer().contains("MazePlayer");
    }

    /**
     * Looks only among fields MainGvrActivity itself declares, and reads them from the current
     * activity, which relaunch replaces.
     */
    private Object field(String name) throws Exception {
        Field field = MainGvrActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    private MediaPlayer music() throws Exception {
        return (MediaPlayer) field("mplayer");
    }

    /** The phone takes the activity down and starts it again (preferences kept). */
    private void relaunch() {
        // The old controller is taken down first; launch clears nothing in MazePreference, so a
        // setting changed before this holds after it.
        controller.pause().stop().destroy();
        launch();
    }

    @Test
    public void startShowsTheMainMenuWithMusicAndSounds() throws Exception {
        assertTrue(scene() instanceof MenuManager);
        // maze backdrop, skybox, Play, Settings, Exit and the back button
        assertEquals(START, layer());
        assertEquals("[]", CountingGL.outside.toString());
        assertTrue(music().isPlaying());
        // the spatial sound object is made on its own thread
        for (int i = 0; i < 200 && (int) field("sourceId") == -1; i++) {
            Thread.sleep(10);
        }
        assertNotEquals(-1, (int) field("sourceId"));

        MazePreference.setMusic(activity, false);
        // Cleared before the relaunch, so the check below can only pass on a sound object set
        // after it, with the music off.
        DalmelixSimpleSound.sounds = null;
        relaunch();
        assertEquals(START, layer());
        assertFalse(music().isPlaying());
        activity.playSound(0);
        assertTrue(shadowOf(DalmelixSimpleSound.sounds).wasResourcePlayed(R.raw.guitarbonus));
    }

    @Test
    public void gazeFiresOnlyAfterEnoughGazeAndLookingAwayDrainsIt() {
        GLESObject play = scene().sceneLayer.get(2);
        look(0, -60);
        pass(2);
        // Its depth at rest; gazing moves it to a smaller z, and its return to exactly this value
        // after 2.5 s away shows the 2 s of gaze fully drained.
        float rest = play.position[2];
        look(0, 0);
        pass(2);
        assertTrue(play.position[2] < rest);
        look(0, -60);
        pass(2.5f);
        assertEquals(rest, play.position[2], 1e-6f);
        // 2 + 2 s would fire had the first gaze been kept
        look(0, 0);
        pass(2);
        assertEquals(START, layer());
        // 2 + 1.5 s gives the 3.5 s of PhoneTest.GAZE, so the button fires only on this second,
        // unbroken gaze.
        pass(1.5f);
        assertTrue(ballsMenu());
    }

    @Test
    public void exitOrBackOnTheStartMenuFreesAndFinishes() {
        CountingGL.textures = CountingGL.buffers = CountingGL.programs = 0;
        // Yaw -40 turns the head 40 degrees to the right. The loop allows up to 40 steps of 0.1 s,
        // 4 s in all, and stops once the activity finishes.
        look(-40, 0);
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            pass(0.1f);
        }
        assertTrue(activity.isFinishing());
        // The counters were zeroed above, so this shows textures, buffers and programs all deleted
        // by this exit alone.
        assertTrue(CountingGL.textures > 0 && CountingGL.buffers > 0 && CountingGL.programs > 0);

        relaunch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void optionsToggleTheMusicAndLeadBackToTheStart() throws Exception {
        gaze(37, 0);
        assertEquals(OPTIONS, layer());
        // The GAZE wait at pitch 5.5 switches the music off, both in MazePreference and in the
        // player.
        gaze(14, 5.5f);
        assertFalse(MazePreference.getMusic(activity));
        assertFalse(music().isPlaying());
        // Looking away before the pause keeps the toggle from firing again while time passes.
        look(0, -60);
        // switched off, the music stays off when the activity comes back
        controller.pause();
        controller.resume();
        pass(1);
        assertFalse(music().isPlaying());
        gaze(14, 5.5f);
        assertTrue(MazePreference.getMusic(activity));
        assertTrue(music().isPlaying());
        gaze(26.6f, 24);
        assertEquals(START, layer());
    }

    @Test
    public void playlistTurnsOverAndPausesWithTheActivity() throws Exception {
        int[] tracks = {R.raw.d1, R.raw.d2, R.raw.d3};
        // Keys each descriptor source by its start offset, so a raw track opened afresh here
        // equals the one the player was given; reset in finally so the static transform reaches no
        // other test.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        try {
            MediaPlayer player = music();
            int first = 0;
            while (tracks[first] != shadowOf(player).getSourceResId()) {
                first++;
            }
            for (int k = 1; k <= 3; k++) {
                // Each track lasts 20 s under launch's media info, so the next plays after each
                // pass: starting on d3 (index 2), k = 1 gives index 0, d1, and k = 3 comes back to
                // d3.
                pass(20);
                try (AssetFileDescriptor next = activity.getResources().openRawResourceFd(tracks[(first + k) % 3])) {
                    assertEquals(DataSource.toDataSource(next.getFileDescriptor(), next.getStartOffset(), next.getLength()),
                            shadowOf(player).getDataSource());
                }
                assertTrue(player.isPlaying());
            }
            controller.pause();
            assertFalse(player.isPlaying());
            controller.resume();
            assertTrue(player.isPlaying());
        } finally {
            DataSource.reset();
        }
    }
}
