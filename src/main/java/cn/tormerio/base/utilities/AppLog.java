/*
 * Thin wrappers over android.util.Log at four levels; appending an empty string turns a null
 * message into the text null.
 */
package cn.tormerio.base.utilities;

import android.util.Log;

/**
 * 日志输出
 */
public final class AppLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg + "");
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg + "");
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg + "");
	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg + "");
	}
}
