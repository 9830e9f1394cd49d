// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the home screens.
package server;

import java.util.Map;

final class HomeEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		// minimal version written by issue 10 (my distribution shop's on-sale "1" / off-sale "0" lists, by
		// branchInfoId or the distributor's memberId); the owner's version wins
		endpoints.put("/EPlus/product_getProxyProductByPage.action", (params, store) -> DistributionEndpoints.proxyProducts(
				store, params.get("branchInfoId") != null && !params.get("branchInfoId").isEmpty() ? params.get("branchInfoId")
						: DistributionEndpoints.shopOf(store, params.get("memberId")), params.get("status"), params.get("current")));
		// minimal version written by issue 10 (the distribution dashboard's figures); the owner's version wins
		endpoints.put("/EPlus/branch_getBranchInfoIndex.action", (params, store) -> {
			Map<String, Object> shop = DistributionEndpoints.find(store, "branchInfos", "id", params.get("branchInfoId"));
			return shop == null ? new java.util.LinkedHashMap<String, Object>() : shop.get("index");
		});
	}
}
