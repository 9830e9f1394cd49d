// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the member screens.
//
// /EPlus/member_getCustomerAddressList.action, memberId (written by issue 7 for placing an order; the owner's
//   version replaces it): {"count","current":"1","pageList":[the member's "addresses" {"id","contactPerson",
//   "mobilePhone","proName","cityName","disName","address","isdefault"}]} (→ GetAddressInfo)
// Favourites "collections" [{"memberId","productId"}] (written by issue 7 for the product detail's favourite; the
//   owner's versions replace them):
// /EPlus/product_getCollectionAppProductByParams.action, memberId, productId: the favourite, or null
// /EPlus/product_addCollectionAppProduct.action, memberId, productId (price, originalprice, productName,
//   imageUrl): {"isSuccess":"1"}, or {"isSuccess":"0","msg":"已收藏"} when it is one already
// /EPlus/product_removeCollectionAppProduct.action, memberId, productId: {"status":"1"}
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/member_getCustomerAddressList.action", MemberEndpoints::addressList);
		endpoints.put("/EPlus/product_getCollectionAppProductByParams.action", MemberEndpoints::collection);
		endpoints.put("/EPlus/product_addCollectionAppProduct.action", MemberEndpoints::addCollection);
		endpoints.put("/EPlus/product_removeCollectionAppProduct.action", MemberEndpoints::removeCollection);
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

	static List<Object> collections(Store store) {
		if (store.list("collections") == null)
			store.data.put("collections", new ArrayList<Object>());
		return store.list("collections");
	}

	static Object collection(Map<String, String> params, Store store) {
		for (Object item : collections(store))
			if (((Map<?, ?>) item).get("memberId").equals(params.get("memberId"))
					&& ((Map<?, ?>) item).get("productId").equals(params.get("productId")))
				return item;
		return null;
	}

	static Object addCollection(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (collection(params, store) != null) {
			answer.put("isSuccess", "0");
			answer.put("msg", "已收藏");
			return answer;
		}
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("memberId", params.get("memberId"));
		item.put("productId", params.get("productId"));
		collections(store).add(item);
		answer.put("isSuccess", "1");
		return answer;
	}

	static Object removeCollection(Map<String, String> params, Store store) {
		collections(store).remove(collection(params, store));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", "1");
		return answer;
	}
}
