package dalmelix.maze.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import dalmelix.gles.game.GameScene;
import dalmelix.gles.objects.Font2D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.base.menu.MenuManager;
import dalmelix.maze.d3D.base.DalmelixSimpleSound;
import dalmelix.maze.d3D.base.MazeGame;
import dalmelix.maze.d3D.base.MazeGemQuaternion;
import dalmelix.maze.d3D.base.MazeGemQuaternionLines;
import dalmelix.maze.d3D.base.MazeModel;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.MazeResults;
import dalmelix.maze.d3D.base.MazeSceneManager;
import dalmelix.maze.d3D.base.WorldGeneration;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import vrlabyrinth.maze.vr.R;

public class MazeJobsTest extends PhoneTest {

    /**
     * The ball follows the head along the generated maze's solution, a wall stops
     * it, the gem at the exit cell is taken with its sound and remembered, and the far end of the
     * exit bridge completes the level: the time is stored, the next level unlocked and tracked,
     * and play leads back to the levels menu.
     */
    @Test
    public void levelIsPlayedByGazeToTheResults() throws Exception {
        toMaze();
        MazeModel model = model();
        List<float[]> way = solution(model);
        int k = 0;
        while (wall(model, way.get(k)) == null) {
            k++;
        }
        float seconds = steer(way.subList(0, k + 1));
        float[] cell = way.get(k);
        float[] push = wall(model, cell);
        look((float) Math.toDegrees(Math.atan2(-push[0], -push[1])), 0);
        pass(1);
        seconds += 1;
        float[] p = ball().position;
        assertTrue("the wall stops the ball", Math.abs(p[0] - cell[0]) < 0.3f && Math.abs(p[2] - cell[1]) < 0.3f);

        seconds += steer(way.subList(k, way.size() - 1));
        MazeGame game = (MazeGame) scene();
        String gems = MazePreference.getLevelGems(activity);
        assertEquals('x', gems.charAt(0));
        int taken = gems.replaceAll("[^x]", "").length();
        assertEquals(3 - taken, game.bonusesGem.size());
        assertEquals(taken, MazePreference.getBonusScore(activity));
        assertTrue(shadowOf(DalmelixSimpleSound.sounds).wasResourcePlayed(R.raw.guitarbonus));

        String level = "KEY_RESULT_TIME" + WorldGeneration.getInstance().getCurrent().id + ":0";
        GLESObject ball = ball();
        float end = ((GLESObject) field(MazeGame.class, "bridge2").get(game)).position[2];
        seconds += steer(way.subList(way.size() - 1, way.size()));
        pass(1.5f);
        assertEquals("the ball stops at the far end of the exit bridge", end, ball.position[2], 0);
        assertTrue(scene() instanceof MazeResults);
        MazeSceneManager manager = (MazeSceneManager) activity.sceneManager;
        assertTrue(manager.resultLevelTime > seconds && manager.resultLevelTime < seconds + 6);
        assertEquals(manager.resultLevelTime, MazePreference.getInstance(activity).getFloat(level, 0), 0);
        assertEquals(gems, manager.resultGems);
        assertEquals(1, MazePreference.getLastUnlockedLevel(activity));
        assertEquals(1, MazePreference.getCurrentLevel(activity));
        assertTrue(tracked("gameLevel"));

        gaze(0, -27);
        assertTrue(scene() instanceof MenuManager);
        assertTrue(shows(MazeGemQuaternionLines.class));
    }

    /** Back shrinks the ball and quits to the levels menu; nothing is stored. */
    @Test
    public void backQuitsTheMaze() {
        toMaze();
        activity.onBackPressed();
        pass(1.5f);
        assertTrue(scene() instanceof MenuManager);
        assertTrue(shows(MazeGemQuaternionLines.class));
        assertEquals(0, MazePreference.getLastUnlockedLevel(activity));
        assertFalse(tracked("gameLevel"));
    }

    /**
     * A stored better time is kept, a worse one replaced; after the third level play
     * brings the rate prompt, whose yes opens the store page and stops asking.
     */
    @Test
    public void threeLevelsKeepTheBestTimeThenTheRatePromptOpensTheStore() throws Exception {
        toMaze();
        float[] stored = {0.5f, 999f, 0f};
        for (int level = 0; level < 3; level++) {
            if (level > 0) {
                gaze(0, -27);
                assertTrue(scene() instanceof MazeGame);
            }
            if (stored[level] > 0) {
                MazePreference.setLevelTimeResult(activity, stored[level]);
            }
            steer(solution(model()));
            pass(1.5f);
            assertTrue(scene() instanceof MazeResults);
            // The old best time is shown only where it stands.
            assertEquals(level == 0 ? 5 : 4, count(Font2D.class));
            float time = ((MazeSceneManager) activity.sceneManager).resultLevelTime;
            String key = "KEY_RESULT_TIME" + WorldGeneration.getInstance().getCurrent().id + ":" + level;
            assertEquals(level == 0 ? 0.5f : time, MazePreference.getInstance(activity).getFloat(key, 0), 0);
            assertEquals(level + 1, MazePreference.getCurrentLevel(activity));
            gaze(0, -27);
            assertTrue(scene() instanceof MenuManager);
            assertEquals(level < 2, shows(MazeGemQuaternionLines.class));
        }
        assertTrue(shows(MazeGemQuaternion.class));
        gaze(0, -22);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=vrlabyrinth.maze.vr", store.getDataString());
        assertFalse(MazePreference.getNeedRate(activity));
        assertTrue(shows(MazeGemQuaternionLines.class));
    }

