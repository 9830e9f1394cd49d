/*
 * getVersionJson copies status, downloadPath, version and upgradeMsg from a JSON object into a new
 * instance, and no setters exist to change them afterwards.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安卓版本升级信息
 */
public class AndroidVersion {
	/** 0：无需升级 */
	private int status;
	private String downloadPath;
	private String version;
	private String upgradeMsg;

	public static AndroidVersion getVersionJson(JSONObject json) throws JSONException {
		// A null object is rejected with a JSONException. Missing keys do not throw, because
		// optInt yields 0 and optString yields an empty string.
		if (json == null)
			throw new JSONException("no version");
		AndroidVersion info = new AndroidVersion();
		info.status = json.optInt("status");
		info.downloadPath = json.optString("downloadPath");
		info.version = json.optString("version");
		info.upgradeMsg = json.optString("upgradeMsg");
		return info;
	}

	public int getStatus() {
		return status;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public String getVersion() {
		return version;
	}

	public String getUpgradeMsg() {
		return upgradeMsg;
	}
}
