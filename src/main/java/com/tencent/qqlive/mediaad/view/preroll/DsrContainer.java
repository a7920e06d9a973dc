/*
 * Draws a pill-shaped background and, while the status is RECORDING, overlays a radial gradient of
 * hard-edged colored rings that grow with the current volume. The ring colors are built once from
 * DsrManager during init, and the stop positions are rebuilt on every draw from the width and the
 * volume. The setters only store state and do not invalidate, so callers must request a redraw
 * themselves.
 */
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ad.sdk.media.log.QAdLog;

import com.tencent.qqlive.qadcore.tad.service.dsr.DsrManager;

import java.util.Arrays;

public class DsrContainer extends LinearLayout {
    private Paint fillPaint, gradientPaint;
    private DsrManager.DsrStatus dsrStatus;
    private double currentVolume;
    private FrameLayout floatContainer;

    private int volumeLevels;
    private int[] volumeColors;

    public DsrContainer(Context context) {
        super(context);
        init();
    }

    public DsrContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(null);
        fillPaint.setColor(DsrManager.getInstance().getBackColor());

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);

        volumeLevels = DsrManager.getInstance().getVolumeLayers();
        volumeColors = buildColors(DsrManager.getInstance().getStartColor(), DsrManager.getInstance().getEndColor(), volumeLevels);
        QAdLog.d("DsrContainer", "dsr volumeColors:" + Arrays.toString(volumeColors));
    }

    // 生成径向渐变的位置数组，每层占两个位置以形成硬边
    private static float[] buildPositions(int width, float currentVolume, int layers) {
        // With 0 or 1 layers the stops are 0, v, v, 1, which gives one hard edge at the volume
        // fraction v. This matches the four-entry color array.
        if (layers == 0 || layers == 1) {
            float[] positions = {
                    0f, currentVolume, currentVolume, 1f
            };
            return positions;

        } else {
            // With n layers there are 2n+2 stops. Ring i ends at v*i/n, and the next color starts
            // 1/width later, which makes the edges sharp. For example, width 200, v 0.6 and n 3
            // give 0, 0.2, 0.205, 0.4, 0.405, 0.6, 0.605, 1.
            float[] positions = new float[2 * layers + 2];
            positions[0] = 0f;
            float stepAll = currentVolume / (layers * 1.0f);
            float stepWidthAll = 1.0f / (width * 1.0f);
            for (int i = 1; i < layers + 1; i++) {
                int index = 2 * i;
                positions[index - 1] = stepAll * i;
                positions[index] = stepAll * i + stepWidthAll;
            }
            positions[positions.length - 1] = 1f;
            return positions;
        }
    }

    // 由起止颜色按通道逐层插值生成每层颜色，末尾两位为透明
    private static int[] buildColors(int startColor, int endColor, int layers) {
        // With zero layers the color blends from start to end before turning transparent, and with
        // one layer it is a flat start color. Both cases avoid dividing by layers-1 = 0.
        if (layers == 0) {
            int colors[] = new int[]{startColor, endColor, 0, 0};
            return colors;
        } else if (layers == 1) {
            int colors[] = new int[]{startColor, startColor, 0, 0};
            return colors;
        } else {
            int colors[] = new int[2 * layers + 2];
            int ai = layers - 1;
            // Each channel is extracted with shifts and moves by (end - start) / (n - 1), using
            // integer division. Each layer color is stored twice to line up with its pair of
            // stops. For example, start 0xFF000000, end 0xFF0000FF and n 3 give blue steps of 127:
            // 0xFF000000, 0xFF00007F, 0xFF0000FE.
            int stepA = ((endColor >>> 24) - (startColor >>> 24)) / ai;
            int stepR = ((endColor << 8 >>> 24) - (startColor << 8 >>> 24)) / ai;
            int stepG = ((endColor << 16 >>> 24) - (startColor << 16 >>> 24)) / ai;
            int stepB = ((endColor << 24 >>> 24) - (startColor << 24 >>> 24)) / ai;
            for (int i = 0; i < layers; i++) {
                final int nextStep = 2 * i;
                colors[nextStep + 1] = ((stepA * i) << 24) + startColor + ((stepR * i) << 16) + ((stepG * i) << 8) + stepB * i;
                colors[nextStep] = colors[nextStep + 1];
            }
            // The last two entries are transparent, so nothing is painted beyond the outermost
            // ring.
            colors[colors.length - 2] = 0;
            colors[colors.length - 1] = 0;
            return colors;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        RectF drawRect = new RectF(0, 0, getWidth(), getHeight());
        // A corner radius of half the height makes both ends semicircular.
        canvas.drawRoundRect(drawRect, getHeight() / 2, getHeight() / 2, fillPaint);
        if (dsrStatus == DsrManager.DsrStatus.RECORDING) {
            // currentVolume is read as a 0–100 percentage and scaled to a 0–1 stop.
            float volumePercent = (float) (currentVolume / 100.0);
            // The gradient center sits on the right edge, moved left by half the float container's
            // width when one is set. The radius equals centerX, so the final stop reaches the left
            // edge.
            int centerX = getWidth();
            if (floatContainer != null) {
                centerX = getWidth() - (floatContainer.getWidth() / 2);
            }

            RadialGradient radialGradient = new RadialGradient(centerX, getHeight() / 2, centerX,
                    volumeColors, buildPositions(getWidth(), volumePercent, volumeLevels), Shader.TileMode.REPEAT);
            gradientPaint.setShader(radialGradient);
            canvas.drawRoundRect(drawRect, getHeight() / 2, getHeight() / 2, gradientPaint);
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    public void setCurrentVolume(double currentVolume) {
        this.currentVolume = currentVolume;
    }

    public void setDsrStatus(DsrManager.DsrStatus dsrStatus) {
        this.dsrStatus = dsrStatus;
    }

    public void setFloatContainer(FrameLayout floatContainer) {
        this.floatContainer = floatContainer;
    }

}
