package com.prilalor.business.common;

public class Constant {
	public final static String title = "title";
	public static String KUAILAI_DIR = "/sdcard/prilalor-business/";
	public static String IMAGES_DIR = "prilalor-business/images";
	/**
	 * 客服热线
	 */
	public static String consumerHotline="4000000000";
	public static String SEND_PUSH_MSG = "android.provider.JPush.PushMsg";
	/**
	 * Built once at class load, giving "/sdcard/prilalor-business/.imgs/"; reassigning KUAILAI_DIR
	 * later does not change it.
	 */
	public static final String IMAGE_CACHE_PATH =  KUAILAI_DIR + ".imgs/";
	/**
	 * Reads 0 until assigned.
	 */
	public static int DB_VERSION;

	public static String JPUSH_MSGTYLE = "msgType";
	public static String JPUSH_EXTRAS = "extras";
	public static String JPUSH_LINKID = "linkId";
}
