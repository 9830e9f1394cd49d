// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the product screens.
package server;

import java.util.Map;

final class ProductEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		// minimal version written by issue 10 (applying to be a distributor needs no purchase here); the owner's wins
		endpoints.put("/EPlus/tab_getIsNeedBuyProduct.action", (params, store) -> {
			Map<String, Object> answer = new java.util.LinkedHashMap<String, Object>();
			answer.put("isCreate", "true");
			answer.put("isNeedBuyProduct", "false");
			answer.put("hasBuyProduct", "false");
			answer.put("canApply", "true");
			answer.put("needBuyMoney", "0");
			return answer;
		});
	}
}
