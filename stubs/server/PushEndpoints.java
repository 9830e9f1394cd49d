// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the push screens.
// The XMPP accounts of push and chat (stubs/xmpp) are the members' distributeMemberId/distributeMemberpwd.
//
// /EPlus/device_submitDeviceInfo.action, token, deviceId, deviceName, appId, version, deviceType, latitude,
//   longitude (Tools.submitDeviceInfo → DeviceInfoSubmitter; nobody reads the answer): the device is kept in
//   "devices" by its token (a new submit replaces it). {"code":"1"}
// /EPlus/member_getCustomerListByBranch.action, memberId (the distributor's distributeMemberId), hasBuyProd ("1":
//   only those who bought through the shop), current (CustomerManageFragment → CustomerManagerBean): the members
//   registered through the distributor's shop (member field fromBranchInfoId = its disBranchInfoId), 10 a page:
//   {"params":{"count":"<registered>","memberId":<memberId>},"count":<listed>,"current":1,"pageCount":1,
//    "pageList":[{"id","mobilePhone","createDate","logo","orderCount":"2","orderMoney":"256.00"}]}
//   orderCount/orderMoney: the member's orders through the shop that were not cancelled.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PushEndpoints {

	static final int PAGE_SIZE = 10;

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/device_submitDeviceInfo.action", PushEndpoints::submitDeviceInfo);
		endpoints.put("/EPlus/member_getCustomerListByBranch.action", PushEndpoints::customerList);
	}

	@SuppressWarnings("unchecked")
	static Object submitDeviceInfo(Map<String, String> params, Store store) {
		Map<String, Object> device = new LinkedHashMap<String, Object>(params);
		device.remove("jsoncallback");
		List<Object> devices = store.list("devices");
		devices.remove(DistributionEndpoints.find(store, "devices", "token", params.get("token")));
		devices.add(device);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("code", "1");
		return answer;
	}

	static Object customerList(Map<String, String> params, Store store) {
		Map<String, Object> distributor = DistributionEndpoints.find(store, "members", "distributeMemberId",
				params.get("memberId"));
		String shop = distributor == null ? null : (String) distributor.get("disBranchInfoId");
		List<Map<String, Object>> registered = DistributionEndpoints.all(store, "members", "fromBranchInfoId", shop);
		List<Map<String, Object>> listed = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> member : registered) {
			int count = 0;
			double money = 0;
			for (Map<String, Object> order : DistributionEndpoints.all(store, "orders", "memberId",
					(String) member.get("id"))) {
				if (shop.equals(order.get("disBranchInfoId")) && !"cancel".equals(order.get("state"))) {
					count++;
					money += Double.parseDouble((String) order.get("total"));
				}
			}
			if ("1".equals(params.get("hasBuyProd")) && count == 0)
				continue;
			Map<String, Object> customer = new LinkedHashMap<String, Object>();
			customer.put("id", member.get("id"));
			customer.put("mobilePhone", member.get("mobilePhone"));
			customer.put("createDate", member.get("createDate"));
			customer.put("logo", member.containsKey("logo") ? member.get("logo") : "");
			customer.put("orderCount", String.valueOf(count));
			customer.put("orderMoney", String.format("%.2f", money));
			listed.add(customer);
		}
		int current = params.get("current") == null ? 1 : Integer.parseInt(params.get("current"));
		Map<String, Object> counts = new LinkedHashMap<String, Object>();
		counts.put("count", String.valueOf(registered.size()));
		counts.put("memberId", params.get("memberId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("params", counts);
		answer.put("count", listed.size());
		answer.put("current", current);
		answer.put("pageCount", (listed.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		answer.put("pageList", listed.subList(Math.min((current - 1) * PAGE_SIZE, listed.size()),
				Math.min(current * PAGE_SIZE, listed.size())));
		return answer;
	}
}
