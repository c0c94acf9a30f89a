package dalmelix.maze.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalmelix.gles.objects.Font2D;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.base.menu.MenuManager;
import dalmelix.maze.base.mazes.LevelView;
import dalmelix.maze.base.zigzag.BalanceGame;
import dalmelix.maze.base.zigzag.ZigZag;
import dalmelix.maze.d3D.base.MazePreference;

import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Job 11: the Balance and ZigZag scenes, played with touches and the accelerometer. */
public class BalanceJobsTest extends PhoneTest {

    /**
     * Play, Balance in the mode menu, then the select buttons of balls, worlds and levels. ZigZag
     * has no button in the VR mode menu, so its mode is stored before the balls are chosen.
     */
    private void openGame(boolean zigZag) {
        gaze(0, 0);
        gaze(0, -22);
        if (zigZag) {
            MazePreference.setGameMode(activity, MazePreference.GameMode.ZIGZAG);
        }
        gaze(0, -27);
        gaze(0, -31);
        gaze(0, -27);
    }

    /** A short touch in the middle of the screen (pixels, as the surface has them). */
    private void tap() {
        float x = (view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels) / 2f;
        float y = (view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels) / 2f;
        activity.gameController.onTouchDown(0, x, y);
        activity.gameController.onTouchUp(0, x, y);
    }

    /** Taps, then lets frames run until the click animation has let the game run. */
    private void start(BooleanSupplier paused) {
        tap();
        for (int i = 0; i < 100 && paused.getAsBoolean(); i++) {
            pass(0.02f);
        }
        assertFalse(paused.getAsBoolean());
    }

    private int count(Class<?> type) {
        int n = 0;
        for (GLESObject object : scene().sceneLayer) {
            if (type.isInstance(object)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void balanceRunsOnTiltSavesTheBestScoreAndBackPausesThenLeaves() {
        openGame(false);
        BalanceGame game = (BalanceGame) scene();
        assertTrue("starts paused behind tap to start", game.paused);
        assertEquals(2, count(Font2D.class));

        start(() -> game.paused);
        activity.onBackPressed();
        assertTrue("back while running pauses", game.paused);

        start(() -> game.paused);
        // The rest sample after the tap calibrates; the tilt rolls the ball along -z, down the
        // track's first straight, off its end.
        activity.gameController.onAccelerometer(0, 0, 9.8f);
        activity.gameController.onAccelerometer(5, 5, 9.8f);
        pass(4);
        assertEquals("seven cubes passed before the fall", 7, MazePreference.getZigZagScore(activity));
        assertTrue("the fall pauses again", game.paused);
        assertEquals("tap to start and best score texts", 4, count(Font2D.class));

        activity.onBackPressed();
        assertTrue(scene() instanceof MenuManager);
        assertEquals("the levels menu's six previews", 6, count(LevelView.class));
    }

    @Test
    public void zigZagRunsByItselfTurnsOnTapAndKeepsTheBestScore() {
        openGame(true);
        ZigZag game = (ZigZag) scene();
        assertTrue(game.paused);

        // Left alone, the ball runs down the first straight and falls where the track turns.
        start(() -> game.paused);
        pass(3);
        assertTrue(game.paused);
        assertEquals(7, MazePreference.getZigZagScore(activity));

        // Restarted on the turn, a tap turns the ball off the track at once: a lower score does
        // not replace the best.
        start(() -> game.paused);
        tap();
        pass(1.5f);
        assertTrue(game.paused);
        assertEquals(7, MazePreference.getZigZagScore(activity));
    }
}
