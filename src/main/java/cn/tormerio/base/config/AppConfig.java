/*
 * Holds app-wide settings and runtime flags as mutable static fields that any code may read and
 * write. These values are shared across the whole process and start from the defaults shown here
 * when the class loads. Some fields work in pairs: a flag plus its data, or a default plus the
 * current value.
 */
package cn.tormerio.base.config;

import cn.tormerio.base.vo.ws.WCategeyListBean;

/**
 * 应用的全局配置与运行时标记
 */
public class AppConfig {
	/** 布局类型：1、2、3、6（决定首页、商品页与分销页用哪一套） */
	public static int layoutType = 1;
	/** 为2时隐藏分销tab */
	public static int mainShowType = 1;
	/** 导航模式 */
	public static int navigationMode = 1;
	/**
	 * defaultMode and activeMode both start at 0 and are read and written elsewhere.
	 */
	public static int defaultMode = 0;
	public static int activeMode = 0;

	/** 颜色（#RRGGBB），为空时用布局的颜色 */
	public static String backgroundColor = null;
	public static String navigationBarColor = null;
	public static String tabBarColor = null;

	/** 是否校验登录超时 */
	public static String defaultTimeOutCheck = "false";
	/**
	 * timeOutCheck copies the default's value once, at class load. Later assignments to
	 * defaultTimeOutCheck do not change it.
	 */
	public static String timeOutCheck = defaultTimeOutCheck;

	/** 店铺是否可用（品牌信息的enable） */
	public static boolean branchEnabled = true;
	/** 是否提供微信支付 */
	public static boolean wechatPayEnabled = true;
	/** 是否有支付宝合作者信息 */
	public static boolean hasAppPartner = false;
	/** 找回密码后登录页自动填入密码 */
	public static boolean isPasswordReset = false;
	/** 店铺商品变动后首页需要刷新 */
	public static boolean needRefresh = false;
	/** 商品页需要重置筛选 */
	public static boolean resetProductPage = false;

	/** 从首页分类跳到商品页的分类 */
	public static boolean jumpToCategory = false;
	/**
	 * jumpCategory is read together with jumpToCategory and stays null until a category is chosen.
	 */
	public static WCategeyListBean jumpCategory = null;

	/** 定位结果 */
	public static String latitude = "0";
	/**
	 * Coordinates are kept as strings and hold "0" until a location result overwrites them. The
	 * address fields start empty.
	 */
	public static String longitude = "0";
	public static String address = "";
	public static String district = "";
	public static String city = "";
}
