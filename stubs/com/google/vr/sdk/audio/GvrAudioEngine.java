// Stand-in for the GVR SDK's spatial audio engine (the headset device): a plain stand-in that
// hands out sound object ids and produces no audio.
package com.google.vr.sdk.audio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Spatial audio engine: each sound object gets a new id; positions, volumes, the head rotation
 * and pause have nothing to play. Ids are synchronized because sound objects are made off the
 * main thread.
 */
public class GvrAudioEngine {

    /**
     * How the engine would render sound.
     */
    public enum RenderingMode {
        BINAURAL_HIGH_QUALITY
    }

    private final Context context;
    private int nextId;

    public GvrAudioEngine(Context context, RenderingMode renderingMode) {
        this.context = context;
    }

    /**
     * Returns a new sound object id for the asset file.
     */
    public synchronized int createSoundObject(String assetFile) {
        return nextId++;
    }

    public void setSoundObjectPosition(int id, float x, float y, float z) {
    }

    public void setSoundVolume(int id, float volume) {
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

    public void setHeadRotation(float x, float y, float z, float w) {
    }

    /**
     * Nothing to apply: no audio is produced.
     */
    public void update() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
