/*
 * Maps the protobuf enum numbers 0 to 4 to capture outcome constants and back: getNumber returns
 * the number each constant was built with, and forNumber reverses that lookup.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum CaptureResult implements EnumLite {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE_CAPTURE(2),
    FAILURE_PROCESSING(3),
    USER_CANCELLED(4);
    
    private final int number;

    public final int getNumber() {
        return this.number;
    }

    public static CaptureResult forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return SUCCESS;
            case 2:
                return FAILURE_CAPTURE;
            case 3:
                return FAILURE_PROCESSING;
            case 4:
                return USER_CANCELLED;
            default:
                // Any number outside 0 to 4 gives null rather than an exception, so callers must
                // check the result.
                return null;
        }
    }

    private CaptureResult(int value) {
        this.number = value;
    }
}
