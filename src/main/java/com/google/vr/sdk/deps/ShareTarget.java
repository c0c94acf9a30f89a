/*
 * Maps the protobuf enum numbers 0 to 7 to share destination constants and back: getNumber returns
 * the number a constant was built with, and forNumber reverses it through an exact-match switch.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ShareTarget implements EnumLite {
    UNKNOWN(0),
    CANCELLED(1),
    COPY_LINK(2),
    SOCIAL_OTHER(3),
    SOCIAL_FACEBOOK(4),
    SOCIAL_TWITTER(5),
    SOCIAL_GPLUS(6),
    EMAIL(7);
    
    private final int number;

    public final int getNumber() {
        return this.number;
    }

    public static ShareTarget forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return CANCELLED;
            case 2:
                return COPY_LINK;
            case 3:
                return SOCIAL_OTHER;
            case 4:
                return SOCIAL_FACEBOOK;
            case 5:
                return SOCIAL_TWITTER;
            case 6:
                return SOCIAL_GPLUS;
            case 7:
                return EMAIL;
            default:
                // Any number outside 0 to 7, such as forNumber(8) or forNumber(-1), returns null,
                // so callers must handle null before using the result.
                return null;
        }
    }

    private ShareTarget(int value) {
        this.number = value;
    }
}
