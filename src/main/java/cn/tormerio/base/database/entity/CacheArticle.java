/*
 * ORMLite entity for the table tb_CacheArticle. Each row keeps a response JSON string along with
 * the url, tab id, page number and an extra key it was fetched for. Only json can be read back
 * through this class; the other columns are set before saving.
 */
package cn.tormerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 接口返回数据的本地缓存（按url与tabId保存）
 */
@DatabaseTable(tableName = "tb_CacheArticle")
public class CacheArticle {
	/**
	 * The database assigns id on insert, so new rows leave it unset.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String url;
	@DatabaseField
	private String tabId;
	@DatabaseField
	private String json;
	@DatabaseField
	private int currentPage;
	/** 分类id等附加键 */
	@DatabaseField
	private String key1;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}
}
