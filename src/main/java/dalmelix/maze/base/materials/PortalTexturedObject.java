/*
 * Portal variant that binds its own texture before drawing and can swap its mesh to one of three
 * portal models chosen by world id. setWorldParams picks the model name, and setWPModel loads it
 * on demand and repoints the vertex count and buffer holder. draw then renders whatever mesh is
 * current.
 */
package dalmelix.maze.base.materials;

import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.game.ResourceManager;
import dalmelix.maze.d3D.base.WorldGeneration;

public class PortalTexturedObject extends PortalObject
{

    public PortalTexturedObject(Texture vnTexture, MaterialPortal material, ResourceManager resManager, String fileName)
    {
        super(vnTexture, material, resManager, fileName);
    }


    // Sets portal uniforms and binds the texture before drawing
    @Override
    public void draw(float[] view, float[] projection, float time)
    {
        if(visible)
        {
            GLES20.glUniform1f(((MaterialPortal) material).uDistanceKoef, 1.2f);
            GLES20.glUniform1i(((MaterialPortal) material).uPortalType, type);
            GLES20.glUniform1f(((MaterialPortal) material).uAlpha, alpha);
            mTexture.use(material.uBaseMap);
            // This reaches PortalObject.draw, which checks visibility and sets the same three
            // uniforms again before the base mesh draw.
            super.draw(view, projection, time);
        }
    }


    // Picks the portal model by world id
    public void setWorldParams(WorldGeneration.WorldParams wp, ResourceManager resManager)
    {
        // A null world hides the portal, but a non-null one never sets visible back to true, so a
        // portal hidden earlier stays hidden.
        if(wp != null)
        {
            switch (wp.id)
            {
                case 2:
                case 16:
                case 32:
                    setWPModel(resManager, "wpclassic");
                    break;
                case 1:
                case 17:
                case 33:
                    setWPModel(resManager, "wpcolor");
                    break;
                // Any other id, such as 5, gets the default model.
                default:
                    setWPModel(resManager, "wpdefault");
            }
        }
        else
            visible = false;
    }   // setWorldParams


    public void setWPModel(ResourceManager resManager, String wpModelName)
    {
        if(!resManager.isLoaded(wpModelName))
            resManager.loadSingleModelData(wpModelName, false);

        // Only the index count and buffer holder change; the texture and material stay as they
        // were.
        indexCount = resManager.getVertexCount(wpModelName);
        vntBufferHolder = resManager.getBufferHolder(wpModelName);
    }   // setWPModel

}   // PortalTexturedObject
