package gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import com.obvora.framework.impl.GLGraphics;

/**
 * Triangles with position, texture coordinates and normal (8 floats a vertex), drawn with the
 * bound texture and the current colour. With glGraphics.useVertexBuffers the data sits in a
 * vertex buffer object (GL11), which reload() creates again after the GL context is lost;
 * otherwise it is drawn from a client array.
 */
public class Mesh {
	static final int STRIDE = 8 * 4;

	final GLGraphics glGraphics;
	final FloatBuffer vertices;
	final int numVertices;
	int bufferId;

	public Mesh(GLGraphics glGraphics, float[] data) {
		this.glGraphics = glGraphics;
		numVertices = data.length / 8;
		vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertices.put(data).flip();
		reload();
	}

	public void reload() {
		if (!glGraphics.useVertexBuffers)
			return;
		GL11 gl = (GL11) glGraphics.getGL();
		int[] ids = new int[1];
		gl.glGenBuffers(1, ids, 0);
		bufferId = ids[0];
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
		vertices.position(0);
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, numVertices * STRIDE, vertices, GL11.GL_STATIC_DRAW);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
	}

	public void bind() {
		GL10 gl = glGraphics.getGL();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		if (glGraphics.useVertexBuffers) {
			GL11 gl11 = (GL11) gl;
			gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, bufferId);
			gl11.glVertexPointer(3, GL10.GL_FLOAT, STRIDE, 0);
			gl11.glTexCoordPointer(2, GL10.GL_FLOAT, STRIDE, 12);
			gl11.glNormalPointer(GL10.GL_FLOAT, STRIDE, 20);
		} else {
			vertices.position(0);
			gl.glVertexPointer(3, GL10.GL_FLOAT, STRIDE, vertices);
			vertices.position(3);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, STRIDE, vertices);
			vertices.position(5);
			gl.glNormalPointer(GL10.GL_FLOAT, STRIDE, vertices);
		}
	}

	public void draw() {
		glGraphics.getGL().glDrawArrays(GL10.GL_TRIANGLES, 0, numVertices);
	}

	public void unbind() {
		GL10 gl = glGraphics.getGL();
		if (glGraphics.useVertexBuffers)
			((GL11) gl).glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
	}
}
