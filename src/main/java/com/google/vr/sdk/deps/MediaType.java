/*
 * Links the media type constants to the integer codes 0 to 2 and back.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum MediaType implements EnumLite {
    UNKNOWN_TYPE(0),
    VIDEO(1),
    PHOTO(2),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    MediaType(int number) {
        this.number = number;
    }

    /**
     * An unrecognized code such as 7 returns null, not UNKNOWN_TYPE.
     */
    public static MediaType forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_TYPE;
            case 1:
                return VIDEO;
            case 2:
                return PHOTO;
            default:
                return null;
        }
    }
}
