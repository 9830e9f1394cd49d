// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the home screens, the
// categories and the product lists (seed: "branch", "home", "seckill", "customerServices", "aboutUs",
// "categories", "products"; a distributor shop's products: "proxyProducts").
//
// /EPlus/tab_getWebAppBranchIndex.action (home_page.Home_PageFragment → WMainBean):
//   {"advertisementId","advertisementUrl","advertisements":[{"image","text","type","url"}],
//    "categories":[{"id","code","itemName"}],"recommendAppProducts":[product]}
//   type "1": the banner opens its url in the browser, otherwise Product_AdDetailFragment.
// /EPlus/tab_getBranchInfoByApp.action (→ BrandInfoBean): the shop "branch" (id, branchName, iconUrl, taBarColor…).
// /EPlus/branch_getBranchInfoIndex.action, branchInfoId (Home_PageMainShowFragment → MainBean): the banners
//   ("index" "homePage") of that distributor shop in "branchInfos" and its figures of yesterday and of the last 7
//   days, computed from the store: income and count of its own orders, cancelled ones left out (yTotalMoney,
//   yOrderCount, svenTotalMoney, sevenOrderCount); commission and count of the orders that earn it one, as the
//   commission screens reckon it (yesterdayCommission, yCommissionOrderCount, sevenCommission,
//   sCommissionOrderCount); visits (yesterdayVisitCount, sevenVisitCount); {} for another id.
// /EPlus/tab_viewHomePage.action (deviceType, branchInfoId, token): counts a visit of the shop in "visits"
//   [{"branchInfoId","time"}]; answers {"isSuccess":"1"}.
// /EPlus/tab_getYunXiaoBaoBranchIndex.action, branchInfoId (view2.Home_PageFragment_2/_3 → WMainBean2):
//   {"branchName","logo","branchNotice","homePage":[banner],"advertisementProduct":[product with advertisementA],
//    "recommendAppProducts":[product],"appProductCategoryList":[{"id","itemName","bigCategory","limit",
//    "Appproduct":[product]}]}
// /EPlus/tab_activityAdvertisement.action, branchInfoId (→ WMainSelkKillBean): the "seckill" activity
//   {"activityId","activityUrl","activityTime","beginTime","endTime" (epoch milliseconds),"appproductList":[product]}.
// /EPlus/tab_getCustomerServiceList.action (→ [WHomeContactServiceBean]): [{"type","description","content"}],
//   content is the number dialled.
// /EPlus/tab_getAboutus.action: {"title","content": html} (brand intro, AboutUsFragment).
// /EPlus/product_getMallCategory.action, branchInfoId (→ [AppsSearchTypeBean]): [{"code","itemName","subList"}], the
//   category's own "subList" ([{"code","itemName"}]) or none.
// /EPlus/product_getProxyProductByPage.action (→ WProductListBean / ProductListBean):
//   {"current","count","pageCount","pageList":[product]}, 10 a page by "current".
//   The shop's own branchInfoId ("branch" id, or none): the mall's products; another branchInfoId: that
//   distributor shop's "proxyProducts" [{"branchInfoId","productId","status" ("1" on sale, "0" off sale),
//   "categoryId"}], with "status" choosing on- or off-sale ones (DistriBution_ShoppingFragment).
//   Filters: bigCategory / smallCategory (category code), searchKey (part of the name), isrecommendIndex=true
//   (the home's recommended products); sortName sellCount / price / readTimes, sortType asc / desc.
// A product: {"id","productId","productName","imageUrl","productUrl","price","originalprice","linePrice",
//   "sellCount" (amounts sold in the store's orders),"miaosha" ("true" when in the seckill),"isProxy" ("1" when the
//   memberId's shop proxies it),"isRecommend" ("true" when that shop recommends it),"productStatus" (1: on sale at
//   the supplier; the distribution lists refuse their actions on 0)}.
package server;

