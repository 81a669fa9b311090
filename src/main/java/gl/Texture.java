package gl;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.obvora.framework.impl.GLGame;
import com.obvora.framework.impl.GLGraphics;

/**
 * A GL texture decoded from an asset image (or from a bitmap). It is uploaded at construction, so
 * width and height are known at once. reload() only marks it pending; the next bind() or load()
 * uploads it again.
 */
public class Texture {
	GLGame glGame;
	GLGraphics glGraphics;
	String fileName;
	Bitmap bitmap;
	int textureId;
	public int width;
	public int height;
	public boolean pendingLoad;

	public Texture(GLGame glGame, String fileName) {
		this.glGame = glGame;
		this.glGraphics = glGame.getGLGraphics();
		this.fileName = fileName;
		load();
	}

	public Texture(GLGame glGame, Bitmap bitmap) {
		this.glGame = glGame;
		this.glGraphics = glGame.getGLGraphics();
		this.bitmap = bitmap;
		load();
	}

	public void load() {
		GL10 gl = glGraphics.getGL();
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		Bitmap bmp = bitmap;
		if (bmp == null) {
			try {
				InputStream in = glGame.getAssets().open(fileName);
				bmp = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
			}
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		width = bmp.getWidth();
		height = bmp.getHeight();
		if (bmp != bitmap)
			bmp.recycle();
		pendingLoad = false;
	}

	public void reload() {
		pendingLoad = true;
	}

	public void bind() {
		if (pendingLoad)
			load();
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}
}
