// Stand-in for the ad SDK's split-page video fragment: the ad video's player is not part of the
// ad SDK here, so it shows the video's title on black.
package com.tencent.qqlive.qadcommon.split_page.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qqlive.qadcommon.split_page.AdSplitPageParams;

public class AdVideoFragment extends Fragment {
    private AdVideoPlayerConfig config;

    public void setPlayerConfig(AdVideoPlayerConfig config) {
        this.config = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdSplitPageParams params = (AdSplitPageParams) requireArguments().getSerializable("param_ad_split_info");
        TextView title = new TextView(requireContext());
        title.setBackgroundColor(Color.BLACK);
        title.setTextColor(Color.WHITE);
        title.setText(params == null ? null : params.getVideoTitle());
        return title;
    }
}
