/*
 * Animates a MazePlayer's scale in a straight line from its current scale to a target at a
 * constant rate. scaleTo stores the target and rate, and it must be called before start. start
 * reads the current scale and derives a step per unit of time and the total duration. run then
 * moves timeLeft on each frame and writes the interpolated scale, until the duration passes and
 * the scale snaps to the target.
 */
package dalmelix.maze.d3D.base;

import dalmelix.gles.animation.AnimationActor;
import dalmelix.gles.animation.AnimationActorListener;
import dalmelix.gles.objects.GLESObject;

public class ActorMazePlayerScale extends AnimationActor {

    private float stepX, stepY, stepZ, speed;

    public ActorMazePlayerScale(MazePlayer obj, AnimationActorListener listener) {
        super(obj, listener);
    }

    public void scaleTo(float x, float y, float z, float speed) {
        ex = x;
        ey = y;
        ez = z;
        this.speed = speed;
    }

    @Override
    public void start() {
        super.start();

        sx = ((MazePlayer)obj).scaleX;
        sy = ((MazePlayer)obj).scaleY;
        sz = ((MazePlayer)obj).scaleZ;

        // Calculating normalized vector
        float vx = ex - sx;
        float vy = ey - sy;
        float vz = ez - sz;
        // This is the distance in scale space. If the start equals the target, len is zero and the
        // divisions below produce NaN.
        float len = (float)Math.sqrt(vx * vx + vy * vy + vz * vz);
        vx = vx / len;
        vy = vy / len;
        vz = vz / len;

        // Setting velocity vector
        stepX = vx * speed;
        stepY = vy * speed;
        stepZ = vz * speed;

        // Calculating time end (time left)
        timeEnd = len / speed;
    }

    @Override
    public void run(float timeDelta) {
        // If delay time
        if (delay > 0) {
            delay -= timeDelta;
            return;
        }

        if (reverse) {
            timeLeft -= timeDelta;
        // If normal direction
        } else {
            timeLeft += timeDelta;
        }

        // Past timeEnd, the target is written exactly, so the accumulated step error never leaves
        // the scale short of the target or past it.
        if (timeLeft <= timeEnd) {
            setScale();
        } else {
            ((MazePlayer)obj).scaleX = ex;
            ((MazePlayer)obj).scaleY = ey;
            ((MazePlayer)obj).scaleZ = ez;
            end();
        }
    }

    private void setScale() {
        ((MazePlayer)obj).scaleX = sx + stepX * timeLeft;
        ((MazePlayer)obj).scaleY = sy + stepY * timeLeft;
        ((MazePlayer)obj).scaleZ = sz + stepZ * timeLeft;
    }
}
