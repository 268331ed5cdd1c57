/*
 * Reads and writes int, long, String and boolean values by key in one preferences file. The
 * context is a static field that each constructor call replaces, so every instance works through
 * the most recently passed context. Each call fetches the SharedPreferences again. A getter
 * returns its second argument when the key is absent, and writers and readers in different
 * instances see the same values.
 */
package com.fenvotia.ssmphrasebookruen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrappers over the single preferences file PREF_FILE, opened with MODE_PRIVATE. Setters use
 * apply(), which writes in the background and reports no failure.
 */
public class SSMSharedPrefClass {

	/**
	 * Static: creating any instance changes the context that all instances use.
	 */
	public static Context context;

	public SSMSharedPrefClass(Context context2) {

		context = context2;

	}

	public void setSharedPreferenceInt(String name, int value) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingsshp.edit();
		editor.putInt(name, value);
		editor.apply();
	}

	/**
	 * Returns v when the key is missing. A key stored with another type throws ClassCastException.
	 */
	public int getSharedPreferenceInt(String name, int v) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		return settingsshp.getInt(name, v);
	}


	public void setSharedPreferenceLong(String name, long value) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingsshp.edit();
		editor.putLong(name, value);
		editor.apply();
	}

	public long getSharedPreferenceLong(String name, long v) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		return settingsshp.getLong(name, v);
	}

	public void setSharedPreferenceString(String name, String value) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingsshp.edit();
		editor.putString(name, value);
		editor.apply();
	}

	/**
	 * A missing key returns v unchanged, including a null v.
	 */
	public String getSharedPreferenceString(String name, String v) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		return settingsshp.getString(name, v);
	}

	public boolean getSharedPreferenceBoolean(String name, boolean v) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		return settingsshp.getBoolean(name, v);
	}

	public void setSharedPreferenceBoolean(String name, boolean value) {
		SharedPreferences settingsshp = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settingsshp.edit();
		editor.putBoolean(name, value);
		editor.apply();
	}



	private static final String PREF_FILE = "PrefSettingsffy";

}
