/*
 * Holds named nets added from protocol definitions, runs them by name with parameters set per net,
 * and creates data and textures for them.
 */
package com.tencent.monet.plugin;

import com.tencent.monet.core.TPMonetData;
import com.tencent.monet.core.TPMonetTexture;
import com.tencent.monet.protocol.TPMonetProtocol;

public interface ProcessModel {
    boolean run(String netName);
    void setParams(String netName, TPMonetProtocol.Argument args);
    void setEventCallback(EventCallback callback);
    /**
     * Takes width, height, format, id in that order, unlike MonetPlugin.createTexture, which takes
     * format before width and height.
     */
    @Deprecated
    TPMonetTexture createTexture(String name, int width, int height, int format, int id);
    void addNet( String netName, TPMonetProtocol.NetDef netDef);
    TPMonetData createMonetData(String label, TPMonetProtocol.DataDef dataDef, int width, int height, int channel);
    void release();
    long getRunTime();
}
