// Stand-in for the ad SDK's pre-roll volume drag base: holds the views a subclass binds in
// initView, which the constructor runs.
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseVolumeDragView extends FrameLayout {
    protected Context context;
    protected ImageView dragVolumeImg;
    protected TextView dragVolumeTxt;

    public BaseVolumeDragView(Context context) {
        super(context);
        initView(context);
    }

    public BaseVolumeDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseVolumeDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
    }
}
