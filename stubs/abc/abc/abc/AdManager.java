// Stand-in for the YouMi ad SDK's entry point.
package abc.abc.abc;

import android.content.Context;
import android.util.Log;

public final class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance(Context context) {
        return instance;
    }

    /**
     * Only logs in this stub, while the SDK's own init sets the SDK up.
     */
    public void init(String appId, String appSecret, boolean debug) {
        Log.i("YouMiAd", "init " + appId + " debug:" + debug);
    }
}
