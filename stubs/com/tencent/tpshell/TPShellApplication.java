// Stand-in for the shell application that the app's Application extends: a plain Application.
package com.tencent.tpshell;

import android.app.Application;

public class TPShellApplication extends Application {
}
