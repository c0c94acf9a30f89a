/*
 * Pairs each event source constant with a fixed integer code through the protobuf EnumLite
 * interface, and forNumber reverses getNumber.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum EventSource implements EnumLite {
    UNKNOWN_EVENT_SOURCE(0),
    VR_CORE(1),
    VR_CORE_LOGGING_SERVICE(2),
    CARDBOARD_HOME(3),
    DAYDREAM_HOME(4),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    EventSource(int number) {
        this.number = number;
    }

    /**
     * Codes 0 to 4 map one to one to constants, and any other value, such as 5, yields null.
     */
    public static EventSource forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_EVENT_SOURCE;
            case 1:
                return VR_CORE;
            case 2:
                return VR_CORE_LOGGING_SERVICE;
            case 3:
                return CARDBOARD_HOME;
            case 4:
                return DAYDREAM_HOME;
            default:
                return null;
        }
    }
}
