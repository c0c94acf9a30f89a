/*
 * Keeps a zigzag path of cubes in a deque, newest at the head and the cube under the player at the
 * tail, and mirrors it into one interleaved vertex buffer that the views draw. The constructor
 * builds a fixed starting path and fills the buffer from oldest to newest. Each later call to
 * isCollision checks the tail cube. When the player leaves it, the tail is dropped, the score is
 * raised, and placeNewCubeAction adds a head cube; replaceLastBuffer writes that cube over the
 * slot the dropped cube used. The listener is told about new cubes, score changes, portal hits and
 * the starting direction.
 */
package dalmelix.maze.base.zigzag;

import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.math.MyMath;
import dalmelix.gles.objects.Player;
import dalmelix.maze.base.materials.PortalObject;
import dalmelix.maze.d3D.base.MazeButton3D;
import dalmelix.maze.d3D.base.MazeGem;
import dalmelix.maze.d3D.base.MazePlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.Iterator;

public class ZigZagModel {

    public static interface ZigZagModelListener {
        public void newCubesAdded(int x, int y, int z);
        public void setBaseDirection(int dir);
        public void onScoreChanged(int score);
        public void portalCollision();
    }

    /**
     * Next cube slot in zigzagBuffer to overwrite. It starts at 0 because the constructor writes
     * the oldest cube into slot 0, so each new cube replaces the slot of the cube just removed.
     */
    private int olderPositionBufer = 0;

    public class Cube {
        boolean hasPortal = false;
        int x;
        int y;
        int z;
        int direction;

        public Cube(int x, int y, int z, int direction) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.direction = direction;
        }

        public boolean isCollision(Player player) {

            // The footprint spans [2x, 2x+2] by [2y-2, 2y], widened by colDop on each side. For
            // example, with radius 0.5, colDop is 0.1 and cube x=1 covers 1.9..4.1. The player
            // must also sit in a 0.2-high band whose top is 2z + radius + 0.1, so at z=0 the band
            // is 0.4..0.6; minY is the upper bound and maxY the lower.
            float minX = x*2 - colDop;
            float maxX = (x+1)*2 + colDop;
            float minZ = (y-1)*2 - colDop;
            float maxZ = y*2 + colDop;
            float minY = z*2 + player.getRadius() + 0.1f;
            float maxY = minY - 0.2f;
            return !(player.position[0] < minX || player.position[0] > maxX ||
                player.position[2] < minZ || player.position[2] > maxZ ||
                player.position[1] > minY || player.position[1] < maxY);

        }

        public void setBonusPosition(MazeGem bonus) {
            // Centres the gem on the cube's footprint and keeps its current height.
            bonus.translateI(x*2 + 1, bonus.position[1], y*2-1);
        }

