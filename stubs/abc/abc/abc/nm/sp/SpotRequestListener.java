// Stand-in for the YouMi ad SDK's spot request listener.
package abc.abc.abc.nm.sp;

public interface SpotRequestListener {
    void onRequestSuccess();

    void onRequestFailed(int errorCode);
}
