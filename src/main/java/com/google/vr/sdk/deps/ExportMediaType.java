/*
 * Gives each export media type a fixed integer code, read through getNumber, and maps codes back
 * to constants in forNumber.
 */
package com.google.vr.sdk.deps;

import com.google.protobuf.Internal.EnumLite;

public enum ExportMediaType implements EnumLite {
    EXPORT_MEDIA_TYPE_UNKNOWN(0),
    EXPORT_MEDIA_TYPE_2D_PHOTO(1),
    EXPORT_MEDIA_TYPE_WIGGLEGRAM(2),
    ;

    private final int number;

    public final int getNumber() {
        return this.number;
    }

    ExportMediaType(int number) {
        this.number = number;
    }

    /**
     * Only 0, 1 and 2 are known codes, and an unlisted code such as 3 returns null.
     */
    public static ExportMediaType forNumber(int value) {
        switch (value) {
            case 0:
                return EXPORT_MEDIA_TYPE_UNKNOWN;
            case 1:
                return EXPORT_MEDIA_TYPE_2D_PHOTO;
            case 2:
                return EXPORT_MEDIA_TYPE_WIGGLEGRAM;
            default:
                return null;
        }
    }
}
