/*
 * Exercises GameScene and SceneManager through small test subclasses under plain JUnit. One test
 * checks that onSceneExit moves the current tag to oldSceneTag, stores the new tag and destroys
 * the scene being left. The other checks that actorsRun removes finished actors, and that their
 * ends reach onActionsAfter only when actorsListener.actionsRun is called, once each.
 */
package dalmelix.gles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import dalmelix.gles.animation.AnimationLinear;
import dalmelix.gles.animation.AnimationOnesShot;
import dalmelix.gles.objects.EmptyObj;
import dalmelix.gles.objects.GLESObject;

import org.junit.Test;

import java.util.ArrayList;

public class GameSceneTest {

    /** Records the onActionsAfter calls and whether it was destroyed. */
    static class Scene extends GameScene {
        final ArrayList<String> tags = new ArrayList<>();
        final ArrayList<GLESObject> objects = new ArrayList<>();
        boolean destroyed;
        /**
         * When set, every onActionsAfter call leaves the scene with this tag, which shows what
         * happens to ends still queued.
         */
        String exitTag;

        Scene(SceneManager manager) {
            super(manager);
        }

        @Override
        public void onActionsAfter(String tag, GLESObject object) {
            tags.add(tag);
            objects.add(object);
            if (exitTag != null) {
                sceneManager.onSceneExit(this, exitTag);
            }
        }

        @Override
        public void destroy() {
            super.destroy();
            destroyed = true;
        }
    }

    /**
     * Stub manager with no main menu; back, sound and finish do nothing.
     */
    static class Manager extends SceneManager {
        @Override public GameScene getMainMenu(Context context) { return null; }
        @Override public void onBackPressed() { }
        @Override public void playSound(int soundId) { }
        @Override public void finish() { }
    }

    @Test
    public void onSceneExitSwapsTagsAndDestroysTheLeavingScene() {
        Manager manager = new Manager();
        Scene menu = new Scene(manager);
        // A ContextWrapper with no base is enough to give the scene a non-null context.
        menu.init(new ContextWrapper(null), null, null, null, null, null);
        // new String gives instances distinct from any literal, so assertSame proves the manager
        // stores these very objects.
        String menuTag = new String("MAIN_MENU_TAG");
        String gameTag = new String("MAZE_GAME_TAG");
        manager.currentSceneTag = menuTag;

        manager.onSceneExit(menu, gameTag);
        assertSame(menuTag, manager.oldSceneTag);
        assertSame(gameTag, manager.currentSceneTag);
        assertTrue(menu.destroyed);
        assertFalse(menu.isReady());
        // The manager reads the leaving scene's context after the exit.
        assertNotNull(menu.context);

        // A scene that was never initialised is still destroyed on exit.
        Scene game = new Scene(manager);
        String resultsTag = new String("TAG_MAZE_RESULTS");
        manager.onSceneExit(game, resultsTag);
        assertSame(gameTag, manager.oldSceneTag);
        assertSame(resultsTag, manager.currentSceneTag);
        assertTrue(game.destroyed);
    }

    @Test
    public void finishedActorsReachOnActionsAfterOnceAfterActorsRun() {
        Scene scene = new Scene(new Manager());
        EmptyObj done = new EmptyObj();
        EmptyObj moving = new EmptyObj();
        String tag = new String("TAG_BACKPRESSED");

        AnimationOnesShot shot = new AnimationOnesShot(done, scene.actorsListener);
        shot.setTag(tag);
        shot.start();
        scene.actors.add(shot);
        AnimationLinear linear = new AnimationLinear(moving, scene.actorsListener);
        // Ten units up over 5 seconds, so it is still running after the 0.1-second step.
        linear.moveAt(0, 10, 0, 5, false);
        scene.actors.add(linear);
        linear.start();

        // The started one-shot finishes in this step and is removed from actors, but its end is
        // not delivered yet.
        scene.actorsRun(0.1f);
        assertEquals(0, scene.tags.size());
        assertEquals(1, scene.actors.size());
        assertSame(linear, scene.actors.get(0));

        // Delivers the queued end with the shot's tag and object.
        scene.actorsListener.actionsRun();
        assertEquals(1, scene.tags.size());
        assertSame(tag, scene.tags.get(0));
        assertSame(done, scene.objects.get(0));
        // A second call finds nothing left to deliver.
        scene.actorsListener.actionsRun();
        assertEquals(1, scene.tags.size());

        // A callback that leaves the scene drops the ends still pending for it.
        Scene leaving = new Scene(new Manager());
        leaving.exitTag = "MAIN_MENU_TAG";
        for (int i = 0; i < 2; i++) {
            AnimationOnesShot s = new AnimationOnesShot(new EmptyObj(), leaving.actorsListener);
            s.start();
            leaving.actors.add(s);
        }
        // Both one-shots finish here. The first delivered end exits and destroys the scene, and
        // the second end is never delivered.
        leaving.actorsRun(0.1f);
        leaving.actorsListener.actionsRun();
        assertEquals(1, leaving.tags.size());
        assertTrue(leaving.destroyed);
    }
}
