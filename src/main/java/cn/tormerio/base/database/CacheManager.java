/*
 * Caches JSON strings in the local CacheArticle table, keyed by url and tabId, with an optional
 * category in key1. Writers insert a row, and some first delete rows with the same keys. Readers
 * take the first row matching url and tabId, then return its JSON or parse it into an
 * AnimationInfo, an AppsArticle or a page map. All methods share one static DatabaseHelper created
 * on first use. SQL errors, and JSON errors for AnimationInfo, are printed and end as a null
 * result or a skipped write.
 */
package cn.tormerio.base.database;

import android.content.Context;

import cn.tormerio.base.database.entity.AppsArticle;
import cn.tormerio.base.database.entity.CacheArticle;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.AppLog;
import cn.tormerio.base.utilities.ResourceUtils;
import cn.tormerio.base.vo.nh.AnimationInfo;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CacheManager通过本地缓存数据库(DatabaseHelper)实现的缓存管理
 *
 */
public final class CacheManager {
	/**
	 * Created from the first Context passed to any method and then kept for the life of the
	 * process; later contexts are ignored.
	 */
	private static DatabaseHelper dbHelper;
	private static CacheManager instance;
	
	public static CacheManager defaultManager() {
		// Guards only the singleton's creation; a string literal is interned, so every lock on
		// this same literal shares one monitor.
		synchronized ("AppsCacheManager") {
			if (null == instance) {
				instance = new CacheManager();
			}
		}
		return instance;
	}

