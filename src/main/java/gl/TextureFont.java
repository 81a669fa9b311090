package gl;

import graphics.SpriteBatcher;

/**
 * A fixed-width bitmap font cut from an atlas: the characters 32 to 127 in 32 columns and 3 rows
 * of 32x40 cells, from (0, 480). It draws into the caller's batch; y is the middle of the line
 * and the glyphs are scaled by scale.
 */
public class TextureFont {
	static final int GLYPH_WIDTH = 32;
	static final int GLYPH_HEIGHT = 40;
	final TextureRegion[] glyphs = new TextureRegion[96];

	public TextureFont(Texture texture) {
		for (int i = 0; i < 96; i++)
			glyphs[i] = new TextureRegion(texture, (i % 32) * GLYPH_WIDTH, 480 + (i / 32) * GLYPH_HEIGHT, GLYPH_WIDTH, GLYPH_HEIGHT);
	}

	/**
	 * Left-aligned, with x at the middle of the first character.
	 */
	public void drawText(SpriteBatcher batcher, String text, float x, float y, float scale) {
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) - ' ';
			if (c >= 0 && c < glyphs.length)
				batcher.drawSpriteScaled(x, y, scale, scale, glyphs[c]);
			x += GLYPH_WIDTH * scale;
		}
	}

	public void drawTextCentered(SpriteBatcher batcher, String text, float x, float y, float scale) {
		drawText(batcher, text, x - (text.length() - 1) * GLYPH_WIDTH * scale / 2, y, scale);
	}

	/**
	 * x is the left edge of the text.
	 */
	public void drawTextLeft(SpriteBatcher batcher, String text, float x, float y, float scale) {
		drawText(batcher, text, x + GLYPH_WIDTH * scale / 2, y, scale);
	}

	/**
	 * x is the right edge of the text.
	 */
	public void drawTextRight(SpriteBatcher batcher, String text, float x, float y, float scale) {
		drawText(batcher, text, x - (text.length() - 0.5f) * GLYPH_WIDTH * scale, y, scale);
	}
}
