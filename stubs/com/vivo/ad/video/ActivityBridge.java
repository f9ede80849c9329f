// Stand-in for the vivo ad SDK's bridge that forwards the host activity's resume and pause to a
// playing video; no video player exists here.
package com.vivo.ad.video;

public class ActivityBridge {
    public void onResume() {
    }

    public void onPause() {
    }
}
