/*
 * Draws an external video texture onto a 180-degree half sphere, one eye per draw call, with an
 * optional asset-textured full sphere drawn over it. The constructor builds the mesh into direct
 * buffers and creates the overlay. The shader is initialized on the first draw and again after
 * reset. Each eye reads its own half of the texture through a separate coordinate buffer, and draw
 * enables depth testing and blending only around its own calls.
 */
package app.vr.texture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.vr.config.ConfigProvider;
import app.vr.render.RenderTarget;
import app.vr.render.ShaderProgram;
import app.vr.task.EglErrorNames;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import player.sdk.config.SdkConfigHelper;

public class Sphere180Texture implements TextureDrawable {

	/**
	 * These are filled once by buildSphere and passed to glVertexAttribPointer on every draw; eye
	 * 1 reads flippedTexCoordBuffer and any other eye reads texCoordBuffer.
	 */
	FloatBuffer vertexBuffer;
	FloatBuffer texCoordBuffer;
	FloatBuffer flippedTexCoordBuffer ;
    ShortBuffer indexBuffer;

	private boolean init() {
		if( initialized ) {
			return true;
		}
		initialized = true;

		shader.init(SdkConfigHelper.getAppContext());
		return true;
	}

	private int indexCount;
	private boolean initialized = false;
	private ShaderProgram shader;


    private SphereTexture overlay;

    /**
     * The mesh always has radius 18, with 60 latitude and 60 longitude divisions.
     */
    public Sphere180Texture(float radius,ConfigProvider configProvider) {
        TVKLog.info("TVKPlayer[TVKVrTextureSphere180.java]", "TVKVrTextureSphere Construct, View type:" + configProvider );
		buildSphere(18f,60,60);

		initialized = false;

		shader = new ShaderProgram(0);

        // the overlay sphere is only used in 3D mode with a texture file
        overlay = configProvider != null && configProvider.getConfig() != null
                && configProvider.getConfig().getExtras() != null
                && configProvider.getConfig().getExtras().containsKey("VR_MODE")
                && configProvider.getConfig().getExtras().get("VR_MODE").equals("3D_MODE")
                && !TextUtils.isEmpty(configProvider.getConfig().getExtras().get("FILE_NAME"))
                ? new SphereTexture(1.0f,configProvider) : null;

	}

