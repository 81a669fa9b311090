package graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.obvora.framework.impl.GLGraphics;

import gl.Texture;
import gl.TextureRegion;

/**
 * Collects textured quads and draws them in one call, in the current colour. Coordinates are
 * virtual units with y down; x, y is the middle of a sprite, scales multiply the region's size
 * and angles are degrees (clockwise on screen). Each region carries its texture: a region of
 * another texture, or a full batch, draws what is queued first. endBatch() draws what is queued
 * and the batcher stays usable.
 */
public class SpriteBatcher {
	final GLGraphics glGraphics;
	final float[] verticesBuffer;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	final int maxSprites;
	int bufferIndex;
	int numSprites;
	Texture texture;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		this.maxSprites = maxSprites;
		verticesBuffer = new float[maxSprites * 4 * 4];
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		short[] idx = new short[maxSprites * 6];
		for (int i = 0, j = 0; i < idx.length; i += 6, j += 4) {
			idx[i] = (short) j;
			idx[i + 1] = (short) (j + 1);
			idx[i + 2] = (short) (j + 2);
			idx[i + 3] = (short) (j + 2);
			idx[i + 4] = (short) (j + 3);
			idx[i + 5] = (short) j;
		}
		indices = ByteBuffer.allocateDirect(idx.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indices.put(idx).flip();
	}

	public void beginBatch(Texture texture) {
		endBatch();
		this.texture = texture;
	}

	public void endBatch() {
		if (numSprites == 0)
			return;
		GL10 gl = glGraphics.getGL();
		texture.bind();
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		numSprites = 0;
		bufferIndex = 0;
	}

	public void drawSprite(float x, float y, TextureRegion region) {
		drawSpriteScaled(x, y, 1, 1, region);
	}

	public void drawSpriteScaled(float x, float y, float scaleX, float scaleY, TextureRegion region) {
		float halfWidth = region.width * scaleX / 2;
		float halfHeight = region.height * scaleY / 2;
		addQuad(region, x - halfWidth, y - halfHeight, x + halfWidth, y - halfHeight,
				x + halfWidth, y + halfHeight, x - halfWidth, y + halfHeight);
	}

	public void drawSpriteRotated(float x, float y, float angle, TextureRegion region) {
		drawSpriteScaledRotated(x, y, 1, 1, angle, region);
	}

	public void drawSpriteScaledRotated(float x, float y, float scaleX, float scaleY, float angle, TextureRegion region) {
		float halfWidth = region.width * scaleX / 2;
		float halfHeight = region.height * scaleY / 2;
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		float wc = halfWidth * cos, ws = halfWidth * sin;
		float hc = halfHeight * cos, hs = halfHeight * sin;
		addQuad(region, x - wc + hs, y - ws - hc, x + wc + hs, y + ws - hc,
				x + wc - hs, y + ws + hc, x - wc - hs, y - ws + hc);
	}

	/**
	 * Anchor 1 puts x at the left edge of the sprite; y stays its middle.
	 */
	public void drawSpriteAnchored(float x, float y, float scaleX, float scaleY, int anchor, TextureRegion region) {
		drawSpriteScaled(anchor == 1 ? x + region.width * scaleX / 2 : x, y, scaleX, scaleY, region);
	}

	// corners in the order top-left, top-right, bottom-right, bottom-left of the region
	void addQuad(TextureRegion region, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		if (region.texture != texture || numSprites == maxSprites) {
			endBatch();
			texture = region.texture;
		}
		float[] v = verticesBuffer;
		int i = bufferIndex;
		v[i++] = x1; v[i++] = y1; v[i++] = region.u1; v[i++] = region.v1;
		v[i++] = x2; v[i++] = y2; v[i++] = region.u2; v[i++] = region.v1;
		v[i++] = x3; v[i++] = y3; v[i++] = region.u2; v[i++] = region.v2;
		v[i++] = x4; v[i++] = y4; v[i++] = region.u1; v[i++] = region.v2;
		bufferIndex = i;
		numSprites++;
	}
}
