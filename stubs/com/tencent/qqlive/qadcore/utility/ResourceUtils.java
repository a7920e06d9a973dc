// Stand-in for the ad SDK's resource helper: the screen density, and images from the app's assets
// scaled by a factor.
package com.tencent.qqlive.qadcore.utility;

import android.app.ActivityThread;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

public class ResourceUtils {
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /** The asset at the path, its size times scale; null when it can't be read. */
    public static Drawable loadDrawable(String path, float scale) {
        Resources res = ActivityThread.currentApplication().getResources();
        try (InputStream in = res.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            return new BitmapDrawable(res, Bitmap.createScaledBitmap(bitmap, width, height, true));
        } catch (Exception e) {
            Log.e("ResourceUtils", "loadDrawable " + path, e);
            return null;
        }
    }
}
