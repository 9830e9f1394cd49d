// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the settings screens,
// sharing and the photo upload.
//
// /EPlus/imageUpload_uploadImage.action, multipart: appId, token, file (ImagePicker.uploadFile, plain JSON):
//   {"status":true,"url":"http://127.0.0.1:18080/upload/u1.jpg","msg":""}   the file is held in Store.uploads and
//   served back at url (BackendServer); without a file {"status":false,"msg":"no file"}.
// /EPlus/tab_submitFeedBack (no .action, as FeedbackFragment calls it), title, content, imageUrl, memberId:
//   {"code":1}; the feedback is added to the store's "feedbacks" [{memberId,title,content,imageUrl,createTime}].
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingsEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/imageUpload_uploadImage.action", SettingsEndpoints::uploadImage);
		endpoints.put("/EPlus/tab_submitFeedBack", SettingsEndpoints::submitFeedBack);
	}

	static Object uploadImage(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		String file = params.get("file");
		if (file == null || file.isEmpty()) {
			answer.put("status", false);
			answer.put("msg", "no file");
			return answer;
		}
		String filename = params.getOrDefault("file.filename", "");
		String name = "u" + (store.uploads.size() + 1) + (filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "");
		store.uploads.put(name, file.getBytes(StandardCharsets.ISO_8859_1));
		answer.put("status", true);
		answer.put("url", store.base + BackendServer.UPLOAD + name);
		answer.put("msg", "");
		return answer;
	}

	static Object submitFeedBack(Map<String, String> params, Store store) {
		Map<String, Object> feedback = new LinkedHashMap<String, Object>();
		for (String key : new String[] { "memberId", "title", "content", "imageUrl" })
			feedback.put(key, params.getOrDefault(key, ""));
		feedback.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		list(store, "feedbacks").add(feedback);
		return Collections.singletonMap("code", 1);
	}

	/** the store's list under key, made when the seed has none */
	static List<Object> list(Store store, String key) {
		if (store.list(key) == null)
			store.data.put(key, new ArrayList<Object>());
		return store.list(key);
	}
}
