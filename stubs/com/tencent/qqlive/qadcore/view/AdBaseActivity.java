// Stand-in for the ad SDK's base of its screens: a FragmentActivity.
package com.tencent.qqlive.qadcore.view;

import androidx.fragment.app.FragmentActivity;

public class AdBaseActivity extends FragmentActivity {
}
