/*
 * Clips all child drawing to a rounded rectangle the size of the view. The corner radius comes
 * from the layout_radius styleable attribute, defaulting to 0, or is set later through setRadius.
 */
package com.tencent.qqlive.mediaad.view.pause;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ad.sdk.media.res.R;

import ad.sdk.media.log.QAdLog;

import com.tencent.qqlive.utils.QQLiveUtils;

/**
 * 按圆角裁剪子视图的 LinearLayout
 */
public class RoundLinearLayout extends LinearLayout {

    private Path path = new Path();
    private RectF rect = new RectF();
    private int radius;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);

        radius = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_layout_radius, 0);

        typedArray.recycle();

        // When the utility says so, the view draws into a software layer, so the path clip in
        // dispatchDraw is rendered that way.
        if (QQLiveUtils.needSoftwareLayer()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // The canvas is saved before clipping and restored after the children draw, so the
            // clip does not reach whatever the parent draws next. If anything throws in between,
            // the restore is skipped and the error is only logged.
            final int saveCount = canvas.save();
            // A radius of 0 still clips to the plain bounds, while a view with zero width or
            // height is drawn unclipped.
            if (radius >= 0 && getWidth() > 0 && getHeight() > 0) {
                rect.set(0, 0, getWidth(), getHeight());
                path.reset();
                path.addRoundRect(rect, radius, radius, Path.Direction.CCW);
                path.close();
                canvas.clipPath(path);
            }
            super.dispatchDraw(canvas);
            canvas.restoreToCount(saveCount);
        } catch (Throwable e) {
            QAdLog.e("RoundLinearLayout", e);
        }
    }

    /**
     * This does not invalidate, so the new radius appears only on the next redraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
