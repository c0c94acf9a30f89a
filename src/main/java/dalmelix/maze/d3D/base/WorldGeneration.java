/*
 * Lists the worlds selectable under the stored game mode in a lazily created singleton; each entry
 * has a world id, an atlas cell offset and an unlocked flag. getInstance(context) and
 * gameModeChanged compare the stored mode with the cached one and rebuild the list only when it
 * changed. They then clamp the selected index to the current list. Unlike PlayerGeneration, moving
 * and neighbour lookups stop at the ends, and getLeft and getRight return null past them.
 */
package dalmelix.maze.d3D.base;

import android.content.Context;

import java.util.ArrayList;

/**
 * Extended singleton.
 */

public class WorldGeneration {
    private static WorldGeneration instance;

    public class WorldParams {
        public float uOffset, vOffset;
        public boolean unlocked = false;
        public int id;

        public WorldParams(int worldId, boolean unlocked, int position) {
            this.id = worldId;
            // Uses the same 4 by 4 atlas layout: cell 5 gives u 0.25, v 0.25, and cell 7 gives u
            // 0.75, v 0.25.
            this.uOffset = 0.25F * (position % 4);
            this.vOffset = 0.25F * (position / 4);
            this.unlocked = unlocked;
        }
    }

    /**
     * Stays null until the first sync; generateWorlds then treats null as MAZE.
     */
    MazePreference.GameMode currentMode = null;
    ArrayList<WorldParams> worldList = new ArrayList<>();

    int currentPosition = 0;

    private WorldGeneration() {
    }

    /**
     * Rebuilds the list from scratch with every entry unlocked. World ids (2, 0, 1 for MAZE, 16-17
     * for ZIGZAG, 32-33 for BALANCE) do not follow list index.
     */
    private void generateWorlds() {
        if (worldList.size() > 0) {
            worldList.clear();
        }
        if (currentMode == null) {
            currentMode = MazePreference.GameMode.MAZE;
        }
        switch (currentMode) {
            case MAZE:
                worldList.add(new WorldParams(2, true, 5));
                worldList.add(new WorldParams(0, true, 3));
                worldList.add(new WorldParams(1, true, 1));
                break;
            case ZIGZAG:
                worldList.add(new WorldParams(16, true, 6));
                worldList.add(new WorldParams(17, true, 1));
                break;
            case BALANCE:
                worldList.add(new WorldParams(32, true, 7));
                worldList.add(new WorldParams(33, true, 1));
                break;
        }
    }

    public static WorldGeneration getInstance() {
        if (instance == null) {
            instance = new WorldGeneration();
        }
        return instance;
    }

    public static WorldGeneration getInstance(Context context) {
        if (instance == null) {
            instance = new WorldGeneration();
        }
        gameModeChanged(context);
        return instance;
    }

    public static void gameModeChanged(Context context) {
        if (instance == null) {
            instance = getInstance();
        }
        MazePreference.GameMode mode = MazePreference.getGameMode(context);
        // The clamp below keeps the index valid after a rebuild: index 2 among the three MAZE
        // worlds becomes 1 after switching to ZIGZAG's two.
        if (instance.currentMode != mode) {
            instance.currentMode = mode;
            instance.generateWorlds();
        }
        //reset world stuff...
        instance.setCurrent(instance.getCurrentInt());
    }

    public void moveLeft() {
        int position = currentPosition;

        if (position > 0) {
            position--;
            currentPosition = position;
        }
    }

    public void moveRight() {
        int position = currentPosition;

        if (position < worldList.size()-1) {
            position++;
            currentPosition = position;
        }
    }

    public void setCurrent(int position) {
        currentPosition = position;
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        // With an empty list this leaves -1. getCurrent recovers by regenerating the list and
        // clamping again.
        if (currentPosition >= worldList.size()) {
            currentPosition = worldList.size()-1;
        }
    }

    public WorldParams getCurrent() {
        if (worldList.isEmpty()) {
            generateWorlds();
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition >= worldList.size()) {
            currentPosition = worldList.size()-1;
        }
        return worldList.get(currentPosition);
    }

    public int getCurrentInt() {
        return currentPosition;
    }

    public WorldParams getLeft(int offset) {
        int pos = currentPosition;
        pos -= offset;
        // Returns null instead of wrapping, for example for current 0 with offset 1, so callers
        // must check for null.
        if (pos >= 0) {
            return worldList.get(pos);
        } else {
            return null;
        }
    }

    public WorldParams getRight(int offset) {
        int pos = currentPosition;
        pos += offset;
        if (pos < worldList.size()) {
            return worldList.get(pos);
        } else {
            return null;
        }
    }
}
