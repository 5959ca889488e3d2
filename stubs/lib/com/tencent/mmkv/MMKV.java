/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV key-value store). The real AAR loads libmmkv.so,
 * a bionic library that cannot be loaded on glibc, so it fails under Robolectric and on this build
 * machine. This class keeps the members the app calls and stores the values in the app's
 * SharedPreferences file "mmkv_default"; Parcelables are marshalled with Parcel and kept as Base64.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;

public class MMKV {
    private static final String PREFS_NAME = "mmkv_default";
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Remembers the application context; returns the storage directory, like the real call. */
    public static synchronized String initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        defaultInstance = null;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    /** The shared store, or null before {@link #initialize(Context)} has run. */
    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) return null;
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        if (value == null) return prefs.edit().remove(key).commit();
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    /** Stores the Parcelable's marshalled bytes; null removes the key. */
    public boolean encode(String key, Parcelable value) {
        if (value == null) return prefs.edit().remove(key).commit();
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            String data = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            return prefs.edit().putString(key, data).commit();
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) {
        try {
            return prefs.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key) {
        try {
            return prefs.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public boolean decodeBool(String key) {
        try {
            return prefs.getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * Rebuilds a stored Parcelable through the class's static CREATOR field; null when the key is
     * missing, holds something else, or the class has no usable CREATOR.
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String data = decodeString(key);
        if (data == null || tClass == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Object creator = tClass.getField("CREATOR").get(null);
            if (!(creator instanceof Parcelable.Creator)) return null;
            Object value = ((Parcelable.Creator<?>) creator).createFromParcel(parcel);
            return tClass.isInstance(value) ? (T) value : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).commit();
    }
}
