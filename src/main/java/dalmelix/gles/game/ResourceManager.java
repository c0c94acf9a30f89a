package dalmelix.gles.game;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * Models by name in GL vertex buffers, drawn with glDrawArrays (no index buffers).
 *
 * A model file is the asset models/NAME.txt: one vertex a line, 14 floats separated by blanks
 * (position 3, normal 3, uv 2, tangent 3, bitangent 3). Generated models are put in with
 * putSingleModelData. Each model keeps its data next to its buffer, so that confirmBuffers can
 * upload it again after the GL context was recreated.
 *
 * The model table is shared by every instance: the host builds a new ResourceManager for a new
 * surface and confirms the buffers through it, while the scenes still hold the old one.
 */
public class ResourceManager {

    /** Bytes of one vertex of a model file: 14 floats. */
    private static final int VERTEX_STRIDE = 14 * 4;

    private static final HashMap<String, Model> models = new HashMap<String, Model>();

    private final Context context;

    /** A model's data, its vertex count and its GL buffer. */
    private static final class Model {
        final FloatBuffer data;
        final int vertexCount;
        int buffer;

        Model(FloatBuffer data, int vertexCount) {
            this.data = data;
            this.vertexCount = vertexCount;
        }
    }

    public ResourceManager(Context context) {
        this.context = context;
    }

    /**
     * The vertex data of the model file, positioned at 0 (a new buffer each call); no GL buffer
     * is made.
     */
    public FloatBuffer loadBuffer(String name) {
        final String[] values = readModelFile(name).trim().split("\\s+");
        final FloatBuffer data = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (String value : values) {
            data.put(Float.parseFloat(value));
        }
        data.position(0);
        return data;
    }

    /**
     * Loads the model file into a vertex buffer under its name. A model already there is kept
     * unless reload is true.
     */
    public void loadSingleModelData(String name, boolean reload) {
        if (reload || !models.containsKey(name)) {
            putSingleModelData(name, loadBuffer(name));
        }
    }

    /** Stores data (positioned at 0) as the model name, 14 floats a vertex. */
    public void putSingleModelData(String name, FloatBuffer data) {
        putSingleModelData(name, data, VERTEX_STRIDE);
    }

    /**
     * Stores data (positioned at 0) as the model name with stride bytes a vertex, and uploads it.
     * A model of that name is replaced in its own buffer, so objects built with it draw the new
     * data.
     */
    public void putSingleModelData(String name, FloatBuffer data, int stride) {
        final Model model = new Model(data, getBufferIndexCount(data, stride));
        final Model old = models.get(name);
        if (old != null) {
            model.buffer = old.buffer;
        } else {
            final int[] ids = new int[1];
            GLES20.glGenBuffers(1, ids, 0);
            model.buffer = ids[0];
        }
        upload(model);
        models.put(name, model);
    }

    /** Vertices of the model, the count for glDrawArrays. */
    public int getVertexCount(String name) {
        return models.get(name).vertexCount;
    }

    /** GL buffer of the model. */
    public int getBufferHolder(String name) {
        return models.get(name).buffer;
    }

    public boolean hasModel(String name) {
        return models.containsKey(name);
    }

    /** Same as hasModel: a model is in a buffer as soon as it is known. */
    public boolean isLoaded(String name) {
        return hasModel(name);
    }

    /** Whole vertices of stride bytes in the remaining floats of buffer. */
    public static int getBufferIndexCount(FloatBuffer buffer, int stride) {
        return buffer.remaining() * 4 / stride;
    }

    /**
     * Uploads every model again into the buffer names it had: after the GL context was recreated
     * those names are empty, and the objects still hold them.
     */
    public void confirmBuffers() {
        for (Model model : models.values()) {
            upload(model);
        }
    }

    /** Frees every buffer and forgets every model. */
    public void clearAll() {
        for (Model model : models.values()) {
            GLES20.glDeleteBuffers(1, new int[]{model.buffer}, 0);
        }
        models.clear();
    }

    private static void upload(Model model) {
        model.data.position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, model.buffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, model.data.remaining() * 4, model.data,
                GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    private String readModelFile(String name) {
        try (InputStream in = context.getAssets().open("models/" + name + ".txt")) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("Missing model file models/" + name + ".txt", e);
        }
    }
}
