/*
 * Adds an open mode, a version and a cached launch intent to an entry that has an id and a weight.
 */
package co.prisavan.ad.json;

public class BaseAds extends Weight.AdsWeight {
    /** 打开方式 */
    public int market;
    public Intent intent;
    public int version;

    /**
     * The intent is built on the first call and then cached. A market value of 1 selects the
     * alternate store scheme, and any other value selects the market details URI; both end with
     * the id.
     */
    public Intent getIntent() {
        if (intent == null) {
            intent = new Intent();
            if (market == 1) {
                // 亚马逊
                intent.uri = "amzn://apps/android?p=" + id;
            } else {
                intent.uri = "market://details?id=" + id;
            }
        }

        return intent;
    }

    public static class Intent {
        /** 打开方式，市场或者URI */
        public String uri;

        /** 组件 */
        public String component;
    }
}
