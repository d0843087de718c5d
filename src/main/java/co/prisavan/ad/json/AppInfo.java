/*
 * Holds the server-side plugin switches and settings as public fields. Field initializers supply
 * the defaults used when a value is absent, such as showing the splash for 5 seconds.
 */
package co.prisavan.ad.json;

/**
 * 服务器端配置的插件开关和配置
 */
public class AppInfo {
    /** 广告ID */
    public String id;
    public static final int INTERSTITIAL_FULLSCREEN = 1;
    /**
     * Bit flags for interstitial_type: the first is 1, this one is 2 and the next is 4. The
     * default of 7 (1|2|4) therefore enables all three, and 0 enables none.
     */
    public static final int INTERSTITIAL_CHARTBOOST = INTERSTITIAL_FULLSCREEN << 1;
    public static final int INTERSTITIAL_ADMOB = INTERSTITIAL_FULLSCREEN << 2;

    /** shareApp */
    public String share_title;
    public String share_text;

    /** 插屏控制开关 */
    public int interstitial_on;
    public int splash_on;
    public int banner_on;

    public int push_on;

    public String[] tags;

    /** 插屏使用的广告位 bit位控制。0表示不使用 */
    public int interstitial_type = 7;

    /** 插屏广告去重 */
    public int interstitial_ds;

    /** 插屏广告获取策略 */
    public int interstitial_ws = WEIGHT_STRATEGY_RANDOM_NODOWN;
    /** 顺序 */
    public static final int WEIGHT_STRATEGY_SORT = 1;
    /** 随机 */
    public static final int WEIGHT_STRATEGY_RANDOM = 0;
    /** 无优先级随机 */
    public static final int WEIGHT_STRATEGY_RANDOM_NODOWN = 2;

    /** 插屏显示频率 */
    public int op_show = 3;

    /** 开屏5秒显示 */
    public int splash = 5;

    /** 智能按键 */
    public int back_key = 1;

    public AdInfo[] ads;
}
