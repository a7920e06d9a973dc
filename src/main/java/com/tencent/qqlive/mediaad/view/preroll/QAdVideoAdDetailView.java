/*
 * Supplies the concrete layout for the detail view. initView inflates it and binds the inherited
 * image, text and container fields before calling the base initView. The three getters return the
 * drawable ids for the detail, download and mini-game icons.
 */
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.sdk.media.res.R;

public class QAdVideoAdDetailView extends BaseDetailView {


    public QAdVideoAdDetailView(Context context) {
        super(context);
    }

    public QAdVideoAdDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context) {
        inflate(context, R.layout.preroll_detail_view, this);

        imgDetail = (ImageView) findViewById(R.id.img_detail);
        imgVipRecommend = (ImageView) findViewById(R.id.img_vip_recommend);

        txtDetail = (TextView) findViewById(R.id.txt_detail);
        commonDetailLayout = (ViewGroup) findViewById(R.id.common_detail_layout);

        // This is called last, so the base setup runs with the fields above already bound to the
        // inflated views.
        super.initView(context);
    }

    public int getDetailIcon() {
        return R.drawable.ad_img_preroll_detail_icon_go;
    }

    public int getDownloadIcon() {
        return R.drawable.ad_img_preroll_detail_icon_download;
    }

    public int getMinigameIcon() {
        return R.drawable.ad_img_preroll_detail_icon_miniprograme;
    }
}
