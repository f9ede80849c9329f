// Stand-in for the vivo ad SDK: where an ad's "back" button leads.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    final String backUrl;
    final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
