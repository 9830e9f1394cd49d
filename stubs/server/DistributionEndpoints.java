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
//   with zero figures, the member's distributeMemberId "m<id>" and disBranchInfoId set.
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
			Map<String, Object> index = new LinkedHashMap<String, Object>();
			index.put("homePage", new ArrayList<Object>());
			for (String figure : new String[] { "yTotalMoney", "svenTotalMoney", "yOrderCount", "sevenOrderCount",
					"yesterdayCommission", "sevenCommission", "yCommissionOrderCount", "sCommissionOrderCount",
					"yesterdayVisitCount", "sevenVisitCount" })
				index.put(figure, "0");
			shop.put("index", index);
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

	@SuppressWarnings("unchecked")
	static Map<String, Object> productBean(Store store, Map<String, Object> product, String shop) {
		Object id = product.get("id");
		int sold = 0;
		if (store.list("orders") != null)
			for (Object order : store.list("orders"))
				for (Object line : (List<Object>) ((Map<String, Object>) order).get("lines"))
					if (id.equals(((Map<String, Object>) line).get("productId")))
						sold += Integer.parseInt(String.valueOf(((Map<String, Object>) line).get("amount")));
		Map<String, Object> proxy = proxy(store, shop, id);
		Map<String, Object> bean = new LinkedHashMap<String, Object>();
		bean.put("id", id);
		bean.put("productId", id);
		bean.put("productName", product.get("productName"));
		bean.put("imageUrl", product.get("pic"));
		bean.put("productUrl", "http://127.0.0.1:18080/wap/product.html?id=" + id);
		bean.put("price", product.get("price"));
		bean.put("linePrice", product.get("oldPrice"));
		bean.put("sellCount", String.valueOf(sold));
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
}
