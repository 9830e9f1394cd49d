// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the product detail, the
// cart and placing an order. Products and their models are the seed's "products"; a product's attributes are
// "attributeKeys" (each value names the model it picks); freight is "freightRules" (per city: fee for the first
// piece, addFee for each further piece, per shop; an empty fee: no delivery there); the members' server carts are
// "carts" [{"id","memberId","productId","modelId","amount"}]; orders are "orders" (the shared schema). Every
// product is sold by the shop itself ("branch", seller userId "1"). Money is answered as "0.00" strings.
//
// /EPlus/product_getProductDetail.action, id (ProductDetail_PageFragment → WProuctDetailBean):
//   {"id","productname","price","stock","shortDescription","sellCount","readTimes","factoryName","userId",
//    "productImageList":[{"imageUrl"}],"productModelList":[model…],"attributeKeyList":[{"id","keyName",
//    "productId","valueList":[{"id","keyId","valueName"}]}],"productUrl","maxLinePrice","activity":"false"}
// /EPlus/product_getProductModelByAttribute.action, productId, keyIds, valueIds (→ WProductModeListBean):
//   the model all chosen values name: {"id","productId","modelName","price","originalprice","stock",…}; else null
// /EPlus/tab_getCityByName.action, cityName: {"cityId"} of the freight rules' city; {} for an unknown city
// /EPlus/product_culculateProdTransportFee.action, cityId, productId: {"code":"1","fee"} (one piece), or {"code":"0"}
// /EPlus/product_culculateTransportFee.action, modelIds, amounts, cityId (→ WTansportResuiltBean list): one
//   {"code","fee"} per shop of the lines, fee for the shop's pieces; code "0" where the city is not delivered to
// /EPlus/product_getCountShoppingCartNoRead.action, memberId: {"count"} the pieces in the member's cart
// /EPlus/appOrder_checkAppProduct.action, productIds, modelIds, amounts (comma lists; without modelIds the
//   products' own stock, as the favourites' tap sends them): {"isSuccess":"1"}, or for
//   the first line that fails {"isSuccess":"0","code","productId","modelId","stock"}: code 1 not enough stock,
//   2 off the shelf (product "enable" "0"), 4 no such product, 5 no such model
// /EPlus/product_addShoppingCart.action, memberId, productId, modelId, amount: adds to the member's cart line of
//   that model: {"isSuccess":"1"}, or the check's failure when the line would pass the stock
// /EPlus/product_addShoppingCartList.action, memberId, productId, modelId, amount ("="-separated lists; the local cart
//   uploaded after login): each line added as above, lines past the stock left out; {"isSuccess":"1"}
// /EPlus/product_getShoppingCartList.action, memberId (ShopCar_PageFragment → WShopCarBean list): per seller
//   {"factoryName","userId","shoppingCartList":[{"id" (cart line),"productId","modelId","productname","price",
//   "amount","imageUrl","stock","isEffected","userId","factoryName","cartAttributeList":[{"keyName","valueName"}]}]}
// /EPlus/product_editShoppingCart.action, id, amount: {"isSuccess":"1"}, or past the stock the check's failure
// /EPlus/product_delShoppingCart.action, id (comma list): {"status":"1"}
// /EPlus/tab_getActivityDiscount.action, productId, modelId, amount: {"price"} the model's price (no activities)
// /EPlus/tab_getIsNeedBuyProduct.action, memberId: the seed's "platform" isNeedBuyProduct, needBuyMoney and isCreate;
//   hasBuyProduct and canApply "true" when the member's paid orders come to needBuyMoney, else "false"
// /EPlus/product_culculate…, appOrder_addAppOrder: a city's freight rule is found by either of its ids (the location's
//   "310100" or the region pickers' "3101", through its name in "provinces")
// /EPlus/appOrder_addAppOrder.action (ShopCar_HandOrderFragment → WOrderHandResuiltBean), memberId, branchInfoId,
//   shoppingCartIds, productIds, modelIds, amounts, contactPerson, mobilePhone, postcode, provinceId, cityId,
//   areaId, address: checks the lines (as above), then one order per shop in the wait-pay state "waitPay" with its
//   lines, freight and total (the address: the member's "addresses" entry of addressId, else the typed one), lowers the models' stock and takes the ordered lines out of the member's cart:
//   {"isSuccess":"1","orderID":[…],"orderNO":[…],"smtOrderNo":"","memberId","mobilePhone","password":""};
//   a failing line: {"isSuccess":"0","code","reason"}.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProductEndpoints {

	static final String WAIT_PAY = "waitPay";

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/product_getProductDetail.action", ProductEndpoints::detail);
		endpoints.put("/EPlus/product_getProductModelByAttribute.action", ProductEndpoints::modelByAttribute);
		endpoints.put("/EPlus/tab_getCityByName.action", ProductEndpoints::cityByName);
		endpoints.put("/EPlus/product_culculateProdTransportFee.action", ProductEndpoints::productFreight);
		endpoints.put("/EPlus/product_culculateTransportFee.action", ProductEndpoints::freight);
		endpoints.put("/EPlus/product_getCountShoppingCartNoRead.action", ProductEndpoints::cartCount);
		endpoints.put("/EPlus/appOrder_checkAppProduct.action", ProductEndpoints::checkProducts);
		endpoints.put("/EPlus/product_addShoppingCart.action", ProductEndpoints::addToCart);
		endpoints.put("/EPlus/product_addShoppingCartList.action", ProductEndpoints::addListToCart);
		endpoints.put("/EPlus/product_getShoppingCartList.action", ProductEndpoints::cartList);
		endpoints.put("/EPlus/product_editShoppingCart.action", ProductEndpoints::editCart);
		endpoints.put("/EPlus/product_delShoppingCart.action", ProductEndpoints::deleteCart);
		endpoints.put("/EPlus/tab_getActivityDiscount.action", ProductEndpoints::activityDiscount);
		endpoints.put("/EPlus/tab_getIsNeedBuyProduct.action", ProductEndpoints::isNeedBuyProduct);
		endpoints.put("/EPlus/appOrder_addAppOrder.action", ProductEndpoints::addOrder);
	}

	// ---- product detail and models

	static Object detail(Map<String, String> params, Store store) {
		Map<String, Object> product = find(store.list("products"), "id", params.get("id"));
		if (product == null)
			return null;
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", product.get("id"));
		answer.put("productname", product.get("productName"));
		answer.put("productCode", product.get("id"));
		answer.put("price", product.get("price"));
		answer.put("stock", product.get("stock"));
		answer.put("shortDescription", product.get("description"));
		answer.put("sellCount", DistributionEndpoints.sold(store, product.get("id")));
		answer.put("readTimes", or(product.get("readTimes"), "0"));
		answer.put("factoryName", store.object("branch").get("branchName"));
		answer.put("userId", seller(product));
		List<Object> images = new ArrayList<Object>();
		images.add(map("imageUrl", product.get("pic")));
		answer.put("productImageList", images);
		List<Object> models = new ArrayList<Object>();
		for (Object model : list(product.get("models")))
			models.add(modelBean(product, (Map<?, ?>) model));
		answer.put("productModelList", models);
		List<Object> keys = new ArrayList<Object>();
		for (Map<String, Object> key : attributeKeys(store, product)) {
			List<Object> values = new ArrayList<Object>();
			for (Object value : list(key.get("valueList")))
				values.add(map("id", ((Map<?, ?>) value).get("id"), "keyId", key.get("id"), "valueName",
						((Map<?, ?>) value).get("valueName")));
			keys.add(map("id", key.get("id"), "keyName", key.get("keyName"), "productId", product.get("id"),
					"valueList", values));
		}
		answer.put("attributeKeyList", keys);
		answer.put("productUrl", "http://127.0.0.1:18080/product/" + product.get("id"));
		answer.put("maxLinePrice", "0");
		answer.put("activity", "false");
		answer.put("status", "1");
		return answer;
	}

	static Object modelByAttribute(Map<String, String> params, Store store) {
		Map<String, Object> product = find(store.list("products"), "id", params.get("productId"));
		if (product == null)
			return null;
		String modelId = null;
		for (String valueId : split(params.get("valueIds"))) {
			String picked = null;
			for (Map<String, Object> key : attributeKeys(store, product))
				for (Object value : list(key.get("valueList")))
					if (valueId.equals(((Map<?, ?>) value).get("id")))
						picked = (String) ((Map<?, ?>) value).get("modelId");
			if (picked == null || (modelId != null && !modelId.equals(picked)))
				return null;
			modelId = picked;
		}
		Map<String, Object> model = find(list(product.get("models")), "id", modelId);
		return model == null ? null : modelBean(product, model);
	}

	static Map<String, Object> modelBean(Map<String, Object> product, Map<?, ?> model) {
		return map("id", model.get("id"), "productId", product.get("id"), "modelName", model.get("modelName"), "price",
				model.get("price"), "originalprice", model.get("oldPrice"), "oldPrice", model.get("oldPrice"), "stock",
				model.get("stock"), "imageUrl", "", "enable", "1");
	}

	static List<Map<String, Object>> attributeKeys(Store store, Map<String, Object> product) {
		List<Map<String, Object>> keys = new ArrayList<Map<String, Object>>();
		for (Object key : list(store.data.get("attributeKeys")))
			if (product.get("id").equals(((Map<?, ?>) key).get("productId")))
				keys.add(cast(key));
		return keys;
	}

	// ---- freight

	static Object cityByName(Map<String, String> params, Store store) {
		Map<String, Object> rule = find(store.list("freightRules"), "cityName", params.get("cityName"));
		return rule == null ? new LinkedHashMap<String, Object>() : map("cityId", rule.get("cityId"));
	}

	static Object productFreight(Map<String, String> params, Store store) {
		return freight(store, params.get("cityId"), 1);
	}

	static Object freight(Map<String, String> params, Store store) {
		List<String> modelIds = split(params.get("modelIds"));
		List<String> amounts = split(params.get("amounts"));
		Map<String, Integer> pieces = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < modelIds.size(); i++) {
			Map<String, Object> product = productOfModel(store, modelIds.get(i));
			String seller = product == null ? "1" : seller(product);
			pieces.put(seller, (pieces.containsKey(seller) ? pieces.get(seller) : 0) + number(amounts, i));
		}
		List<Object> answer = new ArrayList<Object>();
		for (int count : pieces.values())
			answer.add(freight(store, params.get("cityId"), count));
		return answer;
	}

	/** {"code":"1","fee"} for that many pieces of one shop sent to the city, {"code":"0"} where it isn't delivered */
	static Map<String, Object> freight(Store store, String cityId, int pieces) {
		Map<String, Object> rule = rule(store, cityId);
		if (rule == null || ((String) rule.get("fee")).isEmpty())
			return map("code", "0", "fee", "");
		return map("code", "1", "fee", money(fee(rule, pieces)));
	}

	/** the city's freight rule, by the location's city id ("310100") or by the region pickers' ("3101", its name) */
	static Map<String, Object> rule(Store store, String cityId) {
		Map<String, Object> rule = find(store.list("freightRules"), "cityId", cityId);
		for (Object province : list(store.data.get("provinces")))
			for (Object city : list(((Map<?, ?>) province).get("cities")))
				if (rule == null && ((Map<?, ?>) city).get("cityId").equals(cityId))
					rule = find(store.list("freightRules"), "cityName", ((Map<?, ?>) city).get("cityName"));
		return rule;
	}

	static double fee(Map<String, Object> rule, int pieces) {
		if (pieces <= 0)
			return 0;
		return Double.parseDouble((String) rule.get("fee")) + (pieces - 1) * Double.parseDouble((String) rule.get("addFee"));
	}

	// ---- stock check and cart

	static Object checkProducts(Map<String, String> params, Store store) {
		Map<String, Object> failure = check(store, split(params.get("productIds")), split(params.get("modelIds")),
				split(params.get("amounts")));
		return failure != null ? failure : map("isSuccess", "1");
	}

	/** null when each line's product and model are on sale with enough stock, else the first failing line's answer */
	static Map<String, Object> check(Store store, List<String> productIds, List<String> modelIds, List<String> amounts) {
		for (int i = 0; i < productIds.size(); i++) {
			Map<String, Object> product = find(store.list("products"), "id", productIds.get(i));
			String modelId = i < modelIds.size() ? modelIds.get(i) : "";
			Map<String, Object> model = product == null ? null : find(list(product.get("models")), "id", modelId);
			Map<String, Object> stocked = modelId.isEmpty() ? product : model; // no model given: the product's stock
			String code = product == null ? "4" : "0".equals(product.get("enable")) ? "2" : stocked == null ? "5"
					: number(amounts, i) > Integer.parseInt((String) stocked.get("stock")) ? "1" : null;
			if (code != null)
				return map("isSuccess", "0", "code", code, "productId", productIds.get(i), "modelId", modelId, "stock",
						stocked == null ? "0" : stocked.get("stock"), "reason",
						(product == null ? "" : product.get("productName")) + ("1".equals(code) ? ",库存不足" : ",已失效"));
		}
		return null;
	}

	static Object cartCount(Map<String, String> params, Store store) {
		int count = 0;
		for (Map<String, Object> line : cart(store, params.get("memberId")))
			count += Integer.parseInt((String) line.get("amount"));
		return map("count", count);
	}

	static Object addToCart(Map<String, String> params, Store store) {
		Map<String, Object> failure = add(store, params.get("memberId"), params.get("productId"), params.get("modelId"),
				number(split(params.get("amount")), 0));
		return failure != null ? failure : map("isSuccess", "1");
	}

	static Object addListToCart(Map<String, String> params, Store store) {
		List<String> productIds = split(params.get("productId"));
		List<String> modelIds = split(params.get("modelId"));
		List<String> amounts = split(params.get("amount"));
		for (int i = 0; i < productIds.size(); i++)
			add(store, params.get("memberId"), productIds.get(i), i < modelIds.size() ? modelIds.get(i) : "",
					number(amounts, i));
		return map("isSuccess", "1");
	}

	static Map<String, Object> add(Store store, String memberId, String productId, String modelId, int amount) {
		Map<String, Object> line = null;
		for (Map<String, Object> item : cart(store, memberId))
			if (item.get("modelId").equals(modelId))
				line = item;
		int total = amount + (line == null ? 0 : Integer.parseInt((String) line.get("amount")));
		Map<String, Object> failure = check(store, List.of(productId), List.of(modelId), List.of("" + total));
		if (failure != null)
			return failure;
		if (line == null) {
			line = map("id", "" + nextId(store.list("carts"), 1), "memberId", memberId, "productId", productId,
					"modelId", modelId, "amount", "0");
			store.list("carts").add(line);
		}
		line.put("amount", "" + total);
		return null;
	}

	static Object cartList(Map<String, String> params, Store store) {
		Map<String, Map<String, Object>> shops = new LinkedHashMap<String, Map<String, Object>>();
		String shopName = (String) store.object("branch").get("branchName");
		for (Map<String, Object> line : cart(store, params.get("memberId"))) {
			Map<String, Object> product = find(store.list("products"), "id", line.get("productId"));
			Map<String, Object> model = product == null ? null : find(list(product.get("models")), "id", line.get("modelId"));
			String seller = product == null ? "1" : seller(product);
			if (!shops.containsKey(seller))
				shops.put(seller, map("factoryName", shopName, "userId", seller, "shoppingCartList", new ArrayList<Object>()));
			List<Object> attributes = new ArrayList<Object>();
			if (product != null)
				for (Map<String, Object> key : attributeKeys(store, product))
					for (Object value : list(key.get("valueList")))
						if (line.get("modelId").equals(((Map<?, ?>) value).get("modelId")))
							attributes.add(map("keyName", key.get("keyName"), "valueName", ((Map<?, ?>) value).get("valueName")));
			list(shops.get(seller).get("shoppingCartList")).add(map("id", line.get("id"), "productId",
					line.get("productId"), "modelId", line.get("modelId"), "productname",
					product == null ? "" : product.get("productName"), "price", model == null ? "0.00" : model.get("price"),
					"amount", line.get("amount"), "imageUrl", product == null ? "" : product.get("pic"), "stock",
					model == null ? "0" : model.get("stock"), "isEffected", model == null ? "false" : "true", "userId",
					seller, "factoryName", shopName, "cartAttributeList", attributes));
		}
		return new ArrayList<Object>(shops.values());
	}

	static Object editCart(Map<String, String> params, Store store) {
		Map<String, Object> line = find(store.list("carts"), "id", params.get("id"));
		if (line == null)
			return map("isSuccess", "0", "code", "4");
		Map<String, Object> failure = check(store, List.of((String) line.get("productId")),
				List.of((String) line.get("modelId")), List.of(params.get("amount")));
		if (failure != null)
			return failure;
		line.put("amount", "" + number(split(params.get("amount")), 0));
		return map("isSuccess", "1");
	}

	static Object deleteCart(Map<String, String> params, Store store) {
		List<String> ids = split(params.get("id"));
		store.list("carts").removeIf(line -> ids.contains(((Map<?, ?>) line).get("id")));
		return map("status", "1");
	}

	static Object activityDiscount(Map<String, String> params, Store store) {
		Map<String, Object> product = find(store.list("products"), "id", params.get("productId"));
		Map<String, Object> model = product == null ? null : find(list(product.get("models")), "id", params.get("modelId"));
		return map("price", model == null ? "" : model.get("price"));
	}

	static Object isNeedBuyProduct(Map<String, String> params, Store store) {
		Map<String, Object> platform = store.object("platform");
		double paid = 0;
		for (Object order : list(store.data.get("orders")))
			if (cast(order).get("memberId").equals(params.get("memberId")) && OrderEndpoints.payStatus(cast(order)) == 1)
				paid += Double.parseDouble((String) cast(order).get("total"));
		String enough = String.valueOf(paid >= Double.parseDouble((String) platform.get("needBuyMoney")));
		return map("isNeedBuyProduct", platform.get("isNeedBuyProduct"), "hasBuyProduct", enough, "needBuyMoney",
				platform.get("needBuyMoney"), "isCreate", platform.get("isCreate"), "canApply", enough);
	}

	// ---- placing an order

	static Object addOrder(Map<String, String> params, Store store) {
		List<String> productIds = split(params.get("productIds"));
		List<String> modelIds = split(params.get("modelIds"));
		List<String> amounts = split(params.get("amounts"));
		Map<String, Object> failure = productIds.isEmpty() ? map("isSuccess", "0", "code", "6", "reason", "订单无效")
				: check(store, productIds, modelIds, amounts);
		if (failure != null)
			return failure;
		String memberId = params.get("memberId") == null ? "" : params.get("memberId");
		String branchInfoId = params.get("branchInfoId") == null ? "" : params.get("branchInfoId");
		String shopId = (String) store.object("branch").get("id");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		Map<String, Object> rule = rule(store, params.get("cityId"));
		if (store.data.get("orders") == null)
			store.data.put("orders", new ArrayList<Object>());
		// one order per seller
		Map<String, Map<String, Object>> orders = new LinkedHashMap<String, Map<String, Object>>();
		for (int i = 0; i < productIds.size(); i++) {
			Map<String, Object> product = find(store.list("products"), "id", productIds.get(i));
			Map<String, Object> model = find(list(product.get("models")), "id", modelIds.get(i));
			int amount = number(amounts, i);
			Map<String, Object> order = orders.get(seller(product));
			if (order == null) {
				long id = nextId(store.list("orders"), 1);
				order = map("id", "" + id, "orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id,
						"memberId", memberId, "branchInfoId", shopId, "disBranchInfoId",
						branchInfoId.equals(shopId) ? "" : branchInfoId, "state", WAIT_PAY, "createTime", now, "lines",
						new ArrayList<Object>(), "total", "0.00", "freight", "0.00", "address", address(store, params, rule),
						"flow", new ArrayList<Object>(List.of(map("time", now, "content", "订单已提交，等待付款"))));
				orders.put(seller(product), order);
				store.list("orders").add(order);
			}
			list(order.get("lines")).add(map("productId", product.get("id"), "modelId", model.get("id"), "productName",
					product.get("productName"), "modelName", model.get("modelName"), "price", model.get("price"), "amount",
					"" + amount, "pic", product.get("pic")));
			model.put("stock", "" + (Integer.parseInt((String) model.get("stock")) - amount));
			product.put("stock", "" + (Integer.parseInt((String) product.get("stock")) - amount));
		}
		List<Object> orderIds = new ArrayList<Object>();
		List<Object> orderNos = new ArrayList<Object>();
		for (Map<String, Object> order : orders.values()) {
			int pieces = 0;
			double goods = 0;
			for (Object item : list(order.get("lines"))) {
				Map<?, ?> line = (Map<?, ?>) item;
				pieces += Integer.parseInt((String) line.get("amount"));
				goods += Integer.parseInt((String) line.get("amount")) * Double.parseDouble((String) line.get("price"));
			}
			double freight = rule == null || ((String) rule.get("fee")).isEmpty() ? 0 : fee(rule, pieces);
			order.put("freight", money(freight));
			order.put("total", money(goods + freight));
			orderIds.add(order.get("id"));
			orderNos.add(order.get("orderNo"));
		}
		// the ordered lines leave the member's cart
		List<String> cartIds = split(params.get("shoppingCartIds"));
		for (Iterator<Object> it = store.list("carts").iterator(); it.hasNext();) {
			Map<?, ?> line = (Map<?, ?>) it.next();
			if (memberId.equals(line.get("memberId")) && (cartIds.contains(line.get("id")) || modelIds.contains(line.get("modelId"))))
				it.remove();
		}
		return map("isSuccess", "1", "orderID", orderIds, "orderNO", orderNos, "smtOrderNo", "", "memberId", memberId,
				"mobilePhone", params.get("mobilePhone"), "password", "");
	}

	/** the order's address: the member's stored address of addressId, else the typed one (its ids, its city's name) */
	static Map<String, Object> address(Store store, Map<String, String> params, Map<String, Object> rule) {
		Map<String, Object> stored = store.list("addresses") == null ? null
				: find(store.list("addresses"), "id", params.get("addressId"));
		if (stored != null)
			return map("name", stored.get("contactPerson"), "phone", stored.get("mobilePhone"), "province",
					stored.get("proName"), "city", stored.get("cityName"), "district", stored.get("disName"), "address",
					stored.get("address"));
		return map("name", params.get("contactPerson"), "phone", params.get("mobilePhone"), "province",
				or(params.get("provinceId"), ""), "city", rule == null ? "" : rule.get("cityName"), "district",
				or(params.get("areaId"), ""), "address", params.get("address"));
	}

	// ---- helpers

	static List<Map<String, Object>> cart(Store store, String memberId) {
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		for (Object line : store.list("carts"))
			if (((Map<?, ?>) line).get("memberId").equals(memberId))
				lines.add(cast(line));
		return lines;
	}

	static Map<String, Object> productOfModel(Store store, String modelId) {
		for (Object product : store.list("products"))
			if (find(list(((Map<?, ?>) product).get("models")), "id", modelId) != null)
				return cast(product);
		return null;
	}

	static String seller(Map<String, Object> product) {
		return (String) or(product.get("userId"), "1");
	}

	static Map<String, Object> find(List<Object> items, String field, Object value) {
		for (Object item : items)
			if (value != null && value.equals(((Map<?, ?>) item).get(field)))
				return cast(item);
		return null;
	}

	static long nextId(List<Object> items, long first) {
		long next = first;
		for (Object item : items)
			next = Math.max(next, Long.parseLong(String.valueOf(((Map<?, ?>) item).get("id"))) + 1);
		return next;
	}

	static List<String> split(String list) {
		List<String> parts = new ArrayList<String>();
		if (list != null && !list.isEmpty())
			for (String part : list.split("[,=]", -1))
				parts.add(part.trim());
		return parts;
	}

	static int number(List<String> values, int i) {
		try {
			return Integer.parseInt(values.get(i));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String money(double value) {
		return String.format("%.2f", value);
	}

	static Object or(Object value, Object otherwise) {
		return value == null ? otherwise : value;
	}

	@SuppressWarnings("unchecked")
	static List<Object> list(Object value) {
		return value == null ? new ArrayList<Object>() : (List<Object>) value;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cast(Object value) {
		return (Map<String, Object>) value;
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}
}
