/*
 * Drives a maze player on a grid of 2-unit cells: it moves by accelerometer or VR camera, and
 * collision tests clamp it against cell walls and bridge edges. collisionPreCalculation must run
 * first each step, because the four wall tests read the cell indices and centre offsets it stores.
 * Each test that hits records a direction flag and a limit coordinate in the inherited collision
 * object and returns true. The start pose is cached for later resets. The drawn orientation comes
 * only from the addRotation quaternion, built by addRotationByMovement and rotateAdd and reset by
 * clearRotation.
 */
package dalmelix.maze.d3D.base;

import android.opengl.GLES20;

import dalmelix.gles.controllers.ControllerAccelerometer;
import dalmelix.gles.engine.Texture;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.math.MyMatrix;
import dalmelix.gles.math.Quaternion;
import dalmelix.gles.objects.GLESObject;
import dalmelix.gles.objects.Player;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.vr.VRCamera;

public class MazePlayer extends Player {

    public float scaleX = 1;
    public float scaleY = 1;
    public float scaleZ = 1;
    protected float accelLimits = 3.5f;
    protected float accelSpeed = 2;

    /**
     * Cell column and row of the player, set by collisionPreCalculation and read by every wall
     * test.
     */
    private int xmaze;
    private int ymaze;
    private float centerXcell;
    private float centerYcell;
    private float[] startPosition;
    private boolean unlocked;
    /**
     * Thresholds on the player's offset from the cell centre, set by setRadius; a wall end from a
     * neighbouring cell only counts when the offset lies beyond them.
     */
    private float leftUpWallCollision;
    private float rightUpWallCollision;
    private float limit;
    Quaternion addRotation = new Quaternion();

    public MazePlayer(Texture texture, Texture normalTexture, Material material, ResourceManager resources, String name) {
        super(texture, normalTexture, material, resources, name);
    }

    @Override
    public void setGeometry(float width, float heigth, float lenght) {
        super.setGeometry(width, heigth, lenght);
    }

    @Override
    public void setRadius(float r) {
        super.setRadius(r);
        // r 0.5 gives R 0.25, so the thresholds become -0.76 and 0.76 within the 1-unit half cell.
        float R = r * 0.5f;
        leftUpWallCollision = -1f * 1.01f + R;
        rightUpWallCollision = 1f * 1.01f - R;
    }

    /**
     * Stores the start pose, reusing the array after the first call, and moves there at once.
     */
    public void moveToStart(float x, float y, float angle) {
        if (startPosition == null)
            startPosition = new float[]{x, y, angle};
        else {
            startPosition[0] = x;
            startPosition[1] = y;
            startPosition[2] = angle;
        }

        moveToStart();
    }

    /**
     * startPosition stays null until the three-argument overload has run once, so calling this
     * first throws NullPointerException.
     */
    public void moveToStart() {
        setPositionI(startPosition[0], startPosition[1], startPosition[2]);
    }

    private float xpriv;
    private float ypriv;

    public void collisionPreCalculation(float delta) {
        // The cast truncates toward zero, so row ymaze covers z from (ymaze-1)*2 up to ymaze*2.
        // For example, z 1 gives row 1 (0..2), z -1 gives row 0 (-2..0), and z -3 gives row -1
        // with centre -3.
        xmaze = (int) (position[0] / 2f);
        if (position[2] > 0) {
            ymaze = (int) (position[2] / 2f) + 1;
        } else {
            ymaze = (int) (position[2] / 2f);
        }

        centerXcell = (xmaze + 0.5f) * 2f;
        centerYcell = (ymaze - 0.5f) * 2f;
        // Offsets from the cell centre, within -1 to 1 inside the cell; the wall-end checks
        // compare them with the thresholds from setRadius.
        xpriv = position[0] - centerXcell;
        ypriv = position[2] - centerYcell;
    }

