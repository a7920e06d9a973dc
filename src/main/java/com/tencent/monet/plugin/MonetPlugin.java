/*
 * A processing unit fed with input data or a texture, writing to an output texture and reporting
 * through an EventCallback.
 */
package com.tencent.monet.plugin;

import com.tencent.monet.core.TPMonetTexture;

public interface MonetPlugin {
    void setInput(Object data);
    void setInputTexture(TPMonetTexture texture);
    void setOutputTexture(TPMonetTexture texture);
    TPMonetTexture createTexture(String name, int format, int width, int height);
    void release();
    void setEventCallback(EventCallback callback);
}
