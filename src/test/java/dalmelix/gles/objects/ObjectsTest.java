/*
 * Robolectric tests run Custom3D and Player against a GLES20 shadow whose glGenBuffers only counts
 * the names it hands out. The first test counts the lines of an asset model and checks that two
 * objects of that model share one buffer name and one vertex buffer sized from the file. The
 * second test fills the player's collision record flag by flag with limits, reads them back and
 * clears them.
 */
package dalmelix.gles.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import dalmelix.gles.controllers.ControllerAccelerometer;
import dalmelix.gles.game.ResourceManager;

/**
 * Models by name from the assets into vertex buffers, and the player's collision record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObjectsTest.CountingGL.class)
public class ObjectsTest {

    /** Hands out buffer names 1, 2, 3 ... */
    @Implements(GLES20.class)
    public static class CountingGL {
        /**
         * Static, so the count carries over between tests; tests compare against a value read
         * before they build anything rather than assume zero.
         */
        static int buffers;

        @Implementation
        protected static void glGenBuffers(int n, int[] ids, int offset) {
            ids[offset] = ++buffers;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ResourceManager resources = new ResourceManager(context);

    /** The model table is shared: start without models left by other tests. */
    @Before
    public void forgetModels() {
        resources.clearAll();
    }

    @Test
    public void aModelLoadsOnceToTheVerticesOfItsFile() throws Exception {
        // Each line of the asset is one vertex, so the line count is the expected index count.
        int lines = 0;
        try (BufferedReader file = new BufferedReader(new InputStreamReader(
                context.getAssets().open("models/play_object.txt")))) {
            while (file.readLine() != null) {
                lines++;
            }
        }
        // Read before building, since an earlier test may already have raised the counter.
        final int before = CountingGL.buffers;

        Custom3D first = new Custom3D(null, null, null, resources, "play_object");
        // A separate ResourceManager still reaches the same shared model table, so this second
        // load must not generate a buffer.
        Custom3D second = new Custom3D(null, null, null, new ResourceManager(context), "play_object");

        assertEquals(lines, first.indexCount);
        assertEquals(lines, second.indexCount);
        // Exactly one glGenBuffers call for both objects shows the second reused the first load.
        assertEquals(before + 1, CountingGL.buffers);
        assertEquals(first.vntBufferHolder, second.vntBufferHolder);
        // Each line supplies 14 values, so a 100-line file would leave 1400 remaining.
        assertEquals(lines * 14, resources.loadBuffer("play_object").remaining());
    }

    @Test
    public void collisionRecordReportsEachFlagWithItsLimitUntilCleared() {
        // The method is overridden with an empty body so an instance can be made here; only the
        // collision record is used.
        Player player = new Player(null, null, null, resources, "player") {
            @Override
            public void moveByAccelerometr(float deltaTime, ControllerAccelerometer controller) {
            }
        };
        // The record is used only after enableCollision, which is given null here.
        player.enableCollision(null);
        player.collision.add(1, 3.5f);
        player.collision.add(2, 0.75f);
        player.collision.add(2, 0.5f);      // the looser of two left walls is ignored
        player.collision.add(16, 9.25f);
        player.collision.add(32, -1.75f);

        assertTrue(player.collision.isCollision(1) && player.collision.isCollision(2)
                && player.collision.isCollision(16) && player.collision.isCollision(32));
        // Flag 1 maps to xIncrCol, 2 to xDecrCol, 16 to zIncrCol and 32 to zDecrCol; for flag 2
        // the 0.75 limit is kept over the later 0.5.
        assertEquals(3.5f, player.collision.xIncrCol, 0);
        assertEquals(0.75f, player.collision.xDecrCol, 0);
        assertEquals(9.25f, player.collision.zIncrCol, 0);
        assertEquals(-1.75f, player.collision.zDecrCol, 0);

        player.clearCollisions();
        for (int flag : new int[]{1, 2, 16, 32}) {
            assertFalse(player.collision.isCollision(flag));
        }
    }
}