    /**
     *
     * @param radius sphere radius
     * @param latitudeDegrees
     *            increase accuracy by increasing this value.
     * @param longitudeDegrees
     *            increase accuracy by increasing this value.
     */
	private void buildSphere(float radius, int latitudeDegrees, int longitudeDegrees) {

		float _pi = (float) Math.PI;
		float _2pi = 2f * _pi;

		float x, y, z;
		float rcpLats = 1.0f / (float)latitudeDegrees;
		float rcpLons = 1.0f / (float)longitudeDegrees;
		float te, tf;

		// The arrays are sized for a full 61 by 61 grid (3721 vertices, 22326 indices), but only
		// the half-sphere part is filled, and unwritten slots stay zero.
		int vcnt = (latitudeDegrees + 1) * (longitudeDegrees + 1);
		int icnt = vcnt * 6;

		float[] vertexArray = new float[vcnt * 3];
		float[] texCoordArray = new float[vcnt * 2];
		float[] flippedTexCoordArray = new float[vcnt * 2];
		short[] indexArray = new short[icnt];

		int i;
		int j;
		int k;
		int t;
		int v;

		v = 0; i = 0; t = 0;

		// only the longitudes from a quarter to three quarters of the circle are built
		for (j = 0; j <= latitudeDegrees; j++) {
			// With 60 longitudes, k runs 15..45, so tf spans pi/2 to 3pi/2 and each row holds 31
			// vertices; te runs 0..pi, so y = cos(te) goes from +1 at j=0 to -1 at j=60.
			for (k = longitudeDegrees/4; k <= longitudeDegrees*3/4; k++) {
				tf = k * _2pi * rcpLons;
				te = j * _pi * rcpLats;
				x = (float) (Math.cos(tf) * Math.sin(te));
				y = -(float)Math.sin(te - _pi*0.5f);
				z = (float) (Math.sin(tf) * Math.sin(te));

				if(k >= longitudeDegrees/4 && k <= longitudeDegrees*3/4){
					// eye 1 samples the left half of the texture, the other eye the right half
					float boxTextureCoordX = (k-longitudeDegrees/4) * rcpLons;
					// Example: k=30 gives 15/60 = 0.25, so eye 1 gets u=0.25 and the other eye
					// gets u=0.75; across a row, u spans 0..0.5 and 0.5..1.0, while v = j/60 is
					// shared.
					flippedTexCoordArray[t] = boxTextureCoordX;
					texCoordArray[t++] = 0.5f + boxTextureCoordX;

					flippedTexCoordArray[t] = texCoordArray[t] = j * rcpLats;
					t++;
				}
				else{
					texCoordArray[t] = 0.5f;
					flippedTexCoordArray[t++] = 0.0f;
					texCoordArray[t] = 0.5f;
					flippedTexCoordArray[t++] = 0.0f;
				}

				vertexArray[v++] = x * radius;
				vertexArray[v++] = y * radius;
				vertexArray[v++] = z * radius;
			}
		}

		short s = 0;

		for( i = 0; i < latitudeDegrees; i++ ) {
			for( j = 0; j < longitudeDegrees/2; j++ ) {
				// The row stride is lon/2+1 = 31, matching the vertices per row. For example, i=1,
				// j=0 gives triangles (31,62,32) and (32,62,63), and the highest index reached is
				// 1890, the last vertex written.
				int off = i * (longitudeDegrees/2 +1) + j;
				indexArray[s++] = (short) ( off );
				indexArray[s++] = (short) ( off + longitudeDegrees/2 + 1 );
				indexArray[s++] = (short) ( off + 1 );

				indexArray[s++] = (short) ( off + 1 );
				indexArray[s++] = (short) ( off + longitudeDegrees/2 + 1 );
				indexArray[s++] = (short) ( off + 1 + longitudeDegrees/2 + 1 );
			}
		}

		// initialize vertex byte buffer for shape coordinates
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertexArray.length * 4);
		// Direct, native-order storage lets GL read the data as client-side arrays; position(0)
		// rewinds after put so that reading starts at the first element.
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(vertexArray);
		vertexBuffer.position(0);
		// initialize byte buffer for texture coordinates
		ByteBuffer tbb = ByteBuffer.allocateDirect(texCoordArray.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		texCoordBuffer = tbb.asFloatBuffer();
		texCoordBuffer.put(texCoordArray);
		texCoordBuffer.position(0);

		// Flipped texture coordinates
		ByteBuffer bbFlipped = ByteBuffer.allocateDirect(texCoordArray.length * 4);
		bbFlipped.order(ByteOrder.nativeOrder());
		flippedTexCoordBuffer = bbFlipped.asFloatBuffer();
		flippedTexCoordBuffer.put(flippedTexCoordArray);
		flippedTexCoordBuffer.position(0);
		// initialize byte buffer for the draw list
		ByteBuffer ibb = ByteBuffer.allocateDirect(indexArray.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb.asShortBuffer();
		indexBuffer.put(indexArray);
		indexBuffer.position(0);

		indexCount = icnt;
	}

	@Override
	public void draw(RenderTarget target, int text, int w, int h, int eyetype) {
		if( !this.initialized  ) {
			init();
		}

		// init has already run even when the texture id is not positive; nothing is drawn in that
		// case.
		if(text <= 0 )
			return;

		// These stay on until the end of draw, so the overlay drawn below also has depth testing
		// and alpha blending.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		target.setViewport(w,h);

		shader.useProgram();

		int posHandle = shader.getPositionHandle();
		GLES20.glVertexAttribPointer(posHandle, 3, GLES20.GL_FLOAT, false,
				0, vertexBuffer);
		GLES20.glEnableVertexAttribArray( posHandle );


		int texHandle = shader.getTexCoordHandle();
		GLES20.glVertexAttribPointer( texHandle, 2, GLES20.GL_FLOAT, false, 0,(eyetype ==1 ?flippedTexCoordBuffer : texCoordBuffer));
		GLES20.glEnableVertexAttribArray( texHandle );

		target.bindShader( shader );

		GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
		// The id is bound as an external OES texture on unit 0, so it must name such a texture,
		// not a GL_TEXTURE_2D one.
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, text);
		EglErrorNames.checkGlError( "glBindTexture  OES" );

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount,
				GLES20.GL_UNSIGNED_SHORT, indexBuffer);

		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		// The overlay uses the same viewport size and eye, and binds its own shader and 2D
		// texture.
		if( null != overlay) {
            overlay.draw(target, w, h,eyetype);
        }

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_BLEND);

	}
	@Override
	public void reset() {
		// Clearing the flag makes the next draw call init, which initializes the released shader
		// again.
		initialized = false;
		shader.release();

	}

}
