/*
 * Stores and reads single values in a named SharedPreferences file of the application. The runtime
 * class of the value, or of the default on reads, picks the typed editor or getter, and the
 * two-argument overloads use a fixed default file. Because dispatch goes by simple class name, a
 * null value or default throws NullPointerException at getClass.
 */
package com.gartatra.dealer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartatra.dealer.app.App;

/**
 * SharedPreferences数据保存工具
 * <p>
 * put-保存
 * get-获取
 * <p>
 * 支持的类型: String, Integer, Boolean, Float, Long
 */
public class SharedPrefsUtils {

    private static final String DEFAULT_FILE_NAME = "save_file_name";

    /**
     * 该方法只适用于以下情况：保存int，string等基础类型，取出时需知道取得是哪一个类型。
     */
    public static void put(String fileName, String key, Object value) {
        String type = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = App.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();

        // A type outside the five cases, such as Double, matches nothing, and apply() then commits
        // an empty edit, so nothing is stored.
        switch (type) {
            case "String":
                editor.putString(key, (String) value);
                break;
            case "Integer":
                editor.putInt(key, (int) value);
                break;
            case "Boolean":
                editor.putBoolean(key, (boolean) value);
                break;
            case "Float":
                editor.putFloat(key, (float) value);
                break;
            case "Long":
                editor.putLong(key, (long) value);
                break;
        }
        // apply() updates the in-memory map at once and writes to disk in the background without
        // reporting errors.
        editor.apply();
    }

    /**
     * 保存key-value到默认文件名的文件中
     */
    public static void put(String key, Object value) {
        put(DEFAULT_FILE_NAME, key, value);
    }

    /**
     * @param fileName     保存的文件
     * @param key          保存的key,需要调用者自己指定
     * @param defaultValue 默认值
     * @return 返回指定key的value, 如果指定value不存在,就会返回默认值
     */
    public static Object get(String fileName, String key, Object defaultValue) {
        String type = defaultValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // Reading a key stored under another type throws ClassCastException from
        // SharedPreferences; an unsupported default type falls through to null.
        switch (type) {
            case "String":
                return sharedPreferences.getString(key, (String) defaultValue);
            case "Integer":
                return sharedPreferences.getInt(key, (Integer) defaultValue);
            case "Boolean":
                return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
            case "Float":
                return sharedPreferences.getFloat(key, (Float) defaultValue);
            case "Long":
                return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

    /**
     * @param key          保存的key,需要调用者自己指定
     * @param defaultValue 默认值
     * @return 返回默认文件名中的指定key的value, 如果指定value不存在,就会返回默认值
     */
    public static Object get(String key, Object defaultValue) {
        return get(DEFAULT_FILE_NAME, key, defaultValue);
    }
}
