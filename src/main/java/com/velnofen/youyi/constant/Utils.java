/*
 * Static helpers shared across the app: regex checks and extraction, MD5 hex digests, storage of
 * booleans and a time/code pair in the application's default SharedPreferences, date parsing and
 * formatting, relative-time text, and mapping of numeric gender, type and count values to display
 * text or color resources. The preference helpers reach the store through
 * AppApplication.getInstance(), so the application object must already exist. getType and getColor
 * take the same type codes and are used together to label and tint one item.
 */
package com.velnofen.youyi.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.velnofen.youyi.R;
import com.velnofen.youyi.app.AppApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	
    /**
     * Matches only 11-digit strings whose first three digits are 13x, 15x, 18x, 145, 147, 170,
     * 176, 177 or 178; the ^ and $ anchors reject any extra characters.
     */
    public static boolean isMobilePhone(String mobiles) {
        Pattern p = Pattern.compile("^((1[358][0-9])|(14[57])|(17[0678]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    
    /**
     * Reads and writes booleans in the default preference file; set uses commit, which writes
     * synchronously and returns whether the write succeeded.
     */
    public static boolean get(String name,boolean defaultValue) {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
    	return prefs.getBoolean(name, defaultValue);
	}
    public static boolean set(String name,boolean value) {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(name, value);
    	return editor.commit();
	}
   public static final String APP_KEY = "YOUR_APP_KEY";
   

   public static final String REDIRECT_URL = "http://www.sina.com";
   
   public static final String SCOPE = "";
	/**
	 * Returns the first run of exactly six digits that touches no other digit, so "code 123456."
	 * yields 123456 while "1234567" yields null; null or empty input also yields null.
	 */
	public static String patternCode(String patternContent) {
		String patternCode = null;
		if (TextUtils.isEmpty(patternContent)) {
		}else {
			Pattern p = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
			Matcher matcher = p.matcher(patternContent);
			if (matcher.find()) {
				patternCode= matcher.group();
			}
		}
		return patternCode;
		
	}
	/**
	 * Returns the lowercase 32-character hex MD5 of the string's bytes, or null for null or empty
	 * input or when MD5 is unavailable.
	 */
	public static String MD5(String string) {
        String result=null;
        if(string==null || string.length()==0)
            return result;
        byte[] b = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(string.getBytes());
            b = md5.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < b.length; i++) {
                int a = b[i];
                // Java bytes are signed, so adding 256 maps -1 to 255 before hex conversion.
                if (a < 0)
                    a += 256;
                // Pads values below 16 so each byte gives exactly two hex digits, e.g. 10 becomes
                // 0a rather than a.
                if (a < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(a));
            }
            result=buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
	
	/**
	 * Stores a time and a code together under fixed keys; getCode returns them as {time, code},
	 * and each entry is null if it was never stored.
	 */
	public static boolean setCode(String time, String code) {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putString("code_time", time);
    	editor.putString("code_value", code);
    	return editor.commit();
	}
	
	public static String[] getCode() {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getInstance());
    	String str_time = prefs.getString("code_time", null);
    	String str_value = prefs.getString("code_value", null);
		return new String[]{str_time,str_value};
	}
	public static String ToString(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}
	public static String ToStringTwo(Date date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}
	/**
	 * Parses minute-precision text and reformats it with seconds, so the seconds always come out
	 * as :00; text not in yyyy-MM-dd HH:mm form throws, and callers catch it.
	 */
	public static String ToDate(String strDate) throws Exception {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return ToStringTwo(df.parse(strDate));
	}
	/**
	 * Whole counts of ten thousand are truncated: 9999 gives "9999" and 15600 gives "1万". getNum
	 * applies the same rule.
	 */
	public static String ToMan(int num){
		String str_nun;
		if (num < 10000) {
			str_nun = num+"";
		}else {
			str_nun = num/10000+"万";
		}
		return str_nun;
	}
	
	/**
	 * Multiples of seven become weeks and other values become days: 14 gives "2周", 10 gives "10天",
	 * and 0 gives "0周".
	 */
	public static String ToDate(int day) {
		String week;
		if (day%7 == 0) {
			week = day/7+"周";
		}else {
			week = day+"天";
		}
		return week;
	}
	public static String twoDateDistance(Date startDate,Date endDate){
        if(startDate == null || endDate == null){
            return null;
        }
        // Every negative difference is below one minute, so a start after the end shows as 0
        // seconds ago.
        long timeLong = endDate.getTime() - startDate.getTime();
        if(timeLong<60*1000){
            timeLong = timeLong/1000;
            if (timeLong < 0) {
            	return "0"+"秒前";
			}else {
	            return timeLong + "秒前";
			}
        }else if(timeLong<60*60*1000){
            timeLong = timeLong/1000/60;
            return timeLong + "分钟前";
        }else if(timeLong<60*60*24*1000){
            timeLong = timeLong/60/60/1000;
            return timeLong + "小时前";
        }else if(timeLong<60*60*24*1000*7){
            timeLong = timeLong/1000/60/60/24;
            return timeLong + "天前";
        }else if(timeLong<60L*60*24*1000*7*4){
            timeLong = timeLong/1000/60/60/24/7;
            return timeLong + "周前";
        }else{
            // Four weeks or more shows the absolute start time, rendered in the UTC+8 zone rather
            // than the device's zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(startDate);
        }
    }
	/**
	 * Returns null instead of throwing when the text is not in yyyy-MM-dd HH:mm:ss form.
	 */
	public static Date StrToDate(String str_date) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = df.parse(str_date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
		
	}
	
	public static String getSex(int gender) {
		String sex;
		switch (gender) {
		case 1:
			sex = "男";
			break;
		case 2:
			sex = "女";
			break;
		case 3:
			sex = "保密";
			break;
		default:
			sex = "";
			break;
		}
		return sex;
	}
	
	public static String getNum(int count) {
		String num;
		if (count>= 10000) {
			num = count/10000+"万";
		}else {
			num = count+"";
		}
		return num;
	}
	
	public static String getType(int type) {
		String typeName;
		switch (type) {
		case 1:
			typeName = "专辑";
			break;
		case 2:
			typeName = "课件";
			break;
		case 3:
			typeName = "会讯";
			break;
		case 6:
			typeName = "专家";
			break;
		default:
			typeName = "课件";
			break;
		}
		return typeName;
	}
	
	/**
	 * Returns resource ids, not color values, so callers resolve them through Resources; code 6
	 * and any unlisted code share one color.
	 */
	public static int getColor(int type) {
		int color;
		switch (type) {
		case 1:
			color = R.color.c23afff;
			break;
		case 2:
			color = R.color.green;
			break;
		case 3:
			color = R.color.cffa516;
			break;
		case 6:
			color = R.color.cfd3a2c;
			break;
		default:
			color = R.color.cfd3a2c;
			break;
		}
		return color;
	}
	
	public static float getScreenDensity(Context cxt){
		DisplayMetrics metrics = cxt.getResources().getDisplayMetrics();
		return metrics.density;
	}
	
	/**
	 * Adding 0.5 before truncation rounds positive results to the nearest pixel: 3dp at density
	 * 1.5 is 4.5, which becomes 5.
	 */
	public static int dip2px(Context cxt,float dpValue) {
		float scale = getScreenDensity(cxt);
		return (int)(dpValue*scale+0.5);
	}
  

}
