// Stand-in for the YouMi ad SDK's banner manager.
package abc.abc.abc.nm.bn;

import android.content.Context;
import android.util.Log;

public final class BannerManager {
    private static final BannerManager instance = new BannerManager();

    public static BannerManager getInstance(Context context) {
        return instance;
    }

    public void onDestroy() {
        Log.i("YouMiAd", "banner onDestroy");
    }
}
