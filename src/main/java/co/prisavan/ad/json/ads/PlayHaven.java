/*
 * Holds an app id and a signature as package-private string fields.
 */
package co.prisavan.ad.json.ads;

public class PlayHaven {
    String app_id;
    String app_sign;
}
