package dalmelix.gles.controllers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Input reaches the scenes through the controllers: touches as GL positions on the type-4
 * controller, tilt as calibrated, scaled values on the type-8 controller.
 */
public class GameControllersTest {

    /** Records each press (type and GL position) and release. */
    static class Recorder implements GameControllers.ControllersListener {
        final List<float[]> presses = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();
        int releases;

        @Override
        public void controllerEnable(Controller controller) {
            types.add(controller.type);
            presses.add(controller.getGlPositions().clone());
        }

        @Override
        public void controllerDisable(Controller controller) {
            releases++;
        }
    }

    @Test
    public void touchReachesTheTouchListenerAtItsGlPosition() {
        GameControllers controllers = new GameControllers(0f);
        // 800 x 400 pixels showing x in [-2, 2] and y in [-1, 1].
        controllers.init(800, 400, 2f, 1f);
        Recorder first = new Recorder();
        Controller touch = controllers.enableController(4, first);

        controllers.onTouchDown(0, 600, 100);
        assertEquals(1, first.presses.size());
        assertEquals(4, (int) first.types.get(0));
        assertArrayEquals(new float[]{1f, 0.5f, 0f}, first.presses.get(0), 1e-5f);
        assertTrue(touch.isEnable());
        controllers.onTouchMove(0, 0, 400);
        assertArrayEquals(new float[]{-2f, -1f, 0f}, touch.getGlPositions(), 1e-5f);
        controllers.onTouchUp(0, 0, 400);
        assertEquals(1, first.releases);
        assertFalse(touch.isEnable());

        // The next scene takes the same controller; touches now reach it only.
        Recorder next = new Recorder();
        assertSame(touch, controllers.enableController(4, next));
        controllers.onTouchDown(3, 400, 200);
        assertEquals(1, first.presses.size());
        assertArrayEquals(new float[]{0f, 0f, 0f}, next.presses.get(0), 1e-5f);
    }

    @Test
    public void accelerometerValuesAreRelativeToTheCalibratedRestAndScaled() {
        GameControllers controllers = new GameControllers(0f);
        controllers.init(800, 400, 2f, 1f);
        ControllerAccelerometer accel =
                (ControllerAccelerometer) controllers.enableController(8, new Recorder());
        accel.setSensitivity(0.2f);
        float[] out = new float[3];

        assertFalse(accel.isEnable());
        controllers.onAccelerometer(1f, 2f, 9f);
        assertTrue(accel.isEnable());
        accel.calibrate();
        controllers.onAccelerometer(3f, 1f, 9f);
        accel.getValues(out);
        assertArrayEquals(new float[]{0.4f, -0.2f, 0f}, out, 1e-5f);

        // calibrateNext takes the next sample as the rest.
        accel.calibrateNext();
        accel.getValues(out);
        assertArrayEquals(new float[]{0.4f, -0.2f, 0f}, out, 1e-5f);
        controllers.onAccelerometer(5f, 5f, 5f);
        accel.getValues(out);
        assertArrayEquals(new float[]{0f, 0f, 0f}, out, 1e-5f);
        controllers.onAccelerometer(6f, 5f, 4f);
        accel.getValues(out);
        assertArrayEquals(new float[]{0.2f, 0f, -0.2f}, out, 1e-5f);
    }
}
