package com.alvato.andtool;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

	private SharedPreferences prefs;

	public PrefStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String readString(String key) {
		return prefs.getString(key, "");
	}

	public int readIntOrMinusOne(String key) {
		return prefs.getInt(key, -1);
	}

	public long readLong(String key) {
		return prefs.getLong(key, 0);
	}

	public void writeString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void writeInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void writeLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}
}
