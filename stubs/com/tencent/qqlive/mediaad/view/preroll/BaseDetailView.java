// Stand-in for the ad SDK's pre-roll detail button base: holds the views a subclass binds in
// initView, which the constructor runs.
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseDetailView extends FrameLayout {
    protected ImageView imgDetail;
    protected ImageView imgVipRecommend;
    protected TextView txtDetail;
    protected ViewGroup commonDetailLayout;

    public BaseDetailView(Context context) {
        super(context);
        initView(context);
    }

    public BaseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
    }
}
