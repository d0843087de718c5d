/*
 * Hosts an ActivityProcessor in a NativeActivity, forwarding start, stop and destroy to it. The
 * processor stays out of inner mode, so it requests an interstitial after 10 s, shows periodic
 * banners, and is never finished by ad events.
 */
package com.brisato;

import android.app.NativeActivity;
import android.os.Bundle;

public class BaseNativeActivity extends NativeActivity {
    private ActivityProcessor mProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProcessor = new ActivityProcessor(this);
        mProcessor.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mProcessor.onStart();
    }

    @Override
    protected void onStop() {
        mProcessor.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mProcessor.onDestory();
        super.onDestroy();
    }
}
