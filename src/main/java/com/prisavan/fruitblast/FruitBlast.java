/*
 * Main cocos2d-x activity that forwards each lifecycle step, activity result and back press to one
 * JavaHelper, and also receives Unity Ads callbacks. Show, hide and video callbacks go to that
 * instance, but fetch results go to the static JavaHelper.sPlayHelper.
 */
package com.prisavan.fruitblast;

import android.content.Intent;
import android.os.Bundle;

import com.JavaHelper;
import com.unity3d.ads.android.IUnityAdsListener;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FruitBlast extends Cocos2dxActivity implements IUnityAdsListener {
    private JavaHelper mJavaHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the other lifecycle callbacks, so every later forward finds the
        // helper already set.
        mJavaHelper = new JavaHelper(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mJavaHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mJavaHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJavaHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mJavaHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mJavaHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mJavaHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The helper returns true when it handled the back press itself; only otherwise does the
        // activity take its default action.
        if (!mJavaHelper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onHide() {
        mJavaHelper.onHide();
    }

    @Override
    public void onShow() {
        mJavaHelper.onShow();
    }

    @Override
    public void onVideoStarted() {
        mJavaHelper.onVideoStarted();
    }

    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        mJavaHelper.onVideoCompleted(rewardItemKey, skipped);
    }

    @Override
    public void onFetchCompleted() {
        // Goes to the static sPlayHelper, not to mJavaHelper, so that field must be set by the
        // time a fetch result arrives.
        JavaHelper.sPlayHelper.onFetchCompleted();
    }

    @Override
    public void onFetchFailed() {
        JavaHelper.sPlayHelper.onFetchFailed();
    }
}
