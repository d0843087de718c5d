/*
 * Pairs the interstitial and banner weight tables in one holder.
 */
package co.prisavan.ad.json;

public class OnlineWeight {
    /** 插屏权重 */
    public Weight interstitial;
    /** banner权重 */
    public Weight banner;
}
