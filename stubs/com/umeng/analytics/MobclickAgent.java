// Stand-in for Umeng's analytics agent. Events and pause/resume are logged. The online parameters
// replace Umeng's online-config server: updateOnlineConfig reads a JSON object of parameters from
// the file named by the system property umeng.online.config, keeps them in the app's
// SharedPreferences and hands them to the listener.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    public static final String CONFIG_PROPERTY = "umeng.online.config";
    private static final String PREFS = "umeng_online_config";

    private static UmengOnlineConfigureListener listener;

    /**
     * Events are only logged; nothing is sent to Umeng's servers, as the real agent does.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + map + " " + value);
    }

    /**
     * Only logged here; the real agent uses pause and resume to time sessions.
     */
    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener configureListener) {
        listener = configureListener;
    }

    public static void updateOnlineConfig(Context context) {
        String path = System.getProperty(CONFIG_PROPERTY);
        if (path == null) {
            Log.i(TAG, "no online config set in " + CONFIG_PROPERTY);
            return;
        }
        JSONObject data;
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "online config " + path + " unreadable: " + e.getMessage());
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = data.keys(); keys.hasNext();) {
            String key = keys.next();
            editor.putString(key, data.optString(key));
        }
        editor.commit();
        Log.i(TAG, "online config updated: " + data.length() + " parameters");
        if (listener != null) {
            // The listener runs on the calling thread before this returns; the real agent calls it
            // after fetching over the network.
            listener.onDataReceived(data);
        }
    }

    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
