/*
 * Reads and writes one value in a named private SharedPreferences file, picking the typed getter
 * or putter from a type code: 1 int, 2 boolean, any other code String. Values and defaults are
 * passed as Object and converted through their String form.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置的读写（SharedPreferences）
 * type: 1 int, 2 boolean, 5 String
 */
public final class ConfigUtils {

	/**
	 * 保存配置
	 * 
	 * @param file 配置文件名
	 * @param key 键
	 * @param value 值
	 * @param type 值的类型：1 int, 2 boolean, 5 String
	 * @param commit true立即写入，false异步写入
	 */
	public static void saveConfig(Context context, String file, String key, Object value, int type, boolean commit) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		switch (type) {
		case 1:
			// parseInt throws NumberFormatException for text that is not an int; a null value
			// becomes the text null and throws.
			editor.putInt(key, Integer.parseInt(String.valueOf(value)));
			break;
		case 2:
			// parseBoolean never throws: only the text true, in any case, gives true, and anything
			// else stores false.
			editor.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
			break;
		default:
			// A null value is stored as null, not as the text null.
			editor.putString(key, value == null ? null : String.valueOf(value));
			break;
		}
		// commit writes synchronously before returning; apply queues the write and returns at
		// once.
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/**
	 * 读取配置，没有时返回defaultValue
	 */
	public static Object readConfig(Context context, String file, String key, Object defaultValue, int type) {
		SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		switch (type) {
		case 1:
			return preferences.getInt(key, Integer.parseInt(String.valueOf(defaultValue)));
		case 2:
			return preferences.getBoolean(key, Boolean.parseBoolean(String.valueOf(defaultValue)));
		default:
			// Gives the stored String or the default in String form; callers cast the returned
			// Object back.
			return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
		}
	}
}
