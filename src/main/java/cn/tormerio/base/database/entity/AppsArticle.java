/*
 * Parses cached JSON with fastjson after AppHelper.subStringToString has processed the raw string.
 * The result is either an AppsArticle object or a generic key-value map.
 */
package cn.tormerio.base.database.entity;

import cn.tormerio.base.utilities.AppHelper;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 缓存中的文章/分页数据
 */
public class AppsArticle {

	public static AppsArticle toAppsArticle(String json) {
		return JSON.parseObject(AppHelper.subStringToString(json), AppsArticle.class);
	}

	/** 分页数据（count、current、pageCount、pageList） */
	public static Map<String, Object> toPageList(String json) {
		// fastjson's JSONObject implements Map, so the parsed object is returned directly as the
		// page map.
		return JSON.parseObject(AppHelper.subStringToString(json));
	}
}
