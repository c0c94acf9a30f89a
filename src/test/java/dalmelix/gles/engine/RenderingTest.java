/*
 * Runs the texture loader, cube maps and shader-based materials against Robolectric shadows of
 * GLES20 and GLUtils that record calls instead of drawing. The shadows hand out names from one
 * shared counter. Each shader's source is kept and appended to the program it is attached to, and
 * every texture upload is logged as target, bound texture and size. The tests compare these logs:
 * texture names and upload order, the six faces of a cube map, and that each program is linked
 * once and declares every attribute and uniform its material looks up.
 */
package dalmelix.gles.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import dalmelix.gles.lights.DirectionLight3D;
import dalmelix.gles.lights.PointLight3D;
import dalmelix.gles.materials.Material;
import dalmelix.gles.materials.MaterialFont;
import dalmelix.gles.materials.MaterialNormalMap;
import dalmelix.gles.materials.MaterialSkybox;
import dalmelix.gles.materials.MaterialSprite;
import dalmelix.maze.base.materials.MaterialColorSkybox;
import dalmelix.maze.base.materials.MaterialGem;
import dalmelix.maze.base.materials.MaterialPortal;
import dalmelix.maze.base.materials.MazePlayerMaterial;
import dalmelix.maze.base.mazes.AnimatedMaterial;
import dalmelix.maze.base.mazes.MazeColoredMaterial;
import dalmelix.maze.base.mazes.MazeMaterialDefault;
import vrlabyrinth.maze.vr.R;

