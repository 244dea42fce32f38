/*
 * Wraps one SharedPreferences file, named joker and private to the app, behind typed getters and
 * putters. getInstance builds the single instance on its first call and returns that same instance
 * afterwards, ignoring whatever context later callers pass. Each put writes through apply, so a
 * get sees the value at once while the disk write happens in the background.
 */
package ir.belnorex.Joker.library;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences store. The context is touched only when the instance is first
 * made, so screens may pass a MainActivity that was never attached once the instance exists.
 */
public class SSSP {
    private static SSSP instance;
    private final SharedPreferences preferences;

    private SSSP(Context context) {
        // Uses the application context, so the stored instance keeps no reference to the screen
        // passed in.
        preferences = context.getApplicationContext().getSharedPreferences("joker", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads making the first call cannot create two instances.
     */
    public static synchronized SSSP getInstance(Context context) {
        if (instance == null) {
            instance = new SSSP(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
