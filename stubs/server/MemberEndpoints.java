// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the member screens.
//
// /EPlus/member_commonMemberLogin.action, mobilePhone, password (identity, token, branchInfoId, deviceType, appId)
//   (Mine_LoginFagment → MemberInfo): the member with that phone and password:
//   {"code":"1","memberList":[{"id":"1001","userName":…}],"distributeMemberId":…,"distributeMemberpwd":…,
//    "orderBranchInfoId":"1","disBranchInfoId":""}   distributeMemberId/pwd: the member's XMPP id and password;
//   disBranchInfoId: the member's own distributor shop, "" for a plain member. Wrong phone or password: {"code":"0"}.
// /EPlus/member_getMemberInfo.action, memberId (MineCentral_PageFragment → FenXiaoMemberDataInfo):
//   {"member":{"id","userName","mobilePhone","email","logo",…},"orderCount":"2","collect":"1","distribute":false}
//   orderCount: the member's orders, collect: its favourites, distribute: whether it has a distributor shop.
//   An unknown member answers {}.
// /EPlus/member_commonMemberRegistration.action, mobilePhone, password (identity, deviceType, token,
//   branchInfoId) (Mine_MemberRegisterFragment → MemberInfo): a new plain member with that phone and password →
//   {"code":"1","member":{"id":"1003","userName":…,"pwd":…},"distributeMemberId":"m1003",…} (member.pwd: its XMPP
//   password); a phone already registered: {"code":"0","reason":"该手机号码已经注册"}.
// /EPlus/member_getRegistrationAgreement.action → {"commonRefInstructions":"<h3>…"} (the seed's
//   "registrationAgreement", HTML).
// /EPlus/member_getSMSCaptcha2.action, phoneNumber, flag (2: forgotten password, the phone must be a member's)
//   (MemberForgetPassFragment): "sends" a 6-digit code: keeps it in the store under "captchas" {phone: code} →
//   {"status":1}; flag 2 and an unknown phone: {"status":0,"reason":"该手机号码未注册"}.
// /EPlus/member_retSetPwd.action, mobilePhone, captcha, newPassword (identity, appId): with the code last sent to
//   that phone, sets the member's password and uses up the code → {"code":1,"reason":"密码重置成功"}; otherwise
//   {"code":0,"reason":"验证码错误"}.
// /EPlus/member_editMember.action, memberId, and any of password, userName, mobilePhone, email, logo
//   (MineStore_MineInfoPasswordFixFragment, Mine_PersonalInformationFragment, the personal centre's avatar):
//   sets the given non-empty fields on the member → {"isSuccess":"1"}; unknown member: {"code":"0","reason":…}.
//   memberId is either of the member's ids: "id" (WSmemberId) or "distributeMemberId" (the screens of the store
//   hub send the latter, AppHelper.getMemBerId).
//
// Address book (Mine_GetAddressFragment → GetAddressInfo; Mine_AddGetAddressFragment, Mine_ChangeAddressFragment →
// {"code","customerAddress"}); the store's "addresses": {"id","memberId","contactPerson","mobilePhone","postcode",
// "province","city","area" (region ids),"proName","cityName","disName" (their names),"address","isdefault"}.
// /EPlus/member_getCustomerAddressList.action, memberId, current: the member's addresses, the default first, 10 a
//   page: {"count":2,"current":"1","pageList":[{"id","contactPerson","mobilePhone","proName","cityName","disName",
//   "address","isdefault":"1"},…]}
// /EPlus/member_addCustomerAddress.action, memberId, contactPerson, mobilePhone, postcode, province, city, area
//   (ids from the region pickers), address → {"code":"1","customerAddress":{…}}; a member's first address is its
//   default. Missing contact, phone, region or address: {"code":"0","reason":…}.
// /EPlus/member_editCustomerAddress.action, id, memberId, the same fields; an empty province/city/area keeps the
//   address's region → {"code":"1","customerAddress":{…}}; not the member's address: {"code":"0",…}.
// /EPlus/member_setDefaultCustomerAddress.action, memberId, id → {"code":"1"} (the member's other addresses
//   stop being the default); not the member's address: {"code":"0"}.
// /EPlus/member_deleteCustomerAddress.action, id → {"code":"1"}; unknown id: {"code":"0"}.
// Region pickers, from the store's "provinces" [{"provinceId","provinceName","cities":[{"cityId","cityName",
// "districts":[{"districtId","districtName"}]}]}]:
// /EPlus/tab_getProvinceList.action → [{"provinceId":"31","provinceName":"上海市"},…]
// /EPlus/tab_getCityByProvinceId.action, provinceId → [{"cityId","cityName"},…]   unknown id: []
// /EPlus/tab_getDistrictByCityId.action, cityId → [{"districtId","districtName"},…]   unknown id: []
//
// Favourites, the store's "collections" [{"memberId","productId"}] (Mine_MyCollectFragment → MyCollectInfo; the
// product detail's favourite button):
// /EPlus/product_getCollectAppProductList.action, memberId → [{"productId","productName","imageUrl",
//   "factoryName","price","originalprice"},…]   from the products (imageUrl: its pic, originalprice: its oldPrice,
//   factoryName: the shop's name), the latest favourite first.
// /EPlus/product_addCollectionAppProduct.action, memberId, productId (price, productName, imageUrl…) →
//   {"isSuccess":"1"}; already a favourite or an unknown product: {"isSuccess":"0","msg":…}.
// /EPlus/product_removeCollectionAppProduct.action, memberId, productId → {"status":"1","isSuccess":"1"}; not a
//   favourite: {"status":"0","isSuccess":"0","msg":…}.
// /EPlus/product_getCollectionAppProductByParams.action, memberId, productId → the favourite as listed above,
//   or null when the product is not one.
package server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class MemberEndpoints {

	static void register(Map<String, Endpoint> endpoints) {
		// minimal versions for applying to be a distributor; the owner's versions win.
		// member_getSMSCaptcha2 keeps the code sent to phoneNumber in the store's "captchas" {phone: code}.
		endpoints.put("/EPlus/member_getSMSCaptcha2.action", (params, store) -> {
			if (store.object("captchas") == null)
				store.data.put("captchas", new java.util.LinkedHashMap<String, Object>());
			store.object("captchas").put(params.get("phoneNumber"), String.valueOf(100000 + new java.util.Random().nextInt(900000)));
			return java.util.Collections.singletonMap("status", "1");
		});
		endpoints.put("/EPlus/member_getRegistrationAgreement.action",
				(params, store) -> java.util.Collections.singletonMap("regInstructions", "<p>分销商须遵守平台规则，诚信经营。</p>"));
		endpoints.put("/EPlus/member_commonMemberLogin.action", MemberEndpoints::login);
		endpoints.put("/EPlus/member_getMemberInfo.action", MemberEndpoints::memberInfo);
		endpoints.put("/EPlus/member_editMember.action", MemberEndpoints::editMember);
		endpoints.put("/EPlus/member_commonMemberRegistration.action", MemberEndpoints::register);
		endpoints.put("/EPlus/member_getRegistrationAgreement.action", MemberEndpoints::agreement);
		endpoints.put("/EPlus/member_getSMSCaptcha2.action", MemberEndpoints::captcha);
		endpoints.put("/EPlus/member_retSetPwd.action", MemberEndpoints::resetPassword);
		endpoints.put("/EPlus/member_getCustomerAddressList.action", MemberEndpoints::addressList);
		endpoints.put("/EPlus/member_addCustomerAddress.action", MemberEndpoints::addAddress);
		endpoints.put("/EPlus/member_editCustomerAddress.action", MemberEndpoints::editAddress);
		endpoints.put("/EPlus/member_setDefaultCustomerAddress.action", MemberEndpoints::setDefaultAddress);
		endpoints.put("/EPlus/member_deleteCustomerAddress.action", MemberEndpoints::deleteAddress);
		endpoints.put("/EPlus/tab_getProvinceList.action", MemberEndpoints::provinces);
		endpoints.put("/EPlus/product_getCollectAppProductList.action", MemberEndpoints::collections);
		endpoints.put("/EPlus/product_addCollectionAppProduct.action", MemberEndpoints::addCollection);
		endpoints.put("/EPlus/product_removeCollectionAppProduct.action", MemberEndpoints::removeCollection);
		endpoints.put("/EPlus/product_getCollectionAppProductByParams.action", MemberEndpoints::collection);
		endpoints.put("/EPlus/tab_getCityByProvinceId.action", MemberEndpoints::cities);
		endpoints.put("/EPlus/tab_getDistrictByCityId.action", MemberEndpoints::districts);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> member(Store store, String field, String value) {
		for (Object member : store.list("members"))
			if (value != null && !value.isEmpty() && value.equals(((Map<String, Object>) member).get(field)))
				return (Map<String, Object>) member;
		return null;
	}

	static Object login(Map<String, String> params, Store store) {
		Map<String, Object> member = member(store, "mobilePhone", params.get("mobilePhone"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (member == null || !member.get("password").equals(params.get("password"))) {
			answer.put("code", "0");
			return answer;
		}
		Map<String, Object> listed = new LinkedHashMap<String, Object>();
		listed.put("id", member.get("id"));
		listed.put("userName", member.get("userName"));
		List<Object> memberList = new ArrayList<Object>();
		memberList.add(listed);
		answer.put("code", "1");
		answer.put("memberList", memberList);
		answer.put("distributeMemberId", member.get("distributeMemberId"));
		answer.put("distributeMemberpwd", member.get("distributeMemberpwd"));
		answer.put("orderBranchInfoId", member.get("orderBranchInfoId"));
		answer.put("disBranchInfoId", member.get("disBranchInfoId"));
		return answer;
	}

	@SuppressWarnings("unchecked")
	static int count(Store store, String key, String memberId) {
		int n = 0;
		if (store.list(key) != null)
			for (Object item : store.list(key))
				if (memberId.equals(((Map<String, Object>) item).get("memberId")))
					n++;
		return n;
	}

	static Object memberInfo(Map<String, String> params, Store store) {
		Map<String, Object> member = member(store, "id", params.get("memberId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (member == null)
			return answer;
		Map<String, Object> shown = new LinkedHashMap<String, Object>(member);
		shown.remove("password");
		shown.remove("distributeMemberpwd");
		answer.put("member", shown);
		answer.put("orderCount", String.valueOf(count(store, "orders", (String) member.get("id"))));
		answer.put("collect", String.valueOf(count(store, "collections", (String) member.get("id"))));
		answer.put("distribute", !"".equals(member.get("disBranchInfoId")));
		return answer;
	}

	static Map<String, Object> memberById(Store store, String memberId) {
		Map<String, Object> member = member(store, "id", memberId);
		return member != null ? member : member(store, "distributeMemberId", memberId);
	}

	static Object editMember(Map<String, String> params, Store store) {
		Map<String, Object> member = memberById(store, params.get("memberId"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (member == null) {
			answer.put("code", "0");
			answer.put("reason", "会员不存在");
			return answer;
		}
		for (String field : new String[] { "password", "userName", "mobilePhone", "email", "logo" })
			if (params.get(field) != null && !params.get(field).isEmpty())
				member.put(field, params.get(field));
		answer.put("isSuccess", "1");
		return answer;
	}

	static Map<String, Object> code(String code, String reason) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("code", code);
		if (reason != null)
			answer.put("reason", reason);
		return answer;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> addresses(Store store, String memberId) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Object item : store.list("addresses"))
			if (memberId == null || memberId.equals(((Map<String, Object>) item).get("memberId")))
				mine.add((Map<String, Object>) item);
		return mine;
	}

	static Map<String, Object> address(Store store, String memberId, String id) {
		for (Map<String, Object> address : addresses(store, memberId))
			if (address.get("id").equals(id))
				return address;
		return null;
	}

	static Object addressList(Map<String, String> params, Store store) {
		List<Map<String, Object>> mine = addresses(store, params.get("memberId"));
		mine.sort((a, b) -> "1".equals(a.get("isdefault")) == "1".equals(b.get("isdefault")) ? 0
				: "1".equals(a.get("isdefault")) ? -1 : 1);
		int current = params.get("current") == null ? 1 : Integer.parseInt(params.get("current"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("count", mine.size());
		answer.put("current", String.valueOf(current));
		answer.put("pageList", new ArrayList<Object>(mine.subList(Math.min(mine.size(), (current - 1) * 10),
				Math.min(mine.size(), current * 10))));
		return answer;
	}

	/** sets the address's fields from the request; an empty region id keeps the one it has */
	@SuppressWarnings("unchecked")
	static String fill(Map<String, Object> address, Map<String, String> params, Store store) {
		for (String field : new String[] { "contactPerson", "mobilePhone", "postcode", "address" })
			address.put(field, params.getOrDefault(field, ""));
		for (String field : new String[] { "province", "city", "area" })
			if (params.get(field) != null && !params.get(field).isEmpty())
				address.put(field, params.get(field));
		address.put("proName", null);
		address.put("cityName", null);
		address.put("disName", null);
		for (Object p : store.list("provinces")) {
			Map<String, Object> province = (Map<String, Object>) p;
			if (!province.get("provinceId").equals(address.get("province")))
				continue;
			address.put("proName", province.get("provinceName"));
			for (Object c : (List<Object>) province.get("cities")) {
				Map<String, Object> city = (Map<String, Object>) c;
				if (!city.get("cityId").equals(address.get("city")))
					continue;
				address.put("cityName", city.get("cityName"));
				for (Object d : (List<Object>) city.get("districts"))
					if (((Map<String, Object>) d).get("districtId").equals(address.get("area")))
						address.put("disName", ((Map<String, Object>) d).get("districtName"));
			}
		}
		if (((String) address.get("contactPerson")).isEmpty() || ((String) address.get("mobilePhone")).isEmpty()
				|| ((String) address.get("address")).isEmpty())
			return "收货人、手机号码和详细地址不能为空";
		if (address.get("disName") == null)
			return "请选择省市区";
		return null;
	}

	static int nextId(Store store, String key) {
		int id = 0;
		for (Object item : store.list(key))
			id = Math.max(id, Integer.parseInt((String) ((Map<?, ?>) item).get("id")));
		return id + 1;
	}

	static Object addAddress(Map<String, String> params, Store store) {
		if (member(store, "id", params.get("memberId")) == null)
			return code("0", "会员不存在");
		Map<String, Object> address = new LinkedHashMap<String, Object>();
		address.put("id", String.valueOf(nextId(store, "addresses")));
		address.put("memberId", params.get("memberId"));
		String refused = fill(address, params, store);
		if (refused != null)
			return code("0", refused);
		address.put("isdefault", addresses(store, params.get("memberId")).isEmpty() ? "1" : "0");
		store.list("addresses").add(address);
		Map<String, Object> answer = code("1", null);
		answer.put("customerAddress", address);
		return answer;
	}

	static Object editAddress(Map<String, String> params, Store store) {
		Map<String, Object> address = address(store, params.get("memberId"), params.get("id"));
		if (address == null)
			return code("0", "地址不存在");
		Map<String, Object> changed = new LinkedHashMap<String, Object>(address);
		String refused = fill(changed, params, store);
		if (refused != null)
			return code("0", refused);
		address.putAll(changed);
		Map<String, Object> answer = code("1", null);
		answer.put("customerAddress", address);
		return answer;
	}

	static Object setDefaultAddress(Map<String, String> params, Store store) {
		if (address(store, params.get("memberId"), params.get("id")) == null)
			return code("0", "地址不存在");
		for (Map<String, Object> address : addresses(store, params.get("memberId")))
			address.put("isdefault", address.get("id").equals(params.get("id")) ? "1" : "0");
		return code("1", null);
	}

	static Object deleteAddress(Map<String, String> params, Store store) {
		for (Iterator<Object> it = store.list("addresses").iterator(); it.hasNext();)
			if (((Map<?, ?>) it.next()).get("id").equals(params.get("id"))) {
				it.remove();
				return code("1", null);
			}
		return code("0", "地址不存在");
	}

	/** the entries of one level of the region table, id and name only (without the next level) */
	@SuppressWarnings("unchecked")
	static List<Object> regions(List<Object> entries, String idField, String nameField) {
		List<Object> answer = new ArrayList<Object>();
		for (Object entry : entries) {
			Map<String, Object> shown = new LinkedHashMap<String, Object>();
			shown.put(idField, ((Map<String, Object>) entry).get(idField));
			shown.put(nameField, ((Map<String, Object>) entry).get(nameField));
			answer.add(shown);
		}
		return answer;
	}

	@SuppressWarnings("unchecked")
	static List<Object> children(List<Object> entries, String idField, String id, String childKey) {
		for (Object entry : entries)
			if (((Map<String, Object>) entry).get(idField).equals(id))
				return (List<Object>) ((Map<String, Object>) entry).get(childKey);
		return new ArrayList<Object>();
	}

	static Object provinces(Map<String, String> params, Store store) {
		return regions(store.list("provinces"), "provinceId", "provinceName");
	}

	@SuppressWarnings("unchecked")
	static List<Object> allCities(Store store) {
		List<Object> cities = new ArrayList<Object>();
		for (Object province : store.list("provinces"))
			cities.addAll((List<Object>) ((Map<String, Object>) province).get("cities"));
		return cities;
	}

	static Object cities(Map<String, String> params, Store store) {
		return regions(children(store.list("provinces"), "provinceId", params.get("provinceId"), "cities"), "cityId",
				"cityName");
	}

	static Object districts(Map<String, String> params, Store store) {
		return regions(children(allCities(store), "cityId", params.get("cityId"), "districts"), "districtId",
				"districtName");
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> product(Store store, String id) {
		for (Object product : store.list("products"))
			if (((Map<String, Object>) product).get("id").equals(id))
				return (Map<String, Object>) product;
		return null;
	}

	/** the member's favourite of that product as the lists show it, or null */
	@SuppressWarnings("unchecked")
	static Map<String, Object> favourite(Store store, String memberId, String productId) {
		Map<String, Object> product = product(store, productId);
		for (Object item : store.list("collections")) {
			Map<String, Object> collection = (Map<String, Object>) item;
			if (product == null || !collection.get("memberId").equals(memberId)
					|| !collection.get("productId").equals(productId))
				continue;
			Map<String, Object> shown = new LinkedHashMap<String, Object>();
			shown.put("productId", productId);
			shown.put("productName", product.get("productName"));
			shown.put("imageUrl", product.get("pic"));
			shown.put("factoryName", store.object("branch").get("branchName"));
			shown.put("price", product.get("price"));
			shown.put("originalprice", product.get("oldPrice"));
			return shown;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static Object collections(Map<String, String> params, Store store) {
		List<Object> answer = new ArrayList<Object>();
		for (Object item : store.list("collections")) {
			Map<String, Object> collection = (Map<String, Object>) item;
			Map<String, Object> shown = favourite(store, params.get("memberId"), (String) collection.get("productId"));
			if (shown != null)
				answer.add(0, shown);
		}
		return answer;
	}

	static Map<String, Object> success(String field, String value, String msg) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put(field, value);
		if (msg != null)
			answer.put("msg", msg);
		return answer;
	}

	static Object addCollection(Map<String, String> params, Store store) {
		if (member(store, "id", params.get("memberId")) == null || product(store, params.get("productId")) == null)
			return success("isSuccess", "0", "收藏失败!");
		if (favourite(store, params.get("memberId"), params.get("productId")) != null)
			return success("isSuccess", "0", "已收藏");
		Map<String, Object> collection = new LinkedHashMap<String, Object>();
		collection.put("memberId", params.get("memberId"));
		collection.put("productId", params.get("productId"));
		store.list("collections").add(collection);
		return success("isSuccess", "1", null);
	}

	static Object removeCollection(Map<String, String> params, Store store) {
		for (Iterator<Object> it = store.list("collections").iterator(); it.hasNext();) {
			Map<?, ?> collection = (Map<?, ?>) it.next();
			if (collection.get("memberId").equals(params.get("memberId"))
					&& collection.get("productId").equals(params.get("productId"))) {
				it.remove();
				Map<String, Object> answer = success("status", "1", null);
				answer.put("isSuccess", "1");
				return answer;
			}
		}
		Map<String, Object> answer = success("status", "0", "未收藏");
		answer.put("isSuccess", "0");
		return answer;
	}

	static Object collection(Map<String, String> params, Store store) {
		return favourite(store, params.get("memberId"), params.get("productId"));
	}

	static Object register(Map<String, String> params, Store store) {
		String phone = params.getOrDefault("mobilePhone", "");
		if (member(store, "mobilePhone", phone) != null)
			return code("0", "该手机号码已经注册");
		if (phone.isEmpty() || params.getOrDefault("password", "").isEmpty())
			return code("0", "手机号码和密码不能为空");
		String id = String.valueOf(nextId(store, "members"));
		Map<String, Object> member = new LinkedHashMap<String, Object>();
		member.put("id", id);
		member.put("mobilePhone", phone);
		member.put("password", params.get("password"));
		member.put("nickName", "");
		member.put("userName", phone);
		member.put("email", "");
		member.put("disBranchInfoId", "");
		member.put("distributeMemberId", "m" + id);
		member.put("distributeMemberpwd", "x" + id);
		member.put("orderBranchInfoId", store.object("branch").get("id"));
		store.list("members").add(member);
		Map<String, Object> shown = new LinkedHashMap<String, Object>();
		shown.put("id", id);
		shown.put("userName", phone);
		shown.put("pwd", member.get("distributeMemberpwd"));
		Map<String, Object> answer = code("1", null);
		answer.put("member", shown);
		answer.put("distributeMemberId", member.get("distributeMemberId"));
		answer.put("distributeMemberpwd", member.get("distributeMemberpwd"));
		answer.put("orderBranchInfoId", member.get("orderBranchInfoId"));
		answer.put("disBranchInfoId", "");
		return answer;
	}

	static Object agreement(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("commonRefInstructions", store.data.get("registrationAgreement"));
		return answer;
	}

	static final Random CODES = new Random();

	@SuppressWarnings("unchecked")
	static Object captcha(Map<String, String> params, Store store) {
		String phone = params.getOrDefault("phoneNumber", "");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if ("2".equals(params.get("flag")) && member(store, "mobilePhone", phone) == null) {
			answer.put("status", 0);
			answer.put("reason", "该手机号码未注册");
			return answer;
		}
		store.data.putIfAbsent("captchas", new LinkedHashMap<String, Object>());
		((Map<String, Object>) store.data.get("captchas")).put(phone, String.format("%06d", CODES.nextInt(1000000)));
		answer.put("status", 1);
		return answer;
	}

	static Object resetPassword(Map<String, String> params, Store store) {
		Map<String, Object> captchas = store.object("captchas");
		Map<String, Object> member = member(store, "mobilePhone", params.get("mobilePhone"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (captchas == null || member == null || params.get("captcha") == null
				|| !params.get("captcha").equals(captchas.get(params.get("mobilePhone")))
				|| params.getOrDefault("newPassword", "").isEmpty()) {
			answer.put("code", 0);
			answer.put("reason", "验证码错误");
			return answer;
		}
		captchas.remove(params.get("mobilePhone"));
		member.put("password", params.get("newPassword"));
		answer.put("code", 1);
		answer.put("reason", "密码重置成功");
		return answer;
	}
}
