// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the product screens.
//
// /EPlus/appOrder_checkAppProduct.action, productIds, amounts (separated by "," or "="; modelIds, branchInfoId)
//   (minimal version from issue 9, for a favourite's tap; issue 7's version replaces it): {"isSuccess":"1"} when
//   every product is known and has the amount in stock, else {"isSuccess":"0","code":"1"} (not enough stock) or
//   {"isSuccess":"0","code":"4"} (unknown product).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class ProductEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/appOrder_checkAppProduct.action", ProductEndpoints::checkAppProduct);
	}

	static Object checkAppProduct(Map<String, String> params, Store store) {
		String[] ids = params.getOrDefault("productIds", "").split("[,=]");
		String[] amounts = params.getOrDefault("amounts", "").split("[,=]");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("isSuccess", "0");
		for (int i = 0; i < ids.length; i++) {
			Map<String, Object> product = MemberEndpoints.product(store, ids[i]);
			if (product == null) {
				answer.put("code", "4");
				return answer;
			}
			if (Integer.parseInt((String) product.get("stock")) < Integer.parseInt(i < amounts.length ? amounts[i] : "1")) {
				answer.put("code", "1");
				return answer;
			}
		}
		answer.put("isSuccess", "1");
		return answer;
	}
}
