/*
 * Gives each view type an integer code from 0 to 3, which getNumber returns and forNumber turns
 * back into a constant.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ViewType implements EnumLite {
    UNKNOWN_VIEW_TYPE(0),
    FLAT(1),
    CARDBOARD(2),
    DAYDREAM(3),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    ViewType(int number) {
        this.number = number;
    }

    /**
     * Out-of-range codes such as -1 or 4 return null instead of throwing.
     */
    public static ViewType forNumber(int value) {
        switch (value) {
            case 0:
                return UNKNOWN_VIEW_TYPE;
            case 1:
                return FLAT;
            case 2:
                return CARDBOARD;
            case 3:
                return DAYDREAM;
            default:
                return null;
        }
    }
}
