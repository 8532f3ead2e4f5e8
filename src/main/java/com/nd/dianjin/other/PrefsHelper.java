package com.nd.dianjin.other;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsHelper {
	private final SharedPreferences prefs;
	private final SharedPreferences.Editor editor;

	private PrefsHelper(SharedPreferences prefs) {
		this.prefs = prefs;
		this.editor = prefs.edit();
	}

	public static PrefsHelper open(Context context, String name) {
		return new PrefsHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public Map<String, ?> getAll() {
		return prefs.getAll();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public void remove(String key) {
		editor.remove(key);
	}

	public void commit() {
		editor.commit();
	}
}
