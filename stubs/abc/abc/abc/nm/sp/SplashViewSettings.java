// Stand-in for the YouMi ad SDK's splash settings.
package abc.abc.abc.nm.sp;

import android.view.ViewGroup;

public final class SplashViewSettings {
    Class<?> targetClass;
    boolean autoJumpToTargetWhenShowFailed = true;
    ViewGroup splashViewContainer;

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
        this.autoJumpToTargetWhenShowFailed = autoJump;
    }

    public void setSplashViewContainer(ViewGroup container) {
        this.splashViewContainer = container;
    }
}
