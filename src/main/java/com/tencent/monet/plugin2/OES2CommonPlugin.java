/*
 * Draws an external OES input texture into an output texture's frame buffer through
 * TextureRenderer, optionally cropped by rewriting the texture coordinates it passes. GL work runs
 * on the SyncHandler's thread: createTexture and release block on it via postAndWait, while each
 * setInputTexture posts one asynchronous render. Renders do nothing until setOutputTexture has
 * been called, and textures from createTexture are tracked so release can delete them.
 */
package com.tencent.monet.plugin2;

import android.content.Context;
import android.opengl.GLES20;

import com.tencent.monet.core.TPMonetTexture;
import com.tencent.monet.gl.TextureRenderer;
import com.tencent.monet.log.Logger;
import com.tencent.monet.log.SyncHandler;
import com.tencent.monet.log.TextureUtils;
import com.tencent.monet.plugin.EventCallback;
import com.tencent.monet.plugin.MonetPlugin;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class OES2CommonPlugin implements MonetPlugin {

    private static final String TAG = "[Monet]TPMonetOES2CommonPlugin";

    private TPMonetTexture texture = null;

    private SyncHandler glHandler = null;
    private TextureRenderer renderer = null;

    private Context context = null;

    /**
     * Every texture made by createTexture, kept so release can delete their GL ids.
     */
    private ArrayList<TPMonetTexture> textures = new ArrayList<>();

    private EventCallback eventCallback = null;

    private CropRegion cropRegion = null;

    private Runnable renderTask = null;

    /**
     * Read when the render task runs, not when it is posted, so two quick calls both render the
     * newer input.
     */
    private TPMonetTexture currentInput = null;

    /**
     * Four (s, t) pairs covering the whole texture, used until a crop is set; setInput overwrites
     * them with crop coordinates.
     */
    private float[] texCoords = new float[] { 0.0f, 1.0f, 0.0f, 0.0f,
            1.0f, 1.0f, 1.0f, 0.0f };

    private FloatBuffer texCoordBuffer;

    public OES2CommonPlugin(Context context, SyncHandler glHandler) {
        this.glHandler = glHandler;
        Logger.info(TAG, "create OES2Common Plugin!");
        this.context = context;
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        texCoordBuffer = byteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
    }

    /**
     * Must run on the GL thread; creates a texture and copies its ids into textureOut with the
     * requested size, format, name and type 10002, the same type the render passes.
     */
    private void fillTexture(String name, int format, int width, int height, TPMonetTexture textureOut) {
        TPMonetTexture texture = TextureUtils.createTexture();
        textureOut.mFrameBufferId = texture.mFrameBufferId;
        textureOut.mTextureId = texture.mTextureId;
        textureOut.mHeight = height;
        textureOut.mWidth = width;
        textureOut.mFormat = format;
        textureOut.mName = name;
        textureOut.mTextureType = 10002;
    }

    @Override
    public void setInput(Object parameter) {
        Logger.info(TAG, "Monet set parameter");
        if (parameter instanceof CropRegion){
            CropRegion cropRegion = (CropRegion)parameter;
            // All four edges zero clears the crop: the full-texture pairs are written back into
            // the existing buffer and the method returns.
            boolean clearCrop = cropRegion.bottom == 0 && cropRegion.top == 0 && cropRegion.right == 0 && cropRegion.left == 0;
            if(clearCrop)
            {
                this.cropRegion = null;
                ((Buffer) texCoordBuffer).position(0);
                texCoordBuffer.put(new float[] { 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f });
                ((Buffer) texCoordBuffer).position(0);
                return;
            }
            this.cropRegion = cropRegion;
        }

        // Map the crop rectangle to normalized texture coordinates.
        float top = (float)cropRegion.top;
        // Like the line above, this reads the field cropRegion, set above or by an earlier call.
        // Right and bottom are inclusive: with width 100, left 10 and right 89, s spans 10/100 =
        // 0.1 to 1 - (100 - 89 - 1)/100 = 0.9, and a 1920x1080 frame with right 1919 and bottom
        // 1079 maps to 0 through 1. A zero width or height gives infinite or NaN coordinates
        // rather than an exception.
        float vTop = 1.0f- (float)(cropRegion.height - cropRegion.bottom - 1)/cropRegion.height;
        float left = (float)cropRegion.left;
        float vRight = 1.0f - (float)(cropRegion.width - cropRegion.right - 1)/cropRegion.width;
        texCoords[0] = (0.0f + (left / cropRegion.width));
        texCoords[1] = vTop;
        texCoords[2] = (0.0f + (left / cropRegion.width));
        texCoords[3] = (0.0f + (top / cropRegion.height));
        texCoords[4] = vRight;
        texCoords[5] = vTop;
        texCoords[6] = vRight;
        texCoords[7] = (0.0f + (top / cropRegion.height));

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        ((Buffer) texCoordBuffer).clear();
        // A fresh direct buffer replaces the field; the render task reads the field on each run,
        // so the next render uses the new coordinates.
        texCoordBuffer = byteBuffer.asFloatBuffer();
        texCoordBuffer.put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
    }

    @Override
    public void setInputTexture(TPMonetTexture inputTexture) {
        currentInput = inputTexture;
        if (renderTask == null) {
            renderTask = new Runnable() {
                @Override
                public void run() {

                    if (eventCallback != null) {
                        eventCallback.onEvent(20001, 0L, 0L, null);
                    }

                    if (texture == null) {
                        return;
                    }

                    if (renderer == null) {
                        renderer = new TextureRenderer(context);
                    }
                    renderer.renderWithBuffers(currentInput.mTextureId, 10002, texture.mWidth, texture.mHeight, texture.mFrameBufferId, null, texCoordBuffer);
                }
            };
        }
        glHandler.post(renderTask);
    }

    @Override
    public void setOutputTexture(TPMonetTexture textureOut) {
        texture = textureOut;
    }

    @Override
    public TPMonetTexture createTexture(String name, int format, int width, int height) {
        final TPMonetTexture textureOut = new TPMonetTexture();
        // Blocks up to two seconds; the postAndWait result is ignored, so after a timeout
        // textureOut is returned and tracked before its fields are filled.
        glHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                fillTexture(name, format, width, height, textureOut);
            }
        });
        textures.add(textureOut);

        return textureOut;
    }

    @Override
    public void release() {
        Logger.info(TAG, "Plugin release start!");
        // Runs on the GL thread: releases the renderer and deletes every tracked texture id; an
        // output texture not made by createTexture is not deleted here.
        glHandler.postAndWait(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "Plugin release!");
                if (null != renderer) {
                    renderer.release();
                }

                for (int i = 0; i < textures.size(); i++)
                {
                    GLES20.glDeleteTextures(1, new int[] { textures.get(i).mTextureId }, 0);
                }
            }
        });
        Logger.info(TAG, "Plugin release end!");
        cropRegion = null;
    }

    @Override
    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    /**
     * Crop rectangle in pixels within a width by height frame; right and bottom are the last
     * included column and row.
     */
    public static class CropRegion {
        public int width = 0;
        public int height = 0;
        public int left = 0;
        public int right = 0;
        public int top = 0;
        public int bottom = 0;
    }
}
