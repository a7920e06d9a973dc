/*
 * An image view that also keeps a separate Bitmap reference through getBitmap and setBitmap,
 * without changing what it displays.
 */
package logo.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

public class LogoImageView extends AppCompatImageView {
    private Bitmap bitmap;

    public LogoImageView(Context context) {
        super(context);
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
