package co.prisavan.ad.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 社交相关工具类
 */
abstract public class SocialUtil {

    private static final String TAG = "====SocialUtil====";

    public static void openStore(Context context, String pkg, int market, String pkg2Load) {
        String uri = "market://details?id=" + pkg;

        switch (market) {
            case 1:
                uri = "amzn://apps/android?p=" + pkg;
                break;
            default:
                break;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        // pkg2Load limits which installed app may handle the intent; if that app is absent, the
        // ActivityNotFoundException below is caught.
        if (pkg2Load != null) intent.setPackage(pkg2Load);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            LogUtil.error(TAG, anfe.getMessage());
        }
    }
}
