/*
 * Looks for an su binary in a fixed list of system folders, and finding any one of them counts as
 * rooted.
 */
package analytics.util;

import java.io.File;

public class RootChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /**
     * 是否有 su 程序
     */
    public static boolean isRooted() {
        // The first path that exists returns true.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
