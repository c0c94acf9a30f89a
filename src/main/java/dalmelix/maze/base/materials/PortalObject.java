/*
 * Portal mesh drawn with a MaterialPortal. Callers set a type and alpha, and each visible draw
 * pushes those plus a fixed distance coefficient into the portal shader before the base mesh draw.
 * Clearing visible skips the whole draw, uniforms included.
 */
package dalmelix.maze.base.materials;

import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.GLESCamera;
import dalmelix.gles.game.ResourceManager;
import dalmelix.gles.objects.Custom3DNoNormals;

public class PortalObject extends Custom3DNoNormals
{
    protected int type;
    public float alpha;

    // Field that decides whether object should be rendered or not.
    public boolean visible = true;

    public PortalObject(Texture vnTexture, MaterialPortal material, ResourceManager resManager, String fileName)
    {
        super(vnTexture, material, resManager, fileName);
    }


    public void setType(int _type, GLESCamera camera)
    {
        setType(_type, camera, 0.6f);
    }

    public void setType(int _type, GLESCamera camera, float a)
    {
        // Any value other than 1 maps to type 0, so the shader only ever sees 0 or 1; for example,
        // 2 becomes 0.
        type = _type == 1 ? 1 : 0;

        alpha = a;
    }


    // Sets portal uniforms before drawing
    @Override
    public void draw(float[] view, float[] projection, float time)
    {
        if(visible)
        {
            // The cast holds because the constructor only accepts a MaterialPortal.
            GLES20.glUniform1f(((MaterialPortal) material).uDistanceKoef, 1.2f);
            GLES20.glUniform1i(((MaterialPortal) material).uPortalType, type);
            GLES20.glUniform1f(((MaterialPortal) material).uAlpha, alpha);

            super.draw(view, projection, time);
        }
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}   // PortalObject
