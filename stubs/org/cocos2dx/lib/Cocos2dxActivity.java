// Stand-in for Cocos2d-x's engine activity: a plain Activity that loads the game's native library
// (here the stand-in of the game's C++ side, stubs/jni/cocos2dcpp.c).
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    static {
        System.loadLibrary("cocos2dcpp");
    }
}
