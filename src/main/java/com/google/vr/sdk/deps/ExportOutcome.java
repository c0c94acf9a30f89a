/*
 * Assigns export outcomes the integer codes 0 to 5 and converts between code and constant.
 * getNumber reports the stored code, not the ordinal, though here the two match.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ExportOutcome implements EnumLite {
    UNKNOWN_OUTCOME(0),
    SUCCESS(1),
    USER_CANCEL(2),
    FAILURE(3),
    FAILURE_TO_EXPORT(4),
    FAILURE_TO_DOWNLOAD(5),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    ExportOutcome(int number) {
        this.number = number;
    }

    /**
     * Returns null for any code above 5 or below 0, so a caller reading an unknown code gets null
     * rather than UNKNOWN_OUTCOME.
     */
    public static ExportOutcome forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_OUTCOME;
            case 1:
                return SUCCESS;
            case 2:
                return USER_CANCEL;
            case 3:
                return FAILURE;
            case 4:
                return FAILURE_TO_EXPORT;
            case 5:
                return FAILURE_TO_DOWNLOAD;
            default:
                return null;
        }
    }
}
