/*
 * Static helpers for string resources, hiding the soft keyboard, lenient int parsing, and counting
 * and cutting strings where any char above 127 counts as two. Also holds emptiness checks and
 * simple HTML cleanup.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

/**
 * 资源与字符串工具
 */
public final class ResourceUtils {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(Context context, IBinder windowToken) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(windowToken, 0);
		}
	}

	/**
	 * 转换为Integer，不能转换时为0
	 */
	public static Integer objToInt(Object object) {
		try {
			// Spaces around the text are trimmed first, e.g. " 42 " gives 42; null becomes the
			// text null and so gives 0.
			return Integer.valueOf(String.valueOf(object).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 字数：中文算2个，其它算1个
	 */
	public static int getWordCount(String s) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			// Every char above 127 counts 2, not only Chinese; e.g. "ab中" counts 4.
			count += s.charAt(i) > 127 ? 2 : 1;
		}
		return count;
	}

	/**
	 * 截取前length个字数（中文算2个）
	 */
	public static String getSubString(String s, int length) {
		int count = 0;
		int end = 0;
		while (end < s.length()) {
			count += s.charAt(end) > 127 ? 2 : 1;
			// Stops before the char that would pass the limit: "ab中" with length 3 counts 1, 2,
			// then 4, so the result is "ab".
			if (count > length) {
				break;
			}
			end++;
		}
		return s.substring(0, end);
	}

	/**
	 * 把字符串截到number个字数
	 */
	public static String splitString(String s, int number) {
		return getSubString(s, number);
	}

	public static boolean stringIsEmpty(String s) {
		// Also true for blank text and for the literal text null.
		return TextUtils.isEmpty(s) || s.trim().length() == 0 || "null".equals(s);
	}

	/**
	 * 把HTML实体还原为字符
	 */
	public static String filterHtmlEncoding(String html) {
		if (html == null) {
			return "";
		}
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
		return html.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	/**
	 * 去掉HTML标签
	 */
	public static String filterHtmlTag(String html) {
		if (html == null) {
			return "";
		}
		// Removes everything from a < to the next >; a lone < with no closing > stays.
		return html.replaceAll("<[^>]*>", "");
	}

	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
