package player.logo.info;

import android.content.Context;
import android.os.Build;

/**
 * Whether a logo surface may be drawn through a hardware canvas: SurfaceHolder.lockHardwareCanvas
 * exists from API 26 (O) on.
 */
public class HardwareCanvasSupport {
    public static boolean isSupported(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
