// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the member screens.
//
// /EPlus/member_commonMemberLogin.action, mobilePhone, password (identity, token, branchInfoId, deviceType, appId)
//   (Mine_LoginFagment → MemberInfo): the member with that phone and password:
//   {"code":"1","memberList":[{"id":"1001","userName":…}],"distributeMemberId":…,"distributeMemberpwd":…,
//    "orderBranchInfoId":"1","disBranchInfoId":""}   distributeMemberId/pwd: the member's XMPP id and password;
//   disBranchInfoId: the member's own distributor shop, "" for a plain member. Wrong phone or password: {"code":"0"}.
// /EPlus/member_getMemberInfo.action, memberId (MineCentral_PageFragment → FenXiaoMemberDataInfo):
//   {"member":{"id","userName","mobilePhone","email","logo",…},"orderCount":"2","collect":"1","distribute":false}
//   orderCount: the member's orders, collect: its favourites, distribute: whether it has a distributor shop.
//   An unknown member answers {}.
// /EPlus/member_editMember.action, memberId, and any of password, userName, mobilePhone, email, logo
//   (MineStore_MineInfoPasswordFixFragment, Mine_PersonalInformationFragment, the personal centre's avatar):
//   sets the given non-empty fields on the member → {"isSuccess":"1"}; unknown member: {"code":"0","reason":…}.
//   memberId is either of the member's ids: "id" (WSmemberId) or "distributeMemberId" (the screens of the store
//   hub send the latter, AppHelper.getMemBerId).
// /EPlus/member_getCustomerAddressList.action, memberId (written by issue 7 for placing an order; the owner's
//   version replaces it): {"count","current":"1","pageList":[the member's "addresses" {"id","contactPerson",
//   "mobilePhone","proName","cityName","disName","address","isdefault"}]} (→ GetAddressInfo)
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/member_getCustomerAddressList.action", MemberEndpoints::addressList);
		// minimal versions written by issue 10 (applying to be a distributor); the owner's versions win.
		// member_getSMSCaptcha2 keeps the code sent to phoneNumber in the store's "captchas" {phone: code}.
		endpoints.put("/EPlus/member_getSMSCaptcha2.action", (params, store) -> {
			if (store.object("captchas") == null)
				store.data.put("captchas", new java.util.LinkedHashMap<String, Object>());
			store.object("captchas").put(params.get("phoneNumber"), String.valueOf(100000 + new java.util.Random().nextInt(900000)));
			return java.util.Collections.singletonMap("status", "1");
		});
		endpoints.put("/EPlus/member_getRegistrationAgreement.action",
				(params, store) -> java.util.Collections.singletonMap("regInstructions", "<p>分销商须遵守平台规则，诚信经营。</p>"));
		endpoints.put("/EPlus/member_commonMemberLogin.action", MemberEndpoints::login);
		endpoints.put("/EPlus/member_getMemberInfo.action", MemberEndpoints::memberInfo);
		endpoints.put("/EPlus/member_editMember.action", MemberEndpoints::editMember);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> member(Store store, String field, String value) {
		for (Object member : store.list("members"))
			if (value != null && value.equals(((Map<String, Object>) member).get(field)))
				return (Map<String, Object>) member;
		return null;
	}

	static Object login(Map<String, String> params, Store store) {
		Map<String, Object> member = member(store, "mobilePhone", params.get("mobilePhone"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (member == null || !member.get("password").equals(params.get("password"))) {
			answer.put("code", "0");
			return answer;
		}
		Map<String, Object> listed = new LinkedHashMap<String, Object>();
		listed.put("id", member.get("id"));
		listed.put("userName", member.get("userName"));
		List<Object> memberList = new ArrayList<Object>();
		memberList.add(listed);
		answer.put("code", "1");
		answer.put("memberList", memberList);
		answer.put("distributeMemberId", member.get("distributeMemberId"));
		answer.put("distributeMemberpwd", member.get("distributeMemberpwd"));
		answer.put("orderBranchInfoId", member.get("orderBranchInfoId"));
		answer.put("disBranchInfoId", member.get("disBranchInfoId"));
		return answer;
	}

	@SuppressWarnings("unchecked")
	static int count(Store store, String key, String memberId) {
		int n = 0;
		if (store.list(key) != null)
			for (Object item : store.list(key))
				if (memberId.equals(((Map<String, Object>) item).get("memberId")))
					n++;
		return n;
	}

	static Object memberInfo(Map<String, String> params, Store store) {
		Map<String, Object> member = member(store, "id", params.get("memberId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (member == null)
			return answer;
		Map<String, Object> shown = new LinkedHashMap<String, Object>(member);
		shown.remove("password");
		shown.remove("distributeMemberpwd");
		answer.put("member", shown);
		answer.put("orderCount", String.valueOf(count(store, "orders", (String) member.get("id"))));
		answer.put("collect", String.valueOf(count(store, "collections", (String) member.get("id"))));
		answer.put("distribute", !"".equals(member.get("disBranchInfoId")));
		return answer;
	}

	static Map<String, Object> memberById(Store store, String memberId) {
		Map<String, Object> member = member(store, "id", memberId);
		return member != null ? member : member(store, "distributeMemberId", memberId);
	}

	static Object editMember(Map<String, String> params, Store store) {
		Map<String, Object> member = memberById(store, params.get("memberId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (member == null) {
			answer.put("code", "0");
			answer.put("reason", "会员不存在");
			return answer;
		}
		for (String field : new String[] { "password", "userName", "mobilePhone", "email", "logo" })
			if (params.get(field) != null && !params.get(field).isEmpty())
				member.put(field, params.get(field));
		answer.put("isSuccess", "1");
		return answer;
	}

	static Object addressList(Map<String, String> params, Store store) {
		List<Object> addresses = new ArrayList<Object>();
		for (Object address : store.list("addresses") == null ? new ArrayList<Object>() : store.list("addresses"))
			if (((Map<?, ?>) address).get("memberId").equals(params.get("memberId")))
				addresses.add(address);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("count", addresses.size());
		answer.put("current", "1");
		answer.put("pageList", addresses);
		return answer;
	}
}
