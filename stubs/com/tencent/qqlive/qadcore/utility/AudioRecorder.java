// Stand-in for the ad SDK's audio recorder, as DsrManager uses it: what a recording was made with,
// and release. No recording is made here.
package com.tencent.qqlive.qadcore.utility;

public class AudioRecorder {
    public void release() {
    }

    public static class RecordInfo {
        public int sampleRate;
        public String path;
    }
}
