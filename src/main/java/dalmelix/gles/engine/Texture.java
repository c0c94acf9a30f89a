package dalmelix.gles.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.ETC1;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A GL texture on a fixed texture unit ("slot", GL_TEXTURE0 + n): a 2-D texture from a raw
 * resource or a bitmap, or a cube map whose six faces are raw resources.
 */
public class Texture
{
    /** Format of the raw resources: ETC1 in PKM files, or PNG decoded to a bitmap. */
    public enum Compression { ETC1, PNG }

    // setCubemapResId takes front, left, back, right, up, down; these are the GL faces for them
    private static final int[] CUBE_FACES = {
            GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X,
            GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X,
            GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y};

    // GL name; 0 until the first load, and set back to 0 when the GL context was lost
    int id;
    private int slot;
    private final int target;
    private final Compression compression;

    // The data source: one raw id or a bitmap (2-D), or six raw ids (cube map)
    private final int resId;
    private final Bitmap bitmap;
    private int[] cubeResIds;


    Texture(int target, int slot, Compression compression, int resId, Bitmap bitmap)
    {
        this.target = target;
        this.slot = slot;
        this.compression = compression;
        this.resId = resId;
        this.bitmap = bitmap;
    }   // Texture


    /**
     * Binds the texture on its unit and points the sampler uniform at that unit. The program must
     * be in use.
     */
    public void use(int uniform)
    {
        reBind();
        GLES20.glUniform1i(uniform, slot - GLES20.GL_TEXTURE0);
    }   // use


    // Binds the texture on its unit again (units may be shared: textures 7 and 8 both use unit 7)
    public void reBind()
    {
        GLES20.glActiveTexture(slot);
        GLES20.glBindTexture(target, id);
    }   // reBind


    // Moves the texture to another unit and binds it there
    public void reBind(int unit)
    {
        slot = unit;
        reBind();
    }   // reBind


    // Moves the texture to another unit without binding it
    public void setSlot(int unit)
    {
        slot = unit;
    }   // setSlot


    /**
     * The six faces of a cube map, in the order front, left, back, right, up, down; they are
     * uploaded by the next load.
     */
    public void setCubemapResId(int front, int left, int back, int right, int up, int down)
    {
        cubeResIds = new int[] {front, left, back, right, up, down};
    }   // setCubemapResId


    /**
     * Creates the GL texture if needed and uploads its data. A cube map without face ids yet is
     * only created.
     */
    public void load(Context context)
    {
        if (id == 0)
        {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            id = ids[0];
        }
        reBind();

        if (target == GLES20.GL_TEXTURE_CUBE_MAP)
        {
            if (cubeResIds != null)
                for (int i = 0; i < 6; i++)
                    upload(context, CUBE_FACES[i], cubeResIds[i]);
        }
        else if (bitmap != null)
            GLUtils.texImage2D(target, 0, bitmap, 0);
        else
            upload(context, target, resId);

        // Cube faces are clamped so that their seams do not show; 2-D textures repeat (tiles, UV
        // repeats along bridges)
        int wrap = target == GLES20.GL_TEXTURE_CUBE_MAP ? GLES20.GL_CLAMP_TO_EDGE : GLES20.GL_REPEAT;
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrap);
    }   // load


    // Uploads one raw resource to a 2-D target or a cube face
    private void upload(Context context, int face, int rawId)
    {
        if (compression == Compression.PNG)
        {
            byte[] png = readRaw(context, rawId);
            Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
            GLUtils.texImage2D(face, 0, image, 0);
            image.recycle();
            return;
        }

        // PKM header: "PKM 10", format (2 bytes), padded width and height, then the original width
        // and height (2 bytes each, big endian); the ETC1 blocks follow
        byte[] pkm = readRaw(context, rawId);
        ByteBuffer header = ByteBuffer.wrap(pkm, 0, ETC1.ETC_PKM_HEADER_SIZE).order(ByteOrder.BIG_ENDIAN);
        int width = header.getShort(12) & 0xFFFF;
        int height = header.getShort(14) & 0xFFFF;
        int size = ((width + 3) / 4) * ((height + 3) / 4) * ETC1.ENCODED_BLOCK_SIZE;

        ByteBuffer data = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        data.put(pkm, ETC1.ETC_PKM_HEADER_SIZE, size).position(0);
        GLES20.glCompressedTexImage2D(face, 0, ETC1.ETC1_RGB8_OES, width, height, 0, size, data);
    }   // upload


    private static byte[] readRaw(Context context, int rawId)
    {
        try (InputStream in = context.getResources().openRawResource(rawId))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot read texture resource " + rawId, e);
        }
    }   // readRaw

}   // Texture
