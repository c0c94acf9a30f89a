package dalmelix.gles.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;

/**
 * Creates and keeps the textures of the game; getTexture(i) returns them in creation order.
 */
public class TextureLoader
{
    private final Context context;
    private final ArrayList<Texture> textures = new ArrayList<Texture>();


    public TextureLoader(Context context)
    {
        this.context = context;
    }   // TextureLoader


    // A 2-D texture from a raw resource on the given unit (GL_TEXTURE0 + n)
    public void loadSingleTexture(int rawId, int unit, Texture.Compression compression)
    {
        add(new Texture(GLES20.GL_TEXTURE_2D, unit, compression, rawId, null));
    }   // loadSingleTexture


    // A 2-D texture from a bitmap (the font atlas); the bitmap is kept for confirmTextures
    public void loadSingleTexture(Bitmap bitmap, int unit)
    {
        add(new Texture(GLES20.GL_TEXTURE_2D, unit, Texture.Compression.PNG, 0, bitmap));
    }   // loadSingleTexture


    // A cube map without faces; setCubemapResId and load fill it
    public Texture createEmptyCubeMapTexture(int unit, Texture.Compression compression)
    {
        return add(new Texture(GLES20.GL_TEXTURE_CUBE_MAP, unit, compression, 0, null));
    }   // createEmptyCubeMapTexture


    public Texture getTexture(int i)
    {
        return textures.get(i);
    }   // getTexture


    /**
     * Uploads every texture again: after the GL context was recreated the old texture names are
     * gone.
     */
    public void confirmTextures()
    {
        for (Texture texture : textures)
        {
            texture.id = 0;
            texture.load(context);
        }
    }   // confirmTextures


    // Frees every texture and forgets them
    public void clearAll()
    {
        for (Texture texture : textures)
            GLES20.glDeleteTextures(1, new int[] {texture.id}, 0);
        textures.clear();
    }   // clearAll


    private Texture add(Texture texture)
    {
        texture.load(context);
        textures.add(texture);
        return texture;
    }   // add

}   // TextureLoader
