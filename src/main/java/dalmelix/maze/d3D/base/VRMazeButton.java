/*
 * A 3D menu button for VR that is pressed by gaze. Each lookAtThis call pushes the button along z
 * while the camera looks at its rest point. The listener fires after more than six seconds of
 * accumulated gaze, and the button eases back once the gaze leaves. Every setPositionI call
 * records the rest position this movement starts from and returns to, and scaleM scales the push
 * distance to the z scale. setModel skins the button as a player ball from PlayerGeneration data.
 */
package dalmelix.maze.d3D.base;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.engine.TextureLoader;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.materials.Material;
import dalmelix.gles.objects.GLESObject;
import dalmelix.maze.vr.VRCamera;

public class VRMazeButton extends MazeButton3D {
    public VRMazeButton(Texture texture, Texture normalMap, Material material, ResourceManager rManager, String tag) {
        super(texture, normalMap, material, rManager, tag);
    }

    public VRMazeButton(Texture texture, Texture normalMap, Material material, ResourceManager rManager, String tag, OnVRTouchListener listener) {
        super(texture, normalMap, material, rManager, tag);
        this.listener = listener;
    }

    public VRMazeButton(Material material, ResourceManager rManager, String tag, OnVRTouchListener listener) {
        super(material, rManager, tag);
        this.listener = listener;
    }

    public void setModel(dalmelix.maze.d3D.base.PlayerGeneration.PlayerParams playerParams, TextureLoader textureLoader) {
        // The atlas offsets pick the ball's cell, and the two indices pick its base and normal
        // textures.
        setModel(playerParams.uOffset, playerParams.vOffset);
        mTexture = textureLoader.getTexture(playerParams.textureBase);
        normalMap = textureLoader.getTexture(playerParams.textureNormals);
    }

    public interface OnVRTouchListener {
        void onVRTouch(VRMazeButton button);
    }

    OnVRTouchListener listener;
    float[] startPosition;

    public void setListener(OnVRTouchListener listener) {
        this.listener = listener;
    }

    private boolean touchable = true;
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    private float zMoveScale = 2.0F;

    private float cumTime = 0.0F;
    /**
     * startPosition must already be set by a setPositionI call. For example, timeInS 0.016 with
     * zMoveScale 2 moves z by -0.0032 per call while looked at. Once the accumulated gaze passes 6
     * s, onVRTouch fires, cumTime resets and the button snaps back to its start.
     */
    public void lookAtThis(VRCamera camera, float timeInS) {
        float speed = -timeInS * 0.1f;
        // The gaze check targets the rest position with tolerance 0.5, not the pushed position, so
        // moving the button does not change what counts as looking at it.
        if (touchable && camera.isLookingAtPoint(startPosition, 0.5F)) {
            translateM(0.0F, 0.0F, speed * zMoveScale);
            cumTime += timeInS;
            if (cumTime > 6.0F) {
                onVRTouch();
                cumTime = 0.0F;
                setPositionI(startPosition[0], startPosition[1], startPosition[2]);
            }
        } else {
            // Without gaze, each call reverses one step and takes the time back off cumTime. When
            // z is no longer displaced from the start in that direction, the position snaps to
            // start and cumTime is zeroed.
            if (speed > 0 && this.position[2] > startPosition[2]) {
                translateM(0.0F, 0.0F, -speed*zMoveScale);
                cumTime -= timeInS;
            } else if (speed < 0 && this.position[2] < startPosition[2]) {
                translateM(0.0F, 0.0F, -speed*zMoveScale);
                cumTime -= timeInS;
            } else {
                setPositionI(startPosition[0], startPosition[1], startPosition[2]);
                cumTime = 0.0F;
            }
        }
    }

    @Override
    public void draw(float[] viewMatrix, float[] perspectiveMatrix, float timeInS) {
        super.draw(viewMatrix, perspectiveMatrix, timeInS);
    }

    @Override
    public void setPositionI(float x, float y, float z) {
        super.setPositionI(x, y, z);
        // A new array is made on each call, so the latest placement defines the rest point.
        startPosition = new float[3];
        startPosition[0] = x;
        startPosition[1] = y;
        startPosition[2] = z;
    }

    @Override
    public void setPositionI(GLESObject object) {
        super.setPositionI(object);
        startPosition = new float[3];
        startPosition[0] = object.position[0];
        startPosition[1] = object.position[1];
        startPosition[2] = object.position[2];
    }

    @Override
    public void scaleM(float x, float y, float z) {
        super.scaleM(x, y, z);
        // Keeps the push at 2 divided by the z scale: a z scale of 1 gives the default 2, and a z
        // scale of 4 gives 0.5.
        zMoveScale = 2F/z;
    }

    private void onVRTouch() {
        // Without a listener, a completed gaze press has no effect beyond the reset.
        if (listener != null) {
            listener.onVRTouch(this);
        }
    }
}
