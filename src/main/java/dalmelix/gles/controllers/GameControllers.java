package dalmelix.gles.controllers;

/**
 * Owns the controllers and feeds them the input: touches (pixels, origin top-left) reach the
 * touch screen controller (type 4), accelerometer values the accelerometer controller (type 8).
 * The activity calls the on* entry points; scenes take controllers with enableController.
 */
public class GameControllers {

    // Read by Controller.getGlPositions: pixel x in [0, width] maps to [-glWidth, glWidth],
    // pixel y in [0, height] to [glHeight, -glHeight].
    float glWidth, glHeight;
    float glKoefWidth, glKoefHeight;

    private ControllerClick touchScreen;
    private ControllerAccelerometer accelerometer;
    // Pointer that pressed the touch screen controller, -1 when released.
    private int touchPointer = -1;

    /**
     * The argument is not used.
     */
    public GameControllers(float t) {
    }

    /**
     * Surface size in pixels and the GL half-width and half-height that it shows.
     */
    public void init(int width, int height, float glWidth, float glHeight) {
        this.glWidth = glWidth;
        this.glHeight = glHeight;
        glKoefWidth = 2f * glWidth / width;
        glKoefHeight = 2f * glHeight / height;
    }

    /**
     * Returns the controller of the type (4 = touch screen, 8 = accelerometer; null for any other
     * type), created on the first call and handed to the new listener on later calls.
     */
    public Controller enableController(int type, ControllersListener lnr) {
        switch (type) {
            case 4:
                if (touchScreen == null)
                    touchScreen = new ControllerClick(this, 4, lnr);
                else
                    touchScreen.setListener(lnr);
                return touchScreen;
            case 8:
                if (accelerometer == null)
                    accelerometer = new ControllerAccelerometer(this, 8, lnr);
                else
                    accelerometer.setListener(lnr);
                return accelerometer;
        }
        return null;
    }

    /** A pointer touched the screen at pixel (x, y): a press of the touch screen controller. */
    public void onTouchDown(int pointerId, float x, float y) {
        if (touchScreen == null)
            return;
        touchPointer = pointerId;
        touchScreen.enable(pointerId, x, y);
    }

    /** The pressing pointer moved to pixel (x, y). */
    public void onTouchMove(int pointerId, float x, float y) {
        if (touchScreen == null || pointerId != touchPointer)
            return;
        touchScreen.move(x, y);
    }

    /** The pressing pointer left the screen at pixel (x, y): a release. */
    public void onTouchUp(int pointerId, float x, float y) {
        if (touchScreen == null || pointerId != touchPointer)
            return;
        touchPointer = -1;
        touchScreen.move(x, y);
        touchScreen.disable();
    }

    /** One accelerometer sample, as the sensor gives it. */
    public void onAccelerometer(float x, float y, float z) {
        if (accelerometer == null)
            return;
        accelerometer.setValues(x, y, z);
    }

    public static interface ControllersListener {
        public void controllerEnable(Controller controller);

        public void controllerDisable(Controller controller);
    }
}
