/*
 * Maps view source constants to the integer codes 0 to 3 and back, with each constant keeping the
 * code passed to its constructor.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ViewSource implements EnumLite {
    UNKNOWN_VIEW_SOURCE(0),
    LOCAL(1),
    CAMERA(2),
    EXTENSION(3),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    ViewSource(int number) {
        this.number = number;
    }

    /**
     * Any other code, for example 4, returns null.
     */
    public static ViewSource forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_VIEW_SOURCE;
            case 1:
                return LOCAL;
            case 2:
                return CAMERA;
            case 3:
                return EXTENSION;
            default:
                return null;
        }
    }
}
