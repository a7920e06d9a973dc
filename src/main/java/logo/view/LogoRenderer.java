/*
 * Contract for a logo overlay: attach a container, supply schedule info, video size, rotation and
 * position, then start, draw or reset.
 */
package logo.view;

import android.view.ViewGroup;

import player.logo.info.LogoBundle;

public interface LogoRenderer {
    void attach(ViewGroup viewGroup);

    boolean draw();

    void markStart();

    void reset();

    void setInfo(LogoBundle logoBundle);

    void setRotation(int rotation);

    void setVideoSize(int width, int height);

    void start();

    void updatePosition(long positionMs);
}
