// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the member screens.
//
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
