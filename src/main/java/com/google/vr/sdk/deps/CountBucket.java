/*
 * Maps protobuf enum numbers to count bucket constants and back; the numbers run 0 to 6, then jump
 * to 11 and 21. getNumber returns the number each constant was built with, and forNumber matches a
 * number exactly.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum CountBucket implements EnumLite {
    UNKNOWN_BUCKET(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX_TO_TEN(6),
    ELEVEN_TO_TWENTY(11),
    TWENTYONE_PLUS(21);
    
    private final int number;

    public final int getNumber() {
        return this.number;
    }

    public static CountBucket forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_BUCKET;
            case 1:
                return ONE;
            case 2:
                return TWO;
            case 3:
                return THREE;
            case 4:
                return FOUR;
            case 5:
                return FIVE;
            case 6:
                return SIX_TO_TEN;
            case 11:
                return ELEVEN_TO_TWENTY;
            case 21:
                return TWENTYONE_PLUS;
            default:
                // The gaps land here too: forNumber(8) returns null rather than SIX_TO_TEN, and
                // forNumber(15) returns null, since only the exact numbers 0 to 6, 11 and 21
                // match.
                return null;
        }
    }

    private CountBucket(int value) {
        this.number = value;
    }
}
