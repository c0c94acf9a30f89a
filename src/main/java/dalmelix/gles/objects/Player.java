package dalmelix.gles.objects;

import android.opengl.Matrix;

import dalmelix.gles.controllers.ControllerAccelerometer;
import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;

/**
 * The ball: a model with a radius, moves along its own axes (forward is -z and right is +x of
 * its rotation) that never exceed the maximum movement, and a collision record the scene fills
 * and reads every frame.
 */
public abstract class Player extends Custom3D {

    /** Filled by the collision checks each frame; created by enableCollision. */
    public Collision collision;
    /** Scratch for controller values. */
    protected float[] vec3temp = new float[3];

    private float radius;
    private float maxMovement = Float.MAX_VALUE;

    protected Player(Texture texture, Texture normalMap, Material material, ResourceManager resources, String model) {
        super(texture, normalMap, material, resources, model);
    }

    /** Moves by the controller's tilt over deltaTime seconds. */
    public abstract void moveByAccelerometr(float deltaTime, ControllerAccelerometer controller);

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    /** Longest single step of moveForward, moveRight and moveUp. */
    public void setMaxMovement(float maxMovement) {
        this.maxMovement = maxMovement;
    }

    /** Starts a new, empty collision record; the argument is not used (callers pass null). */
    public void enableCollision(Object owner) {
        collision = new Collision();
    }

    /** Forgets the collisions of the last frame. */
    public void clearCollisions() {
        collision.clear();
    }

    /** Sets the rotation (angle degrees about x, y, z) that the moves follow. */
    public void rotateI(float angle, float x, float y, float z) {
        Matrix.setRotateM(mRotationMatrix, 0, angle, x, y, z);
        System.arraycopy(mRotationMatrix, 0, mObjectMatrix, 0, 12);
    }

    /** Moves along the rotated -z axis. */
    public void moveForward(float distance) {
        move(-mRotationMatrix[8], -mRotationMatrix[9], -mRotationMatrix[10], distance);
    }

    /** Moves along the rotated +x axis. */
    public void moveRight(float distance) {
        move(mRotationMatrix[0], mRotationMatrix[1], mRotationMatrix[2], distance);
    }

    /** Moves straight up (down for a negative distance). */
    public void moveUp(float distance) {
        move(0, 1, 0, distance);
    }

    private void move(float x, float y, float z, float distance) {
        final float step = Math.max(-maxMovement, Math.min(maxMovement, distance));
        position[0] += x * step;
        position[1] += y * step;
        position[2] += z * step;
    }

    /**
     * The walls found in one frame: a flag each (1 right, 2 left, 16 back, 32 forward) with the
     * limit the ball may reach on that side. A flag added twice keeps the tighter limit.
     */
    public static class Collision {

        /** Smallest x allowed (flag 2, left). */
        public float xDecrCol;
        /** Largest x allowed (flag 1, right). */
        public float xIncrCol;
        /** Smallest z allowed (flag 32, forward). */
        public float zDecrCol;
        /** Largest z allowed (flag 16, back). */
        public float zIncrCol;

        private int flags;

        public void add(int flag, float limit) {
            final boolean again = isCollision(flag);
            switch (flag) {
                case 1:
                    xIncrCol = again ? Math.min(xIncrCol, limit) : limit;
                    break;
                case 2:
                    xDecrCol = again ? Math.max(xDecrCol, limit) : limit;
                    break;
                case 16:
                    zIncrCol = again ? Math.min(zIncrCol, limit) : limit;
                    break;
                case 32:
                    zDecrCol = again ? Math.max(zDecrCol, limit) : limit;
                    break;
            }
            flags |= flag;
        }

        /** True when the flag was added since the last clear. */
        public boolean isCollision(int flag) {
            return (flags & flag) != 0;
        }

        void clear() {
            flags = 0;
        }
    }
}
