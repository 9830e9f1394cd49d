// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the distribution screens.
package server;

import java.util.Map;

final class DistributionEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		// minimal version by issue 13 (the settings' share text reads the shop's shareContent); issue 10's replaces it
		endpoints.put("/EPlus/branch_getBranchInfoByMember.action", (params, store) -> SettingsEndpoints.shop(params.get("memberId"), store));
	}
}
