/*
 * Keeps the ambient, diffuse and specular colours and the direction of one fixed-function light.
 * enable() writes them all to the given light slot and switches that slot on.
 */
package graphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A light from a direction (position w = 0). disable() turns off the light last enabled.
 */
public class DirectionalLight {
	final float[] ambient = { 0.2f, 0.2f, 0.2f, 1 };
	final float[] diffuse = { 1, 1, 1, 1 };
	final float[] specular = { 0, 0, 0, 1 };
	final float[] direction = { 0, 0, -1, 0 };
	int lastLightId;

	/**
	 * The vector is stored negated because GL takes the direction toward the light. Passing a
	 * downward shine of (0, -1, 0) stores (0, 1, 0, 0).
	 */
	public void setDirection(float x, float y, float z) {
		direction[0] = -x;
		direction[1] = -y;
		direction[2] = -z;
	}

	public void setAmbient(float r, float g, float b, float a) {
		set(ambient, r, g, b, a);
	}

	public void setDiffuse(float r, float g, float b, float a) {
		set(diffuse, r, g, b, a);
	}

	public void setSpecular(float r, float g, float b, float a) {
		set(specular, r, g, b, a);
	}

	static void set(float[] color, float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	public void enable(GL10 gl, int lightId) {
		gl.glEnable(lightId);
		gl.glLightfv(lightId, GL10.GL_AMBIENT, ambient, 0);
		gl.glLightfv(lightId, GL10.GL_DIFFUSE, diffuse, 0);
		gl.glLightfv(lightId, GL10.GL_SPECULAR, specular, 0);
		// GL transforms the position by the current modelview matrix at this call, so the matrix
		// set at that moment decides the direction's frame.
		gl.glLightfv(lightId, GL10.GL_POSITION, direction, 0);
		lastLightId = lightId;
	}

	public void disable(GL10 gl) {
		gl.glDisable(lastLightId);
	}
}
