/*
 * Robolectric test builds MazeGameActivity and reads its private sceneManager and mplayer fields
 * by reflection. It checks the scene manager type and the music playlist. The playlist plays after
 * setup, moves on at completion with a wrap over three tracks, reaches END at destroy, and stays
 * idle when the music setting is off.
 */
package dalmelix.maze.d3D.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import dalmelix.gles.engine.MainGLESActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The non-VR activity starts on MainGLESActivity with its scene manager and playlist, which
 * plays when the music setting is on and is released at destroy (its GL frames do not run under
 * Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class MazeGameActivityTest {

    /**
     * getDeclaredField does not search superclasses, so owner must be the class that declares the
     * field.
     */
    private static Object field(Class<?> owner, Object object, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void startsWithSceneManagerAndTurningPlaylist() throws Exception {
        // Every media source reports a 20000 ms duration with no preparation delay, so the shadow
        // player can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // Cleared preferences start from the defaults, under which the playlist is expected to
        // play.
        MazePreference.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit();
        ActivityController<MazeGameActivity> controller = Robolectric.buildActivity(MazeGameActivity.class).setup();
        MazeGameActivity activity = controller.get();
        assertTrue(field(MainGLESActivity.class, activity, "sceneManager") instanceof MazeSceneManager);
        MediaPlayer player = (MediaPlayer) field(MazeGameActivity.class, activity, "mplayer");
        assertTrue(player.isPlaying());
        int first = activity.soundsPos;
        activity.onCompletion(player);
        // Completion moves to the next of three tracks, so position 2 wraps back to 0.
        assertEquals((first + 1) % 3, activity.soundsPos);
        assertTrue(player.isPlaying());
        // Destroy must release the player, which moves the shadow to END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // with the music setting off the playlist waits
        MazePreference.setMusic(activity, false);
        // A fresh activity reads the stored music setting during setup.
        activity = Robolectric.buildActivity(MazeGameActivity.class).setup().get();
        assertFalse(((MediaPlayer) field(MazeGameActivity.class, activity, "mplayer")).isPlaying());
    }
}
