package com.tencent.qqlive.tvkplayer.api;

import java.util.Map;

/**
 * Control of a VR (panorama) rendering: view pattern, configuration and rotation. Each call
 * returns 0 on success.
 */
public interface ITVKVRControl {

    int setVrViewPattern(int viewPattern);

    int setVRConfig(Map<String, String> viewConfig);

    int doRotate(float angleX, float angleY, float angleZ);
}
