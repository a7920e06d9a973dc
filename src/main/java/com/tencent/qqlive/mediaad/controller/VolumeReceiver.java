/*
 * Turns audio broadcasts into VolumeListener callbacks, but only while the app is flagged as in
 * the foreground. Two custom actions set or clear that flag. The noisy-output, headset-plug and
 * music-stream volume cases are then checked in that order, and each branch returns, so one
 * broadcast triggers at most one callback.
 */
package com.tencent.qqlive.mediaad.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * 监听耳机状态和音量变化的广播接收器
 */
public class VolumeReceiver extends BroadcastReceiver {

    private VolumeListener listener;

    public interface VolumeListener {

        void onVolumeChanged(int value);

        void onBecomingNoisy();

        void onHeadsetPlug(int status);
    }

    private boolean firstHeadsetPlug = true;
    //前后台切换
    private boolean isForeground = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        //处理前后台切换
        if ("app_on_switch_background".equals(action)) {
            isForeground = false;
            return;
        }

        if ("app_on_switch_foreground".equals(action)) {
            isForeground = true;
            return;
        }

        //音频输出即将变为外放
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) && isForeground) {
            if (listener != null) {
                listener.onBecomingNoisy();
            }
            return;
        }
        //耳机插拔，忽略第一次广播
        if (Intent.ACTION_HEADSET_PLUG.equals(action) && isForeground) {
            // Only the first headset-plug broadcast seen in the foreground is swallowed, and the
            // flag is never reset. Every later one reaches the listener with the state extra, or
            // -1 if the extra is absent.
            if (firstHeadsetPlug) {
                firstHeadsetPlug = false;
                return;
            }
            int state = intent.getIntExtra("state", -1);
            if (listener != null) {
                listener.onHeadsetPlug(state);
            }
            return;
        }
        //音量改变
        int category = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
        if (category == AudioManager.STREAM_MUSIC && isForeground) {
            int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
            if (listener != null) {
                listener.onVolumeChanged(volume);
            }
        }
    }

}
