// Stand-in for the GVR SDK (the headset device): a plain stand-in, no headset is driven.
package com.google.vr.sdk.base;

import android.app.Activity;

/**
 * Device compatibility switches of the headset SDK.
 */
public class AndroidCompat {

    /**
     * Does nothing: the stand-in has no performance modes.
     */
    public static void setSustainedPerformanceMode(Activity activity, boolean enabled) {
    }
}
