/*
 * Reads a Wavefront .obj asset into a Mesh in two passes. The first pass collects positions,
 * flipped texture coordinates and normals into lists, and keeps each face corner as its raw
 * "v/vt/vn" token. The second pass resolves every corner into 8 interleaved floats (position,
 * texture, normal), which is the layout Mesh draws with. Faces with more than three corners are
 * split into fans, so a quad gives two triangles.
 */
package gl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.obvora.framework.impl.GLGame;

/**
 * Reads a Wavefront .obj from the assets: v, vt, vn and f lines (faces as v/vt/vn, split into
 * fans of triangles). Texture v is turned over (1 - v), since textures are uploaded top row
 * first.
 */
public class MeshLoader {
	public static Mesh loadMesh(GLGame game, String fileName) {
		List<float[]> positions = new ArrayList<float[]>();
		List<float[]> uvs = new ArrayList<float[]>();
		List<float[]> normals = new ArrayList<float[]>();
		List<String> corners = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(game.getAssets().open(fileName)));
			String line;
			while ((line = reader.readLine()) != null) {
				// A blank line splits to a single empty token that matches no keyword, so it is
				// skipped like comments and unknown keywords.
				String[] tokens = line.trim().split("\\s+");
				if (tokens[0].equals("v"))
					positions.add(new float[] { Float.parseFloat(tokens[1]), Float.parseFloat(tokens[2]), Float.parseFloat(tokens[3]) });
				else if (tokens[0].equals("vt"))
					uvs.add(new float[] { Float.parseFloat(tokens[1]), 1 - Float.parseFloat(tokens[2]) });
				else if (tokens[0].equals("vn"))
					normals.add(new float[] { Float.parseFloat(tokens[1]), Float.parseFloat(tokens[2]), Float.parseFloat(tokens[3]) });
				else if (tokens[0].equals("f"))
					for (int i = 2; i + 1 < tokens.length; i++) {
						// Fan split around the first corner: "f a b c d" yields (a, b, c) and then
						// (a, c, d). A face with fewer than three corners adds nothing.
						corners.add(tokens[1]);
						corners.add(tokens[i]);
						corners.add(tokens[i + 1]);
					}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load mesh '" + fileName + "'", e);
		}
		// Every corner is one vertex of 8 floats, so one quad face (6 corners) gives 48 floats.
		float[] data = new float[corners.size() * 8];
		int j = 0;
		for (String corner : corners) {
			// A corner needs all three indices. A form like "1//3" leaves an empty middle part,
			// which Integer.parseInt rejects with NumberFormatException.
			String[] parts = corner.split("/");
			// OBJ indices count from 1, hence the -1 on each lookup.
			float[] p = positions.get(Integer.parseInt(parts[0]) - 1);
			float[] t = uvs.get(Integer.parseInt(parts[1]) - 1);
			float[] n = normals.get(Integer.parseInt(parts[2]) - 1);
			data[j++] = p[0]; data[j++] = p[1]; data[j++] = p[2];
			data[j++] = t[0]; data[j++] = t[1];
			data[j++] = n[0]; data[j++] = n[1]; data[j++] = n[2];
		}
		// Mesh copies the data into its direct buffer and, when vertex buffers are on, uploads it
		// through the GL at once.
		return new Mesh(game.getGLGraphics(), data);
	}
}
