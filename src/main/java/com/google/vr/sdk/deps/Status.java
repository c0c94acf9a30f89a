/*
 * Ties the three status constants to the integer codes 0 to 2, with getNumber and forNumber
 * converting in each direction.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum Status implements EnumLite {
    STATUS_UNKNOWN(0),
    STATUS_COMPLETE(1),
    STATUS_ERROR(2),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    Status(int number) {
        this.number = number;
    }

    /**
     * A value of 3 or more, or below 0, returns null.
     */
    public static Status forNumber(int value) {
        switch (value) {
            case 0:
                return STATUS_UNKNOWN;
            case 1:
                return STATUS_COMPLETE;
            case 2:
                return STATUS_ERROR;
            default:
                return null;
        }
    }
}
