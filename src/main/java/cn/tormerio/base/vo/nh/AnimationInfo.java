/*
 * createFromJSON fills the image list and interval from a JSON object. The list starts empty and
 * has no setter, so getImageURLList never returns null.
 */
package cn.tormerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动动画（闪屏轮播）信息：图片地址列表与翻页间隔（秒）
 */
public class AnimationInfo {
	private List<String> imageURLList = new ArrayList<String>();
	private String interval;

	public static AnimationInfo createFromJSON(JSONObject json) throws JSONException {
		AnimationInfo info = new AnimationInfo();
		// getString makes a missing interval throw JSONException, while a missing imageURLList
		// array just leaves the list empty.
		info.interval = json.getString("interval");
		JSONArray array = json.optJSONArray("imageURLList");
		if (array != null)
			for (int i = 0; i < array.length(); i++)
				info.imageURLList.add(array.getString(i));
		return info;
	}

	public List<String> getImageURLList() {
		return imageURLList;
	}

	public String getInterval() {
		return interval;
	}
}
