/*
 * Maps pairing outcomes to the integer codes 0 to 3 and back through the EnumLite contract, with
 * each constant holding its own code.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum PairingOutcome implements EnumLite {
    UNKNOWN_PAIRING_OUTCOME(0),
    SUCCESS(1),
    USER_CANCEL(2),
    FAILURE(3),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    PairingOutcome(int number) {
        this.number = number;
    }

    /**
     * Codes outside 0 to 3 give null, so callers that need a default must choose one.
     */
    public static PairingOutcome forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_PAIRING_OUTCOME;
            case 1:
                return SUCCESS;
            case 2:
                return USER_CANCEL;
            case 3:
                return FAILURE;
            default:
                return null;
        }
    }
}
