/*
 * Converts between epoch milliseconds and text in the pattern yyyy-MM-dd HH:mm:ss. Each call
 * builds its own SimpleDateFormat, so no formatter is shared between threads, and a parse error is
 * printed and yields 0.
 */
package sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * get current GMT milliseconds
 * 
 * 
 */
public class DateUtil {

	/**
	 * 功     能: 获取当前GMT毫秒数
	 * 
	 * @return 返回当前GMT毫秒数
	 */
	public static long currentGmtMillis() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		TimeZone timeZone = TimeZone.getTimeZone("Etc/GMT+0");
		Date current = new Date();

		// Format and parse both use this GMT zone, so the round trip returns the current time cut
		// to whole seconds: a clock at 12:34:56.789 gives the millis for 12:34:56.000.
		formatter.setTimeZone(timeZone);
		String localStr = formatter.format(current);
		long millis = 0;

		try {
			millis = formatter.parse(localStr).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * 功     能: 将时间解析为毫秒数 格式:yyyy-MM-dd HH:mm:ss
	 * 
	 * @param time 指定时间
	 * @return 返回解析到的毫秒数
	 */
	public static long parseTimestamp(String time) {
		// No zone is set, so the text is read in the default time zone; null returns 0 without
		// parsing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (time == null) {
			return 0;
		}
		try {
			return formatter.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
