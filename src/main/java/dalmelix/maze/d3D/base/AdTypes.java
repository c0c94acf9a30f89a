/*
 * Maps each ad mode to a fixed integer code and back. toInteger and adFromInteger are inverses for
 * codes 0 to 3.
 */
package dalmelix.maze.d3D.base;

public enum AdTypes {
    STANDARD, VIDEO, AD_FREE, NONE;

    public int toInteger() {
        switch (this) {
            case STANDARD:
                return 0;
            case VIDEO:
                return 1;
            case AD_FREE:
                return 2;
            case NONE:
                return 3;
        }

        return 0;
    }

    public static AdTypes adFromInteger(int type) {
        switch (type) {
            case 0:
                return STANDARD;
            case 1:
                return VIDEO;
            case 2:
                return AD_FREE;
            case 3:
                return NONE;
        }

        // Any code outside 0 to 3 falls back to STANDARD.
        return STANDARD;
    }
}
