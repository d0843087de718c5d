/*
 * Bundles one operations config: an interstitial campaign, a push schedule and a list of promoted
 * apps.
 */
package co.prisavan.ad.json;

import co.prisavan.ad.json.op.App;
import co.prisavan.ad.json.op.Interstitial;
import co.prisavan.ad.json.op.OpPush;

/**
 * 表示一份运营配置文件的完整信息
 */
public class OpInfo {
    public Interstitial interstitial;
    public OpPush push;
    public App[] more;
}
