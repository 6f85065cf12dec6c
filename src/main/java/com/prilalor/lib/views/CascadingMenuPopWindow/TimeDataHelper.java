/*
 * Builds the picker's year and month labels from the device clock. Years carry a 年 suffix, and
 * months are two digits with a 月 suffix. Both lists run newest first.
 */
package com.prilalor.lib.views.CascadingMenuPopWindow;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeDataHelper {
	
	/**
	 * Earliest year offered. getYear counts down from the current year to this one.
	 */
	private final static int YEAR=2016;
	
	public static ArrayList<String> getYear(){
		int nowYear=Calendar.getInstance().get(Calendar.YEAR);
		ArrayList<String> list=new ArrayList<String>();
		// In 2018 the loop runs 2018 - 2016 + 1 = 3 times, giving "2018年", "2017年" and "2016年".
		for(int i=0;i<nowYear-YEAR+1;i++){
			list.add(String.valueOf(nowYear-i)+"年");
		}
		return list;
	}
	
	public static ArrayList<String> getMonth(){
		// Calendar.MONTH counts from zero, so adding 1 gives 1 for January through 12 for
		// December.
		int nowMonth=Calendar.getInstance().get(Calendar.MONTH)+1;
		ArrayList<String> list=new ArrayList<String>();
		for(int i=nowMonth;i>0;i--){
			list.add(String.format("%02d",i)+"月");
		}
		return list;
	}
	
	
	
	public static ArrayList<String> getYearMonth() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 12; i > 0; i--) {
			list.add(String.format("%02d", i) + "月");
		}
		return list;
	}

	/**
	 * Expects digits only, so a label still ending in 年 never matches.
	 */
	public static boolean isnowYear(String year){
		int nowYear=Calendar.getInstance().get(Calendar.YEAR);
		return year.equals(String.valueOf(nowYear));
	}
	
	public static String getNowYear(){
		int nowYear=Calendar.getInstance().get(Calendar.YEAR);
		return String.valueOf(nowYear);
	}
	public static String getNowMonth(){
		Calendar c = Calendar.getInstance();
		return String.format("%02d",c.get(Calendar.MONTH)+1);
	}
}
