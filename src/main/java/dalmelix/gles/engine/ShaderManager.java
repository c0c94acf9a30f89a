package dalmelix.gles.engine;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Builds one GL program per shader name, from the assets shaders/NAME.vert and shaders/NAME.frag,
 * and hands the same program to every material that asks for that name.
 */
public class ShaderManager
{
    private final Context context;
    private final HashMap<String, Integer> programs = new HashMap<String, Integer>();


    public ShaderManager(Context context)
    {
        this.context = context;
    }   // ShaderManager


    // The program for a shader name, compiled and linked on the first request
    public int getProgram(String name)
    {
        Integer program = programs.get(name);
        if (program == null)
        {
            program = GLES20.glCreateProgram();
            int vertexShader = compile(GLES20.GL_VERTEX_SHADER, "shaders/" + name + ".vert");
            int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, "shaders/" + name + ".frag");
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            // The program keeps what it needs; the shaders are freed with it
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);

            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] == 0)
                throw new RuntimeException("Shader " + name + " does not link: "
                        + GLES20.glGetProgramInfoLog(program));
            programs.put(name, program);
        }
        return program;
    }   // getProgram


    // Frees every program
    public void clear()
    {
        for (int program : programs.values())
            GLES20.glDeleteProgram(program);
        programs.clear();
    }   // clear


    private int compile(int type, String asset)
    {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, readAsset(asset));
        GLES20.glCompileShader(shader);

        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0)
            throw new RuntimeException(asset + " does not compile: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }   // compile


    private String readAsset(String asset)
    {
        try (InputStream in = context.getAssets().open(asset))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            throw new RuntimeException("Missing shader source " + asset, e);
        }
    }   // readAsset

}   // ShaderManager
