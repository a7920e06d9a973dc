/*
 * Draws outlined text by painting it twice. A hidden inner TextView, built from the same
 * attributes, is drawn with a stroke-style paint, and then the normal filled text is drawn over
 * it. The inner view has no parent, so this view forwards layout params, measure and layout to it
 * by hand and copies its text across during measure.
 */
package com.tencent.qqlive.mediaad.view.pause;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import ad.sdk.media.res.R;

/**
 * 实现了带空心字前景的TextView
 */
public class StrokeTextView extends AppCompatTextView {

    private TextView textView = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The copy gets the same attrs, so its text size and padding match this view.
        textView = new TextView(context, attrs, defStyleAttr);
        applyStrokeStyle(attrs);
    }

    private void applyStrokeStyle(AttributeSet attrs) {
        // 获取自定义属性的设置值
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);

        // If the attributes are absent, the outline defaults to white with a 2 px stroke.
        final int strokeColor = typedArray.getColor(R.styleable.StrokeTextView_stroke_color, Color.WHITE);
        final float strokeWidth = typedArray.getDimension(R.styleable.StrokeTextView_stroke_width, 2f);

        typedArray.recycle();

        TextPaint textPaint = textView.getPaint();
        textPaint.setStrokeWidth(strokeWidth);// 描边宽度
        textPaint.setStyle(Paint.Style.STROKE);// 描边样式
        textView.setTextColor(strokeColor);// 描边颜色
        // Gravity is copied only once here; later gravity changes on this view do not reach the
        // outline copy.
        textView.setGravity(getGravity());// 对齐方式
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline must be drawn first, so the solid glyphs cover its inner half and only the
        // outer edge stays visible.
        textView.draw(canvas);// 绘制空心文字
        super.onDraw(canvas);// 绘制显示正常实心文字
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence oldText = textView.getText();
        //文字内容不一致时才重新设置描边文字
        if (oldText == null || !oldText.equals(getText())) {
            textView.setText(getText());
            postInvalidate();
        }

        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }
}