import static server.CommissionEndpoints.PENDING;
import static server.CommissionEndpoints.SETTLED;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {

	static final int PAGE_SIZE = 10;

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/tab_getWebAppBranchIndex.action", HomeEndpoints::webAppBranchIndex);
		endpoints.put("/EPlus/tab_getBranchInfoByApp.action", HomeEndpoints::branchInfoByApp);
		endpoints.put("/EPlus/branch_getBranchInfoIndex.action", HomeEndpoints::branchInfoIndex);
		endpoints.put("/EPlus/tab_viewHomePage.action", HomeEndpoints::viewHomePage);
		endpoints.put("/EPlus/tab_getYunXiaoBaoBranchIndex.action", HomeEndpoints::yunXiaoBaoBranchIndex);
		endpoints.put("/EPlus/tab_activityAdvertisement.action", HomeEndpoints::activityAdvertisement);
		endpoints.put("/EPlus/tab_getCustomerServiceList.action", (params, store) -> store.list("customerServices"));
		endpoints.put("/EPlus/tab_getAboutus.action", (params, store) -> store.object("aboutUs"));
		endpoints.put("/EPlus/product_getMallCategory.action", HomeEndpoints::mallCategory);
		endpoints.put("/EPlus/product_getProxyProductByPage.action", HomeEndpoints::proxyProductByPage);
	}

	static Object webAppBranchIndex(Map<String, String> params, Store store) {
		Map<String, Object> home = store.object("home");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("advertisementId", home.get("advertisementId"));
		answer.put("advertisementUrl", home.get("advertisementUrl"));
		answer.put("advertisements", home.get("banners"));
		List<Object> categories = new ArrayList<Object>();
		for (Object item : store.list("categories")) {
			Map<?, ?> category = (Map<?, ?>) item;
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", category.get("id"));
			c.put("code", category.get("id"));
			c.put("itemName", category.get("itemName"));
			categories.add(c);
		}
		answer.put("categories", categories);
		answer.put("recommendAppProducts", products(store, (List<?>) home.get("recommendProductIds"), null));
		return answer;
	}

	static Object branchInfoByApp(Map<String, String> params, Store store) {
		return store.object("branch");
	}

	static Object branchInfoIndex(Map<String, String> params, Store store) {
		String shopId = params.get("branchInfoId");
		Map<?, ?> shop = find(store.list("branchInfos"), "id", shopId);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (shop == null)
			return answer;
		answer.put("homePage", shop.get("index") == null ? new ArrayList<Object>() : ((Map<?, ?>) shop.get("index")).get("homePage"));
		LocalDateTime now = CommissionEndpoints.now(), today = now.toLocalDate().atStartOfDay();
		String[] yesterday = figures(store, shopId, today.minusDays(1), today);
		String[] seven = figures(store, shopId, CommissionEndpoints.periodStart("7days"), now);
		String[] names = { "yTotalMoney", "yOrderCount", "yesterdayCommission", "yCommissionOrderCount", "yesterdayVisitCount",
				"svenTotalMoney", "sevenOrderCount", "sevenCommission", "sCommissionOrderCount", "sevenVisitCount" };
		for (int i = 0; i < 5; i++) {
			answer.put(names[i], yesterday[i]);
			answer.put(names[i + 5], seven[i]);
		}
		return answer;
	}

	/** the shop's income, orders, commission, commission orders and visits created in [from, to) */
	static String[] figures(Store store, String shopId, LocalDateTime from, LocalDateTime to) {
		BigDecimal income = BigDecimal.ZERO, commission = BigDecimal.ZERO;
		int orders = 0, earning = 0, visits = 0;
		for (Map<String, Object> order : CommissionEndpoints.list(store, "orders")) {
			LocalDateTime created = CommissionEndpoints.time(order.get("createTime"));
			if (created.isBefore(from) || !created.isBefore(to))
				continue;
			if (CommissionEndpoints.ownSale(order, shopId) && !"cancel".equals(order.get("state"))) {
				income = income.add(CommissionEndpoints.money(order.get("total")));
				orders++;
			}
			BigDecimal earned = CommissionEndpoints.states(SETTLED, PENDING).contains(order.get("state"))
					? CommissionEndpoints.commissionOf(store, order, shopId) : BigDecimal.ZERO;
			if (earned.signum() > 0) {
				commission = commission.add(earned);
				earning++;
			}
		}
		for (Map<String, Object> visit : CommissionEndpoints.list(store, "visits")) {
			LocalDateTime time = CommissionEndpoints.time(visit.get("time"));
			if (shopId.equals(visit.get("branchInfoId")) && !time.isBefore(from) && time.isBefore(to))
				visits++;
		}
		return new String[] { CommissionEndpoints.text(income), String.valueOf(orders), CommissionEndpoints.text(commission),
				String.valueOf(earning), String.valueOf(visits) };
	}

	static Object viewHomePage(Map<String, String> params, Store store) {
		Map<String, Object> visit = new LinkedHashMap<String, Object>();
		visit.put("branchInfoId", params.get("branchInfoId"));
		visit.put("time", CommissionEndpoints.now().format(CommissionEndpoints.TIME));
		CommissionEndpoints.list(store, "visits").add(visit);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("isSuccess", "1");
		return answer;
	}

	static Object yunXiaoBaoBranchIndex(Map<String, String> params, Store store) {
		Map<String, Object> branch = store.object("branch");
		Map<String, Object> home = store.object("home");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("branchName", branch.get("branchName"));
		answer.put("logo", branch.get("pic"));
		answer.put("branchNotice", branch.get("branchNotice"));
		answer.put("homePage", home.get("banners"));
		List<Map<String, Object>> ads = products(store, (List<?>) home.get("advertisementProductIds"), null);
		for (Map<String, Object> ad : ads)
			ad.put("advertisementA", ad.get("imageUrl"));
		answer.put("advertisementProduct", ads);
		answer.put("recommendAppProducts", products(store, (List<?>) home.get("recommendProductIds"), null));
		List<Object> groups = new ArrayList<Object>();
		for (Object item : store.list("categories")) {
			Map<?, ?> category = (Map<?, ?>) item;
			Map<String, Object> group = new LinkedHashMap<String, Object>();
			group.put("id", category.get("id"));
			group.put("itemName", category.get("itemName"));
			group.put("bigCategory", category.get("id"));
			group.put("limit", "4");
			List<Object> ids = new ArrayList<Object>();
			for (Object p : store.list("products"))
				if (category.get("id").equals(((Map<?, ?>) p).get("categoryId")))
					ids.add(((Map<?, ?>) p).get("id"));
			group.put("Appproduct", products(store, ids, null));
			groups.add(group);
		}
		answer.put("appProductCategoryList", groups);
		return answer;
	}

	static Object activityAdvertisement(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>(store.object("seckill"));
		answer.put("appproductList", products(store, (List<?>) answer.remove("productIds"), null));
		return answer;
	}

	static Object mallCategory(Map<String, String> params, Store store) {
		List<Object> answer = new ArrayList<Object>();
		for (Object item : store.list("categories")) {
			Map<?, ?> category = (Map<?, ?>) item;
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("code", category.get("id"));
			c.put("itemName", category.get("itemName"));
			c.put("subList", category.containsKey("subList") ? category.get("subList") : new ArrayList<Object>());
			answer.add(c);
		}
		return answer;
	}

	static Object proxyProductByPage(Map<String, String> params, Store store) {
		String branchInfoId = params.get("branchInfoId");
		String status = params.get("status");
		List<Object> ids = new ArrayList<Object>();
		Map<String, String> shopCategory = new LinkedHashMap<String, String>();
		if (empty(branchInfoId) || branchInfoId.equals(store.object("branch").get("id"))) {
			for (Object p : store.list("products"))
				ids.add(((Map<?, ?>) p).get("id"));
		} else if (store.list("proxyProducts") != null) {
			for (Object item : store.list("proxyProducts")) {
				Map<?, ?> proxy = (Map<?, ?>) item;
				if (branchInfoId.equals(proxy.get("branchInfoId")) && (empty(status) || status.equals(proxy.get("status")))) {
					ids.add(proxy.get("productId"));
					shopCategory.put((String) proxy.get("productId"), (String) proxy.get("categoryId"));
				}
			}
		}
		if ("true".equals(params.get("isrecommendIndex")))
			ids.retainAll((List<?>) store.object("home").get("recommendProductIds"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> product : products(store, ids, params.get("memberId"))) {
			String id = (String) product.get("id");
			String category = (String) find(store.list("products"), "id", id).get("categoryId");
			if (!inCategory(params.get("bigCategory"), category, shopCategory.get(id))
					|| !inCategory(params.get("smallCategory"), category, shopCategory.get(id)))
				continue;
			String key = params.get("searchKey");
			if (!empty(key) && !((String) product.get("productName")).contains(key.trim()))
				continue;
			list.add(product);
		}
		String sortName = params.get("sortName");
		if ("sellCount".equals(sortName) || "price".equals(sortName) || "readTimes".equals(sortName)) {
			Comparator<Map<String, Object>> order = Comparator.comparingDouble(p -> Double.parseDouble((String) p.get(sortName)));
			list.sort("asc".equals(params.get("sortType")) ? order : order.reversed());
		}
		int current = empty(params.get("current")) ? 1 : Integer.parseInt(params.get("current"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("current", current);
		answer.put("count", list.size());
		answer.put("pageCount", String.valueOf((list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
		int from = Math.min(list.size(), (current - 1) * PAGE_SIZE);
		answer.put("pageList", new ArrayList<Object>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE))));
		return answer;
	}

	static boolean inCategory(String code, String category, String shopCategory) {
		return empty(code) || code.equals(category) || code.equals(shopCategory);
	}

	/** the products of those ids, in that order, as the lists answer them; memberId marks the ones its shop proxies */
	static List<Map<String, Object>> products(Store store, List<?> ids, String memberId) {
		List<?> seckill = (List<?>) store.object("seckill").get("productIds");
		String shop = null;
		Map<?, ?> member = empty(memberId) ? null : find(store.list("members"), "distributeMemberId", memberId);
		if (member != null)
			shop = (String) member.get("disBranchInfoId");
		List<Map<String, Object>> answer = new ArrayList<Map<String, Object>>();
		for (Object id : ids) {
			Map<?, ?> p = find(store.list("products"), "id", id);
			if (p == null)
				continue;
			Map<String, Object> product = new LinkedHashMap<String, Object>();
			product.put("id", p.get("id"));
			product.put("productId", p.get("id"));
			product.put("productName", p.get("productName"));
			product.put("imageUrl", p.get("pic"));
			product.put("productUrl", "http://127.0.0.1:18080/upload/product" + p.get("id") + ".html");
			product.put("price", p.get("price"));
			product.put("originalprice", p.get("oldPrice"));
			product.put("linePrice", p.get("oldPrice"));
			product.put("sellCount", DistributionEndpoints.sold(store, id));
			product.put("readTimes", p.get("readTimes"));
			product.put("miaosha", String.valueOf(seckill.contains(id)));
			Map<String, Object> proxy = empty(shop) ? null : DistributionEndpoints.proxy(store, shop, id);
			product.put("isProxy", proxy != null ? "1" : "0");
			product.put("isRecommend", String.valueOf(proxy != null && "1".equals(proxy.get("recommend"))));
			product.put("productStatus", 1);
			answer.add(product);
		}
		return answer;
	}

	static Map<?, ?> find(List<Object> list, String key, Object value) {
		if (list == null || value == null)
			return null;
		for (Object item : list)
			if (value.equals(((Map<?, ?>) item).get(key)))
				return (Map<?, ?>) item;
		return null;
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}
}
