/*
 * Every static method takes a telephony manager, network interface, activity manager or property
 * name and never reads it, so callers always get an empty string, an empty enumeration or a new
 * empty list.
 */
package com.tencent.nba2kol;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

// Stand-ins that return empty results instead of querying device information.
public class DeviceInfoHelper {
    public static String getDeviceId(TelephonyManager tm, String what) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static Enumeration getInterfaceAddresses(NetworkInterface ni, String what) {
        // The enumeration has no elements, so a loop guarded by hasMoreElements never calls
        // nextElement, and a direct call returns null rather than throwing.
        return new Enumeration() {
            @Override
            public boolean hasMoreElements() {
                return false;
            }

            @Override
            public Object nextElement() {
                return null;
            }
        };
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager am, String what) {
        // A new ArrayList is built on each call, so a caller that adds to it changes only its own
        // copy.
        return new ArrayList<>();
    }

    public static String getSystemProperty(String name) {
        return "";
    }
}
