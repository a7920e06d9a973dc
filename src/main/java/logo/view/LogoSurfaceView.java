/*
 * A translucent SurfaceView that the logo manager draws on, tracking through its own holder
 * callback whether a surface exists and measuring itself to the video's aspect ratio within the
 * space its parent offers. Below Android O it is placed as a media overlay; from O on, that flag
 * is cleared.
 */
package logo.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LogoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * True from surfaceCreated until surfaceDestroyed; LogoManager only locks a canvas while it is
     * true.
     */
    private boolean surfaceReady = false;
    private int videoWidth;
    private int videoHeight;
    /**
     * LogoManager passes its rotation value here.
     */
    private int scaleMode;

    public LogoSurfaceView(Context context) {
        super(context);
        initSurface();
        getHolder().addCallback(this);
    }

    private void initSurface() {
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setZOrderMediaOverlay(true);
        } else {
            setZOrderMediaOverlay(false);
        }
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    /**
     * requestLayout makes onMeasure run again with the new size and mode.
     */
    public void setVideoSize(int videoWidth, int videoHeight, int scaleMode) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.scaleMode = scaleMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a known video size the default SurfaceView measurement is used.
        if (videoWidth > 0 && videoHeight > 0) {
            int maxWidth = getDefaultSize(videoWidth, widthMeasureSpec);
            int maxHeight = getDefaultSize(videoHeight, heightMeasureSpec);

            float scale = 1;
            int width = maxWidth;
            int height = maxHeight;
            // 模式 1、2 先交给父类测量，最后仍以默认尺寸设置
            if (scaleMode == 2) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (scaleMode == 1) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (scaleMode == 6) {
                if (videoWidth * maxHeight > maxWidth * videoHeight) {
                    height = maxWidth * videoHeight / videoWidth;
                } else if (videoWidth * maxHeight < maxWidth * videoHeight) {
                    width = maxHeight * videoWidth / videoHeight;
                    // Example: video 500x1000 in 1080x1080 gives width 540 and scale
                    // 1080/(0.5*1080) = 2, so the view measures 1080x2160.
                    scale = (float) maxHeight / (videoWidth / (float) videoHeight * maxHeight);
                }
            } else {
                // Letterbox fit: video 1000x500 in 1080x1080 gives height 1080*500/1000 = 540, so
                // 1080x540.
                if (videoWidth * maxHeight > maxWidth * videoHeight) {
                    height = maxWidth * videoHeight / videoWidth;
                } else if (videoWidth * maxHeight < maxWidth * videoHeight) {
                    width = maxHeight * videoWidth / videoHeight;
                }
            }

            // Casting truncates, so a fractional scaled size is rounded down.
            int scaleWidth = (int) (width * scale);
            int scaleHeight = (int) (height * scale);

            setMeasuredDimension(scaleWidth, scaleHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
