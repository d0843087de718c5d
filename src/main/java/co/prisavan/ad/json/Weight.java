/*
 * Holds the ad and op values, plus per-ad weights given as an id and an integer.
 */
package co.prisavan.ad.json;

public class Weight {
    public int ad;
    public int op;

    /** 每个广告的权重 */
    public AdsWeight[] ads_weight;

    public static class AdsWeight {
        public String id;
        public int weight;
    }
}
