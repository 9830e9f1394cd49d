/*
 * createFromJSON reads projectName with optString and turns each element of the QRCodeinforList
 * array into a QRCodeinfor holding platformStoreCode and QRCodeLinks. A missing array leaves the
 * list empty.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目的各平台二维码
 */
public class QRCode {
	private String projectName;
	private List<QRCodeinfor> QRCodeinforList = new ArrayList<QRCodeinfor>();

	public static QRCode createFromJSON(JSONObject json) throws JSONException {
		QRCode code = new QRCode();
		code.projectName = json.optString("projectName");
		JSONArray array = json.optJSONArray("QRCodeinforList");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object; absent
				// fields inside an element become empty strings.
				JSONObject item = array.getJSONObject(i);
				QRCodeinfor info = new QRCodeinfor();
				info.setPlatformStoreCode(item.optString("platformStoreCode"));
				info.setQRCodeLinks(item.optString("QRCodeLinks"));
				code.QRCodeinforList.add(info);
			}
		}
		return code;
	}

	public String getProjectName() {
		return projectName;
	}

	public List<QRCodeinfor> getQRCodeinforList() {
		return QRCodeinforList;
	}
}
