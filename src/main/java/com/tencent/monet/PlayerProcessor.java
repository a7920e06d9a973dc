/*
 * Contract for a video post-processor that takes a protocol net and named arguments and prepares
 * itself, returning an int status.
 */
package com.tencent.monet;

import com.tencent.monet.protocol.TPMonetProtocol.Argument;
import com.tencent.monet.protocol.TPMonetProtocol.NetDef;

import java.util.Map;

public interface PlayerProcessor {
    int prepare();

    void setProtocol(NetDef netDef);

    void setArguments(Map<String, Argument> arguments);
}
