package dalmelix.gles.objects;

import android.graphics.Paint;
import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.materials.MaterialSprite;

import java.nio.FloatBuffer;

/**
 * A whole number drawn digit by digit from the GUI atlas, whose bottom row holds the digits 0 to
 * 9 in cells of 1/16 by 1/16. The digits are digitWidth by digitHeight, centred vertically on the
 * position and aligned to it horizontally. Drawn in screen space until setGui(false).
 */
public class Number2D extends GLESObject {

    private static final float CELL = 1.0f / 16.0f;

    private final Texture texture;
    private final MaterialSprite material;
    private final float digitWidth;
    private final float digitHeight;
    private final Paint.Align align;

    private FloatBuffer vertices;
    private int vertexCount;

    public Number2D(Texture texture, MaterialSprite material, int number,
                    float digitWidth, float digitHeight, Paint.Align align) {
        this.texture = texture;
        this.material = material;
        this.digitWidth = digitWidth;
        this.digitHeight = digitHeight;
        this.align = align;
        setGui(true);
        setNumber(number);
    }

    public void setNumber(int number) {
        final String digits = Integer.toString(number);
        final float width = digits.length() * digitWidth;
        float x = align == Paint.Align.LEFT ? 0 : align == Paint.Align.CENTER ? -width * 0.5f : -width;

        vertices = Sprite2D.newVertices(digits.length() * 6);
        for (int i = 0; i < digits.length(); i++) {
            final float u = (digits.charAt(i) - '0') * CELL;
            Sprite2D.putQuad(vertices, x, -digitHeight * 0.5f, x + digitWidth, digitHeight * 0.5f,
                    u, 1 - CELL, u + CELL, 1);
            x += digitWidth;
        }
        vertexCount = digits.length() * 6;
    }

    @Override
    public void draw(float[] view, float[] projection, float time) {
        actualizeObjectMatrix();
        GLES20.glUseProgram(material.shaderProgramHandler);
        material.applyMaterialParams(view, projection, time);
        Sprite2D.drawTriangles(material, texture, view, projection, mObjectMatrix, vertices, vertexCount);
    }
}
