/*
 * Keeps one current logo renderer and replaces it with a dynamic or static one as updateLogo
 * receives bundles. The state field records init and release, so a renderer built after init
 * starts at once, while one built earlier is started by init. Size, rotation, position and
 * container calls forward to the current renderer and do nothing when there is none.
 */
package app.player.model.logo;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import player.logo.info.LogoBundle;
import logo.view.DynamicsLogoPlugin;
import logo.view.LogoRenderer;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

public class LogoManager {
    private int scene = 0;
    private ViewGroup container = null;
    private Context context = null;
    private LogoRenderer logoView = null;
    /** 状态：100 未初始化，101 已初始化，102 已释放 */
    private int state = 100;
    /** Logo 类型：200 未设置，201 静态，202 动态 */
    private int logoType = 200;

    public LogoManager(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        TVKLog.info("TVKPlayer", "TVKPlayer[TVKLogoMgr]TVKLogoMgr=" + this);
    }

    public void onVideoSizeChanged(int width, int height) {
        if (this.logoView != null) {
            this.logoView.setVideoSize(width, height);
        }
    }

    public void onViewSizeChanged(int width, int height) {
    }

    /**
     * Returns true when nothing should be drawn (before init, after release, or with no renderer);
     * otherwise returns the renderer's draw() result, and LogoPlugin retries while that is false.
     */
    public boolean isReady() {
        if (this.state == 100 || this.state == 102) {
            return true;
        }
        if (this.logoView != null) {
            return this.logoView.draw();
        }
        return true;
    }

    public void release() {
        this.state = 102;
        if (this.logoView != null) {
            this.logoView.reset();
            this.logoView = null;
        }
    }

    public void refresh() {
        if (this.logoView != null) {
            this.logoView.markStart();
        }
    }

    /**
     * The display mode is passed unchanged as the renderer's rotation.
     */
    public void setDisplayMode(int mode) {
        if (this.logoView != null) {
            this.logoView.setRotation(mode);
        }
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void init() {
        if (this.logoView != null) {
            TVKLog.info("TVKPlayer", "TVKPlayer[TVKLogoMgr]init");
            this.logoView.start();
        }
        this.state = 101;
    }

    /**
     * A null bundle discards the renderer but keeps logoType; since logoView is then null, the
     * next bundle creates a fresh renderer of whichever type it needs.
     */
    public void updateLogo(LogoBundle bundle) {
        if (bundle == null) {
            if (this.logoView != null) {
                this.logoView.setInfo(null);
                this.logoView.reset();
                this.logoView = null;
            }
            return;
        }
        // A non-empty url or any dynamicsInfo selects the dynamic renderer. Example: with a static
        // renderer (201) current, a bundle carrying a url resets it and builds a dynamic one
        // (202).
        if (!TextUtils.isEmpty(bundle.url) || bundle.dynamicsInfo != null) {
            if (this.logoType == 201 && this.logoView != null) {
                this.logoView.reset();
                this.logoView = null;
            }
            if (this.logoView == null) {
                this.logoView = new DynamicsLogoPlugin(this.context, this.container, this.scene);
                // Before init the new renderer waits for init() to start it; after release (102)
                // it is not started at all.
                if (this.state == 101) {
                    TVKLog.info("TVKPlayer", "TVKPlayer[TVKLogoMgr]dynamics nit");
                    this.logoView.start();
                }
            }
            this.logoType = 202;
        } else {
            if (this.logoType == 202 && this.logoView != null) {
                this.logoView.reset();
                this.logoView = null;
            }
            if (this.logoView == null) {
                this.logoView = new logo.view.LogoManager(this.context, this.container, this.scene);
                if (this.state == 101) {
                    TVKLog.info("TVKPlayer", "TVKPlayer[TVKLogoMgr]static init");
                    this.logoView.start();
                }
            }
            this.logoType = 201;
        }
        // Both branches create a renderer when one is missing, so the bundle always reaches one
        // here.
        this.logoView.setInfo(bundle);
    }

    public void updatePosition(long position) {
        if (this.logoView != null) {
            this.logoView.updatePosition(position);
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
        if (this.logoView != null) {
            this.logoView.attach(container);
        }
    }
}
