// Stand-in for the ad SDK's split-page landing-page fragment: a web view (AdWebViewWrapper) that
// loads the landing page once it is ready; on an error or an empty URL it shows a retry text,
// whose click posts event 6 (load the landing page again).
package com.tencent.qqlive.qadcommon.split_page.web;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.qadcommon.split_page.event.AdEvent;
import com.tencent.qqlive.qadcommon.split_page.event.AdEventCenter;
import com.tencent.qqlive.qadcore.webview.AdWebViewWrapper;

public class AdWebViewFragment extends Fragment {
    private AdWebDataSource dataSource;
    private AdWebViewWrapper webView;
    private TextView errorView;

    public void setDataSource(AdWebDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        webView = AdWebViewWrapper.create(requireContext(), false);
        root.addView(webView.getView());
        errorView = new TextView(requireContext());
        errorView.setText("加载失败，点击重试");
        errorView.setTextColor(Color.BLACK);
        errorView.setBackgroundColor(Color.WHITE);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(v -> AdEventCenter.post(new AdEvent(6)));
        root.addView(errorView);
        return root;
    }

    public void onLandingPageReady(int errCode, String url) {
        if (webView == null) {
            return;
        }
        boolean failed = errCode != 0 || TextUtils.isEmpty(url);
        errorView.setVisibility(failed ? View.VISIBLE : View.GONE);
        if (!failed) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
    }
}
