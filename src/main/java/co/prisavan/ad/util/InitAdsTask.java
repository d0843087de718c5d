/*
 * Creates one ad-network adapter for each configured AdInfo entry and registers it in both
 * OnlineConfigUtil's initialized-ads list and its by-name map. fetchConfig posts this task to the
 * UI thread. It uses the by-name map to skip networks that an earlier config fetch already set up.
 * AdMob and Chartboost adapters are created only on Gingerbread or later, and Vungle on any
 * version. Any other name is logged and skipped.
 */
package co.prisavan.ad.util;

import android.app.Activity;
import android.os.Build;

import co.prisavan.ad.adapter.AdAdapter;
import co.prisavan.ad.adapter.ChartboostAdapter;
import co.prisavan.ad.adapter.VungleAdapter;
import co.prisavan.ad.adapter.admob.AdMobInterstitialAdapter;
import co.prisavan.ad.json.AdInfo;

final class InitAdsTask implements Runnable {

    final Activity activity;
    final AdInfo[] ads;

    InitAdsTask(Activity activity, AdInfo[] ads) {
        this.activity = activity;
        this.ads = ads;
    }

    @Override
    public final void run() {
        for (AdInfo ad : ads) {
            AdAdapter adapter = null;
            // A duplicate name, within one array or across fetches, keeps the first adapter that
            // was created.
            if (OnlineConfigUtil.adsByName.containsKey(ad.ad)) {
                LogUtil.info("UmengParamUtils", ad.ad + " is already initialized!");
                continue;
            }

            LogUtil.info("UmengParamUtils", "[" + ad.ad + "] config found, start check valid!");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                if ("admob".equals(ad.ad)) {
                    adapter = new AdMobInterstitialAdapter(activity, ad.id2);
                    OnlineConfigUtil.initializedAds.add(adapter);
                    OnlineConfigUtil.adsByName.put(ad.ad, adapter);
                    LogUtil.info("UmengParamUtils", "[" + ad.ad + "] initialize success!");
                    continue;
                } else if ("chartboost".equals(ad.ad)) {
                    adapter = new ChartboostAdapter(activity, ad.id1, ad.id2);
                    OnlineConfigUtil.initializedAds.add(adapter);
                    OnlineConfigUtil.adsByName.put(ad.ad, adapter);
                    LogUtil.info("UmengParamUtils", "[" + ad.ad + "] initialize success!");
                    continue;
                }
            }

            // Also reached when admob or chartboost is listed on a pre-Gingerbread device; that
            // entry then falls into the invalid branch.
            if ("vungle".equals(ad.ad)) {
                adapter = new VungleAdapter(activity);
                OnlineConfigUtil.initializedAds.add(adapter);
                OnlineConfigUtil.adsByName.put(ad.ad, adapter);
                LogUtil.info("UmengParamUtils", "[" + ad.ad + "] initialize success!");
                continue;
            } else {
                LogUtil.info("UmengParamUtils", "[" + ad.ad + "] is invalid, dont initialized!");
            }
        }
    }
}
