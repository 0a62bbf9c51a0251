/*
 * Keeps one private SharedPreferences file as a process-wide singleton, with typed load and save
 * pairs for strings, booleans, ints and longs. Callers get the object from getInstance; reads go
 * through mSettings, and every save or remove goes through the single shared mEditor and commits
 * before returning.
 */
package com.veltanex.channel.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.ylwl.fixpatch.AntilazyLoad;

/**
 * Tools class for SharedPreferences
 */
public class AppSharedPreferences {
	private Context mContext;
	protected SharedPreferences mSettings;
	protected SharedPreferences.Editor mEditor;
	private static AppSharedPreferences mInstance = null;

	/**
	 * Name of the preferences file; changing it points every reader at a different file.
	 */
	public static final String SettingFile = "YL_Channel_SY";

	public static final String INTRODUCTION = "INTRODUCTION";
	public static final String SOURCEID = "SOURCEID";


	public static String OTHER = "OTHER";

	public static String isMoveUserData = "isMoveUserData";

	private AppSharedPreferences(Context context) {
		// Boolean.FALSE unboxes to false, so the print never runs; the block only refers to
		// AntilazyLoad.class.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
		mContext = context;
		mSettings = mContext.getSharedPreferences(SettingFile,
				Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
	}

	/**
	 * Only the first call builds the instance, and later calls ignore their context. The
	 * application context is kept, so the singleton holds no Activity.
	 */
	public static AppSharedPreferences getInstance(Context context) {
		if (mInstance == null) {
			synchronized (AppSharedPreferences.class) {
				if (mInstance == null) {
					mInstance = new AppSharedPreferences(
							context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	public boolean contains(String key) {
		return mSettings.contains(key);
	}

	public String loadKey(String key) {
		// An absent key yields an empty string, not null, so use contains to tell absent apart
		// from a stored empty value.
		return mSettings.getString(key, "");
	}

	public void saveKey(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public void removeKey(String key) {
		mEditor.remove(key);
		mEditor.commit();
	}

	/**
	 * Removes every key in the file, not only the keys named in this class.
	 */
	public void clearkeys(){
		mEditor.clear();
		mEditor.commit();
	}

	public boolean loadBooleanKey(String key, boolean defaultValue) {
		return mSettings.getBoolean(key, defaultValue);
	}

	public void saveBooleanKey(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public int loadIntKey(String key, int defaultValue) {
		return mSettings.getInt(key, defaultValue);
	}

	public void saveIntKey(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public long loadLongKey(String key, long defaultValue) {
		return mSettings.getLong(key, defaultValue);
	}

	public void saveLongKey(String key, long value) {
		mEditor.putLong(key, value);
		mEditor.commit();
	}

}
