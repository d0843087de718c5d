/*
 * Keeps one static listener and forwards key/value events to it; events posted before init, or
 * after init with null, are silently dropped.
 */
package co.prisavan.ad;

public class AdPluginJni {

    private static JniListener sListener = null;

    public interface JniListener {
        void onEvent(String key, String value);
    }

    public static void init(JniListener listener) {
        sListener = listener;
    }

    public static void postEvnet(String key, String value) {
        if (sListener != null) {
            sListener.onEvent(key, value);
        }
    }
}
