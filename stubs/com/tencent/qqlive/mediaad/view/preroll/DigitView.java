// Stand-in for the ad SDK's digit display base: a row that shows a number in a fixed count of
// digits.
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class DigitView extends LinearLayout {
    public DigitView(Context context) {
        super(context);
    }

    public DigitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setDigitNum(int num);

    public abstract void setDigitValue(int num);
}
