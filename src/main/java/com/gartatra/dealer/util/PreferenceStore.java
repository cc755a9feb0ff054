/*
 * Stores values in Android SharedPreferences in two ways. An instance binds to a named preferences
 * file, saves a whole list as one Gson JSON array under a key, and reads it back element by
 * element as the given class. The static put/get pair uses one fixed file and chooses the typed
 * setter or getter from the runtime class of the value or default. Instances reuse the single
 * Editor made in the constructor.
 */
package com.gartatra.dealer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {

	private SharedPreferences prefs;
	// 获取编辑器
	private SharedPreferences.Editor editor;

    /**用来保存一些默认的值*/
    private static final String DEFAULT_FILE_NAME = "save_file_name";

	@SuppressLint("CommitPrefEdits")
	public PreferenceStore(Context context, String prefName) {
		// 获取到SP对象
		prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// saveList and clear both write through this one Editor; the lint warning is suppressed
		// because nothing is committed until those methods run.
		editor = prefs.edit();
	}

	public <T> void saveList(String key, List<T> list) {

		if (list != null && list.size() > 0) {
			Gson gson = new Gson();
			String objJson = gson.toJson(list);

			// clear() drops every key in this file, not just key, so only the most recently saved
			// list remains. A null or empty list returns before this point and leaves the stored
			// data as it was.
			editor.clear();
			editor.putString(key, objJson);
			editor.commit();
		}
	}

	public <T> List<T> getList(String key, Class<T> clazz) {
		List<T> list = new ArrayList<>();
		String json = prefs.getString(key, null);
		if (json != null) {
			Gson gson = new Gson();

			// The stored value must be a JSON array. Each element is converted separately with
			// clazz because the type T is erased at runtime, so parsing the whole string as a List
			// could not produce T instances.
			for (final JsonElement elem : new JsonParser().parse(json).getAsJsonArray()) {
				list.add(gson.fromJson(elem, clazz));
			}
		}

		return list;
	}

	public void clear() {
		editor.clear().apply();
	}


	/**
	 * 用来保存一些默认的值
	 *
	 * @param context context
	 * @param key key
	 * @param value value
	 */
	public static void put(Context context, String key, Object value) {
		// The type is matched by simple class name. A value of another type, such as Double,
		// matches no case and nothing is written, though apply still runs. A null value throws
		// NullPointerException here.
		String simpleName = value.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor etr = sp.edit();
		// 判断传进来的value的具体类型
		switch (simpleName) {
			case "String":
				etr.putString(key, (String) value);
				break;
			case "Integer":
				etr.putInt(key, (Integer) value);
				break;
			case "Boolean":
				etr.putBoolean(key, (Boolean) value);
				break;
			case "Float":
				etr.putFloat(key, (Float) value);
				break;
			case "Long":
				etr.putLong(key, (Long) value);
				break;
			default:
				break;
		}
		// 提交更改
		etr.apply();
	}
	/**
	 * 获取保存的数据
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		// The default value picks the getter, so it must be non-null, and a default of an unlisted
		// type makes the method return null.
		String simpleName = defaultObject.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
		switch (simpleName) {
			case "String":
				return sp.getString(key, (String) defaultObject);
			case "Integer":
				return sp.getInt(key, (Integer) defaultObject);
			case "Boolean":
				return sp.getBoolean(key, (Boolean) defaultObject);
			case "Float":
				return sp.getFloat(key, (Float) defaultObject);
			case "Long":
				return sp.getLong(key, (Long) defaultObject);
			default:
				break;
		}
		return null;
	}
}
