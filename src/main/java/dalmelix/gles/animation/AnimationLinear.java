package dalmelix.gles.animation;

import dalmelix.gles.objects.GLESObject;

/**
 * Moves an object in a straight line at constant speed. moveAt gives an offset and a duration,
 * moveTo a target and a speed; with back set, the object then runs the same way back to its start
 * before the actor ends. Call one of them before start(), which takes the start position.
 */
public class AnimationLinear extends AnimationActor {

    private float tx, ty, tz;
    private float timeOrSpeed;
    private boolean absolute;
    private boolean back;

    public AnimationLinear(GLESObject obj, AnimationActorListener lnr) {
        super(obj, lnr);
    }

    /** Moves by (dx, dy, dz) over time seconds. */
    public void moveAt(float dx, float dy, float dz, float time, boolean back) {
        tx = dx;
        ty = dy;
        tz = dz;
        timeOrSpeed = time;
        absolute = false;
        this.back = back;
    }

    /** Moves to (x, y, z) at speed units per second. */
    public void moveTo(float x, float y, float z, float speed, boolean back) {
        tx = x;
        ty = y;
        tz = z;
        timeOrSpeed = speed;
        absolute = true;
        this.back = back;
    }

    @Override
    public void start() {
        super.start();
        reverse = false;

        if (absolute) {
            ex = tx;
            ey = ty;
            ez = tz;
            float vx = ex - sx, vy = ey - sy, vz = ez - sz;
            timeEnd = (float) Math.sqrt(vx * vx + vy * vy + vz * vz) / timeOrSpeed;
        } else {
            ex = sx + tx;
            ey = sy + ty;
            ez = sz + tz;
            timeEnd = timeOrSpeed;
        }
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
            if (back) {
                // Turns at the target; the overshoot is spent on the way back.
                reverse = true;
                timeLeft = 2 * timeEnd - timeLeft;
            } else {
                obj.setPositionI(ex, ey, ez);
                end();
                return;
            }
        }
        if (reverse && timeLeft <= 0) {
            obj.setPositionI(sx, sy, sz);
            end();
            return;
        }

        float k = timeLeft / timeEnd;
        obj.setPositionI(sx + (ex - sx) * k, sy + (ey - sy) * k, sz + (ez - sz) * k);
    }
}
