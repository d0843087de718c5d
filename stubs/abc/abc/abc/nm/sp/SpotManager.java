// Stand-in for the YouMi ad SDK's spot manager: a request succeeds, a splash or spot shows,
// and a spot shown is then closed.
package abc.abc.abc.nm.sp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class SpotManager {
    private static final String TAG = "YouMiAd";
    private static final SpotManager instance = new SpotManager();

    private int imageType;
    private int animationType;

    public static SpotManager getInstance(Context context) {
        return instance;
    }

    public void requestSpot(SpotRequestListener listener) {
        Log.i(TAG, "requestSpot");
        listener.onRequestSuccess();
    }

    public void showSplash(Context context, SplashViewSettings settings, SpotListener listener) {
        Log.i(TAG, "showSplash target:" + settings.targetClass);
        listener.onShowSuccess();
    }

    public void setImageType(int type) {
        imageType = type;
    }

    public void setAnimationType(int type) {
        animationType = type;
    }

    /**
     * The spot closes itself on the next main-loop turn in this stub, while a real spot stays on
     * screen until the user closes it.
     */
    public void showSpot(Context context, final SpotListener listener) {
        Log.i(TAG, "showSpot image:" + imageType + " animation:" + animationType);
        listener.onShowSuccess();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSpotClosed();
            }
        });
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onAppExit() {
        Log.i(TAG, "onAppExit");
    }
}
