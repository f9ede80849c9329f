package com.common.ads.tencent;

/**
 * Bidding report switch of the Tencent ads. By default neither a win nor a loss is reported.
 */
public class DemoUtil {
    public static final int REPORT_BIDDING_LOSS = 1;
    public static final int REPORT_BIDDING_WIN = 2;
    private static int reportBidding = 0;

    public static int isReportBiddingLoss() {
        return reportBidding;
    }

    /**
     * Sets the user agent of the AQuery image loader. The app loads no ad images through AQuery,
     * so there is nothing to set.
     */
    public static void setAQueryImageUserAgent() {
    }
}
