/*
 * Models an interstitial campaign with start and end strings and a list of app entries. Each entry
 * carries package include and exclude lists, device tags and a locale code. It also has portrait
 * and landscape image URLs, which default from the id when no creative is supplied.
 */
package co.prisavan.ad.json.op;

import co.prisavan.ad.json.BaseAds;

/**
 * 插屏运营广告
 */
public class Interstitial {
    public String start;
    public String end;

    public Content[] apps;

    public static class Content extends BaseAds {
        /** 要包含的包名 */
        public String[] includes;
        /** 要排除的包名 */
        public String[] excludes;
        /** 要包含的机型名称key word */
        public String[] tags;

        /** 地区 */
        public int locale;

        /** 创意 */
        public Creative creative;
        /** 图片url前缀 */
        public String url_prefix;

        /**
         * The prefix falls back when url_prefix is null. For id a.b.game this yields img_game.png
         * and img_game_l.png. The creative is built once and cached, so changing url_prefix after
         * the first call has no effect.
         */
        public Creative getCreative() {
            String prefix = url_prefix == null ? "http://ads.example/d2/" : url_prefix;

            if (creative == null) {
                creative = new Creative();
                String postfix = id.substring(id.lastIndexOf(".") + 1);
                creative.portrait = prefix + "img_" + postfix + ".png";
                creative.landscape = prefix + "img_" + postfix + "_l.png";
            }
            return creative;
        }

        public static class Creative {
            /**
             * 竖屏和横屏的图片url
             */
            public String portrait;
            public String landscape;
        }
    }
}
