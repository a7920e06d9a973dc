/*
 * Shows a zero-padded number as a row of ImageViews, each showing one digit cut from a shared
 * digit-strip image. setDigitNum must run before setDigitValue, because it builds the format
 * string that setDigitValue uses, and it also resets the display to 0. The ImageViews are cached
 * in digitViews and reused for every new value.
 */
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ad.sdk.media.log.QAdLog;

import com.tencent.qqlive.qadcore.utility.ResourceUtils;

import java.util.ArrayList;

public class LCDDigits extends DigitView {

    public static final float DIGIT_WIDTH = 10 * ResourceUtils.density;
    public static final float DIGIT_HEIGHT = 15 * ResourceUtils.density;

    private final ArrayList<ImageView> digitViews = new ArrayList<>();
    private String digitFormat;

    public LCDDigits(Context context) {
        super(context);
        init(context);
    }

    public LCDDigits(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setDigitNum(int num) {
        // For num 2 this builds the pattern %02d, so 7 shows as 07. Wider values are not truncated
        // and simply use more views.
        digitFormat = String.format("%%0%dd", num);
        setDigitValue(0);
    }

    @Override
    public void setDigitValue(int num) {
        removeAllViews();
        String text = String.format(digitFormat, num);

        int index = 0;
        final float scale = ResourceUtils.density / 2;
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';

            if (index >= digitViews.size()) {
                final ImageView view = new ImageView(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams((int)DIGIT_WIDTH, (int)DIGIT_HEIGHT));
                view.setImageDrawable(ResourceUtils.loadDrawable("images/ad_digital.png", scale));
                view.setScaleType(ImageView.ScaleType.MATRIX);
                digitViews.add(view);
            }

            final ImageView imageView = digitViews.get(index++);
            Matrix imageMatrix = new Matrix();
            //按数字平移图片，显示对应的数字
            float offsetX = -DIGIT_WIDTH * digit;
            QAdLog.d("LCDDigits", "offset:"+offsetX);
            imageMatrix.postTranslate(offsetX,  0);
            imageView.setImageMatrix(imageMatrix);

            // removeAllViews has already detached every view, so this re-adds the reused views in
            // digit order.
            if (imageView.getParent() == null) {
                addView(imageView);
            }
        }
    }
}
