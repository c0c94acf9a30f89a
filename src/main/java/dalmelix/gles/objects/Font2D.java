package dalmelix.gles.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;

import dalmelix.gles.engine.Texture;
import dalmelix.gles.materials.MaterialFont;

import java.nio.FloatBuffer;

/**
 * A line of text from the font atlas (see generateFontAtlas), centred on its position. A text of
 * size s is s / 200 units high. The colour is an Android ARGB colour, multiplied by the alpha.
 * Drawn in screen space until setGui(false).
 */
public class Font2D extends GLESObject {

    private static final int FIRST_CHAR = 32;
    private static final int CHAR_COUNT = 96;
    private static final int COLUMNS = 16;
    private static final int ROWS = 8;
    /** Side of a glyph cell in atlas pixels. */
    private static final int CELL = 64;

    /** Advance of each glyph as a fraction of its cell, measured when the atlas is drawn. */
    private static final float[] ADVANCE = new float[CHAR_COUNT];

    private final Texture texture;
    private final MaterialFont material;
    private String text;
    private int size;
    private int color = Color.WHITE;
    private float alpha = 1;

    private FloatBuffer vertices;
    private int vertexCount;

    public Font2D(Texture texture, MaterialFont material, String text, int size) {
        this.texture = texture;
        this.material = material;
        this.size = size;
        setGui(true);
        setText(text);
    }

    /**
     * Draws the characters 32 to 127 with the font asset in white on transparent, 16 to a row in
     * cells of 64 pixels (1024 x 512 pixels), and notes each glyph's advance.
     */
    public static Bitmap generateFontAtlas(Context context, String fontAsset) {
        final Bitmap atlas = Bitmap.createBitmap(COLUMNS * CELL, ROWS * CELL, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(atlas);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontAsset));
        paint.setColor(Color.WHITE);
        paint.setTextSize(CELL * 0.75f);
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // Puts the baseline so that ascent to descent is centred in the cell
        final float baseline = (CELL - (metrics.descent - metrics.ascent)) * 0.5f - metrics.ascent;

        final char[] glyph = new char[1];
        for (int i = 0; i < CHAR_COUNT; i++) {
            glyph[0] = (char) (FIRST_CHAR + i);
            canvas.drawText(glyph, 0, 1, (i % COLUMNS) * CELL, (i / COLUMNS) * CELL + baseline, paint);
            ADVANCE[i] = Math.min(1, paint.measureText(glyph, 0, 1) / CELL);
        }
        return atlas;
    }

    public void setText(String text) {
        this.text = text;
        layout();
    }

    /** Sets the text at a new size, cut to at most maxLength characters. */
    public void setText(String text, int size, int maxLength) {
        this.size = size;
        setText(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** Android ARGB colour, e.g. Color.WHITE or 0xFFFF0000. */
    public void setColor(int color) {
        this.color = color;
    }

    /** 0 (invisible) to 1, multiplies the colour's own alpha. */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Builds one quad per character; characters outside the atlas show as '?'. */
    private void layout() {
        final int length = text == null ? 0 : text.length();
        final float height = size / 200.0f;
        float width = 0;
        for (int i = 0; i < length; i++) {
            width += ADVANCE[glyphIndex(text.charAt(i))] * height;
        }

        vertices = Sprite2D.newVertices(length * 6);
        float x = -width * 0.5f;
        for (int i = 0; i < length; i++) {
            final int glyph = glyphIndex(text.charAt(i));
            final float advance = ADVANCE[glyph];
            final float u = (glyph % COLUMNS) / (float) COLUMNS;
            final float v = (glyph / COLUMNS) / (float) ROWS;
            Sprite2D.putQuad(vertices, x, -height * 0.5f, x + advance * height, height * 0.5f,
                    u, v, u + advance / COLUMNS, v + 1.0f / ROWS);
            x += advance * height;
        }
        vertexCount = length * 6;
        setGeometry(width, height, 0);
    }

    private static int glyphIndex(char c) {
        final int index = c - FIRST_CHAR;
        return index >= 0 && index < CHAR_COUNT ? index : '?' - FIRST_CHAR;
    }

    @Override
    public void draw(float[] view, float[] projection, float time) {
        actualizeObjectMatrix();
        GLES20.glUseProgram(material.shaderProgramHandler);
        material.applyMaterialParams(view, projection, time);
        GLES20.glUniform4f(material.uColor, Color.red(color) / 255.0f, Color.green(color) / 255.0f,
                Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f * alpha);
        Sprite2D.drawTriangles(material, texture, view, projection, mObjectMatrix, vertices, vertexCount);
    }
}
