package dalmelix.gles.controllers;

/**
 * Tilt controller. The raw sample is kept in x, y, z; getValues gives it relative to the
 * calibrated rest and scaled by the sensitivity. Enabled by its first sample.
 */
public class ControllerAccelerometer extends Controller {

    private float sensitivity = 1f;
    private float restX, restY, restZ;
    private boolean calibrateOnNext = false;

    public ControllerAccelerometer(GameControllers manager, int type, GameControllers.ControllersListener lnr) {
        super(manager, type, lnr);
    }

    public void setSensitivity(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    /** The last sample becomes the rest. */
    public void calibrate() {
        restX = x;
        restY = y;
        restZ = z;
    }

    /** The next sample becomes the rest. */
    public void calibrateNext() {
        calibrateOnNext = true;
    }

    /** out[0..2] = (sample - rest) * sensitivity. */
    public void getValues(float[] out) {
        out[0] = (x - restX) * sensitivity;
        out[1] = (y - restY) * sensitivity;
        out[2] = (z - restZ) * sensitivity;
    }

    void setValues(float ax, float ay, float az) {
        z = az;
        if (isEnable())
            move(ax, ay);
        else
            enable(0, ax, ay);

        if (calibrateOnNext) {
            calibrate();
            calibrateOnNext = false;
        }
    }
}
