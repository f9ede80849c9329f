// Stand-in for the Tencent ad SDK: how an ad's video plays.
package com.qq.e.ads.cfg;

public class VideoOption {
    private final boolean autoPlayMuted;

    private VideoOption(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(autoPlayMuted);
        }
    }
}
