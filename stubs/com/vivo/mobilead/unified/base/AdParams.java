// Stand-in for the vivo ad SDK: the parameters of one ad request (the stand-in fills every request
// alike).
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {

    public static class Builder {

        public Builder(String positionId) {
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo info) {
            return this;
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
