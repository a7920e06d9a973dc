// Stands in for the player engine's media composition factory. One plain class, Asset, is every
// kind: a track (its clips), a clip (a URL and a duration) or a DRM asset (a URL; the properties
// are kept, nothing is decrypted). The engine plays an asset's URLs and takes its duration from
// the clips' durations.
package com.tencent.thumbplayer.api.composition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TPMediaCompositionFactory {
    public static ITPMediaTrack createMediaTrack(int trackType) {
        return new Asset(null);
    }

    public static ITPMediaTrackClip createMediaTrackClip(String url, int clipType, long startTimeMs, long endTimeMs) {
        return new Asset(url);
    }

    public static ITPMediaDRMAsset createMediaDRMAsset(int drmType, String url) {
        return new Asset(url);
    }

    public static final class Asset implements ITPMediaTrack, ITPMediaTrackClip, ITPMediaDRMAsset {
        private final String url;
        private long durationMs;
        private final List<Asset> clips = new ArrayList<>();
        private final Map<String, String> drmProperties = new HashMap<>();

        Asset(String url) {
            this.url = url;
        }

        @Override
        public void addTrackClip(ITPMediaTrackClip clip) {
            clips.add((Asset) clip);
        }

        @Override
        public void setOriginalDurationMs(long durationMs) {
            this.durationMs = durationMs;
        }

        @Override
        public void setDrmProperty(String key, String value) {
            drmProperties.put(key, value);
        }

        /** The URLs to open: the clips' for a track, else its own. */
        public List<String> urls() {
            List<String> urls = new ArrayList<>();
            for (Asset clip : clips) {
                urls.add(clip.url);
            }
            if (clips.isEmpty()) {
                urls.add(url);
            }
            return urls;
        }

        /** The clips' durations added up, or the asset's own; 0 when none was given. */
        public long durationMs() {
            long sum = durationMs;
            for (Asset clip : clips) {
                sum += clip.durationMs;
            }
            return sum;
        }
    }
}
