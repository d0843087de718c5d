/*
 * Holds the interstitial and banner ids as package-private string fields.
 */
package co.prisavan.ad.json.ads;

public class Admob {
    /** 插屏广告ID */
    String interstitial_id;
    /** BannerId */
    String banner_id;
}
