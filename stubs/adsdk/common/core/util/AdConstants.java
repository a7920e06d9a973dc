// Stand-in for the ad SDK's constant names: the name of a click's operation type, as written into
// the download via.
package adsdk.common.core.util;

public class AdConstants {
    public static String getName(int operationType) {
        return "OP" + operationType;
    }
}
