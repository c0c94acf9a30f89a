/*
 * Drives AnimationLinear and AnimationClickButton step by step with explicit time deltas, and
 * checks the object's position, matrix and animated state after each step. One shared listener
 * records every end with its tag and object, so the tests can count how many ends have been
 * reported and when they arrived.
 */
package dalmelix.gles.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dalmelix.gles.objects.GLESObject;

/**
 * The two actors the scenes and menus build on: they change their object over their time, then
 * end exactly once and tell the listener with their tag.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationActorsTest {

    private static final float EPS = 1e-4f;

    /**
     * The listener below fills these lists; every actor in a test shares it, so the counts run
     * across actors within one test.
     */
    private final List<String> endedTags = new ArrayList<>();
    private final List<GLESObject> endedObjects = new ArrayList<>();
    private final AnimationActorListener listener = (tag, obj) -> {
        endedTags.add(tag);
        endedObjects.add(obj);
    };

    /**
     * Elements 12 to 14 of the 4x4 column-major object matrix hold its translation.
     */
    private static void assertPosition(GLESObject o, float x, float y, float z) {
        assertEquals(x, o.position[0], EPS);
        assertEquals(y, o.position[1], EPS);
        assertEquals(z, o.position[2], EPS);
        // The drawn matrix follows the position.
        assertEquals(x, o.mObjectMatrix[12], EPS);
        assertEquals(y, o.mObjectMatrix[13], EPS);
        assertEquals(z, o.mObjectMatrix[14], EPS);
    }

    @Test
    public void linearMoveAtMovesOverItsTimeAndEndsOnceWithItsTag() {
        GLESObject obj = new GLESObject();
        obj.setPositionI(1, 2, 3);
        AnimationLinear actor = new AnimationLinear(obj, listener);
        // The object moves by (2, 0, -4) over 2 seconds, starting at (1, 2, 3). After 0.5 s it has
        // covered a quarter, at (1.5, 2, 2), and after 1.5 s it is at (2.5, 2, 0).
        actor.moveAt(2, 0, -4, 2f, false);
        actor.setTag("TAG_SLIDE");
        actor.start();
        assertTrue(obj.isAnimated && obj.isAnimated());

        actor.run(0.5f);
        assertPosition(obj, 1.5f, 2, 2);
        actor.run(1.0f);
        assertPosition(obj, 2.5f, 2, 0);
        assertTrue(endedTags.isEmpty());

        // This step reaches 2.5 s, past the 2-second duration, so the object stops exactly at the
        // target (3, 2, -1) and does not overshoot.
        actor.run(1.0f);
        assertPosition(obj, 3, 2, -1);
        assertFalse(actor.isRun);
        assertTrue(actor.destroy);
        assertFalse(obj.isAnimated || obj.isAnimated());
        // One more run after the actor has finished; by then the listener has been told exactly
        // once, with the tag and the animated object.
        actor.run(1.0f);
        assertEquals(1, endedTags.size());
        assertEquals("TAG_SLIDE", endedTags.get(0));
        assertSame(obj, endedObjects.get(0));
    }

    @Test
    public void linearGoesBackWithBackSetAndMoveToUsesASpeed() {
        // Peek: to the offset and back to the start, then the end.
        GLESObject peek = new GLESObject();
        AnimationLinear actor = new AnimationLinear(peek, listener);
        // With back set, the 2-second move to z = -1 is followed by 2 seconds back. At 3 s the
        // object is halfway back, and at 4.5 s it is at 0 and the actor has ended.
        actor.moveAt(0, 0, -1, 2f, true);
        actor.start();
        actor.run(2f);
        assertPosition(peek, 0, 0, -1);
        actor.run(1f);
        assertPosition(peek, 0, 0, -0.5f);
        assertTrue(endedTags.isEmpty());
        actor.run(1.5f);
        assertPosition(peek, 0, 0, 0);
        assertEquals(1, endedTags.size());

        // Falling particle: 23 units at 40 units per second, then back to its start.
        GLESObject particle = new GLESObject();
        particle.setPositionI(4, 25, 6);
        AnimationLinear fall = new AnimationLinear(particle, listener);
        fall.setReturnToStart(true);
        // At speed 40, the distance of 23 takes 0.575 s, so after 0.5 s y = 25 - 20 = 5.
        fall.moveTo(4, 2, 6, 40, false);
        fall.start();
        fall.run(0.5f);
        assertPosition(particle, 4, 5, 6);
        assertEquals(1, endedTags.size());
        // At 0.6 s the move is over, and setReturnToStart puts the particle back at (4, 25, 6) as
        // it ends; the earlier recorded end was the peek's.
        fall.run(0.1f);
        assertPosition(particle, 4, 25, 6);
        assertEquals(2, endedTags.size());
    }

    @Test
    public void clickButtonScalesDownAndReturnsThenEnds() {
        GLESObject button = new GLESObject();
        button.scaleM(2, 2, 2);
        button.setPositionI(1, 1, 0);
        AnimationClickButton click = new AnimationClickButton(button, listener);
        click.setTag("TAG_CLICK");
        // The starting scale of 2 is multiplied by the target factors, so the matrix diagonal goes
        // from (2, 2, 2) down to (1, 1, 2) and back.
        click.scaleTo(0.5f, 0.5f, 1, 2);
        click.start();
        assertTrue(button.isAnimated());

        // |(0.5, 0.5, 1) - (1, 1, 1)| / 2 seconds down, as long back up.
        float half = (float) Math.sqrt(0.5) / 2;
        click.run(half);
        assertEquals(1f, button.mObjectMatrix[0], EPS);
        assertEquals(1f, button.mObjectMatrix[5], EPS);
        assertEquals(2f, button.mObjectMatrix[10], EPS);
        click.run(half / 2);
        // Halfway back up, the x factor is 0.75, so the matrix holds 2 * 0.75 = 1.5.
        assertEquals(1.5f, button.mObjectMatrix[0], EPS);
        assertTrue(endedTags.isEmpty());

        // The total time now exceeds both halves, so the scale is back at 2 and the position is
        // untouched.
        click.run(half);
        assertEquals(2f, button.mObjectMatrix[0], EPS);
        assertEquals(2f, button.mObjectMatrix[5], EPS);
        assertEquals(2f, button.mObjectMatrix[10], EPS);
        assertPosition(button, 1, 1, 0);
        assertFalse(button.isAnimated());
        click.run(half);
        assertEquals(1, endedTags.size());
        assertEquals("TAG_CLICK", endedTags.get(0));
    }
}
