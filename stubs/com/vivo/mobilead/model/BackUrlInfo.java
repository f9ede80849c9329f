// Stand-in for the vivo ad SDK: where an ad's "back" button leads (no ad page here to lead from).
package com.vivo.mobilead.model;

public class BackUrlInfo {

    public BackUrlInfo(String backUrl, String btnName) {
    }
}
