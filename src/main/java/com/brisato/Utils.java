/*
 * Decodes a bitmap from an asset path and closes the stream even when decoding throws. A missing
 * asset logs a warning and returns null, and BitmapFactory also returns null for data it cannot
 * decode.
 */
package com.brisato;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class Utils {
    private static final String TAG = "Utils";

    public static Bitmap getAssetBitmap(Context context, String path) {
        try {
            InputStream is = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            Log.w(TAG, "no asset " + path + ": " + e.getMessage());
            return null;
        }
    }
}
