package co.prisavan.ad.json;

/**
 * 此实体代表服务器端配置的广告应用
 * 注意：每个广告应用可以有定义2个ID的能够，这两个ID的含义由具体广告平台决定, 例如airpush的api_key^app_id
 */
public class AdInfo {
    /**
     * 表示广告ID,  ^ID1^ID2
     * */
    public String ad;
    /**
     * The first of the two IDs carried by the ad string.
     */
    public String id1;
    public String id2;
}
