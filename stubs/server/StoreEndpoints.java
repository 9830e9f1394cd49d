// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the store hub
// (MineStore_PageFragment and its children). A distributor's shop is its entry in "branchInfos".
//
// /EPlus/branch_getTemplateList.action, branchInfoId (MineStore_FitmentFragment → TemplateInfo):
//   [{"id","templateName","templateURL","previewImageURLList":[…]}], the store's "templates".
// /EPlus/branch_editBranchInfo.action, branchInfoId and any of templateId, pic, branchName, branchHead,
//   shortDescription, shareContent (the fitment's submit, the settings' share text): the shop takes the given
//   values; {"isSuccess":"1"}, or {"isSuccess":"0"} for an unknown shop.
// /EPlus/branch_prviewBranchTemplate.action, branchInfoId (mineStore_StoreShowFragment):
//   {"preViewUrl":"<branchUrl>?templateId=<the shop's template>"}.
// /EPlus/member_getApplyTypeDescription.action, type (1 supplier, 2 distributor): {"content":<html>}.
// /EPlus/member_getClassification.action, type (MineStore_SupplyShoper_TypeFragment → ClassIfiationInfo):
//   [{"id","categoryName","type","sequence","enable","isdefault"}] of that application type.
// /EPlus/member_getMemberApplyOrder.action, memberId, applyOrderType (MineStore_ApplySalerFragment,
//   MineStore_SupplyShoperFragment → ApplyOrderInfo): the member's stored application of that type, {} if none.
// /EPlus/member_memberApplyOrder.action, memberId, applyOrderType, distributeType, branchName, area, address,
//   image, head, mobilePhone, captcha, province, city, district, and a supplier's factoryName, factoryType,
//   manageEmail (→ ShopApplyInfo): with the captcha that
//   member_getSMSCaptcha2 sent to mobilePhone (the store's "captchas") the application is stored (or replaces
//   the member's earlier one of that type) with status "0", waiting for review:
//   {"code":"1","isSuccess":"1","memberApplyOrder":{…}}; a wrong captcha {"code":"0","reason":"验证码错误"}.
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StoreEndpoints {

	static final String[] SHOP_FIELDS = { "templateId", "pic", "branchName", "branchHead", "shortDescription",
			"shareContent" };
	static final String[] APPLY_FIELDS = { "memberId", "applyOrderType", "distributeType", "branchName", "area",
			"address", "image", "head", "mobilePhone", "province", "city", "district", "factoryName", "factoryType",
			"manageEmail" };

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/branch_getTemplateList.action", (params, store) -> store.list("templates"));
		endpoints.put("/EPlus/branch_editBranchInfo.action", StoreEndpoints::editBranchInfo);
		endpoints.put("/EPlus/branch_prviewBranchTemplate.action", StoreEndpoints::previewTemplate);
		endpoints.put("/EPlus/member_getApplyTypeDescription.action",
				(params, store) -> answer("content", store.object("applyTypeDescriptions").get(params.get("type"))));
		endpoints.put("/EPlus/member_getClassification.action",
				(params, store) -> DistributionEndpoints.all(store, "classifications", "type", params.get("type")));
		endpoints.put("/EPlus/member_getMemberApplyOrder.action", StoreEndpoints::memberApplyOrder);
		endpoints.put("/EPlus/member_memberApplyOrder.action", StoreEndpoints::applyOrder);
	}

	static Map<String, Object> answer(String key, Object value) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put(key, value);
		return answer;
	}

	static Object editBranchInfo(Map<String, String> params, Store store) {
		Map<String, Object> shop = DistributionEndpoints.find(store, "branchInfos", "id", params.get("branchInfoId"));
		if (shop == null)
			return answer("isSuccess", "0");
		for (String field : SHOP_FIELDS)
			if (params.get(field) != null)
				shop.put(field, params.get(field));
		return answer("isSuccess", "1");
	}

	static Object previewTemplate(Map<String, String> params, Store store) {
		Map<String, Object> shop = DistributionEndpoints.find(store, "branchInfos", "id", params.get("branchInfoId"));
		if (shop == null)
			return new LinkedHashMap<String, Object>();
		return answer("preViewUrl", shop.get("branchUrl") + "?templateId=" + shop.get("templateId"));
	}

	static Map<String, Object> application(Store store, Map<String, String> params) {
		for (Map<String, Object> apply : DistributionEndpoints.all(store, "applyOrders", "memberId", params.get("memberId")))
			if (apply.get("applyOrderType").equals(params.get("applyOrderType")))
				return apply;
		return null;
	}

	static Object memberApplyOrder(Map<String, String> params, Store store) {
		Map<String, Object> apply = application(store, params);
		if (apply == null)
			return new LinkedHashMap<String, Object>();
		Map<String, Object> answer = new LinkedHashMap<String, Object>(apply);
		for (Map<String, Object> type : DistributionEndpoints.all(store, "classifications", "id", (String) apply.get("distributeType")))
			answer.put("distributeTypeName", type.get("categoryName"));
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object applyOrder(Map<String, String> params, Store store) {
		Map<String, Object> captchas = store.object("captchas");
		String sent = captchas == null ? null : (String) captchas.get(params.get("mobilePhone"));
		if (sent == null || !sent.equals(params.get("captcha"))) {
			Map<String, Object> answer = answer("code", "0");
			answer.put("reason", "验证码错误");
			return answer;
		}
		Map<String, Object> apply = application(store, params);
		if (apply == null) {
			apply = new LinkedHashMap<String, Object>();
			((List<Object>) store.list("applyOrders")).add(apply);
		}
		for (String field : APPLY_FIELDS)
			apply.put(field, params.get(field));
		apply.put("status", "0");
		Map<String, Object> answer = answer("code", "1");
		answer.put("isSuccess", "1");
		answer.put("memberApplyOrder", apply);
		return answer;
	}
}
