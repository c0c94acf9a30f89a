// Stand-in for the GVR SDK's spatial audio engine (the headset device): a plain stand-in that
// keeps the sound objects' state and produces no audio.
package com.google.vr.sdk.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Spatial audio engine: sound objects with a position and a volume, a head rotation, paused or
 * running. Methods are synchronized because sound objects are made off the main thread.
 */
public class GvrAudioEngine {

    /**
     * How the engine would render sound.
     */
    public enum RenderingMode {
        BINAURAL_HIGH_QUALITY
    }

    private final Context context;
    private final RenderingMode renderingMode;
    private final Map<Integer, float[]> positions = new HashMap<>();
    private final Map<Integer, Float> volumes = new HashMap<>();
    private final float[] headRotation = {0.0f, 0.0f, 0.0f, 1.0f};
    private int nextId;
    private boolean paused;

    public GvrAudioEngine(Context context, RenderingMode renderingMode) {
        this.context = context;
        this.renderingMode = renderingMode;
    }

    /**
     * Returns a new sound object id for the asset file.
     */
    public synchronized int createSoundObject(String assetFile) {
        int id = nextId++;
        positions.put(id, new float[3]);
        volumes.put(id, 1.0f);
        return id;
    }

    public synchronized void setSoundObjectPosition(int id, float x, float y, float z) {
        positions.put(id, new float[]{x, y, z});
    }

    public synchronized void setSoundVolume(int id, float volume) {
        volumes.put(id, volume);
    }

    /**
     * Returns whether the asset file exists.
     */
    public boolean preloadSoundFile(String assetFile) {
        try (InputStream in = context.getAssets().open(assetFile)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Keeps the head rotation quaternion x, y, z, w.
     */
    public synchronized void setHeadRotation(float x, float y, float z, float w) {
        headRotation[0] = x;
        headRotation[1] = y;
        headRotation[2] = z;
        headRotation[3] = w;
    }

    /**
     * Nothing to apply: no audio is produced.
     */
    public synchronized void update() {
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }
}
