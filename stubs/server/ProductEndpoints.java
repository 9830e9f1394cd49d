// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the product screens.
//
// /EPlus/appOrder_checkAppProduct.action, productIds, amounts (separated by "," or "="; modelIds, branchInfoId)
//   (minimal version from issue 9, for a favourite's tap; issue 7's version replaces it): {"isSuccess":"1"} when
//   every product is known and has the amount in stock, else {"isSuccess":"0","code":"1"} (not enough stock) or
//   {"isSuccess":"0","code":"4"} (unknown product).
// /EPlus/product_addShoppingCartList.action, memberId, productId, modelId, amount (each "="-separated, one entry a
//   line) (minimal version from issue 9: the local cart Mine_LoginFagment uploads after login; issue 7's version
//   replaces it): adds the lines to the store's "carts" [{"memberId","productId","modelId","amount"}] (the same
//   product and model: amounts added) → {"isSuccess":"1"}; unknown member or product: {"isSuccess":"0"}.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class ProductEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/appOrder_checkAppProduct.action", ProductEndpoints::checkAppProduct);
		endpoints.put("/EPlus/product_addShoppingCartList.action", ProductEndpoints::addShoppingCartList);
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

	@SuppressWarnings("unchecked")
	static Object addShoppingCartList(Map<String, String> params, Store store) {
		String[] products = params.getOrDefault("productId", "").split("=");
		String[] models = params.getOrDefault("modelId", "").split("=", -1);
		String[] amounts = params.getOrDefault("amount", "").split("=");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("isSuccess", "0");
		if (MemberEndpoints.member(store, "id", params.get("memberId")) == null || products.length != amounts.length)
			return answer;
		for (String product : products)
			if (MemberEndpoints.product(store, product) == null)
				return answer;
		store.data.putIfAbsent("carts", new ArrayList<Object>());
		next: for (int i = 0; i < products.length; i++) {
			String model = i < models.length ? models[i] : "";
			for (Object item : store.list("carts")) {
				Map<String, Object> line = (Map<String, Object>) item;
				if (line.get("memberId").equals(params.get("memberId")) && line.get("productId").equals(products[i])
						&& line.get("modelId").equals(model)) {
					line.put("amount", String.valueOf(Integer.parseInt((String) line.get("amount"))
							+ Integer.parseInt(amounts[i])));
					continue next;
				}
			}
			Map<String, Object> line = new LinkedHashMap<String, Object>();
			line.put("memberId", params.get("memberId"));
			line.put("productId", products[i]);
			line.put("modelId", model);
			line.put("amount", amounts[i]);
			store.list("carts").add(line);
		}
		answer.put("isSuccess", "1");
		return answer;
	}
}
