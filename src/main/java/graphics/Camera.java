package graphics;

import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLU;

/**
 * A perspective camera drawing into a viewport (GL pixels, from the bottom-left). The last three
 * setup values are the eye position; the camera looks at the origin with y up, and distance is
 * that of the eye from the origin. A negative aspect mirrors the view.
 */
public class Camera {
	public static class Vector3 {
		public float x, y, z;

		public void set(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	final Vector3 position = new Vector3();
	final Vector3 lookAt = new Vector3();
	final Vector3 up = new Vector3();
	public float fieldOfView;
	float aspectRatio;
	public float near;
	public float far;
	int viewportX, viewportY, viewportWidth, viewportHeight;
	public float distance;

	public Camera(float fieldOfView, float aspectRatio, float near, float far, int viewportX, int viewportY,
			int viewportWidth, int viewportHeight, float eyeX, float eyeY, float eyeZ) {
		setup(fieldOfView, aspectRatio, near, far, viewportX, viewportY, viewportWidth, viewportHeight, eyeX, eyeY, eyeZ);
	}

	public void setup(float fieldOfView, float aspectRatio, float near, float far, int viewportX, int viewportY,
			int viewportWidth, int viewportHeight, float eyeX, float eyeY, float eyeZ) {
		this.fieldOfView = fieldOfView;
		this.aspectRatio = aspectRatio;
		this.near = near;
		this.far = far;
		this.viewportX = viewportX;
		this.viewportY = viewportY;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		position.set(eyeX, eyeY, eyeZ);
		lookAt.set(0, 0, 0);
		up.set(0, 1, 0);
		distance = (float) Math.sqrt(eyeX * eyeX + eyeY * eyeY + eyeZ * eyeZ);
	}

	public Vector3 getPosition() {
		return position;
	}

	public Vector3 getLookAt() {
		return lookAt;
	}

	public Vector3 getUp() {
		return up;
	}

	public void setMatrices(GL10 gl) {
		gl.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fieldOfView, aspectRatio, near, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, position.x, position.y, position.z, lookAt.x, lookAt.y, lookAt.z, up.x, up.y, up.z);
	}
}
