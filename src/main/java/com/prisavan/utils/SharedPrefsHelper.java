/*
 * Thin wrapper over SharedPreferences. The constructor picks either a named file or the default
 * one, the getters read with a fallback value, and edit returns a chainable editor whose puts take
 * effect only after apply.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写，name 为 null 时用应用的默认配置文件
 */
public class SharedPrefsHelper {
	private final SharedPreferences prefs;

	public SharedPrefsHelper(Context context, String name, int mode) {
		// mode is unused when name is null, because the default file is opened without it.
		prefs = name == null ? PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(name, mode);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public SharedPrefsEditor edit() {
		// Each call starts a new editor, so puts made on one editor are not seen through another
		// until they are applied.
		return new SharedPrefsEditor(prefs.edit());
	}

	public static class SharedPrefsEditor {
		private final SharedPreferences.Editor editor;

		SharedPrefsEditor(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		public SharedPrefsEditor putString(String key, String value) {
			editor.putString(key, value);
			return this;
		}

		public SharedPrefsEditor putInt(String key, int value) {
			editor.putInt(key, value);
			return this;
		}

		public SharedPrefsEditor putLong(String key, long value) {
			editor.putLong(key, value);
			return this;
		}

		public SharedPrefsEditor putBoolean(String key, boolean value) {
			editor.putBoolean(key, value);
			return this;
		}

		public void apply() {
			// Writes to disk asynchronously, but the in-memory values update at once.
			editor.apply();
		}
	}
}
