/*
 * Appends one flat horizontal rectangle, as two triangles, to a float buffer as interleaved vertex
 * data for a normal-mapped shader. The rectangle lies at height centerY and spans x from centerX
 * to centerX+xscale and z from centerZ-zscale to centerZ. For each triangle it derives one tangent
 * and one bitangent from the positions and texture coordinates, then writes that triangle's three
 * vertices with those shared vectors.
 */
package dalmelix.maze.d3D.base;

import java.nio.FloatBuffer;

public class MazePlane {

	public void createPlane(FloatBuffer floatBuffer, float centerX, float centerY, float centerZ, float xscale, float zscale, float vOffset, boolean uvScaling) {
		// Texture coordinates repeat once per 20 world units; with uvScaling the repeat is never
		// below a quarter, so xscale 2 gives 0.1, raised to 0.25.
		float uscale = 1.0f * xscale / 20.0f;
		float vscale = 1.0f * zscale / 20.0f;
		if (uvScaling) {
			uscale = Math.max(uscale, 0.25f);
			vscale = Math.max(vscale, 0.25f);
		}
		float[] vertices = new float[]{
				1.0f * xscale + centerX, 0.0f + centerY, 0.0f * zscale + centerZ,
		1.0f * xscale + centerX, 0.0f + centerY, -1.0f * zscale + centerZ,
				0.0f * xscale + centerX, 0.0f + centerY, -1.0f * zscale + centerZ,

				0.0f * xscale + centerX, 0.0f + centerY, 0.0f * zscale + centerZ,
		1.0f * xscale + centerX, 0.0f + centerY, 0.0f * zscale + centerZ,
				0.0f * xscale + centerX, 0.0f + centerY, -1.0f * zscale + centerZ
		};
		float[] normals = new float[]{
				0,1,0,
				0,1,0,
				0,1,0,
				0,1,0,
				0,1,0,
				0,1,0
		};
		float[] uvcord = new float[]{
				1.0f*uscale, 1.0f*vscale + vOffset,
				1.0f*uscale, 0.0f*vscale + vOffset,
				0.0f*uscale, 0.0f*vscale + vOffset,
				0.0f*uscale, 1.0f*vscale + vOffset,
				1.0f*uscale, 1.0f*vscale + vOffset,
				0.0f*uscale, 0.0f*vscale + vOffset,
		};

		// Two iterations, one per triangle; the index steps of 9 and 6 are three vertices times
		// three position or two texture values.
		for (int i=0;i<vertices.length/9;i++) {
			Vertex3 v0 = new Vertex3(vertices[i*9 + 0],vertices[i*9 + 1],vertices[i*9 + 2]);
			Vertex3 v1 = new Vertex3(vertices[i*9 + 3],vertices[i*9 + 4], vertices[i*9 + 5]);
			Vertex3 v2 = new Vertex3(vertices[i*9 + 6],vertices[i*9 + 7], vertices[i*9 + 8]);
			Vertex2 uv0 = new Vertex2(uvcord[i*6 + 0], uvcord[i*6 + 1]);
			Vertex2 uv1 = new Vertex2(uvcord[i*6 + 2], uvcord[i*6 + 3]);
			Vertex2 uv2 = new Vertex2(uvcord[i*6 + 4], uvcord[i*6 + 5]);

			Vertex3 deltaPos1 = DIF(v1, v0);
			Vertex3 deltaPos2 = DIF(v2, v0);
			Vertex2 deltaUV1 = DIF(uv1, uv0);
			Vertex2 deltaUV2 = DIF(uv2, uv0);

			// With the first triangle the determinant is -uscale*vscale, so the tangent comes out
			// as (xscale/uscale, 0, 0), e.g. (20,0,0) for xscale 20 and uscale 1; it is not
			// normalized. A zero uscale or vscale makes the float division give infinity instead
			// of throwing.
			float r = 1.0f / (deltaUV1.u * deltaUV2.v - deltaUV1.v * deltaUV2.u);
			Vertex3 tangent = MULCONST(DIF(MULCONST(deltaPos1, deltaUV2.v), MULCONST(deltaPos2, deltaUV1.v)), r);
			Vertex3 bitangent = MULCONST(DIF(MULCONST(deltaPos2, deltaUV1.u), MULCONST(deltaPos1, deltaUV2.u)), r);

			// Each vertex takes 14 floats: position, normal, uv, tangent, bitangent. One call
			// writes 84 floats from the buffer's current position, and a buffer with less room
			// throws BufferOverflowException.
			for (int j = 0; j < 3; j++) {
				floatBuffer.put(vertices[i*9+j*3+0]);
				floatBuffer.put(vertices[i*9+j*3+1]);
				floatBuffer.put(vertices[i*9+j*3+2]);

				floatBuffer.put(normals[i*9+j*3+0]);
				floatBuffer.put(normals[i*9+j*3+1]);
				floatBuffer.put(normals[i*9+j*3+2]);

				floatBuffer.put(uvcord[i*6+j*2 + 0]);
				floatBuffer.put(uvcord[i*6+j*2+ 1]);
				floatBuffer.put(tangent.x);
				floatBuffer.put(tangent.y);
				floatBuffer.put(tangent.z);
				floatBuffer.put(bitangent.x);
				floatBuffer.put(bitangent.y);
				floatBuffer.put(bitangent.z);
			}
		}
	}

	private class Vertex2{
		public float u;
		public float v;

		public Vertex2(float u, float v) {
			this.u=u;
			this.v=v;
		}
	}
	private class Vertex3{
		public float x;
		public float y;
		public float z;

		public Vertex3(float x, float y, float z) {
			this.x=x;
			this.y=y;
			this.z=z;
		}
	}

	public Vertex3 DIF(Vertex3 v1, Vertex3 v2) {
		return new Vertex3(v1.x - v2.x, v1.y - v2.y, v1.z -v2.z);
	}

	public Vertex2 DIF(Vertex2 v1, Vertex2 v2) {
		return new Vertex2(v1.u - v2.u, v1.v - v2.v);
	}
	public Vertex3 MULCONST(Vertex3 v, float scale) {
		return new Vertex3(v.x * scale, v.y * scale,v.z * scale);
	}

}