    /** No only closes the prompt, never stops asking; neither opens the store. */
    @Test
    public void rateNoAsksAgainNeverStops() {
        MenuManager menu = (MenuManager) scene();
        menu.placeMenuNeedRate();
        gaze(31, -19);
        assertTrue(MazePreference.getNeedRate(activity));
        assertTrue(shows(MazeGemQuaternionLines.class));
        menu.placeMenuNeedRate();
        gaze(-35, -18);
        assertFalse(MazePreference.getNeedRate(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Whether the scene layer holds an object of exactly that class. */
    private boolean shows(Class<?> type) {
        return count(type) > 0;
    }

    private int count(Class<?> type) {
        int n = 0;
        for (GLESObject object : scene().sceneLayer) {
            if (object.getClass() == type) {
                n++;
            }
        }
        return n;
    }

    private static boolean tracked(String item) {
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (log.msg.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /** A step (dx, dz) from the cell centre into one of the cell's walls, or null. */
    private static float[] wall(MazeModel m, float[] centre) {
        int col = (int) (centre[0] / 2);
        int row = (int) ((centre[1] + 1) / 2);
        if (row < 0 || row >= m.height) {
            return null;
        }
        return m.leftWall(row, col) ? new float[]{-1, 0} : m.rightWall(row, col) ? new float[]{1, 0}
                : m.topWall(row, col) ? new float[]{0, -1} : m.bottomWall(row, col) ? new float[]{0, 1} : null;
    }

    /** From the start menu through balls, worlds and levels into the first maze. */
    private void toMaze() {
        pass(1);
        gaze(0, 0);
        gaze(0, -27);
        gaze(0, -31);
        gaze(0, -27);
        assertTrue(scene() instanceof MazeGame);
    }

    /** The ball: GameScene keeps it protected. */
    private GLESObject ball() throws Exception {
        return (GLESObject) field(GameScene.class, "player").get(scene());
    }

    /** The running game's maze, kept private by MazeGame. */
    private MazeModel model() throws Exception {
        return (MazeModel) field(MazeGame.class, "mazeModel").get(scene());
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Cell centres from the entrance cell to the exit cell (breadth-first over the open walls),
     * then a point past the far end of the exit bridge.
     */
    private static List<float[]> solution(MazeModel m) {
        int w = m.width;
        int start = m.entranceY * w + m.entranceX;
        int goal = m.exitY * w + m.exitX;
        int[] from = new int[w * m.height];
        Arrays.fill(from, -1);
        from[start] = start;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            int c = queue.poll();
            int r = c / w;
            int col = c % w;
            int[] next = {m.leftWall(r, col) ? -1 : c - 1, m.rightWall(r, col) ? -1 : c + 1,
                    m.topWall(r, col) || r == 0 ? -1 : c - w, m.bottomWall(r, col) || r == m.height - 1 ? -1 : c + w};
            for (int n : next) {
                if (n >= 0 && from[n] < 0) {
                    from[n] = c;
                    queue.add(n);
                }
            }
        }
        List<float[]> way = new ArrayList<>();
        for (int c = goal; ; c = from[c]) {
            way.add(0, new float[]{(c % w) * 2f + 1f, (c / w) * 2f - 1f});
            if (c == start) {
                break;
            }
        }
        way.add(new float[]{m.exitX * 2f + 1f, -2f * m.exitLenght - 4f});
        return way;
    }

    /** Steers the ball by head pose through the points; returns the seconds taken. */
    private float steer(List<float[]> way) throws Exception {
        int i = 0;
        int steps = 0;
        while (i < way.size() && scene() instanceof MazeGame && steps < 6000) {
            float[] p = ball().position;
            float dx = way.get(i)[0] - p[0];
            float dz = way.get(i)[1] - p[2];
            if (Math.abs(dx) < 0.15f && Math.abs(dz) < 0.15f) {
                i++;
                continue;
            }
            look((float) Math.toDegrees(Math.atan2(-dx, -dz)), 0);
            pass(0.034f);
            steps++;
        }
        return steps * 0.034f;
    }
}