    // collision flags: 2 = left, 1 = right, 32 = forward, 16 = back
    public boolean isCollisionLeft(MazeModel maze) {
        // Outside the grid no wall is tested. For xmaze 3 and radius 0.4, the cell's own left wall
        // gives limit 6.65, so x 6.5 records flag 2 with 6.65.
        if (xmaze >= 0 && xmaze < maze.width && ymaze >= 0 && ymaze < maze.height) {
            // The 0.25 term is the wall thickness inside the cell. limit is the smallest x the
            // player may keep against this wall.
            if (maze.leftWall(ymaze, xmaze) && (position[0] < (xmaze * 2f + 0.25f) + getRadius())) {
                limit = xmaze * 2f + 0.25f + getRadius();
                collision.add(2, limit);
                return true;
            } else if ((xmaze > 0)) {
                // Without an own left wall, the cell to the left can still end a top or bottom
                // wall at x = xmaze*2. When the player sits near that edge, with ypriv beyond the
                // threshold, it stops at the wall end, which has no 0.25 thickness term.
                if (ypriv < 0) {
                    if ((maze.topWall(ymaze, xmaze - 1) && leftUpWallCollision > ypriv) && (position[0] < (xmaze * 2f) + getRadius())) {
                        limit = xmaze * 2f + getRadius();
                        collision.add(2, limit);
                        return true;
                    }
                } else {
                    if ((maze.bottomWall(ymaze, xmaze - 1) && rightUpWallCollision < ypriv) && (position[0] < (xmaze * 2f) + getRadius())) {
                        limit = xmaze * 2f + getRadius();
                        collision.add(2, limit);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mirror of isCollisionLeft along +x: the own right wall face at (xmaze+1)*2-0.25, or a
     * neighbouring top or bottom wall end at (xmaze+1)*2, records flag 1.
     */
    public boolean isCollisionRight(MazeModel maze) {
        if (xmaze >= 0 && xmaze < maze.width && ymaze >= 0 && ymaze < maze.height) {
            if (maze.rightWall(ymaze, xmaze) && (position[0] > (xmaze + 1) * 2f - 0.25f - getRadius())) {
                limit = (xmaze + 1) * 2f - 0.25f - getRadius();
                collision.add(1, limit);
                return true;
            } else if ((xmaze < maze.width - 1)) {
                if (ypriv < 0) {
                    if ((maze.topWall(ymaze, xmaze + 1) && leftUpWallCollision > ypriv) && (position[0] > (xmaze + 1) * 2f - getRadius())) {
                        limit = (xmaze + 1) * 2f - getRadius();
                        collision.add(1, limit);
                        return true;
                    }
                } else { // ypriv>=0
                    if ((maze.bottomWall(ymaze, xmaze + 1) && rightUpWallCollision < ypriv) && (position[0] > (xmaze + 1) * 2f - getRadius())) {
                        limit = (xmaze + 1) * 2f - getRadius();
                        collision.add(1, limit);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Forward is toward smaller z. The own top wall lies at (ymaze-1)*2 plus its 0.25 thickness,
     * and a left or right wall of the row above ends on that same line when xpriv is beyond the
     * thresholds.
     */
    public boolean isCollisionForward(MazeModel maze) {
        if (xmaze >= 0 && xmaze < maze.width && ymaze >= 0 && ymaze < maze.height) {
            if (maze.topWall(ymaze, xmaze) && (position[2] < (ymaze - 1) * 2f + 0.25f + getRadius())) {
                limit = (ymaze - 1) * 2f + 0.25f + getRadius();
                collision.add(32, limit);
                return true;
            } else if ((ymaze > 0)) {
                if (xpriv < 0) {
                    if ((maze.leftWall(ymaze - 1, xmaze) && leftUpWallCollision > xpriv) && (position[2] < (ymaze - 1) * 2f + getRadius())) {
                        limit = (ymaze - 1) * 2f + getRadius();
                        collision.add(32, limit);
                        return true;
                    }
                } else { // xpriv>=0
                    if ((maze.rightWall(ymaze - 1, xmaze) && rightUpWallCollision < xpriv) && (position[2] < (ymaze - 1) * 2f + getRadius())) {
                        limit = (ymaze - 1) * 2f + getRadius();
                        collision.add(32, limit);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Back is toward larger z, mirroring isCollisionForward against the bottom wall at ymaze*2 and
     * wall ends in row ymaze+1, recording flag 16.
     */
    public boolean isCollisionBack(MazeModel maze) {
        if (xmaze >= 0 && xmaze < maze.width && ymaze >= 0 && ymaze < maze.height) {
            if (maze.bottomWall(ymaze, xmaze) && (position[2] > (ymaze) * 2f - 0.25f - getRadius())) {
                limit = (ymaze) * 2f - 0.25f - getRadius();
                collision.add(16, limit);
                return true;
            } else if (ymaze < maze.height - 1) {
                if (xpriv < 0) {
                    if ((maze.leftWall(ymaze + 1, xmaze) && leftUpWallCollision > xpriv) && (position[2] > (ymaze) * 2f - getRadius())) {
                        limit = (ymaze) * 2f - getRadius();
                        collision.add(16, limit);
                        return true;
                    }
                } else { // xpriv>=0
                    if ((maze.rightWall(ymaze + 1, xmaze) && rightUpWallCollision < xpriv) && (position[2] > (ymaze) * 2f - getRadius())) {
                        limit = (ymaze) * 2f - getRadius();
                        collision.add(16, limit);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The bridge spans x from position[0] to position[0]+geometry[0] and z from position[2] to
     * position[2]+geometry[2]; side limits apply only while z is strictly inside that span.
     */
    public boolean isCollisionLeftForBridgeOnly(GLESObject bridge) {
        if (position[2] > bridge.position[2] && position[2] < (bridge.position[2] + bridge.geometry[2])) {
            limit = bridge.position[0] + getRadius();
            if (position[0] < limit) {
                collision.add(2, limit);
                return true;
            }
        }
        return false;
    }

    public boolean isCollisionRightForBridgeOnly(GLESObject bridge) {
        if (position[2] > bridge.position[2] && position[2] < (bridge.position[2] + bridge.geometry[2])) {
            limit = bridge.position[0] + bridge.geometry[0] - getRadius();
            if (position[0] > limit) {
                collision.add(1, limit);
                return true;
            }
        }
        return false;
    }

    /**
     * The back and forward checks ignore x. The back limit keeps the radius away from the far end,
     * while the forward limit is the near end itself, with no radius.
     */
    public boolean isCollisionBackForBridgeOnly(GLESObject bridge) {
        limit = bridge.position[2] + bridge.geometry[2] - getRadius();
        if (position[2] > limit) {
            collision.add(16, limit);
            return true;
        }
        return false;
    }

    public boolean isCollisionForwardForBridgeOnly(GLESObject bridge) {
        limit = bridge.position[2];
        if (position[2] < limit) {
            collision.add(32, limit);
            return true;
        }
        return false;
    }

    @Override
    public void rotateI(float angle, float x, float y, float z) {
        super.rotateI(angle, x, y, z);
    }

    @Override
    public void moveUp(float dh) {
        super.moveUp(dh);
    }

    @Override
    public void moveForward(float dl) {
        super.moveForward(dl);
    }

    @Override
    public void moveRight(float dr) {
        super.moveRight(dr);
    }

    @Override
    public float[] actualizeObjectMatrix() {
        // Only addRotation and the scale factors set the drawn orientation; the result is written
        // into the shared mObjectMatrix, which is returned as is.
        MyMatrix.setFromQuaternion(mObjectMatrix, position[0], position[1], position[2], addRotation, scaleX, scaleY, scaleZ);
        return mObjectMatrix;
    }

    /**
     * Static scratch vector, shared by every instance and overwritten by both
     * addRotationByMovement and rotateAdd.
     */
    private static float[] tmpVec3 = new float[3];

    public void addRotationByMovement(float[] prevPosition) {
        float dx = (position[0] - prevPosition[0]);
        float dy = (position[1] - prevPosition[1]);
        float dz = (position[2] - prevPosition[2]);
        // The axis is the displacement crossed with entries 4 to 6 of the rotation matrix, so
        // movement across that vector rolls the model. The value normalize returns, negated, is
        // the angle applied, and tmpVec3 is replaced by the array cross returns.
        tmpVec3 = MyMatrix.cross(dx, dy, dz, mRotationMatrix[4], mRotationMatrix[5], mRotationMatrix[6]);
        float ang = MyMatrix.normalize(tmpVec3);
        addRotation.mulLeft(tmpVec3, -ang);
    }

    public float uoffset;
    public float voffset;

    @Override
    public void draw(float[] matrixView, float[] matrixPerspective, float modelMultiplierCoeff) {
        // The cast throws ClassCastException unless the material is a MazePlayerMaterial; the
        // offset uniform is set before the base draw runs.
        GLES20.glUniform2f(((MazePlayerMaterial) material).uVec2TextureOffset, uoffset, voffset);
        super.draw(matrixView, matrixPerspective, modelMultiplierCoeff);
    }

    public void setModel(PlayerGeneration.PlayerParams model, TextureLoader tloader) {
        // The offsets chosen here are sent as a uniform on every draw.
        uoffset = model.uOffset;
        voffset = model.vOffset;
        unlocked = model.unlocked;
        mTexture = tloader.getTexture(model.textureBase);
        normalMap = tloader.getTexture(model.textureNormals);
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    @Override
    public void moveByAccelerometr(float deltatime, ControllerAccelerometer conrollerAccell) {
        // Axis 0 drives forward and axis 1 right. Each is scaled by accelSpeed and clamped to
        // ±accelLimits before multiplying by the frame time: a reading of 2.5 gives 5, clamped to
        // 3.5, so the player moves 0.056 units at deltatime 0.016.
        if (conrollerAccell.isEnable()) {
            conrollerAccell.getValues(vec3temp);
            moveForward(MyMath.clamp(accelSpeed * vec3temp[0], -accelLimits, accelLimits) * deltatime);
            moveRight(MyMath.clamp(accelSpeed * vec3temp[1], -accelLimits, accelLimits) * deltatime);
        }
    }

    public void clearRotation() {
        addRotation.idt();
    }

    /**
     * Composes an extra rotation about (x,y,z) onto addRotation through the shared scratch vector.
     */
    public void rotateAdd(float angle, float x, float y, float z) {
        tmpVec3[0] = x;
        tmpVec3[1] = y;
        tmpVec3[2] = z;
        addRotation.mulLeft(tmpVec3, angle);
    }

    /**
     * Вектор сонаправлен камере, но полноценно перемещения в VR так не назовёшь...
     */
    public void moveByCamera(float distance, VRCamera vrCamera) {
        // Only x and z change, so the height stays put; the camera vector is requested for twice
        // the distance and subtracted.
        float[] vrForward = vrCamera.getVRForward(distance * 2f);
        position[0] -= vrForward[0];
        position[2] -= vrForward[2];
    }
}
