/*
 * Provides date and time helpers built on SimpleDateFormat and Calendar in the default locale and
 * time zone. They format dates and epoch timestamps, parse strings in fixed patterns, shift days
 * and months, list recent years and describe relative ages. Timestamp strings and ints are read as
 * seconds and multiplied by 1000, and dateToStampLong goes the other way. Parsing goes through
 * convertStrToDate, which prints a ParseException and returns null. Each formatting method makes
 * its own SimpleDateFormat; the two formatDate overloads also leave theirs in the shared static
 * df.
 */
package com.jallarel.recordloan.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TimeUtils {

	public static String dateToString(long time)
	{
		return dateToString(time,"yyyy.MM.dd HH:mm");
	}

	/**
	 * time is epoch milliseconds and is formatted in the device's default time zone.
	 */
	public static String dateToString(long time,String formatPattern){
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
		return sdf.format(date);
	}

	/**
	 * ChartUtils uses these patterns for its day and month axis labels; they are public and not
	 * final.
	 */
	public static String dateFormat_day = "HH:mm";
	public static String dateFormat_month = "MM-dd";


	public static SimpleDateFormat df;
	/**
	 * Set once when the class loads, so it holds that moment, not the current time.
	 */
	public static Date date = new Date();

	public static String formatDate(String src, String format) {
		df = new SimpleDateFormat(format);
		// src is parsed and reformatted with the same pattern, so for example a one-digit month
		// gains a leading zero; text that fails to parse reaches format as null.
		return df.format(TimeUtils.convertStrToDate(src, format));
	}

	public static String formatDate(Date date, String format) {
		df = new SimpleDateFormat(format);
		return df.format(date);
	}
	
	public static String getDateToString() {
		Date now = Calendar.getInstance().getTime();
		return getDateString(now, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * Gives a 14-digit timestamp with no separators.
	 */
	private static String FILE_NAME = "yyyyMMddHHmmss";
	
	public static String getTime() {
		Date time = Calendar.getInstance().getTime();
		return getDateString(time, FILE_NAME);
	}

	/**
	 * 时间戳转换成字符窜
	 */
	public static String stampToDate(String timeStamp) {
		String format = "yyyy-MM-dd HH:mm";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		// new Long parses the text and throws NumberFormatException if it is not numeric; the
		// value is in seconds, hence the multiply by 1000.
		long lt = new Long(timeStamp);
		Date date = new Date(lt * 1000);
		return simpleDateFormat.format(date);
	}

	/**
	 * date转换时间戳
	 *
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static long dateToStampLong(String date) throws ParseException {
		String format = "yyyy-MM-dd HH:mm";
		SimpleDateFormat cn = new SimpleDateFormat(format);
		Date d = cn.parse(date);
		// Integer division drops the milliseconds, and the pattern has no seconds field, so the
		// result is always a whole minute.
		return d.getTime() / 1000;
	}

	/**
	 * String类型转换成Date类型
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date convertStrToDate(String dateStr) {
		return convertStrToDate(dateStr, "yyyy-MM-dd");
	}
	
	public static Date convertStrToTime(String dateStr) {
		return convertStrToDate(dateStr, "HH:mm:ss");
	}
	public static Date getDateByStr(String dateStr) {
		return convertStrToDate(dateStr,"yyyy-MM-dd HH:mm:ss");
	}


	/**
	 * String类型转换成Date类型
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Date convertStrToDate(String dateStr, String patternStr) {
		// On a ParseException the stack trace is printed and null returned instead of throwing, so
		// callers must handle null.
		Date date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(patternStr);
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * java.util.Date 转换成java.sql.Timestamp
	 * 
	 * @param date
	 * @return
	 */
	public static Timestamp convertStrToTimestamp(Date date) {
		// Returns null for a null date.
		Timestamp timestamp = null;
		if (date != null)
			timestamp = new Timestamp(date.getTime());
		else
			return null;
		return timestamp;
	}

	/**
	 * 获取系统当前日期
	 * 
	 * @return
	 */
	public static String getDateString() {
		Date now = Calendar.getInstance().getTime();
		return getDateString(now, "yyyy-MM-dd");
	}

	public static String getDateString(Date date) {
		return getDateString(date, "yyyy-MM-dd");
	}
	
	public static String getGeneralDateString(Date date) {
		return getDateString(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Returns null for a null date, so the wrappers above pass null through as well.
	 */
	public static String getDateString(Date date, String patternStr) {
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(patternStr);
			return sdf.format(date);
		} else {
			return null;
		}
	}

	/**
	 * java.util.Date 转换成java.sql.Timestamp
	 * 
	 * @param date
	 * @return
	 */
	public static Timestamp convertDateToTimestamp(Date date) {
		// There is no null check here: a null date throws NullPointerException, whereas
		// convertStrToTimestamp returns null.
		return new Timestamp(date.getTime());
	}

	/**
	 * 日期转换成字符串
	 * 
	 * @param value
	 * @return
	 */
	public static final String toDateString(Object value) {
		if (value == null) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Any other type, such as a String, gives null rather than being parsed.
		if (value instanceof Date) {
			return formatter.format((Date) value);
		} else if (value instanceof java.sql.Date) {
			return formatter.format(new Date(((java.sql.Date) value).getTime()));
		} else if (value instanceof Timestamp) {
			return formatter.format(new Date(((Timestamp) value).getTime()));
		}
		return null;
	}

	/**
	 * 日期转换成字符串
	 * 
	 * @param value
	 * @param defaultValue
	 * @return
	 */
	public static final String toDateString(Object value, String defaultValue) {
		// Falls back to defaultValue both for null input and for types toDateString does not
		// handle.
		String s = value != null ? toDateString(value) : null;
		return s == null ? defaultValue : s;
	}

	/**
	 * 获取date增减diff天后的日期
	 * @param date
	 * @return
	 */
	public static Date getNextDay(Date date, int diff) {
		Calendar gc = Calendar.getInstance();
		gc.setTime(date);
		// Calendar.add carries into months and years, so a diff of 1 on a month's last day gives
		// the 1st of the next month, and a negative diff goes back.
		gc.add(Calendar.DATE, diff);
		return gc.getTime();
	}

	/**
	 * 当前年
	 */
	public static int getCurYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}

	/**
	 * 当前月
	 */
	public static int getCurMonth() {
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1 to give 1 to 12.
		return c.get(Calendar.MONTH) + 1;
	}

	/**
	 * 当前日
	 */
	public static int getCurDay() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取年列表表
	 */
	public static List<HashMap<String, String>> getYears() {
		// Gives ten rows, starting at the current year and ending nine years earlier; each row is
		// a one-entry map from String.valueOf(year) to the year with the 年 suffix.
		int yearLimit = 10;
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		int currYear = getCurYear();
		for (int i = 0; i < yearLimit; i++) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put(String.valueOf(currYear), currYear + "年");
			currYear--;
			result.add(row);
		}
		return result;
	}

	public static List<String> getYearList() {
		List<String> result = new ArrayList<String>();
		int currYear = getCurYear();
		// The same ten years as getYears, as labels only.
		for (int i = 0; i < 10; i++) {
			result.add("" + currYear + "年");
			currYear--;
		}
		return result;
	}

	/**
	 * 格式化聚源日期
	 * 
	 * @param date
	 * @return
	 */
	public static String formatJYDate(String date) {
		// Expects compact yyyyMMdd text of at least 8 characters, or substring throws
		// StringIndexOutOfBoundsException; the digits are regrouped but not checked.
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-"
				+ date.substring(6, 8);
	}

	/**
	 * 格式化聚源时间
	 * 
	 * @param time
	 * @return
	 */
	public static String formatJYTime(String time) {
		// Expects HHmmss text of at least 6 characters, regrouped as HH:mm:ss.
		return time.substring(0, 2) + ":" + time.substring(2, 4) + ":"
				+ time.substring(4, 6);
	}

	public static String getPDateString(String date) {
		String result = StringUtil.removeNull(date);
		if (result.equals("")) {
			return result;
		}
		// date must match yyyy-MM-dd HH:mm:ss; otherwise targetDate is null and getTime below
		// throws NullPointerException.
		Date targetDate = convertStrToDate(date, "yyyy-MM-dd HH:mm:ss");
		// 当前時間戳
		long now = System.currentTimeMillis();
		// 要对比的目标时间戳
		long targetLong = targetDate.getTime();
		// Each side is divided before subtracting, so sub-second parts are dropped. 150 seconds
		// gives 2分钟前, 7200 gives 2小时前 and 200000 gives 2天前; future times and ages of three days or
		// more return the input unchanged.
		long seconds = now / 1000 - targetLong / 1000;
		if (seconds >= 0 && seconds < 60) {
			return seconds + "秒前";
		}
		if (seconds >= 60 && seconds < 60 * 60) {
			return (seconds / 60) + "分钟前";
		}
		if (seconds >= 60 * 60 && seconds < 60 * 60 * 24) {
			return (seconds / 60 / 60) + "小时前";
		}
		if (seconds >= 60 * 60 * 24 && seconds < 60 * 60 * 24 * 3) {
			return (seconds / 60 / 60 / 24) + "天前";
		}
		return date;
	}

	/**
	 * 获取当月第一天 添加时分秒
	 * 
	 * @return
	 */
	public static String getCurrentMonthFirstDay(String date, int months) {
		// Blank input means the current time. The month is shifted by months first, then the day and
		// time are reset to the 1st at 00:00:00.
		Calendar calendar = Calendar.getInstance();
		String result = StringUtil.removeNull(date);
		if (!result.equals("")) {
			Date targetDate = getDateByStr(date);
			calendar.setTime(targetDate);
		}
		calendar.add(Calendar.MONTH, months);
		// Milliseconds keep their old value, which the output pattern hides.
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return getGeneralDateString(calendar.getTime());
	}

	/**
	 * 获取当月最后一天 添加时分秒
	 * 
	 * @return
	 */
	public static String getCurrentMonthLastDay(String date, int months) {
		// Works like getCurrentMonthFirstDay but ends on the last day at 23:59:59. The month is
		// shifted before getActualMaximum is read, so the target month's own length is used, such
		// as 28 or 29 for February.
		Calendar calendar = Calendar.getInstance();
		String result = StringUtil.removeNull(date);
		if (!result.equals("")) {
			Date targetDate = getDateByStr(date);
			calendar.setTime(targetDate);
		}
		calendar.add(Calendar.MONTH, months);
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		return getGeneralDateString(calendar.getTime());
	}

	/**
	 * 在指定的日期增减月份
	 * 
	 * @param date
	 *            目标时间(格式：yyyy-MM)
	 * @param months
	 *            增减月份
	 * @return 结果时间(格式：yyyy-MM)
	 */
	public static String getMonth(String date, int months) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Calendar calendar = Calendar.getInstance();
		// Parsing yyyy-MM sets the day to the 1st, so adding months never clamps; -1 from January
		// gives December of the year before.
		calendar.setTime(convertStrToDate(date, "yyyy-MM"));
		calendar.add(Calendar.MONTH, months);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 时间戳转换成字符窜
	 */
	public static String stampToDay(String timeStamp) {
		String format = "yyyy-MM-dd";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		// Works like stampToDate(String) but with a date-only pattern; the text must be whole
		// seconds.
		long lt = new Long(timeStamp);
		Date date = new Date(lt * 1000);
		return simpleDateFormat.format(date);
	}

	public static String stampToMonthDayTime(String timeStamp) {
		String format = "MM-dd HH:mm";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		long lt = new Long(timeStamp);
		Date date = new Date(lt * 1000);
		return simpleDateFormat.format(date);
	}

	/**
	 * 时间戳转换成字符窜format自定义
	 */
	public static String stampToDate(int timeStamp, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		// The int is widened to long before multiplying by 1000, so the millisecond value does not
		// overflow.
		long lt = new Long(timeStamp);
		Date date = new Date(lt * 1000);
		return simpleDateFormat.format(date);
	}

	// 根据时间戳显示星期
	public static String stampToWeekOfDays(int timeStamp) {
			String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五","星期六" };
			Calendar cal = Calendar.getInstance();
			long lt = new Long(timeStamp);
			cal.setTime(new Date(lt*1000));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weekDays 0 to 6.
			int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (w < 0) {
				w = 0;
			}
		return weekDays[w];
	}

}
