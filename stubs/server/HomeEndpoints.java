// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the home screens.
package server;

import java.util.Map;

final class HomeEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		// minimal version written by issue 10 (the distribution dashboard's figures); the owner's version wins
		endpoints.put("/EPlus/branch_getBranchInfoIndex.action", (params, store) -> {
			Map<String, Object> shop = DistributionEndpoints.find(store, "branchInfos", "id", params.get("branchInfoId"));
			return shop == null ? new java.util.LinkedHashMap<String, Object>() : shop.get("index");
		});
	}
}
