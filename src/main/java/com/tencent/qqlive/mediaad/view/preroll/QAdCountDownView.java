/*
 * Supplies the concrete layout for the count-down view. initView inflates it, binds the inherited
 * child fields to its views and fixes the time display at two digits, then hands over to the base
 * initView.
 */
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.sdk.media.res.R;

public class QAdCountDownView extends BaseCountDownView {

    public QAdCountDownView(Context context) {
        super(context);
    }

    public QAdCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {

        inflate(context, R.layout.preroll_count_down_view, this);
        warnerTipsLayout = (FrameLayout) findViewById(R.id.warnertips_layout);

        lcdTime = (DigitView) findViewById(R.id.lcd_time);
        lcdTime.setDigitNum(2);

        separatorView = (TextView) findViewById(R.id.tv_separator);
        skipTipsView = (TextView) findViewById(R.id.tv_skip_tips);
        skipTrueViewLayout = (FrameLayout) findViewById(R.id.skip_true_view_layout);

        leftTimeTipView = (TextView) findViewById(R.id.tv_left_time_tip);

        // The base call runs after all the fields above are assigned, so any work it does with
        // them sees the inflated views.
        super.initView(context);
    }
}
