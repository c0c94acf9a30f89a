/*
 * Pairs each connection interface constant with a fixed integer code. getNumber reads the code
 * stored by the constructor, and forNumber maps a code back to its constant.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ConnectionInterface implements EnumLite {
    UNKNOWN_INTERFACE(0),
    WIFI_DIRECT(1),
    CAMERA_WIFI(2),
    SHARED_WIFI(3),
    USB(4),
    BLE(5),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    ConnectionInterface(int number) {
        this.number = number;
    }

    /**
     * Any code outside 0 to 5, such as 6 or -1, returns null instead of throwing, so callers must
     * check the result.
     */
    public static ConnectionInterface forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_INTERFACE;
            case 1:
                return WIFI_DIRECT;
            case 2:
                return CAMERA_WIFI;
            case 3:
                return SHARED_WIFI;
            case 4:
                return USB;
            case 5:
                return BLE;
            default:
                return null;
        }
    }
}
