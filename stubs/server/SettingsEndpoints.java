// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the settings screens,
// sharing and the photo upload.
//
// /EPlus/imageUpload_uploadImage.action, multipart: appId, token, file (ImagePicker.uploadFile, plain JSON):
//   {"status":true,"url":"http://127.0.0.1:18080/upload/u1.jpg","msg":""}   the file is held in Store.uploads and
//   served back at url (BackendServer); without a file {"status":false,"msg":"no file"}.
// /EPlus/tab_submitFeedBack (no .action, as FeedbackFragment calls it), title, content, imageUrl, memberId:
//   {"code":1}; the feedback is added to the store's "feedbacks" [{memberId,title,content,imageUrl,createTime}].
// /EPlus/tab_onlineUpdate.action (MemberSetFragment → UpBean): the seed's "update"
//   {"version":"1.0","apkDownloadLink":…,"ipaDownloadLink":…}; the app offers the download when version differs
//   from its own versionName.
// /EPlus/tab_getDistributeHelp.action (NewMemberHelpFragment → HelpCategory[]): the seed's "helpCategories"
//   [{"id","categoryName","sequence"}].
// /EPlus/tab_getPhotoInfoTabList.action, typeCode, current (→ HelpListBean): the seed's "helps" of that category,
//   10 a page: {"count","current","pageList":[{"id","title"}]}.
// /EPlus/tab_getPhotoInfoTab.action, photoInfoTabId (NewMemberHelpDetailFragment → HelpDetailBean):
//   {"title","content"} (content HTML); an unknown id answers {}.
// /EPlus/product_addShareAppProduct.action, memberId, productId (Home_PageFragmentActivity after a product share is
//   done): {"isSuccess":"1"}, the share added once to the store's "shareProducts" [{branchInfoId (the member's
//   shop),productId,createTime}] (the shop's shared products, DistributionEndpoints); an unknown product or a member
//   without a shop answers {"isSuccess":"0"}.
// /EPlus/member_getBranchQRcode.action, branchInfoId (ShareStoreFragment, QRcode_fragment → ShareStoreInfo):
//   {"branchCodeUrl":"http://127.0.0.1:18080/upload/qr_branch_2.png"}, a QR code PNG of the branchUrl of the shop
//   ("branchInfos", DistributionEndpoints) made
//   into Store.uploads; an unknown shop answers {}.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.imageio.ImageIO;
import java.util.Map;

final class SettingsEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/imageUpload_uploadImage.action", SettingsEndpoints::uploadImage);
		endpoints.put("/EPlus/tab_submitFeedBack", SettingsEndpoints::submitFeedBack);
		endpoints.put("/EPlus/product_addShareAppProduct.action", SettingsEndpoints::addShareProduct);
		endpoints.put("/EPlus/member_getBranchQRcode.action", SettingsEndpoints::branchQRcode);
		endpoints.put("/EPlus/tab_onlineUpdate.action", (params, store) -> store.object("update"));
		endpoints.put("/EPlus/tab_getDistributeHelp.action", (params, store) -> store.list("helpCategories"));
		endpoints.put("/EPlus/tab_getPhotoInfoTabList.action", SettingsEndpoints::helpList);
		endpoints.put("/EPlus/tab_getPhotoInfoTab.action", SettingsEndpoints::help);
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

	static Object addShareProduct(Map<String, String> params, Store store) {
		boolean known = false;
		for (Object product : store.list("products"))
			known |= ((Map<?, ?>) product).get("id").equals(params.get("productId"));
		String shop = DistributionEndpoints.shopOf(store, params.get("memberId"));
		if (!known || shop == null)
			return Collections.singletonMap("isSuccess", "0");
		for (Map<String, Object> share : DistributionEndpoints.all(store, "shareProducts", "branchInfoId", shop))
			if (share.get("productId").equals(params.get("productId")))
				return Collections.singletonMap("isSuccess", "1");
		Map<String, Object> share = new LinkedHashMap<String, Object>();
		share.put("branchInfoId", shop);
		share.put("productId", params.get("productId"));
		share.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		store.list("shareProducts").add(share);
		return Collections.singletonMap("isSuccess", "1");
	}

	static Object branchQRcode(Map<String, String> params, Store store) throws Exception {
		Map<String, Object> shop = DistributionEndpoints.find(store, "branchInfos", "id", params.get("branchInfoId"));
		if (shop == null)
			return new LinkedHashMap<String, Object>();
		String name = "qr_branch_" + shop.get("id") + ".png";
		store.uploads.put(name, qrPng((String) shop.get("branchUrl")));
		return Collections.singletonMap("branchCodeUrl", store.base + BackendServer.UPLOAD + name);
	}

	/** a QR code of text as a PNG, 4 pixels a module */
	static byte[] qrPng(String text) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
		int scale = 4, margin = 4 * scale, size = matrix.getWidth() * scale + 2 * margin;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++) {
				int mx = (x - margin) / scale, my = (y - margin) / scale;
				boolean dark = x >= margin && y >= margin && mx < matrix.getWidth() && my < matrix.getHeight() && matrix.get(mx, my);
				image.setRGB(x, y, dark ? 0x000000 : 0xffffff);
			}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static final int PAGE = 10;

	static Object helpList(Map<String, String> params, Store store) {
		List<Object> helps = new ArrayList<Object>();
		for (Object help : store.list("helps"))
			if (String.valueOf(params.get("typeCode")).equals(((Map<?, ?>) help).get("typeCode")))
				helps.add(help);
		int current = Math.max(1, Integer.parseInt(params.getOrDefault("current", "1")));
		List<Object> page = new ArrayList<Object>();
		for (Object help : helps.subList(Math.min(helps.size(), (current - 1) * PAGE), Math.min(helps.size(), current * PAGE))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", ((Map<?, ?>) help).get("id"));
			item.put("title", ((Map<?, ?>) help).get("title"));
			page.add(item);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("count", helps.size());
		answer.put("current", current);
		answer.put("pageList", page);
		return answer;
	}

	static Object help(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		for (Object help : store.list("helps"))
			if (((Map<?, ?>) help).get("id").equals(params.get("photoInfoTabId"))) {
				answer.put("title", ((Map<?, ?>) help).get("title"));
				answer.put("content", ((Map<?, ?>) help).get("content"));
			}
		return answer;
	}
}
