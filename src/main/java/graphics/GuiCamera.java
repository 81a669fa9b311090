package graphics;

import javax.microedition.khronos.opengles.GL10;

import com.obvora.framework.impl.GLGraphics;

/**
 * The 2D projection over the whole surface: frustumWidth units across, y down from the top-left
 * corner, and as many units high as the surface's aspect gives. The surface size is read at each
 * setMatrices().
 */
public class GuiCamera {
	final GLGraphics glGraphics;
	final float frustumWidth;

	public GuiCamera(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
	}

	public void setMatrices() {
		GL10 gl = glGraphics.getGL();
		int width = glGraphics.getWidth();
		int height = glGraphics.getHeight();
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, frustumWidth, frustumWidth * height / width, 0, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