        public void setPortalPosition(PortalObject portal, MazeButton3D button) {
            portal.resetMatrix();
            button.resetMatrix();
            // Only directions 2 and 8 place the portal; for 2 it is turned 90° about Y and set on
            // the x+1 edge. For other directions the portal keeps its reset matrix, but the button
            // still copies its position and the cube is still flagged.
            switch (direction) {
                case 2:
                    portal.rotateM(90, 0, 1, 0);
                    button.rotateM(90, 0, 1, 0);
                    portal.setPositionI((x +1) * 2, 0, y *2);
                    break;
                case 8:
                    portal.setPositionI(x*2, 0, y *2);
                    break;
            }
            button.setPositionI(portal);
            hasPortal = true;
        }
    }

    private Cube firstCube;

    /**
     * Head holds the newest cube and tail the oldest, which is the one the player should stand on.
     */
    ArrayDeque<Cube> cubes = new ArrayDeque<Cube>();

    private final FloatBuffer zigzagBuffer;
    private final int zigzagIndexCount;
    /**
     * Size in bytes: the starting cube count times floats per cube times 4.
     */
    private final int bufferMaxLenght;
    private final FloatBuffer element;
    private final int elementStride;
    private final float scaleX, scaleY, scaleZ;
    private ZigZagModelListener listener;

    /**
     * A turn switches between 8 and 2; currentDirFlowTimes counts down the straight run since the
     * last turn.
     */
    int currentDirection = 8;
    int currentDirFlowTimes = 6;

    /**
     * Set when a cube was removed but no head cube was added yet; the next isCollision adds it
     * first.
     */
    private boolean delayedCA = false;
    private int currentScore = 0;

    // direction codes: 1 x+1, 2 x-1, 4 y+1, 8 y-1, 16 z+1, 32 z-1
    public void cubesAdd(int direction, boolean replaceLastBuffer) {
        // Each new cube is one step from the current head. An unknown direction adds nothing, but
        // replaceLastBuffer would still rewrite the current head.
        Cube first = cubes.getFirst();
        switch (direction) {
            case 1:
                cubes.addFirst(new Cube(first.x +1, first.y, first.z, direction));//add first x++
                break;
            case 2:
                cubes.addFirst(new Cube(first.x -1, first.y, first.z, direction));
                break;
            case 8:
                cubes.addFirst(new Cube(first.x, first.y -1, first.z, direction));//add first y--
                break;
            case 4:
                cubes.addFirst(new Cube(first.x, first.y +1, first.z, direction));
                break;
            case 16:
                cubes.addFirst(new Cube(first.x, first.y, first.z +1, direction));
                break;
            case 32:
                cubes.addFirst(new Cube(first.x, first.y, first.z -1, direction));
                break;
        }
        if (replaceLastBuffer)
            replaceLastBuffer();
    }


    public ZigZagModel(ResourceManager rm, ZigZagModelListener listener) {
        this(rm, listener, false, 1, 1 ,1);
    }

    public ZigZagModel(ResourceManager rm, ZigZagModelListener l, boolean isRound, float x, float y, float z) {

        listener = l;
        scaleX = x;
        scaleY = y;
        scaleZ = z;

        // The starting cube is the tail, where movePlayerToStart places the player. The round
        // layout gives 5 cubes and the other gives 11, and that count fixes the buffer size for
        // good.
        cubes.add(new Cube(1, 1, 0, 8));

        if (isRound) {
            cubesAdd(2, false);
            cubesAdd(8, false);
            cubesAdd(8, false);
            cubesAdd(2, false);

        } else {
            cubesAdd(8, false);
            cubesAdd(8, false);
            cubesAdd(8, false);
            cubesAdd(8, false);
            cubesAdd(8, false);
            cubesAdd(8, false);
            cubesAdd(2, false);
            cubesAdd(2, false);
            cubesAdd(2, false);
            cubesAdd(2, false);
        }


        element = rm.loadBuffer("zigzag");
        elementStride = element.remaining();
        bufferMaxLenght =  cubes.size() * elementStride * 4;
        ByteBuffer vbb = ByteBuffer.allocateDirect(bufferMaxLenght);
        vbb.order(ByteOrder.nativeOrder());
        zigzagBuffer = vbb.asFloatBuffer();
        zigzagBuffer.position(0);

        // The stride 14*4 bytes matches the 14 floats per vertex written by addtranslateFB.
        zigzagIndexCount = ResourceManager.getBufferIndexCount(zigzagBuffer, 14*4);
        zigzagBuffer.position(0);

        // The descending iterator walks tail to head, so slot 0 gets the oldest cube, matching
        // olderPositionBufer = 0. Cube y goes to GL z and cube z to GL y.
        Iterator<Cube> it = cubes.descendingIterator();

        while (it.hasNext()) {
            Cube cube = it.next();
            addtranslateFB(zigzagBuffer, element, cube.x*2, cube.z*2, cube.y*2, x, y  ,z);
        }
    }

    public void replaceLastBuffer() {

        // Ring write: the slot index is in cubes, and the offset in floats is that index times the
        // floats per cube. In isCollision's flow, each removal is matched by one add before this
        // runs, so cubes.size() equals the slot count. With 11 cubes, slots 0..10 are reused and
        // then wrap back to 0.
        zigzagBuffer.position(olderPositionBufer*elementStride);

        Cube first = cubes.getFirst();
        addtranslateFB(zigzagBuffer, element, first.x*2, first.z*2, first.y*2, scaleX, scaleY, scaleZ);
        olderPositionBufer++;
        if (olderPositionBufer >= cubes.size())
            olderPositionBufer = 0;
    }

    public FloatBuffer getBuffer() {
        return zigzagBuffer;
    }

    public int getIndexCount() {
        return zigzagIndexCount;
    }

    public static void addtranslateFB(FloatBuffer compileBuffer, FloatBuffer modelBuffer, float x, float y, float z, float sx, float sy, float sz) {
        modelBuffer.position(0);
        // Each vertex has 14 floats. Only the first three (position) are shifted by the cube
        // offset and then scaled; the remaining 11 (normal, texcoord, tangent, bitangent) are
        // copied unchanged.
        while (modelBuffer.hasRemaining()) {
            compileBuffer.put((modelBuffer.get() + x) * sx);
            compileBuffer.put((modelBuffer.get() + y) * sy);
            compileBuffer.put((modelBuffer.get() + z) * sz);

            compileBuffer.put(modelBuffer.get());
            compileBuffer.put(modelBuffer.get());
            compileBuffer.put(modelBuffer.get());

            compileBuffer.put(modelBuffer.get());
            compileBuffer.put(modelBuffer.get());

            compileBuffer.put(modelBuffer.get());
            compileBuffer.put(modelBuffer.get());
            compileBuffer.put(modelBuffer.get());

            compileBuffer.put(modelBuffer.get());
            compileBuffer.put(modelBuffer.get());
            compileBuffer.put(modelBuffer.get());


        }

    }

    /**
     * Extra margin for the cube footprint test; it stays 0 until movePlayerToStart sets it to 0.2
     * × radius.
     */
    private float colDop;

    public void movePlayerToStart(MazePlayer player) {
        currentScore = 0;
        colDop = player.getRadius()*0.2f;
        Cube c = cubes.getLast();
        // Places the player on the tail cube, raised by one radius and inset by one radius in x
        // and in depth.
        player.moveToStart(c.x*2 + player.getRadius()*2, c.z*2 +player.getRadius(), c.y*2 - player.getRadius());
        // The second-oldest cube's direction is the way the path first leads; this needs at least
        // two cubes, which the constructor ensures.
        c = (Cube)cubes.toArray()[cubes.size()-2];
        listener.setBaseDirection(c.direction);
    }

    public boolean isCollision(Player player) {

        // Finishes an add that was deferred on the previous call before the tail is tested again.
        if (delayedCA) {
            placeNewCubeAction();
        }

        Cube c = cubes.getLast();
        boolean collision = c.isCollision(player);
        // If the player is off the tail, it counts as passed. The next cube is tested at once: if
        // the player is already on it, a new head is added now; otherwise the add waits. A false
        // return means the player is on neither cube.
        if (!collision) {
            cubes.removeLast();
            currentScore++;
            listener.onScoreChanged(currentScore);
            c = cubes.getLast();
            collision = c.isCollision(player);
            if (collision) {
                placeNewCubeAction();
            } else {
                delayedCA = true;
            }
        } else {
            // A portal is only reported while the player stays on the tail cube that carries it.
            if (c.hasPortal)
                listener.portalCollision();
        }

        return collision;
    }

    public int getScore() {
        return currentScore;
    }

    private void placeNewCubeAction() {
        delayedCA = false;
        // A turn happens when the random value reaches the counter. The counter drops by one for
        // each cube without a turn, so the threshold falls; a turn resets it to 6.
        boolean rotate = currentDirFlowTimes - MyMath.randomT(8) <= 0;
        currentDirFlowTimes--;
        if (rotate) {
            currentDirFlowTimes = 6;
            switch (currentDirection) {
                case 8:
                    currentDirection = 2;
                    break;
                case 2:
                    currentDirection = 8;
                    break;
                // Direction 1 is turned into 8; any other direction without a case keeps going
                // straight.
                case 1:
                    currentDirection = 8;
                    break;
            }
        }
        // Adds the head cube and overwrites the oldest buffer slot in one step, then reports the
        // head's grid coordinates.
        cubesAdd(currentDirection, true);
        firstCube = cubes.getFirst();
        listener.newCubesAdded(firstCube.x, firstCube.y, firstCube.z);
    }

    public void setBonusPosition(MazeGem bonus) {
        cubes.getFirst().setBonusPosition(bonus);
    }

    public void setPortalPosition(PortalObject portal, MazeButton3D portalButton) {
        cubes.getFirst().setPortalPosition(portal, portalButton);
    }
}
