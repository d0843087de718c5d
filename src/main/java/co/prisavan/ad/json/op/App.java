/*
 * Describes a promoted app with a name, description, price and icon URL.
 */
package co.prisavan.ad.json.op;

import co.prisavan.ad.json.BaseAds;

public class App extends BaseAds {
    public String name;
    public String desc;
    public String price;

    /** 图标 */
    public String icon;

    /**
     * When icon is null, id a.b.game gives ic_game.png under a fixed prefix. An id with no dot is
     * used whole.
     */
    public String getIcon() {
        String postfix = id.substring(id.lastIndexOf(".") + 1);
        return icon == null ? "http://ads.example/d2/ic_" + postfix + ".png" : icon;
    }
}
