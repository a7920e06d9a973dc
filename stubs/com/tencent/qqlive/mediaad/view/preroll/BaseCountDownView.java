// Stand-in for the ad SDK's pre-roll count-down base: holds the views a subclass binds in
// initView, which the constructor runs.
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseCountDownView extends FrameLayout {
    protected FrameLayout warnerTipsLayout;
    protected DigitView lcdTime;
    protected TextView separatorView;
    protected TextView skipTipsView;
    protected FrameLayout skipTrueViewLayout;
    protected TextView leftTimeTipView;

    public BaseCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
    }
}
