// Stand-in for the YouMi ad SDK's spot (interstitial and splash) listener.
package abc.abc.abc.nm.sp;

public interface SpotListener {
    void onShowSuccess();

    void onShowFailed(int errorCode);

    void onSpotClosed();

    void onSpotClicked(boolean isWebPage);
}
