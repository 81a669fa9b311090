package com.obvora.framework.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The current GL and the surface size, set by GLGame from the renderer calls.
 */
public class GLGraphics {
	GL10 gl;
	int width;
	int height;
	/** Meshes use vertex buffer objects (GL11); decided by GameAssets.load step 0. */
	public boolean useVertexBuffers;
	/** Lighting of the 3D scene; read once by SceneRenderer's constructor. */
	public boolean shadingEnabled = true;

	public GL10 getGL() {
		return gl;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
