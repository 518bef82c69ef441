/*
 * Persists typed values either in the app's private SharedPreferences or in system-wide
 * Settings.System entries. The preferences and a single shared editor are static and created by
 * the first getInstance call, so putValue and getValue need getInstance to have run first. The
 * type of the value or default passed in chooses the typed call. System entries get the lockscreen
 * prefix on their keys, and their booleans are stored as strings.
 */
package com.Zenvora.locker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.HashMap;

public class SettingsStore {
	private static SettingsStore instance;
	private static SharedPreferences preferences;
	private static SharedPreferences.Editor editor;
	
	/**
	 * Keeps the first value given for each key by putSystemSetting; later writes leave that entry
	 * unchanged.
	 */
	private HashMap cache = new HashMap<String, Object>();

	private SettingsStore() {
	
	}
	
	/**
	 * Each call may pass a different context, but only the first call creates the preferences and
	 * the editor.
	 */
	public static SettingsStore getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsStore();
		}
		
		if (preferences == null) {
			preferences = context.getSharedPreferences("COM_DEAN_LAUNCHER_COONFIG",context.MODE_PRIVATE);
		}
		
		if (editor == null) {
			editor = preferences.edit();
		}
		
		return instance;
	}
	
	/**
	 * A value that is not a String, Boolean, Long, Float or Integer, including null, writes
	 * nothing, yet commit still runs. commit writes synchronously, and the instance is returned so
	 * calls can be chained.
	 */
	public synchronized SettingsStore putValue(String key, Object value) {
		if (value instanceof String) {
			editor.putString(key, value.toString());
		}
		if (value instanceof Boolean) {
			editor.putBoolean(key, Boolean.valueOf(value.toString()).booleanValue());
		}
		if (value instanceof Long) {
			editor.putLong(key, Long.valueOf(value.toString()).longValue());
		}
		if (value instanceof Float) {
			editor.putFloat(key, Float.valueOf(value.toString()).floatValue());
		}
		if (value instanceof Integer) {
			editor.putInt(key, Integer.valueOf(value.toString()).intValue());
		}
		editor.commit();
		return instance;
	}
	
	public void putSystemSetting(Context context, String key, Object data){
		if (!cache.containsKey(key)) {
			cache.put(key, data);
		}
		// The key becomes "com.Zenvora.lockscreen_" + key unless it already has the prefix, so
		// prefixed and bare keys reach the same entry.
		StringBuffer strBuffer = new StringBuffer("com.Zenvora.lockscreen").append("_").append(key);
		if (!key.startsWith("com.Zenvora.lockscreen")) {
			key = strBuffer.toString();
		}
		// Booleans are written with putString as "true" or "false", and getSystemSetting reads
		// them back with getString.
		if (data instanceof String) {	
			Settings.System.putString(context.getContentResolver(), key, data.toString());
			
		} else if (data instanceof Boolean) {
			Settings.System.putString(context.getContentResolver(), key, data.toString());
			
		} else if (data instanceof Long) {
			Settings.System.putLong(context.getContentResolver(), key,
					Long.valueOf(data.toString()).longValue());
			
		} else if (data instanceof Float) {
			Settings.System.putFloat(context.getContentResolver(), key,
					Float.valueOf(data.toString()).floatValue()); 

		} else if (data instanceof Integer) {
			Settings.System.putInt(context.getContentResolver(), key,
					Integer.valueOf(data.toString()).intValue());
		}
		
		
	}
	
	
	/**
	 * The default's type picks the read; a missing String or Boolean entry returns the default,
	 * and a default of any other type comes back unchanged. For example, key sound with default
	 * false reads com.Zenvora.lockscreen_sound, and a stored "true" there returns true.
	 */
	public Object getSystemSetting(Context context, String key, Object data) {
		Object returnValue = data;
		StringBuffer strBuffer = new StringBuffer("com.Zenvora.lockscreen").append("_").append(key);
		if (!key.startsWith("com.Zenvora.lockscreen")) {
			key = strBuffer.toString();
		}
			if (data instanceof String) {
				String tmp = Settings.System.getString(context.getContentResolver(),
						key);
				if (tmp == null) {
					returnValue = data.toString();
				} else {
					returnValue = tmp;
				}
			} else if (data instanceof Boolean) {
				String tmp = Settings.System.getString(context.getContentResolver(),
						key);
				if (tmp == null) {
					returnValue=((Boolean)data).booleanValue();
				}
				else {
					// A stored "false" or an empty string reads back as false; any other stored
					// string as true.
					if ("".equals(tmp) || "false".equals(tmp))
						returnValue=false;
					else
						returnValue=true;
				}
			} else if (data instanceof Long) {
				// The platform returns the default here when the entry is absent or is not a
				// number.
				returnValue = Settings.System.getLong(context.getContentResolver(),
						key,
						Long.parseLong(data.toString()));
			}

			else if (data instanceof Float) {
				returnValue = Settings.System.getFloat(context.getContentResolver(),
						key,
						Float.parseFloat(data.toString()));
			}

			else if (data instanceof Integer) {
				returnValue= Settings.System.getInt(context.getContentResolver(),
						key,
						Integer.parseInt (data.toString()));
			}

		return returnValue;
	}
	
	/**
	 * Mirrors putValue: a default of any other type, or null, returns null without reading the
	 * preferences.
	 */
	public synchronized Object getValue(String key, Object value) {
		if (value instanceof String) {
			return preferences.getString(key, value.toString());
		}
		if (value instanceof Boolean) {
			return Boolean.valueOf(preferences.getBoolean(key, Boolean.valueOf(value.toString()).booleanValue()));
		}
		if (value instanceof Long) {
			return Long.valueOf(preferences.getLong(key, Long.valueOf(value.toString()).longValue()));
		}
		if (value instanceof Float) {
			return Float.valueOf(preferences.getFloat(key, Float.valueOf(value.toString()).floatValue()));
		}
		if (value instanceof Integer) {
			return Integer.valueOf(preferences.getInt(key, Integer.valueOf(value.toString()).intValue()));
		}
		
		return null;
	}
}
