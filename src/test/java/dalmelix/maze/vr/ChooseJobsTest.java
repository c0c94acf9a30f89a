package dalmelix.maze.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Number2D;
import dalmelix.maze.base.menu.MenuManager;
import dalmelix.maze.base.menu.WorldView;
import dalmelix.maze.d3D.base.MazeGame;
import dalmelix.maze.d3D.base.MazePlayer;
import dalmelix.maze.d3D.base.MazePreference;
import dalmelix.maze.d3D.base.PlayerGeneration;
import dalmelix.maze.d3D.base.VRMazeButton;

import org.junit.Test;

/**
 * Balls (slide by tilting the head, unlock for bonus points, too few points,
 * decline, pick), worlds and levels (slide, pick, a locked level does not start, the maze
 * starts).
 */
public class ChooseJobsTest extends PhoneTest {

    /** Pitch of the select button of the balls and levels menus, and of the worlds menu. */
    private static final float SELECT = -27, SELECT_WORLD = -31;

    @Test
    public void lockedBallIsUnlockedForBonusPointsOnlyWhenThereAreEnough() {
        MazePreference.setBonusScore(activity, 10);
        gaze(0, 0);                 // Play: the balls menu
        slide(-45);                 // head to the right: ball 1, locked, comes to the centre
        assertEquals(1, PlayerGeneration.getInstance().getCurrentInt());
        assertFalse(menu().menuBalls.player1.isUnlocked());

        gaze(0, SELECT);            // the unlock button: the unlock menu offers yes (10 points)
        assertEquals(2, count(Number2D.class));
        assertEquals(3, count(VRMazeButton.class));   // back, yes, no
        gaze(21.8f, -25);           // yes, on the left: paid, saved, back to the balls
        pass(1);
        assertEquals(0, MazePreference.getBonusScore(activity));
        assertEquals(1, savedBalls().charAt(1));
        assertEquals(6, count(MazePlayer.class));
        assertTrue(menu().menuBalls.player1.isUnlocked());

        slide(-45);                 // ball 2, locked; no points left
        gaze(0, SELECT);
        assertEquals(2, count(VRMazeButton.class));   // back, no: yes is not offered
        gaze(21.8f, -25);           // where yes was: nothing happens
        assertEquals(2, count(Number2D.class));
        gaze(-21.8f, -25);          // no: back to the balls, ball 2 still locked
        assertEquals(6, count(MazePlayer.class));
        assertEquals(0, savedBalls().charAt(2));
        assertFalse(menu().menuBalls.player1.isUnlocked());

        slide(45);                  // head to the left: back to ball 1, now unlocked
        gaze(0, SELECT);            // picked: the worlds menu
        assertEquals(4, count(WorldView.class));
    }

    @Test
    public void pickedWorldAndUnlockedLevelStartTheMazeButALockedLevelDoesNot() {
        gaze(0, 0);
        gaze(0, SELECT);            // ball 0: the worlds menu
        slide(-45);                 // the next world
        gaze(0, SELECT_WORLD);      // picked: the levels menu
        slide(-45);                 // level 1, locked with fresh preferences
        gaze(0, SELECT);
        assertTrue(scene() instanceof MenuManager);
        slide(45);                  // level 0
        gaze(0, SELECT);
        assertTrue(scene() instanceof MazeGame);
        assertEquals(1, MazePreference.getCurrentWorld(activity));
        assertEquals(0, MazePreference.getCurrentLevel(activity));
    }

    /** Tilts the head to one side long enough for one slide, then back, and lets the row settle. */
    private void slide(float yaw) {
        look(yaw, 0);
        pass(0.1f);
        look(0, 0);
        pass(1.5f);
    }

    private MenuManager menu() {
        return (MenuManager) scene();
    }

    private String savedBalls() {
        return MazePreference.getInstance(activity).getString("KEY_UNLOCKED_BALL", "");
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
}
