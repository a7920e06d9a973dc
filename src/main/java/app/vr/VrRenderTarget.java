package app.vr;

import com.tencent.qqlive.tvkplayer.api.ITVKVRControl;
import com.tencent.qqlive.tvkplayer.view.ITVKRenderSurface;

/**
 * VR Render 外部控制接口
 */
public interface VrRenderTarget extends ITVKVRControl {

    /**
     * 切换surface
     */
    void setRenderSurface(ITVKRenderSurface surface);

}