/**
 * Textures, shader programs and the shader sources of every material, on a recording GL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RenderingTest.RecordingGL.class, RenderingTest.RecordingGLUtils.class})
public class RenderingTest
{
    /** Records shaders, links, handle look-ups and texture uploads (as "target texture size"). */
    @Implements(GLES20.class)
    public static class RecordingGL
    {
        /**
         * One counter serves shaders, programs and textures alike, so names are consecutive across
         * all kinds; bound is the texture bound last, and the upload records read it.
         */
        static int lastName, bound;
        static final Map<Integer, String> sources = new HashMap<>();
        static final List<Integer> links = new ArrayList<>();
        static final List<String> undeclared = new ArrayList<>();
        static final List<String> uploads = new ArrayList<>();

        @Implementation protected static int glCreateShader(int type) { return ++lastName; }
        @Implementation protected static int glCreateProgram() { return ++lastName; }
        @Implementation protected static void glShaderSource(int shader, String source) { sources.put(shader, source); }
        /**
         * A program's source is the concatenation of its attached shaders, so lookUp searches the
         * vertex and fragment code together.
         */
        @Implementation protected static void glAttachShader(int program, int shader) { sources.merge(program, sources.get(shader), String::concat); }
        @Implementation protected static void glLinkProgram(int program) { links.add(program); }
        /**
         * Compile and link status queries always answer 1, so materials see success.
         */
        @Implementation protected static void glGetShaderiv(int s, int p, int[] params, int offset) { params[offset] = 1; }
        @Implementation protected static void glGetProgramiv(int s, int p, int[] params, int offset) { params[offset] = 1; }
        @Implementation protected static int glGetAttribLocation(int program, String name) { return lookUp(program, "attribute", name); }
        @Implementation protected static int glGetUniformLocation(int program, String name) { return lookUp(program, "uniform", name); }

        @Implementation protected static void glGenTextures(int n, int[] ids, int offset) { ids[offset] = ++lastName; }
        @Implementation protected static void glBindTexture(int target, int texture) { bound = texture; }
        /**
         * Compressed uploads record the data size in bytes.
         */
        @Implementation protected static void glCompressedTexImage2D(int target, int level, int format,
                int width, int height, int border, int size, Buffer data) { uploads.add(target + " " + bound + " " + size); }

        // A name the material looks up must be declared in one of its program's sources
        private static int lookUp(int program, String kind, String name)
        {
            // For kind uniform and name uColor this matches "uniform lowp vec4 uColor;": the
            // keyword, one or more words such as precision and type, then the exact name and a
            // semicolon.
            if (!Pattern.compile("\\b" + kind + "\\s+(\\w+\\s+)+" + name + "\\s*;").matcher(sources.get(program)).find())
                undeclared.add(kind + " " + name + " of program " + program);
            // The location returned is always 1, so a missing declaration is only recorded and the
            // material carries on.
            return 1;
        }
    }

    @Implements(GLUtils.class)
    public static class RecordingGLUtils
    {
        @Implementation protected static void texImage2D(int target, int level, Bitmap bitmap, int border)
        {
            // Bitmap uploads record the width in pixels rather than a byte size.
            RecordingGL.uploads.add(target + " " + RecordingGL.bound + " " + bitmap.getWidth());
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetGL()
    {
        // The recorder's state is static and outlives each test, so it is cleared before every
        // one.
        RecordingGL.lastName = RecordingGL.bound = 0;
        RecordingGL.sources.clear();
        RecordingGL.links.clear();
        RecordingGL.undeclared.clear();
        RecordingGL.uploads.clear();
    }

    @Test
    public void texturesComeInLoadOrderAndConfirmUploadsEachAgain()
    {
        TextureLoader loader = new TextureLoader(context);
        Texture cube = loader.createEmptyCubeMapTexture(GLES20.GL_TEXTURE0, Texture.Compression.ETC1);
        loader.loadSingleTexture(R.raw.basetexture, GLES20.GL_TEXTURE1, Texture.Compression.PNG);
        loader.loadSingleTexture(R.raw.texturegui, GLES20.GL_TEXTURE2, Texture.Compression.PNG);
        loader.loadSingleTexture(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888), GLES20.GL_TEXTURE7);

        assertSame(cube, loader.getTexture(0));
        int[] first = {cube.id, loader.getTexture(1).id, loader.getTexture(2).id, loader.getTexture(3).id};
        // The empty cube map is created first and takes name 1; the three 2D textures follow as
        // names 2 to 4.
        assertEquals("[1, 2, 3, 4]", Arrays.toString(first));
        // The empty cube map has nothing to upload; the 16-pixel PNGs and the bitmap come in order
        assertEquals(Arrays.asList("3553 2 16", "3553 3 16", "3553 4 32"), RecordingGL.uploads);

        RecordingGL.uploads.clear();
        // confirmTextures regenerates all four textures: the cube map takes name 5 and the others
        // 6 to 8. The three with image data are uploaded again to GL_TEXTURE_2D (3553).
        loader.confirmTextures();
        for (int i = 0; i < 4; i++)
            assertNotEquals(first[i], loader.getTexture(i).id);
        assertEquals(Arrays.asList("3553 6 16", "3553 7 16", "3553 8 32"), RecordingGL.uploads);
    }

    @Test
    public void cubeMapTakesItsSixFacesFromSetCubemapResIdAndLoad() throws IOException
    {
        Texture cube = new TextureLoader(context).createEmptyCubeMapTexture(GLES20.GL_TEXTURE0,
                Texture.Compression.ETC1);
        int[] faces = {R.raw.sunny1front, R.raw.sunny1left, R.raw.sunny1back, R.raw.sunny1right,
                R.raw.sunny1up, R.raw.sunny1down};
        // The faces are given as front, left, back, right, up, down, and load reads each raw
        // resource and uploads it.
        cube.setCubemapResId(faces[0], faces[1], faces[2], faces[3], faces[4], faces[5]);
        cube.load(context);

        // front, left, back, right, up, down go to +Z, -X, -Z, +X, +Y, -Y; each carries the ETC1
        // data after the 16-byte PKM header
        int[] targets = {GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X,
                GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X,
                GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y};
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 6; i++)
            expected.add(targets[i] + " " + cube.id + " " + (rawLength(faces[i]) - 16));
        assertEquals(expected, RecordingGL.uploads);
    }

    @Test
    public void programsAreLinkedOncePerNameAndDeclareWhatTheirMaterialsLookUp()
    {
        ShaderManager shaders = new ShaderManager(context);
        DirectionLight3D directional = new DirectionLight3D(0, 1, 0);
        // Each of these thirteen materials is expected to bring its own program. The two portals
        // differ by shader name, and the two default maze materials differ only in the light they
        // are given.
        Material[] materials = {new MaterialNormalMap(shaders), new MaterialSkybox(shaders),
                new MaterialSprite(shaders), new MaterialFont(shaders), new MaterialGem(shaders),
                new MaterialPortal(shaders), new MaterialPortal(shaders, "texturedportal"),
                new MazePlayerMaterial(shaders), new MaterialColorSkybox(shaders),
                new MazeMaterialDefault(shaders, directional), new MazeMaterialDefault(shaders, new PointLight3D()),
                new MazeColoredMaterial(shaders, directional), new AnimatedMaterial(shaders)};
        // These are second instances of two materials, which must reuse the already linked
        // programs rather than link new ones.
        Material secondGem = new MaterialGem(shaders);
        Material secondPlayer = new MazePlayerMaterial(shaders);

        // 13 shader names, each program linked once; later materials reuse it
        assertEquals(13, new HashSet<>(RecordingGL.links).size());
        assertEquals(13, RecordingGL.links.size());
        assertEquals(materials[4].shaderProgramHandler, secondGem.shaderProgramHandler);
        assertEquals(materials[7].shaderProgramHandler, secondPlayer.shaderProgramHandler);
        // An empty list means every attribute and uniform looked up was found declared in its
        // program's sources.
        assertEquals(new ArrayList<String>(), RecordingGL.undeclared);
    }

    private int rawLength(int rawId) throws IOException
    {
        // Counts the resource's bytes one read at a time; try-with-resources closes the stream.
        try (InputStream in = context.getResources().openRawResource(rawId))
        {
            int length = 0;
            while (in.read() >= 0)
                length++;
            return length;
        }
    }
}
