// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the store screens.
package server;

import java.util.Map;

final class StoreEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		// minimal version by issue 13 (the settings' share text saves shareContent); issue 12's replaces it
		endpoints.put("/EPlus/branch_editBranchInfo.action", (params, store) -> {
			Map<String, Object> shop = SettingsEndpoints.shopById(params.get("branchInfoId"), store);
			if (shop == null)
				return java.util.Collections.singletonMap("isSuccess", "0");
			for (Map.Entry<String, String> param : params.entrySet())
				if (!param.getKey().equals("jsoncallback") && !param.getKey().equals("branchInfoId"))
					shop.put(param.getKey(), param.getValue());
			return java.util.Collections.singletonMap("isSuccess", "1");
		});
	}
}
