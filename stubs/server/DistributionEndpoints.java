// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the distribution screens.
// A distributor is a member with a distributeMemberId (the app's "memberId" login key, also its XMPP account) and a
// disBranchInfoId, the id of its own shop in "branchInfos".
//
// /EPlus/branch_getBranchInfoByMember.action, memberId (the distributeMemberId; Home_PageMainShowFragment →
//   AppHelper.getBrandInfoBean → BrandInfoBean): the member's shop without its figures:
//   {"id","memberId","branchName","typeName","branchHead","branchUrl","shortDescription","email","userName",
//   "enable","shareContent"}; {} for one who is not a distributor.
// /EPlus/member_applyDistribute.action, userName, mobilePhone, captcha, memberId (the member's id), branchInfoId
//   (Mine_Apply_DistributeFragment → VerifyCodeCallback): with the captcha member_getSMSCaptcha2 sent to the
//   phone (store "captchas") the member becomes a distributor: a new shop "<userName>的小店" in "branchInfos"
//   without banners, the member's distributeMemberId "m<id>" and disBranchInfoId set.
//   {"code":"1","memberId":<distributeMemberId>,"pwd":<distributeMemberpwd>}; a wrong captcha {"code":"0"}.
//
// Products as the distribution screens list them (ProductBean): {"id","productId" (both the product's id),
//   "productName","imageUrl","productUrl","price","linePrice" (the old price),"sellCount" (amounts sold in the
//   store's orders),"isProxy" ("true"/"false": in the distributor's shop),"isRecommend","productStatus":1}.
//   A page (ProductListBean): {"count","current","pageList"}, 10 a page by `current`. The distributor's shop holds
//   "proxyProducts" {"branchInfoId","productId","status" ("1" on sale, "0" off sale),"categoryId","recommend"}.
// /EPlus/branch_distributeIndex.action, memberId, current (DistriBution_PageFragment → DistributionMainBean):
//   {"homePageList":[banner urls ("distributionBanners")],"productList":<page of all products>}.
// /EPlus/product_getMobileProductByPage.action, memberId, current, bigCatgory, smallCategory, sortName
//   (sellCount/linePrice), sortType (asc/desc), productName (DistriBution_SearChByTypeFragment,
//   DistriBution_SearChFragment): a page of the products of that category / with the word in their name.
// /EPlus/product_getCategoryList.action (DistriBution_SearChByTypeFragment → AppsSearchTypeBean):
//   [{"code","itemName","subList":[]}] from "categories".
// /EPlus/product_addProxyAppProduct.action, memberId, productId: the product goes on sale in the distributor's
//   shop: {"isSuccess":"1"}; already there or unknown: {"isSuccess":"0","msg":…}.
// /EPlus/product_removeProxyAppProduct.action, memberId, productId: out of the shop: {"isSuccess":"1"} or "0".
// /EPlus/product_oneKeyProxy.action, memberId: every product not yet in the shop goes on sale: {"code":"1"}.
//
// My distribution shop (DistriBution_ShoppingFragment and its adapters; its on/off-sale lists are
// product_getProxyProductByPage, HomeEndpoints):
// /EPlus/product_changeProxyProductStatus.action, memberId, productId, status ("1" on sale, "0" off sale):
//   {"status":"1"}, or "0" for a product not in the shop.
// /EPlus/product_getShareAppProductByPage.action, memberId, current: a page of the products the distributor
//   shared ("shareProducts" {"branchInfoId","productId"}).
// /EPlus/product_delShareAppProduct.action, memberId, productId: the share is deleted: {"status":"1"} or
//   {"status":"0","msg":…}.
// The shop's own categories, "memberCategories" {"id","branchInfoId","categoryName","sequence"} (LynxShoppingTypeView,
// DistriBution_EditFragment); a proxied product's "categoryId" is one of them or "" (the default categories):
// /EPlus/product_getCategoryProductShow.action, memberId (AllTypeBean): {"totalCount" (products in the shop),
//   "otherCount" (those in no own category),"categoryCount":[{"categoryId","catgoryName","count"}]} by sequence.
// /EPlus/product_getMemberCategory.action, memberId: [{"id","itemName"}] by sequence.
// /EPlus/product_addCategory.action, memberId, itemName: appended as the last category: {"isSuccess":"1"};
//   an empty or existing name {"isSuccess":"0","msg":…}.
// /EPlus/product_editCategory.action, categoryId, itemName: renamed, its products stay: {"isSuccess":"1"} or "0".
// /EPlus/product_delCategory.action, categoryId: deleted, its products go to no category: {"status":"1"} or "0".
// /EPlus/product_batchSetMemberCategorySequence.action, memberId, ids, sequences (comma-separated, in pairs):
//   each category gets its sequence: {"status":"1"}.
// /EPlus/product_getMemberCategoryByParam.action, memberId, productId: the product's category and recommendation:
//   {"categoryId","categoryName" ("" for none),"recommend":true/false}.
// /EPlus/product_setMemberAppProductCategory.action, memberId, productId, categoryId (or "default": none),
//   recommend ("1"/"0"): {"status":"1"}, or "0" for a product not in the shop.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DistributionEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/branch_getBranchInfoByMember.action", DistributionEndpoints::branchInfoByMember);
		endpoints.put("/EPlus/member_applyDistribute.action", DistributionEndpoints::applyDistribute);
		endpoints.put("/EPlus/branch_distributeIndex.action", DistributionEndpoints::distributeIndex);
		endpoints.put("/EPlus/product_getMobileProductByPage.action", DistributionEndpoints::mobileProducts);
		endpoints.put("/EPlus/product_getCategoryList.action", DistributionEndpoints::categoryList);
		endpoints.put("/EPlus/product_addProxyAppProduct.action", DistributionEndpoints::addProxy);
		endpoints.put("/EPlus/product_removeProxyAppProduct.action", DistributionEndpoints::removeProxy);
		endpoints.put("/EPlus/product_oneKeyProxy.action", DistributionEndpoints::oneKeyProxy);
		endpoints.put("/EPlus/product_changeProxyProductStatus.action", DistributionEndpoints::changeStatus);
		endpoints.put("/EPlus/product_getShareAppProductByPage.action", DistributionEndpoints::shares);
		endpoints.put("/EPlus/product_delShareAppProduct.action", DistributionEndpoints::deleteShare);
		endpoints.put("/EPlus/product_getCategoryProductShow.action", DistributionEndpoints::categoryShow);
		endpoints.put("/EPlus/product_getMemberCategory.action", DistributionEndpoints::memberCategories);
		endpoints.put("/EPlus/product_addCategory.action", DistributionEndpoints::addCategory);
		endpoints.put("/EPlus/product_editCategory.action", DistributionEndpoints::editCategory);
		endpoints.put("/EPlus/product_delCategory.action", DistributionEndpoints::deleteCategory);
		endpoints.put("/EPlus/product_batchSetMemberCategorySequence.action", DistributionEndpoints::sequences);
		endpoints.put("/EPlus/product_getMemberCategoryByParam.action", DistributionEndpoints::productCategory);
		endpoints.put("/EPlus/product_setMemberAppProductCategory.action", DistributionEndpoints::setProductCategory);
	}

	/** the first entry of the store's list whose field has that value, or null */
	@SuppressWarnings("unchecked")
	static Map<String, Object> find(Store store, String list, String field, String value) {
		for (Object item : store.list(list))
			if (value != null && value.equals(((Map<String, Object>) item).get(field)))
				return (Map<String, Object>) item;
		return null;
	}

	/** the entries of the store's list whose field has that value */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> all(Store store, String list, String field, String value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Object item : store.list(list))
			if (value != null && value.equals(((Map<String, Object>) item).get(field)))
				found.add((Map<String, Object>) item);
		return found;
	}

	static Object branchInfoByMember(Map<String, String> params, Store store) {
		String memberId = params.get("memberId");
		Map<String, Object> member = memberId == null || memberId.isEmpty() ? null
				: find(store, "members", "distributeMemberId", memberId);
		Map<String, Object> shop = member == null ? null
				: find(store, "branchInfos", "id", (String) member.get("disBranchInfoId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (shop != null) {
			answer.putAll(shop);
			answer.remove("index");
		}
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object applyDistribute(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Map<String, Object> member = find(store, "members", "id", params.get("memberId"));
		Map<String, Object> captchas = store.object("captchas");
		String sent = captchas == null ? null : (String) captchas.get(params.get("mobilePhone"));
		if (member == null || sent == null || !sent.equals(params.get("captcha"))) {
			answer.put("code", "0");
			return answer;
		}
		if (((String) member.get("disBranchInfoId")).isEmpty()) {
			int id = 1;
			for (Object shop : store.list("branchInfos"))
				id = Math.max(id, Integer.parseInt((String) ((Map<String, Object>) shop).get("id")));
			Map<String, Object> shop = new LinkedHashMap<String, Object>();
			shop.put("id", String.valueOf(id + 1));
			shop.put("memberId", member.get("id"));
			shop.put("branchName", params.get("userName") + "的小店");
			shop.put("typeName", "");
			shop.put("branchHead", "");
			shop.put("branchUrl", "http://127.0.0.1:18080/shop/" + (id + 1));
			shop.put("shortDescription", "");
			shop.put("email", member.get("email"));
			shop.put("userName", member.get("userName"));
			shop.put("enable", "true");
			shop.put("shareContent", "");
			shop.put("index", java.util.Collections.singletonMap("homePage", new ArrayList<Object>()));
			store.list("branchInfos").add(shop);
			member.put("disBranchInfoId", shop.get("id"));
			member.put("distributeMemberId", "m" + member.get("id"));
		}
		answer.put("code", "1");
		answer.put("memberId", member.get("distributeMemberId"));
		answer.put("pwd", member.get("distributeMemberpwd"));
		return answer;
	}

	/** the shop id of the distributor with that distributeMemberId, or null */
	static String shopOf(Store store, String memberId) {
		Map<String, Object> member = memberId == null || memberId.isEmpty() ? null
				: find(store, "members", "distributeMemberId", memberId);
		return member == null || ((String) member.get("disBranchInfoId")).isEmpty() ? null
				: (String) member.get("disBranchInfoId");
	}

	/** the shop's entry for the product in "proxyProducts", or null */
	@SuppressWarnings("unchecked")
	static Map<String, Object> proxy(Store store, String shop, Object productId) {
		for (Object item : store.list("proxyProducts")) {
			Map<String, Object> proxy = (Map<String, Object>) item;
			if (proxy.get("branchInfoId").equals(shop) && proxy.get("productId").equals(productId))
				return proxy;
		}
		return null;
	}

	/** the amounts of the product sold in the store's orders */
	@SuppressWarnings("unchecked")
	static String sold(Store store, Object id) {
		int sold = 0;
		if (store.list("orders") != null)
			for (Object order : store.list("orders"))
				for (Object line : (List<Object>) ((Map<String, Object>) order).get("lines"))
					if (id.equals(((Map<String, Object>) line).get("productId")))
						sold += Integer.parseInt(String.valueOf(((Map<String, Object>) line).get("amount")));
		return String.valueOf(sold);
	}

	static Map<String, Object> productBean(Store store, Map<String, Object> product, String shop) {
		Object id = product.get("id");
		Map<String, Object> proxy = proxy(store, shop, id);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("id", id);
		bean.put("productId", id);
		bean.put("productName", product.get("productName"));
		bean.put("imageUrl", product.get("pic"));
		bean.put("productUrl", "http://127.0.0.1:18080/wap/product.html?id=" + id);
		bean.put("price", product.get("price"));
		bean.put("linePrice", product.get("oldPrice"));
		bean.put("sellCount", sold(store, id));
		bean.put("isProxy", String.valueOf(proxy != null));
		bean.put("isRecommend", proxy == null ? "0" : proxy.get("recommend"));
		bean.put("productStatus", 1);
		return bean;
	}

	/** page `current` (from 1) of the beans, 10 a page */
	static Map<String, Object> page(List<Map<String, Object>> beans, String current) {
		int page = current == null || current.isEmpty() ? 1 : Integer.parseInt(current);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("count", beans.size());
		answer.put("current", page);
		answer.put("pageList", new ArrayList<Object>(beans.subList(Math.min(beans.size(), (page - 1) * 10),
				Math.min(beans.size(), page * 10))));
		return answer;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> products(Store store, String shop) {
		List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
		for (Object product : store.list("products"))
			beans.add(productBean(store, (Map<String, Object>) product, shop));
		return beans;
	}

	static Object distributeIndex(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("homePageList", store.list("distributionBanners"));
		answer.put("productList", page(products(store, shopOf(store, params.get("memberId"))), params.get("current")));
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object mobileProducts(Map<String, String> params, Store store) {
		String category = params.get("bigCatgory");
		String word = params.get("productName");
		List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
		for (Object item : store.list("products")) {
			Map<String, Object> product = (Map<String, Object>) item;
			if (category != null && !category.isEmpty() && !category.equals(product.get("categoryId")))
				continue;
			if (word != null && !((String) product.get("productName")).contains(word))
				continue;
			beans.add(productBean(store, product, shopOf(store, params.get("memberId"))));
		}
		String sortName = params.get("sortName");
		if (sortName != null && !sortName.isEmpty()) {
			beans.sort((a, b) -> Double.compare(Double.parseDouble((String) a.get(sortName)),
					Double.parseDouble((String) b.get(sortName))));
			if ("desc".equals(params.get("sortType")))
				java.util.Collections.reverse(beans);
		}
		return page(beans, params.get("current"));
	}

	@SuppressWarnings("unchecked")
	static Object categoryList(Map<String, String> params, Store store) {
		List<Object> answer = new ArrayList<Object>();
		for (Object item : store.list("categories")) {
			Map<String, Object> category = new LinkedHashMap<String, Object>();
			category.put("code", ((Map<String, Object>) item).get("id"));
			category.put("itemName", ((Map<String, Object>) item).get("itemName"));
			category.put("subList", new ArrayList<Object>());
			answer.add(category);
		}
		return answer;
	}

	static Map<String, Object> result(String field, boolean ok, String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put(field, ok ? "1" : "0");
		answer.put("msg", msg);
		return answer;
	}

	static void addToShop(Store store, String shop, Object productId) {
		Map<String, Object> proxy = new LinkedHashMap<String, Object>();
		proxy.put("branchInfoId", shop);
		proxy.put("productId", productId);
		proxy.put("status", "1");
		proxy.put("categoryId", "");
		proxy.put("recommend", "0");
		store.list("proxyProducts").add(proxy);
	}

	static Object addProxy(Map<String, String> params, Store store) {
		String shop = shopOf(store, params.get("memberId"));
		if (shop == null || find(store, "products", "id", params.get("productId")) == null)
			return result("isSuccess", false, "代理失败");
		if (proxy(store, shop, params.get("productId")) != null)
			return result("isSuccess", false, "该商品已代理");
		addToShop(store, shop, params.get("productId"));
		return result("isSuccess", true, "代理成功");
	}

	static Object removeProxy(Map<String, String> params, Store store) {
		Map<String, Object> proxy = proxy(store, shopOf(store, params.get("memberId")), params.get("productId"));
		if (proxy == null)
			return result("isSuccess", false, "取消代理失败");
		store.list("proxyProducts").remove(proxy);
		return result("isSuccess", true, "取消代理成功");
	}

	@SuppressWarnings("unchecked")
	static Object oneKeyProxy(Map<String, String> params, Store store) {
		String shop = shopOf(store, params.get("memberId"));
		if (shop == null)
			return java.util.Collections.singletonMap("code", "0");
		for (Object product : store.list("products"))
			if (proxy(store, shop, ((Map<String, Object>) product).get("id")) == null)
				addToShop(store, shop, ((Map<String, Object>) product).get("id"));
		return java.util.Collections.singletonMap("code", "1");
	}

	static Object changeStatus(Map<String, String> params, Store store) {
		Map<String, Object> proxy = proxy(store, shopOf(store, params.get("memberId")), params.get("productId"));
		if (proxy == null || !"1".equals(params.get("status")) && !"0".equals(params.get("status")))
			return result("status", false, "商品不在店铺中");
		proxy.put("status", params.get("status"));
		return result("status", true, "");
	}

	static Object shares(Map<String, String> params, Store store) {
		String shop = shopOf(store, params.get("memberId"));
		List<Map<String, Object>> beans = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> share : all(store, "shareProducts", "branchInfoId", shop))
			beans.add(productBean(store, find(store, "products", "id", (String) share.get("productId")), shop));
		return page(beans, params.get("current"));
	}

	static Object deleteShare(Map<String, String> params, Store store) {
		for (Map<String, Object> share : all(store, "shareProducts", "branchInfoId", shopOf(store, params.get("memberId"))))
			if (share.get("productId").equals(params.get("productId"))) {
				store.list("shareProducts").remove(share);
				return result("status", true, "");
			}
		return result("status", false, "删除失败");
	}

	/** the shop's own categories by sequence */
	static List<Map<String, Object>> categories(Store store, String shop) {
		List<Map<String, Object>> categories = all(store, "memberCategories", "branchInfoId", shop);
		categories.sort((a, b) -> Integer.compare(Integer.parseInt((String) a.get("sequence")),
				Integer.parseInt((String) b.get("sequence"))));
		return categories;
	}

	static Object categoryShow(Map<String, String> params, Store store) {
		String shop = shopOf(store, params.get("memberId"));
		List<Map<String, Object>> proxies = all(store, "proxyProducts", "branchInfoId", shop);
		int other = 0;
		for (Map<String, Object> proxy : proxies)
			if (find(store, "memberCategories", "id", (String) proxy.get("categoryId")) == null)
				other++;
		List<Object> counts = new ArrayList<Object>();
		for (Map<String, Object> category : categories(store, shop)) {
			int count = 0;
			for (Map<String, Object> proxy : proxies)
				if (category.get("id").equals(proxy.get("categoryId")))
					count++;
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("categoryId", category.get("id"));
			item.put("catgoryName", category.get("categoryName"));
			item.put("count", String.valueOf(count));
			counts.add(item);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("totalCount", String.valueOf(proxies.size()));
		answer.put("otherCount", String.valueOf(other));
		answer.put("categoryCount", counts);
		return answer;
	}

	static Object memberCategories(Map<String, String> params, Store store) {
		List<Object> answer = new ArrayList<Object>();
		for (Map<String, Object> category : categories(store, shopOf(store, params.get("memberId")))) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", category.get("id"));
			item.put("itemName", category.get("categoryName"));
			answer.add(item);
		}
		return answer;
	}

	/** whether the shop has another category of that name */
	static boolean nameTaken(Store store, String shop, String name, Object except) {
		for (Map<String, Object> category : all(store, "memberCategories", "branchInfoId", shop))
			if (category.get("categoryName").equals(name) && !category.get("id").equals(except))
				return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	static Object addCategory(Map<String, String> params, Store store) {
		String shop = shopOf(store, params.get("memberId"));
		String name = params.get("itemName") == null ? "" : params.get("itemName").trim();
		if (shop == null || name.isEmpty() || nameTaken(store, shop, name, null))
			return result("isSuccess", false, "分类名称已存在");
		int id = 200, sequence = 0;
		for (Object item : store.list("memberCategories"))
			id = Math.max(id, Integer.parseInt((String) ((Map<String, Object>) item).get("id")));
		for (Map<String, Object> category : categories(store, shop))
			sequence = Math.max(sequence, Integer.parseInt((String) category.get("sequence")));
		Map<String, Object> category = new LinkedHashMap<String, Object>();
		category.put("id", String.valueOf(id + 1));
		category.put("branchInfoId", shop);
		category.put("categoryName", name);
		category.put("sequence", String.valueOf(sequence + 1));
		store.list("memberCategories").add(category);
		return result("isSuccess", true, "");
	}

	static Object editCategory(Map<String, String> params, Store store) {
		Map<String, Object> category = find(store, "memberCategories", "id", params.get("categoryId"));
		String name = params.get("itemName") == null ? "" : params.get("itemName").trim();
		if (category == null || name.isEmpty()
				|| nameTaken(store, (String) category.get("branchInfoId"), name, category.get("id")))
			return result("isSuccess", false, "分类名称已存在");
		category.put("categoryName", name);
		return result("isSuccess", true, "");
	}

	static Object deleteCategory(Map<String, String> params, Store store) {
		Map<String, Object> category = find(store, "memberCategories", "id", params.get("categoryId"));
		if (category == null)
			return result("status", false, "分类不存在");
		store.list("memberCategories").remove(category);
		for (Map<String, Object> proxy : all(store, "proxyProducts", "categoryId", params.get("categoryId")))
			proxy.put("categoryId", "");
		return result("status", true, "");
	}

	static Object sequences(Map<String, String> params, Store store) {
		String shop = shopOf(store, params.get("memberId"));
		String[] ids = params.get("ids").split(",");
		String[] sequences = params.get("sequences").split(",");
		for (int i = 0; i < ids.length && i < sequences.length; i++) {
			Map<String, Object> category = find(store, "memberCategories", "id", ids[i]);
			if (category != null && category.get("branchInfoId").equals(shop))
				category.put("sequence", sequences[i]);
		}
		return result("status", true, "");
	}

	static Object productCategory(Map<String, String> params, Store store) {
		Map<String, Object> proxy = proxy(store, shopOf(store, params.get("memberId")), params.get("productId"));
		Map<String, Object> category = proxy == null ? null
				: find(store, "memberCategories", "id", (String) proxy.get("categoryId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("categoryId", category == null ? "" : category.get("id"));
		answer.put("categoryName", category == null ? "" : category.get("categoryName"));
		answer.put("recommend", proxy != null && "1".equals(proxy.get("recommend")));
		return answer;
	}

	static Object setProductCategory(Map<String, String> params, Store store) {
		String shop = shopOf(store, params.get("memberId"));
		Map<String, Object> proxy = proxy(store, shop, params.get("productId"));
		if (proxy == null)
			return result("status", false, "商品不在店铺中");
		String categoryId = params.get("categoryId");
		Map<String, Object> category = find(store, "memberCategories", "id", categoryId);
		proxy.put("categoryId", category != null && category.get("branchInfoId").equals(shop) ? categoryId : "");
		proxy.put("recommend", "1".equals(params.get("recommend")) ? "1" : "0");
		return result("status", true, "");
	}
}
