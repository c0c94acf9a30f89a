package dalmelix.maze.d3D.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import dalmelix.gles.engine.MainGLESActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Job 12: the non-VR activity starts on MainGLESActivity with its scene manager and playlist (its
 * GL frames do not run under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
public class MazeGameActivityTest {

    private static Object field(Class<?> owner, Object object, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void startsWithSceneManagerAndTurningPlaylist() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        MazeGameActivity activity = Robolectric.buildActivity(MazeGameActivity.class).setup().get();
        assertTrue(field(MainGLESActivity.class, activity, "sceneManager") instanceof MazeSceneManager);
        MediaPlayer player = (MediaPlayer) field(MazeGameActivity.class, activity, "mplayer");
        int first = activity.soundsPos;
        activity.onCompletion(player);
        assertEquals((first + 1) % 3, activity.soundsPos);
        assertTrue(player.isPlaying());
    }
}
