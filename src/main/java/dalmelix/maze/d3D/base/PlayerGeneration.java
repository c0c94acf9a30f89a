/*
 * Holds the fixed roster of selectable player balls in a lazily created singleton. Each entry
 * records where its image sits in a texture atlas, which texture pair draws it and whether it is
 * unlocked. The selection index wraps around when moved, and getLeft/getRight read the selection's
 * neighbours. Unlock flags are saved and restored as a string with one char per entry in list
 * order, so the order built in the constructor is also the save format.
 */
package dalmelix.maze.d3D.base;

import java.util.ArrayList;

/**
 * Extended singleton.
 */

public class PlayerGeneration {
    private static PlayerGeneration instance;

    public enum PlTex {
        DEF_TEX, FROM_GR
    }

    public class PlayerParams {
        float uOffset, vOffset;
        int textureBase, textureNormals;
        boolean unlocked = false;

        public PlayerParams(boolean unlocked, PlTex mode, int position) {
            // Atlas cells form a 4 by 4 grid. Position 14 gives uOffset 0.25*(14%4)=0.5 and
            // vOffset 0.25*(14/4)=0.75.
            this.uOffset = 0.25F * (position % 4);
            this.vOffset = 0.25F * (position / 4);
            this.unlocked = unlocked;
            // The two indices chosen here are what VRMazeButton.setModel passes to
            // TextureLoader.getTexture.
            switch (mode) {
                case DEF_TEX:
                    this.textureBase = 6;
                    this.textureNormals = 7;
                    break;
                case FROM_GR:
                    this.textureBase = 3;
                    this.textureNormals = 5;
                    break;
            }
        }
    }

    ArrayList<PlayerParams> playerList = new ArrayList<>();

    int currentPosition = 0;

    /**
     * Builds 20 entries, all locked. They are eight default-texture cells (0-6 and 14), five
     * FROM_GR cells (1-5), then default cells 7-13. Inserting or reordering entries shifts saved
     * unlock flags onto other balls.
     */
    private PlayerGeneration() {
        //First from default texture.
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 0));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 1));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 2));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 3));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 4));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 5));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 6));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 14));
        //Second from FROM_GR texture.
        playerList.add(new PlayerParams(false, PlTex.FROM_GR, 1));
        playerList.add(new PlayerParams(false, PlTex.FROM_GR, 2));
        playerList.add(new PlayerParams(false, PlTex.FROM_GR, 3));
        playerList.add(new PlayerParams(false, PlTex.FROM_GR, 4));
        playerList.add(new PlayerParams(false, PlTex.FROM_GR, 5));
        //Again default texture.
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 7));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 8));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 9));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 10));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 11));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 12));
        playerList.add(new PlayerParams(false, PlTex.DEF_TEX, 13));
    }

    public static PlayerGeneration getInstance() {
        if (instance == null) {
            instance = new PlayerGeneration();
        }
        return instance;
    }

    /**
     * Wraps around: from index 0 it moves to the last index, 19 with this roster.
     */
    public void moveLeft() {
        int position = currentPosition;
        position--;
        if (position < 0) {
            position = playerList.size()-1;
        }
        currentPosition = position;
    }

    public void moveRight() {
        int position = currentPosition;
        position++;
        if (position >= playerList.size()) {
            position = 0;
        }
        currentPosition = position;
    }

    /**
     * Clamps instead of wrapping, so -3 becomes 0 and 25 becomes the last index.
     */
    public void setCurrent(int position) {
        currentPosition = position;
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition >= playerList.size()) {
            currentPosition = playerList.size()-1;
        }
    }

    public PlayerParams getCurrent() {
        return playerList.get(currentPosition);
    }

    public int getCurrentInt() {
        return currentPosition;
    }

    /**
     * Wraps at most once, so offsets up to the list size resolve. For example, current 1 with
     * offset 2 gives pos -1 and index 20-1=19.
     */
    public PlayerParams getLeft(int offset) {
        int pos = currentPosition;
        pos -= offset;
        if (pos < 0) {
            return playerList.get(playerList.size()+pos);
        } else {
            return playerList.get(pos);
        }
    }

    /**
     * For example, current 19 with offset 2 gives pos 21 and index 21-20=1.
     */
    public PlayerParams getRight(int offset) {
        int pos = currentPosition;
        pos += offset;
        if (pos < playerList.size()) {
            return playerList.get(pos);
        } else {
            return playerList.get(pos-playerList.size());
        }
    }

    /**
     *
     * @return State of all balls. Unlocked is char 1, locked is char 0.
     */
    public StringBuilder getSavedBallState() {
        // Each flag is the char with code 0 or 1, not the digit characters '0' and '1'.
        StringBuilder builder = new StringBuilder();

        for (PlayerParams player : playerList) {
            if (player.unlocked) {
                builder.append((char)1);
            } else {
                builder.append((char)0);
            }
        }

        return builder;
    }

    public void restoreSavedBallState(String savedString) {
        // Characters beyond the roster are ignored, and a shorter string leaves later entries
        // unchanged. Any char other than code 1 locks its entry.
        for (int index = 0; index < savedString.length(); index++) {
            if (playerList.size() <= index) {
                return;
            }
            playerList.get(index).unlocked = savedString.charAt(index) == 1;
        }
    }

    public void unlockCurrent() {
        // Changes only the in-memory flag; keeping it across restarts requires a later
        // getSavedBallState.
        this.getCurrent().unlocked = true;
        this.getCurrentInt();
    }
}
