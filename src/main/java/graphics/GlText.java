package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.obvora.framework.impl.GLGame;

import gl.Texture;
import gl.TextureRegion;

/**
 * Text drawn with Android's Paint. For each text size the characters 32 to 126 are drawn once in
 * white into a texture, at size / zoom pixels so they are crisp on screen, and then drawn through
 * the batcher in the current colour. Align 0 centres the text on x, 1 starts it at x, 2 ends it at
 * x; y is the middle of the line. Each call draws at once.
 */
public class GlText {
	static final int FIRST = 32;
	static final int COUNT = 95;

	final GLGame glGame;
	final SpriteBatcher batcher;
	final float zoom;
	Page[] pages = new Page[64];

	static class Page {
		Texture texture;
		final TextureRegion[] glyphs = new TextureRegion[COUNT];
		final float[] advances = new float[COUNT];
	}

	public GlText(GLGame glGame, SpriteBatcher batcher, float zoom) {
		this.glGame = glGame;
		this.batcher = batcher;
		this.zoom = zoom;
	}

	public void drawText(float x, float y, String text, int align, int size) {
		drawTextFitted(x, y, text, align, size, Float.MAX_VALUE);
	}

	/**
	 * Shrinks the text when it is wider than maxWidth.
	 */
	public void drawTextFitted(float x, float y, String text, int align, int size, float maxWidth) {
		Page page = getPage(size);
		float width = 0;
		for (int i = 0; i < text.length(); i++)
			width += page.advances[glyphIndex(text.charAt(i))];
		float scale = zoom;
		if (width * scale > maxWidth)
			scale = maxWidth / width;
		width *= scale;
		if (align == 0)
			x -= width / 2;
		else if (align == 2)
			x -= width;
		for (int i = 0; i < text.length(); i++) {
			int c = glyphIndex(text.charAt(i));
			batcher.drawSpriteAnchored(x, y, scale, scale, 1, page.glyphs[c]);
			x += page.advances[c] * scale;
		}
		batcher.endBatch();
	}

	/**
	 * Drops the textures, which the GL context may lose; they are drawn again when next used.
	 */
	public void pause() {
		pages = new Page[pages.length];
	}

	public void reload() {
		for (Page page : pages)
			if (page != null)
				page.texture.reload();
	}

	static int glyphIndex(char c) {
		return (c < FIRST || c >= FIRST + COUNT) ? '?' - FIRST : c - FIRST;
	}

	Page getPage(int size) {
		if (pages[size] != null)
			return pages[size];
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(size / zoom);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		int cellWidth = (int) Math.ceil(paint.getTextSize()) + 2;
		int cellHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + 2;
		int textureWidth = Integer.highestOneBit(cellWidth * 16 - 1) << 1;
		int textureHeight = Integer.highestOneBit(cellHeight * 6 - 1) << 1;
		Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Page page = new Page();
		char[] chars = new char[1];
		for (int i = 0; i < COUNT; i++) {
			chars[0] = (char) (FIRST + i);
			float cx = (i % 16) * cellWidth;
			float cy = (i / 16) * cellHeight;
			canvas.drawText(chars, 0, 1, cx + 1, cy + 1 - metrics.ascent, paint);
			page.advances[i] = paint.measureText(chars, 0, 1);
		}
		page.texture = new Texture(glGame, bitmap);
		for (int i = 0; i < COUNT; i++)
			page.glyphs[i] = new TextureRegion(page.texture, (i % 16) * cellWidth + 1, (i / 16) * cellHeight + 1,
					Math.max(page.advances[i], 1), cellHeight - 2);
		pages[size] = page;
		return page;
	}
}
