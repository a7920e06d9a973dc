/*
 * Builds the preroll and pause ad views in a plain Robolectric activity and checks what they show.
 * LCDDigits shows each digit by shifting one sprite image. The preroll views bind their layout
 * children and icons. StrokeTextView, RoundLinearLayout and DsrContainer take their look from XML
 * attributes or from their status. Private state is read through the field helper.
 */
package com.tencent.qqlive.mediaad.view.preroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.nba2kol.R;
import com.tencent.qqlive.mediaad.view.pause.RoundLinearLayout;
import com.tencent.qqlive.mediaad.view.pause.StrokeTextView;
import com.tencent.qqlive.qadcore.tad.service.dsr.DsrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The ad views, drawn from their attributes and layouts. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads a private field declared on the given class, so a field declared on a superclass can
     * be named directly.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Lays the view out and returns the x translation of one child's image matrix. Digit d is
     * shown by shifting the sprite left by d digit widths.
     */
    private static float offsetX(LCDDigits lcd, int index) {
        lcd.measure(0, 0);
        lcd.layout(0, 0, lcd.getMeasuredWidth(), lcd.getMeasuredHeight());
        ImageView digit = (ImageView) lcd.getChildAt(index);
        float[] values = new float[9];
        digit.getImageMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    @Test
    public void lcdDigitsShowEachDigitOfTheNumberFromTheSprite() {
        LCDDigits lcd = new LCDDigits(activity);
        // Two digits for 7 are 0 and 7, so the offsets are 0 and -7 widths.
        lcd.setDigitNum(2);
        lcd.setDigitValue(7);
        assertEquals(2, lcd.getChildCount());
        assertEquals(0f, offsetX(lcd, 0), 0.01f);
        assertEquals(-7 * LCDDigits.DIGIT_WIDTH, offsetX(lcd, 1), 0.01f);
        assertNotNull(((ImageView) lcd.getChildAt(1)).getDrawable());
        // 120 needs three digits, so the view grows past the two set earlier; its middle digit 2
        // sits at -2 widths.
        lcd.setDigitValue(120);
        assertEquals(3, lcd.getChildCount());
        assertEquals(-2 * LCDDigits.DIGIT_WIDTH, offsetX(lcd, 1), 0.01f);
    }

    @Test
    public void prerollViewsBindTheirLayouts() {
        // Each view inflates its layout in its constructor. The checks cover the bound children
        // and whether the icon ids its getters return resolve to drawables.
        QAdCountDownView countDown = new QAdCountDownView(activity);
        assertEquals(2, countDown.lcdTime.getChildCount()); // "00"
        assertNotNull(countDown.skipTipsView);
        assertNotNull(countDown.leftTimeTipView);
        QAdVideoAdDetailView detail = new QAdVideoAdDetailView(activity);
        assertNotNull(detail.txtDetail);
        assertNotNull(detail.imgDetail.getDrawable());
        assertNotNull(activity.getDrawable(detail.getDownloadIcon()));
        QAdVolumeDragView volume = new QAdVolumeDragView(activity);
        assertNotNull(volume.dragVolumeImg.getDrawable());
        assertNotNull(activity.getDrawable(volume.getAdSoundMuteDrawable()));
    }

    @Test
    public void strokeAndCornerComeFromTheAttributes() throws Exception {
        // Attributes are built in code: a red stroke color and a 3px stroke width.
        StrokeTextView text = new StrokeTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stroke_color, "#FFFF0000").addAttribute(R.attr.stroke_width, "3px").build());
        // The outline is an inner TextView painted in STROKE style; setText must reach it, as the
        // check after measure shows.
        TextView outline = (TextView) field(text, StrokeTextView.class, "textView");
        assertEquals(0xFFFF0000, outline.getCurrentTextColor());
        assertEquals(3f, outline.getPaint().getStrokeWidth(), 0.01f);
        assertEquals(Paint.Style.STROKE, outline.getPaint().getStyle());
        text.setText("Ad");
        text.measure(0, 0);
        assertEquals("Ad", outline.getText().toString());

        RoundLinearLayout round = new RoundLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layout_radius, "8px").build());
        // The 8px attribute is stored as the integer radius 8.
        assertEquals(8, field(round, RoundLinearLayout.class, "radius"));

        // Set to RECORDING at volume 50 and drawn on a 200 × 40 bitmap before its paints are read.
        DsrContainer dsr = new DsrContainer(activity);
        dsr.setDsrStatus(DsrManager.DsrStatus.RECORDING);
        dsr.setCurrentVolume(50);
        dsr.layout(0, 0, 200, 40);
        dsr.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
        // The fill is black at 0x99 alpha, and the volume color table holds 2 × 4 + 2 = 10
        // entries.
        assertEquals(0x99000000, ((Paint) field(dsr, DsrContainer.class, "fillPaint")).getColor());
        assertEquals(2 * 4 + 2, ((int[]) field(dsr, DsrContainer.class, "volumeColors")).length);
    }
}
