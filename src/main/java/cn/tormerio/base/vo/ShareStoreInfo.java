/*
 * Wraps a single QR image URL for a store and builds itself from a JSON response string.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareStoreInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String branchCodeUrl; //门店二维码图片的URL
	
	/**
	 * Always returns an instance: a missing key leaves the URL null, and malformed JSON is caught,
	 * its stack trace printed, and an empty object returned.
	 */
	public static ShareStoreInfo createFromJsonObject(String result) {
		ShareStoreInfo shareStoreInfo = new ShareStoreInfo();

		try {
			JSONObject obj = new JSONObject(result);
			if(obj.has("branchCodeUrl")) { shareStoreInfo.setBranchCodeUrl(obj.getString("branchCodeUrl")); }
		} catch(JSONException e) { e.printStackTrace(); }

		return shareStoreInfo;
	}

	public String getBranchCodeUrl() {
		return branchCodeUrl;
	}

	public void setBranchCodeUrl(String branchCodeUrl) {
		this.branchCodeUrl = branchCodeUrl;
	}
	
}
