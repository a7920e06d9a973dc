package app.vr.egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the display's first config that matches a strategy's attributes.
 */
public class EglConfigChooser {

    private final EglConfigChooserStrategy strategy;

    private EGLConfig config;

    public EglConfigChooser(EglConfigChooserStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * False when the display has no matching config; getConfig then stays null.
     */
    public boolean chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, strategy.getAttributes(), configs, 1, count) || count[0] <= 0) {
            return false;
        }
        config = configs[0];
        return true;
    }

    public EGLConfig getConfig() {
        return config;
    }
}
