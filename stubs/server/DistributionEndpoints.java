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
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DistributionEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/branch_getBranchInfoByMember.action", DistributionEndpoints::branchInfoByMember);
		endpoints.put("/EPlus/member_applyDistribute.action", DistributionEndpoints::applyDistribute);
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
}
