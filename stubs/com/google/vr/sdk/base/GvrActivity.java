// Stand-in for the GVR SDK (the headset device): a plain stand-in, no headset is driven.
package com.google.vr.sdk.base;

import android.app.Activity;

/**
 * Activity hosting a GvrView: passes resume and pause to it and shuts it down on destroy.
 */
public class GvrActivity extends Activity {

    private GvrView gvrView;

    public void setGvrView(GvrView gvrView) {
        this.gvrView = gvrView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (gvrView != null) {
            gvrView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (gvrView != null) {
            gvrView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (gvrView != null) {
            gvrView.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Called for the headset's trigger; does nothing by default.
     */
    public void onCardboardTrigger() {
    }
}
