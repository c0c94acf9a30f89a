/*
 * Pairs the view media type constants with the integer codes 0 to 2, and forNumber reverses
 * getNumber.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ViewMediaType implements EnumLite {
    UNKNOWN_MEDIA_TYPE(0),
    VR_PHOTO(1),
    VR_VIDEO(2),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    ViewMediaType(int number) {
        this.number = number;
    }

    /**
     * For codes outside 0 to 2, such as 3, the result is null rather than UNKNOWN_MEDIA_TYPE.
     */
    public static ViewMediaType forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_MEDIA_TYPE;
            case 1:
                return VR_PHOTO;
            case 2:
                return VR_VIDEO;
            default:
                return null;
        }
    }
}
