/*
 * Holds a token and a secret as package-private string fields.
 */
package co.prisavan.ad.json.ads;

public class ChartBoost {
    String token;
    String secret;
}
