/*
 * Draws a texture loaded from an app asset onto a full sphere, and serves as the optional overlay
 * of the half-sphere video drawable. The constructor builds a 60 by 60 mesh of radius 18, then
 * immediately initializes its shader and loads the asset named by the FILE_NAME extra. draw binds
 * that 2D texture itself instead of receiving an id, and skips drawing while the id is not
 * positive.
 */
package app.vr.texture;

import android.opengl.GLES20;

import app.vr.config.ConfigProvider;
import app.vr.render.RenderTarget;
import app.vr.render.ShaderProgram;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import player.sdk.config.SdkConfigHelper;

public class SphereTexture {

	FloatBuffer vertexBuffer;
	FloatBuffer texCoordBuffer;
	FloatBuffer flippedTexCoordBuffer;
	ShortBuffer indexBuffer;
	/**
	 * This is the texture name returned by loadAssetTexture; draw returns early while it is not
	 * positive.
	 */
	private int textureId;

	/**
	 * The flag is set before the shader and texture are loaded, and nothing here clears it, so the
	 * body of loadTexture runs at most once per instance.
	 */
	private boolean loaded = false;
	private ShaderProgram shader;
	private ConfigProvider config ;

    public SphereTexture(float radius,ConfigProvider configProvider) {

        TVKLog.info("TVKPlayer[VRTextureSphereFAST.java]", "TVKVrTextureSphere Construct, View type:" + configProvider );
        // 60 stacks and 60 slices give 61*61 = 3721 vertices, and 60*60*6 = 21600 indices are
        // written into a 22326-entry array.
        buildSphere(18.0f,60,60);

        loaded = false;

        config = configProvider;
        shader = new ShaderProgram(1);

        loadTexture();

	}

    private int indexCount;

    /**
     *
     * @param radius sphere radius
     * @param stacks number of latitude bands
     * @param slices number of longitude bands
     *
     */
    private void buildSphere(float radius, int stacks, int slices) {

        float us;
        float vs;

        float x, y, z;

        float pi = (float) Math.PI;
        float pi2 = 2f * pi;

        float hp = pi * 0.5f;

        float re_stacks = 1.0f / (float) stacks;
        float re_slices = 1.0f / (float) slices;
        float rs = 1.0f / (float) stacks;

        float ss = 1.0f / (float) slices;

        int vCount = (stacks + 1) * (slices + 1);
        int iCount = vCount * 6;

        float[] vertexArray = new float[vCount * 3];

        float[] texCoordArray = new float[vCount * 2];
        float[] flippedTexCoordArray = new float[vCount * 2];

        short[] indexArray = new short[iCount];

        int i;
        int j;
        int v = 0;
        int t = 0;
        int s = 0;

        for (i = 0; i <= stacks; i++) {
            for (j = 0; j <= slices; j++) {

                // u = j/60 and v = i/60 both span 0..1, so the image wraps once around the sphere;
                // column 60 repeats the position of column 0 with u=1 to close the seam.
                us = j * ss;
                vs = i * rs;
                {
                    x = (float) (Math.cos(pi2 * j * re_slices)
                            * Math.sin(pi * i * re_stacks));
                    y = -(float) Math.sin(pi * i * re_stacks - hp);
                    z = (float) (Math.sin(pi2 * j * re_slices)
                            * Math.sin(pi * i * re_stacks));
                }
                {
                    // Both arrays receive identical values, so the eye chosen in draw does not
                    // change which part of the image is sampled.
                    flippedTexCoordArray[t] = texCoordArray[t] = us;
                    flippedTexCoordArray[t + 1 ] = texCoordArray[t + 1 ] = vs;

                    t += 2;
                }
                {

                    {
                        vertexArray[v++] = x*radius;
                        vertexArray[v++] = y*radius;
                        vertexArray[v++] = z*radius;

                    }
                }
            }
        }
        short roff = 0;
        int cols = slices + 1;
        // Each row holds 61 vertices, and quad a gives triangles (a,a+61,a+1) and (a+1,a+61,a+62);
        // the last quad reaches index 3720, the final vertex.
        for (i = 0; i < stacks; ++i, roff += cols) {
            for (j = 0; j < slices; ++j) {

                indexArray[s++] = (short) (roff + j);
                indexArray[s++] = (short) (roff + j + cols);
                indexArray[s++] = (short) (roff + j + 1);

                indexArray[s++] = (short) (roff + j + 1);
                indexArray[s++] = (short) (roff + j + cols);
                indexArray[s++] = (short) (roff + j + 1 + cols);
            }
        }

        // initialize vertex byte buffer for shape coordinates
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexArray.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertexArray);
        // position(0) rewinds so that GL reads these direct, native-order buffers from the first
        // element.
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

        indexCount = iCount;
    }

    public void loadTexture() {
		if( loaded ) {
			return;
		}

		loaded = true;

		shader.init(SdkConfigHelper.getAppContext());

		// config, its ViewConfig and its extras map must be non-null here; Sphere180Texture
		// creates this class only after checking those and a non-empty FILE_NAME.
		textureId = SdkUtils.loadAssetTexture(SdkConfigHelper.getAppContext(), config.getConfig().getExtras().get("FILE_NAME"));

	}
    public void draw(RenderTarget target, int w, int h,int eyetype) {
		if( !this.loaded  ) {
			loadTexture();
		}

		// If loadAssetTexture returned a non-positive id, loaded is already true, so no reload
		// happens and every draw returns here.
		if(this.textureId <= 0)
			return;

		target.setViewport( w,h );

		shader.useProgram();

		int posHandle = shader.getPositionHandle();
		GLES20.glVertexAttribPointer(posHandle, 3, GLES20.GL_FLOAT, false,
				0, vertexBuffer);
		GLES20.glEnableVertexAttribArray( posHandle );

		int texHandle = shader.getTexCoordHandle();
		GLES20.glVertexAttribPointer( texHandle, 2, GLES20.GL_FLOAT, false, 0,(eyetype==1 ?flippedTexCoordBuffer : texCoordBuffer));
		GLES20.glEnableVertexAttribArray( texHandle );

        target.bindShader(shader);

		GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
		// The texture is bound as GL_TEXTURE_2D on unit 0, unlike the external OES video texture
		// bound by the drawables that receive an id.
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textureId );

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer );

	}
}
