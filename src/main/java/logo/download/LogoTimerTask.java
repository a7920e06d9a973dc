/*
 * Fades an ImageView toward a target alpha on each timer tick, always applying the change on the
 * main thread, and cancels its own Future after two visible steps.
 */
package logo.download;

import android.os.Build;
import android.widget.ImageView;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKThreadUtils;

import java.util.TimerTask;
import java.util.concurrent.Future;

public class LogoTimerTask extends TimerTask {
    private ImageView imageView;

    private int maxAlpha;

    private int step = 1;

    private Future<?> future = null;

    public LogoTimerTask(ImageView imageView, int alpha) {
        this.imageView = imageView;

        // Converts a 0–100 percentage to a 0–250 alpha, for example 40 becomes 40 * 250 / 100 =
        // 100.
        maxAlpha = alpha * 250 / 100;
    }

    /**
     * Must be set for the task to stop; otherwise step keeps growing.
     */
    public void setFuture(Future<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        TVKThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // fade in over two steps, then stop the timer
                if (step > 2 && future != null) {
                    future.cancel(true);
                    TVKLog.info("TVKPlayer", "TVKPlayer[TVKLogoTimerTask]logo timer canceld");
                    return;
                }
                // Before API 16, uses setAlpha(int); on API 16 and later, uses setImageAlpha. With
                // maxAlpha 100, step 1 sets 50 and step 2 sets 100.
                if (Build.VERSION.SDK_INT < 16) {
                    if (maxAlpha > 0) {
                        imageView.setAlpha(maxAlpha * step / 2);
                    }
                } else {
                    if (maxAlpha > 0) {
                        imageView.setImageAlpha(maxAlpha * step / 2);
                    }
                }
                ++step;
            }
        });
    }
}
