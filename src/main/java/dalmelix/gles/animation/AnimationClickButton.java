package dalmelix.gles.animation;

import dalmelix.gles.objects.GLESObject;

/**
 * Press animation: scales the object by the factors given to scaleTo and back to its own size,
 * then ends. The scale goes through the object's scaleM, so it composes with the scale it had.
 */
public class AnimationClickButton extends AnimationActor {

    private float speed;
    // Factor currently applied on top of the object's own scale.
    private float cx, cy, cz;

    public AnimationClickButton(GLESObject obj, AnimationActorListener lnr) {
        super(obj, lnr);
    }

    /**
     * Target factors (x, y, z) and the speed of the change: the way down takes
     * |(x, y, z) - (1, 1, 1)| / speed seconds, the way back as long.
     */
    public void scaleTo(float x, float y, float z, float speed) {
        ex = x;
        ey = y;
        ez = z;
        this.speed = speed;
    }

    @Override
    public void start() {
        super.start();
        reverse = false;
        cx = 1;
        cy = 1;
        cz = 1;
        float vx = ex - 1, vy = ey - 1, vz = ez - 1;
        timeEnd = (float) Math.sqrt(vx * vx + vy * vy + vz * vz) / speed;
    }

    @Override
    public void run(float timeDelta) {
        if (!isRun)
            return;

        if (delay > 0) {
            delay -= timeDelta;
            return;
        }

        if (reverse) {
            timeLeft -= timeDelta;
        } else {
            timeLeft += timeDelta;
        }

        if (!reverse && timeLeft >= timeEnd) {
            reverse = true;
            timeLeft = 2 * timeEnd - timeLeft;
        }
        if (reverse && timeLeft <= 0) {
            setFactor(1, 1, 1);
            end();
            return;
        }

        float k = timeLeft / timeEnd;
        setFactor(1 + (ex - 1) * k, 1 + (ey - 1) * k, 1 + (ez - 1) * k);
    }

    private void setFactor(float fx, float fy, float fz) {
        obj.scaleM(fx / cx, fy / cy, fz / cz);
        cx = fx;
        cy = fy;
        cz = fz;
    }
}
