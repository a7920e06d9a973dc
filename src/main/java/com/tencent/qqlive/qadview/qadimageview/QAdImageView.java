/*
 * An ImageView subclass that shows a bitmap only when the bitmap is usable, applying a held scale
 * type first. It also stores a corner radius that callers set.
 */
package com.tencent.qqlive.qadview.qadimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QAdImageView extends ImageView {
    /**
     * The scale type applied before each valid bitmap is shown. While this is null, the view keeps
     * whatever scale type it already has.
     */
    private ScaleTypeHolder scaleParams = null;
    private CornersHelper cornersHelper = new CornersHelper();
    private volatile int cornersRadius = -1;

    public QAdImageView(Context context) {
        this(context, null, 0);
    }

    public QAdImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null or recycled bitmap is replaced by null, so the view clears its image instead of being
     * handed a recycled bitmap.
     */
    private void setImageWithBitmap(Bitmap bitmap) {
        if (isValidBitmap(bitmap)) {
            if (this.scaleParams != null) {
                setScaleType(this.scaleParams.scaleType);
            }
        } else {
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    protected final boolean isValidBitmap(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public void setCornersRadius(int cornersRadius) {
        this.cornersRadius = cornersRadius;
    }

    public static class ScaleTypeHolder {
        public ImageView.ScaleType scaleType;
    }
}
