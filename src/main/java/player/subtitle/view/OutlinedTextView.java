/*
 * Draws subtitle text with a dark outline. It keeps a second TextView that is never added to any
 * layout and paints the same text as a 1-pixel black stroke, with the view's alpha at 0.5,
 * underneath the normal text. Each overridden setter, as well as setSpacing and setViewText, sends
 * the value to that inner view before applying it to itself. Layout and measure pass the same
 * bounds and specs to the inner view, so both copies of the text line up.
 */
package player.subtitle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class OutlinedTextView extends AppCompatTextView {

    /**
     * Outline copy. Each forwarding method checks it for null because an overridden setter can be
     * reached before the constructor assigns it.
     */
    private TextView textView = null;

    public OutlinedTextView(Context context) {
        super(context);

        textView = new TextView(context);

        // Must come after the assignment above, since applyTextStyle does nothing while the copy
        // is null.
        applyTextStyle();
    }

    public void applyTextStyle() {
        if (textView != null) {
            TextPaint paint = textView.getPaint();

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            textView.setAlpha(0.5f);
            textView.setTextColor(Color.BLACK);

            // Copies the gravity this view has right now; later changes reach the copy through
            // setGravity.
            textView.setGravity(getGravity());
        }
    }

    public void setSpacing(int spacing, int times) {
        if (textView != null) {
            textView.setLineSpacing(spacing, times);
        }

        super.setLineSpacing(spacing, times);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke copy is drawn first so the normal text lands on top of it and only the
        // outline's edge shows.
        if (textView != null) {
            textView.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (textView != null) {
            textView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (textView != null) {
            CharSequence text = textView.getText();

            // Text set through the inherited setText never reaches the copy, so it is synced here
            // before measuring.
            if (text == null || !text.equals(getText())) {
                textView.setText(getText());
                postInvalidate();
            }

            // Measures the copy with the same specs so its layout matches this view's text.
            textView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setViewText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }

        super.setText(text);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        if (textView != null) {
            textView.setEllipsize(where);
        }
        super.setEllipsize(where);
    }

    @Override
    public void setGravity(int gravity) {
        if (textView != null) {
            textView.setGravity(gravity);
        }
        super.setGravity(gravity);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (textView != null) {
            textView.setLayoutParams(params);
        }
        super.setLayoutParams(params);
    }


    @Override
    public void setLines(int lines) {
        if (textView != null) {
            textView.setLines(lines);
        }
        super.setLines(lines);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
        }
        super.setTextSize(unit, size);
    }

    @Override
    public void setTypeface(Typeface tf) {
        if (textView != null) {
            textView.setTypeface(tf);
        }
        super.setTypeface(tf);
    }
}
