/*
 * Measures TVKPlayerVideoView at exact sizes and checks how its current display view is sized for
 * the video. The view holds a SurfaceView, or a TextureView when the constructor flag is true.
 * setFixedSize gives the video size, setXYaxis picks fit, fill or stretch, and setDegree turns the
 * picture only on a TextureView.
 */
package com.tencent.qqlive.tvkplayer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVKPlayerVideoViewTest {
    /**
     * Both specs are EXACTLY, so the outer view takes the given size and the display view's
     * measured size shows the scaling that was chosen.
     */
    private static int[] measure(TVKPlayerVideoView videoView, int width, int height) {
        videoView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        View display = videoView.getCurrentDisplayView();
        return new int[]{display.getMeasuredWidth(), display.getMeasuredHeight()};
    }

    @Test
    public void theDisplayViewFitsFillsOrStretchesTheVideo() {
        TVKPlayerVideoView videoView = new TVKPlayerVideoView(RuntimeEnvironment.getApplication(), false);
        assertTrue(videoView.getCurrentDisplayView() instanceof SurfaceView);
        // Without a video size the display view takes the whole view.
        assertEquals(1000, measure(videoView, 1000, 1000)[1]);

        videoView.setFixedSize(1920, 1080);
        int[] fit = measure(videoView, 1000, 1000);
        assertEquals(1000, fit[0]);
        // Fitting 1920x1080 into 1000x1000 keeps the width at 1000 and scales the height to
        // 1000*1080/1920 = 562.5, truncated to 562.
        assertEquals(562, fit[1]);

        videoView.setXYaxis(2);
        int[] fill = measure(videoView, 1000, 1000);
        // Mode 2 fills instead: the height stays 1000 and the width becomes 1000*1920/1080 =
        // 1777.7, truncated to 1777, wider than the view.
        assertEquals(1777, fill[0]);
        assertEquals(1000, fill[1]);
        assertEquals(2, videoView.getViewRenderMode());

        videoView.setXYaxis(1);
        videoView.setScaleParam(0.5f);
        // Mode 1 with scale 0.5 stretches to the view and halves both sides, so 1000x800 becomes
        // 500x400 whatever the video's 16:9 shape.
        int[] stretched = measure(videoView, 1000, 800);
        assertEquals(500, stretched[0]);
        assertEquals(400, stretched[1]);

        // A SurfaceView cannot turn the picture.
        assertFalse(videoView.setDegree(90));
    }

    @Test
    public void aNewVideoSizeEqualToTheSurfaceSizeStillSetsTheAspect() {
        TVKPlayerVideoView videoView = new TVKPlayerVideoView(RuntimeEnvironment.getApplication(), false);
        videoView.setFixedSize(640, 480);
        TVKSurfaceView display = (TVKSurfaceView) videoView.getCurrentDisplayView();
        // The surface reports 1920x1080 first, so the next setFixedSize gives a size equal to the
        // surface's, and the fit must still follow from it.
        display.surfaceChanged(display.getHolder(), PixelFormat.RGBA_8888, 1920, 1080);
        videoView.setFixedSize(1920, 1080);
        int[] fit = measure(videoView, 1000, 1000);
        assertEquals(1000, fit[0]);
        assertEquals(562, fit[1]);
    }

    @Test
    public void aTextureViewTurnsThePicture() {
        TVKPlayerVideoView videoView = new TVKPlayerVideoView(RuntimeEnvironment.getApplication(), true);
        assertTrue(videoView.getCurrentDisplayView() instanceof TextureView);
        videoView.setFixedSize(1920, 1080);
        assertTrue(videoView.setDegree(90));
        // Turned, the 16:9 picture stands 1000 high in a 1000 square, so it is 562 wide; measured
        // before the turn, its sides swap.
        int[] turned = measure(videoView, 1000, 1000);
        assertEquals(1000, turned[0]);
        assertEquals(562, turned[1]);
        assertEquals(90f, videoView.getCurrentDisplayView().getRotation(), 0f);
    }
}
