/*
 * Encodes trigger actions as the integer codes 0 to 3 and decodes them in forNumber. The
 * constructor stores each constant's code for getNumber.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum TriggerAction implements EnumLite {
    UNKNOWN_TRIGGER_ACTION(0),
    GALLERY_SELECTION(1),
    ONE_UP_SELECTION(2),
    VR_ENTRY(3),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    TriggerAction(int number) {
        this.number = number;
    }

    /**
     * Decoding is a plain switch, and an unlisted code such as 4 gives null.
     */
    public static TriggerAction forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_TRIGGER_ACTION;
            case 1:
                return GALLERY_SELECTION;
            case 2:
                return ONE_UP_SELECTION;
            case 3:
                return VR_ENTRY;
            default:
                return null;
        }
    }
}
