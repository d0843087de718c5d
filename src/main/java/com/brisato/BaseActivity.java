/*
 * Hosts an interstitial. show() starts this activity from App.mCurActivity, and the activity runs
 * ActivityProcessor in inner mode, so the processor finishes it when the ad closes or fails.
 */
package com.brisato;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class BaseActivity extends Activity {
    private ActivityProcessor mProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProcessor = new ActivityProcessor(this);
        // Inner mode is set before onStart, so the interstitial is requested at once and banners
        // are skipped.
        mProcessor.setInnerMode(true);
        mProcessor.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mProcessor.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pause is not forwarded here, while stop and destroy reach the processor before the
     * superclass call.
     */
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

    public static void show() {
        Log.w("BaseActivity", "BaseActivity is shown");
        Intent intent = new Intent(App.mCurActivity, BaseActivity.class);
        App.mCurActivity.startActivity(intent);
    }
}
