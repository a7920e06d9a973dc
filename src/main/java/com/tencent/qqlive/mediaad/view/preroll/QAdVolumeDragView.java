/*
 * Supplies the concrete layout for the volume drag view. initView stores the context, inflates the
 * layout and binds the inherited icon and text fields, then defers to the base initView. The two
 * getters return the drawable ids for the sound-on and muted icons.
 */
package com.tencent.qqlive.mediaad.view.preroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import ad.sdk.media.res.R;

public class QAdVolumeDragView extends BaseVolumeDragView {
    public QAdVolumeDragView(Context context) {
        super(context);
    }

    public QAdVolumeDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QAdVolumeDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // The context must be stored before inflating, because the inflate call reads it from this
        // field.
        this.context = context;
        inflate(this.context, R.layout.preroll_drag_volume_view, this);
        dragVolumeImg = (ImageView) findViewById(R.id.drag_volume_img);
        dragVolumeTxt = (TextView) findViewById(R.id.drag_volume_txt);
        super.initView(context);
    }

    public int getAdSoundDrawable() {
        return R.drawable.ad_sound;
    }

    public int getAdSoundMuteDrawable() {
        return R.drawable.ad_sound_mute;
    }
}
