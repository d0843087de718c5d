/*
 * Holds an app id and an API key as package-private string fields.
 */
package co.prisavan.ad.json.ads;

public class AirPush {
    String app_id;
    String api_key;
}
