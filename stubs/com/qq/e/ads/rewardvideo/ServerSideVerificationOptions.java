// Stand-in for the Tencent ad SDK: data for the server-side check of a reward (no ad server here to
// check it).
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    public static class Builder {

        public Builder setCustomData(String customData) {
            return this;
        }

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
