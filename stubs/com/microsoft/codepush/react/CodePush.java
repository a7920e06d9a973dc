// Stand-in for CodePush: no update has been downloaded, so there is no bundle file of its own.
package com.microsoft.codepush.react;

public class CodePush {
    /** The JS bundle file to load: the bundled assets one, as no update is installed. */
    public static String i() {
        return "assets://index.android.bundle";
    }
}
