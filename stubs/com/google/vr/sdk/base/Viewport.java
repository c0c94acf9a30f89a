// Stand-in for the GVR SDK (the headset device): a plain stand-in, no headset is driven.
package com.google.vr.sdk.base;

/**
 * Plain holder handed to StereoRenderer.onFinishFrame; the renderer reads nothing from it.
 */
public class Viewport {
}