	public AnimationInfo ReadAnimationInfoCache(Context context,
			String url, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		AnimationInfo animationVo = null;
		try {
			Dao<CacheArticle, Integer> cacheDao = dbHelper.getCacheDao();
			Map<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("url", url);
			fieldValues.put("tabId", tabId);
			// Matches rows whose url and tabId both equal the arguments; the key1 category column
			// plays no part here.
			List<CacheArticle> caches = cacheDao.queryForFieldValues(fieldValues);
			if (caches != null) {
				if (caches != null && caches.size() > 0) {
					// Only the first matching row is read. After save, several rows can share one
					// url and tabId, and the query sets no order among them.
					String jsonStr = caches.get(0).getJson();
					if (!ResourceUtils.stringIsEmpty(jsonStr)) {
						JSONObject json = AppHelper.subStringToJSONObject(jsonStr);
						try {
							// A JSONException is printed and leaves the result null, the same as a
							// missing or empty row.
							animationVo = AnimationInfo.createFromJSON(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Logs the result at error level, including when it is null.
		AppLog.e("AppsCacheManager.fromMapCache()", animationVo
				+ " |");
		return animationVo;
	}
	
	public String ReadLink_WebCache(Context context,
			String url, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		String json = null;
		try {
			Dao<CacheArticle, Integer> cacheDao = dbHelper.getCacheDao();
			Map<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("url", url);
			fieldValues.put("tabId", tabId);
			List<CacheArticle> caches = cacheDao.queryForFieldValues(fieldValues);
			if (caches != null) {
				if (caches != null && caches.size() > 0) {
					String jsonStr = caches.get(0).getJson();
					if (!ResourceUtils.stringIsEmpty(jsonStr)) {
						// Returns straight away with the raw JSON, skipping the log below; a null
						// return means no row or an empty string.
						return jsonStr;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		AppLog.e("AppsCacheManager.fromMapCache()", json
				+ " |");
		return json;
	}

	public void clear(Context context) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			Dao<CacheArticle, Integer> dao = dbHelper.getCacheDao();
			// Deletes every cached row for every tab and url.
			String sql = "DELETE FROM tb_CacheArticle";
			dao.executeRaw(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clearAll(Context context, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			Dao<CacheArticle, Integer> dao = dbHelper.getCacheDao();
			String sql = "DELETE FROM 'tb_CacheArticle' WHERE tabId = ?";
			// The single argument binds to the one placeholder, tabId.
			dao.executeRaw(sql, tabId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void clearAll(Context context, String url, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			Dao<CacheArticle, Integer> dao = dbHelper.getCacheDao();
			String sql = "DELETE FROM 'tb_CacheArticle' WHERE tabId = ? AND url = ?";
			// Arguments follow the placeholder order, tabId then url, which is the reverse of this
			// method's parameter order.
			dao.executeRaw(sql, tabId, url);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void clearAllbycategoryId(Context context, String url, String tabId,String categoryId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			Dao<CacheArticle, Integer> dao = dbHelper.getCacheDao();
			String sql = "DELETE FROM 'tb_CacheArticle' WHERE tabId = ? AND url = ? AND key1 = ?";
			// categoryId is matched against key1. A null binds as NULL, and key1 = NULL matches no
			// row in SQL, so nothing is deleted.
			dao.executeRaw(sql, tabId, url, categoryId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public AppsArticle fromDetailCache(Context context, String url, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		AppsArticle article = null;
		try {
			Dao<CacheArticle, Integer> cacheDao = dbHelper.getCacheDao();
			Map<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("url", url);
			fieldValues.put("tabId", tabId);
			List<CacheArticle> caches = cacheDao.queryForFieldValues(fieldValues);
			if (caches != null) {
				if (caches != null && caches.size() > 0) {
					String jsonStr = caches.get(0).getJson();
					if (!ResourceUtils.stringIsEmpty(jsonStr)) {
						// Returns null when there is no matching row or its JSON is empty.
						article = AppsArticle.toAppsArticle(jsonStr);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		AppLog.e("AppsCacheManager.fromMapCache()", article
				+ " |");
		return article;
	}

	public Map<String, Object> fromMapCache(Context context,
			String url, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		Map<String, Object> pairMap = null;
		try {
			Dao<CacheArticle, Integer> cacheDao = dbHelper.getCacheDao();
			Map<String, Object> fieldValues = new HashMap<String, Object>();
			fieldValues.put("url", url);
			fieldValues.put("tabId", tabId);
			List<CacheArticle> caches = cacheDao
					.queryForFieldValues(fieldValues);
			if (caches != null) {
				if (caches != null && caches.size() > 0) {
					String jsonStr = caches.get(0).getJson();
					if (!ResourceUtils.stringIsEmpty(jsonStr)) {
						// The map is built from the first row's JSON; with no row or an empty
						// string the method returns null.
						pairMap = AppsArticle.toPageList(jsonStr);
						AppsArticle.toAppsArticle(jsonStr);
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		AppLog.e("AppsCacheManager.fromMapCache()", pairMap
				+ " |");
		return pairMap;
	}
	
	/**
	 * Appends a row without deleting earlier ones, so repeated saves for one url and tabId pile up
	 * and readers may get any of them.
	 */
	public void save(Context context, String url, String tabId,
			String json, int currentPage) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(currentPage);
		article.setTabId(tabId);
		article.setUrl(url);
		try {
			dbHelper.getCacheDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void saveAndClear(Context context, String url,
			String tabId, String json, int currentPage) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		// The delete and the insert are separate statements, not one transaction: if create fails,
		// the url and tabId pair is left with no cached row.
		clearAll(context, url, tabId);
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(currentPage);
		article.setTabId(tabId);
		article.setUrl(url);
		try {
			dbHelper.getCacheDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void saveAndClearBycategoryId(Context context, String url,
			String tabId, String json, int currentPage,String categoryId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		// Only rows whose key1 matches are removed. Rows with the same url and tabId but another
		// category stay, and the readers above may return them, since they filter by url and tabId
		// only.
		clearAllbycategoryId(context, url, tabId,categoryId);
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(currentPage);
		article.setTabId(tabId);
		article.setUrl(url);
		article.setKey1(categoryId);
		try {
			dbHelper.getCacheDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Follows the same delete-then-insert steps as saveAndClearBycategoryId.
	 */
	public void saveHasCateGoryID(Context context, String url,
			String tabId, String json, int currentPage,String categoryId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		clearAllbycategoryId(context, url, tabId,categoryId);
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(currentPage);
		article.setTabId(tabId);
		article.setUrl(url);
		article.setKey1(categoryId);
		try {
			dbHelper.getCacheDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Private, so the only instance comes from defaultManager.
	 */
	private CacheManager() {
	}

}
