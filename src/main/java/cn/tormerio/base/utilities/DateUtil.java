/*
 * Formats a Date as a four-digit year, month and day, then 24-hour time to the minute, in the
 * default time zone.
 */
package cn.tormerio.base.utilities;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public final class DateUtil {

	public static String getStringFromDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}
}
