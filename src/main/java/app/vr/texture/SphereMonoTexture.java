/*
 * Draws an external video texture over a full sphere, mapping the whole texture once around it so
 * that every eye sees the same image. The constructor builds a 75 by 150 mesh into direct buffers.
 * The shader is initialized on the first draw and again after reset. Unlike the half-sphere
 * drawable, draw leaves depth and blend state untouched.
 */
package app.vr.texture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import app.vr.render.RenderTarget;
import app.vr.render.ShaderProgram;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import app.vr.config.ConfigProvider;
import player.sdk.config.SdkConfigHelper;

public class SphereMonoTexture implements TextureDrawable {

    FloatBuffer vertexBuffer;
    FloatBuffer texCoordBuffer;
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

    public SphereMonoTexture(float radius, ConfigProvider configProvider) {
        TVKLog.info("TVKPlayer[VRTextureSphereFAST.java]", "TVKVrTextureSphere Construct, View type:" + configProvider );
        // The mesh always has radius 18, 75 stacks and 150 slices.
        buildSphere(18f,75,150);

        initialized = false;

        shader = new ShaderProgram(0);

    }

    /**
     *
     * @param radius sphere radius
     * @param stacks number of latitude bands
     * @param slices number of longitude bands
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

        // 76 rows of 151 vertices give 11476 vertices, and the index loop fills 75*150*6 = 67500
        // of the 68856 slots. Indices reach GL as unsigned 16-bit values, so vCount must stay
        // below 65536 if stacks or slices grow.
        int vCount = (stacks + 1) * (slices + 1);
        int iCount = vCount * 6;

        float[] vertexArray = new float[vCount * 3];

        float[] texCoordArray = new float[vCount * 2];

        short[] indexArray = new short[iCount];

        int i;
        int j;
        int v = 0;
        int t = 0;
        int s = 0;

        for (i = 0; i <= stacks; i++) {
            // Column j = slices repeats the position of j = 0 but with u = 1 instead of 0, so the
            // seam triangles interpolate u up to 1 rather than back across the whole texture.
            for (j = 0; j <= slices; j++) {

                // u = j/150 and v = i/75 both span 0..1, so the whole texture is mapped once
                // around the sphere.
                us = j * ss;
                vs = i * rs;
                {
                    x = (float) (Math.cos(pi2 * j * re_slices)
                            * Math.sin(pi * i * re_stacks));
                    // -sin(theta - pi/2) equals cos(theta), so i=0 is the top pole (y=+1, v=0) and
                    // i=75 is the bottom (y=-1, v=1).
                    y = -(float) Math.sin(pi * i * re_stacks - hp);
                    z = (float) (Math.sin(pi2 * j * re_slices)
                            * Math.sin(pi * i * re_stacks));
                }
                {
                    texCoordArray[t++] = us;
                    texCoordArray[t++] = vs;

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
        // roff advances one row of 151 vertices per stack, and each quad becomes triangles (a,
        // a+151, a+1) and (a+1, a+151, a+152); for example, a=0 gives (0,151,1) and (1,151,152).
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
        // position(0) rewinds after put so that GL reads from the first element.
        vertexBuffer.position(0);
        // initialize byte buffer for texture coordinates
        ByteBuffer tbb = ByteBuffer.allocateDirect(texCoordArray.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        texCoordBuffer = tbb.asFloatBuffer();
        texCoordBuffer.put(texCoordArray);
        texCoordBuffer.position(0);

        // initialize byte buffer for the draw list
        ByteBuffer ibb = ByteBuffer.allocateDirect(indexArray.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(indexArray);
        indexBuffer.position(0);

        indexCount = iCount;
    }

    @Override
    public void draw(RenderTarget target, int text, int w, int h,int eyetype) {
		if( !this.initialized  ) {
			init();
		}
        // init has already run even if the id is not positive; nothing is drawn in that case.
        if(text <= 0 )
            return;

        target.setViewport(w,h);

        shader.useProgram();

        int posHandle = shader.getPositionHandle();
        GLES20.glVertexAttribPointer(posHandle, 3, GLES20.GL_FLOAT, false,
                0, vertexBuffer);
        GLES20.glEnableVertexAttribArray( posHandle );

        int texHandle = shader.getTexCoordHandle();
        // Every eyetype uses the same coordinates, so both eyes sample the whole texture.
        GLES20.glVertexAttribPointer( texHandle, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray( texHandle );

        target.bindShader( shader );

        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        // The id is bound as an external OES texture on unit 0, so it must name such a texture.
        GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, text );

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer );
    }
    @Override
    public void reset() {
		// The next draw sees the cleared flag and initializes the released shader again.
		initialized = false;
        shader.release();

    }

}
