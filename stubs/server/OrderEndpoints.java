// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the order screens
// (my orders, order detail and flow, cancel, confirm receipt, refund and return, the distributor's orders) and the
// Alipay notification that marks an order paid.
//
// The store's "orders" (seed.json; placing an order adds new ones): {"id","orderNo","memberId","branchInfoId",
// "disBranchInfoId","state","status","payStatus","createTime","lines":[{"productId","modelId","productName",
// "modelName","price","amount","pic"}],"total","freight","address":{…},"flow":[{"time","content"}],
// "expressCompany","expressNo", …}. state is the list the app shows it in: waitPay, waitDeal, finish, cancel.
// status is the order status the screens read (0 unpaid / not shipped, 1 shipped, 2 cancelled, 3 return asked,
// 4 return agreed, 5 return refused, 6 return sent back, 7 refund asked, 8 finished, 9 expired); payStatus 0
// unpaid, 1 paid. An order without status/payStatus has those of its state.
//
// /EPlus/appOrder_getAppOrderByPage.action (Mine_MyOrderFragment, OrderManageFragment → OrderListBean):
//   memberId (the member's orders) or branchInfoId (the orders sold through that distributor shop), type (state),
//   searchKey (in the order number or a product name), current (page of 10) →
//   {"current":1,"count":n,"pageList":[{"id","orderNO","smtOrderNo","status","payStatus","totalMoney","goodCount",
//   "factoryName","branchName","personName","mobilePhone","productOrderList":[{"id","productId","modelId",
//   "productName","modelName","pirice","amout","imageUrl"}]}]}   newest first.
// /EPlus/appOrder_getAppOrderDetail.action, id (the detail screens → OrderDetailBean):
//   {"orderId","orderNO","smtOrderNo","orderStatus","payStatus","createDate","branchName","goodCount","TotalMoney",
//   "TransportCost","expressNo","logisticsCompany","expressQuery" (the express page's URL),"ContactPerson",
//   "MobilePhone","Address","postcode","remark","returnPerson","returnContactNo","returnZipCode","returnAddress",
//   "returnRemark","appProductOrderList":[…as in the list…]}; an unknown id answers {}.
// /EPlus/appOrder_getAppOrderFlow.action, id (OrderManageFlowFragment → OrderStatus list):
//   [{"id","order_id","createDate","remark","enable"}] oldest first.
// /EPlus/appOrder_expressQuery.action, expressNo (the page the detail's express query opens): the express company,
//   number and the order's flow since it was shipped.
// /EPlus/appOrder_cancelOrder.action, AppOrderId: an unpaid order goes to cancel (status 2), its stock returns to
//   the products and models → {"isSuccess":"1"}, else "0".
// /EPlus/appOrder_confirm.action, id: a shipped order (status 1 or 5) goes to finish (status 8) → isSuccess.
// /EPlus/appOrder_refund.action, id, billreason: a paid, unshipped order asks for a refund (status 7) → isSuccess.
// /EPlus/appOrder_goodRefundApp.action, AppOrderId, refundAppProductOrderIds, disagreereason, imageUrl: a shipped
//   order asks to return goods (status 3) → {"isSuccess":"1"} or {"isSuccess":"0","reason":…}.
// /EPlus/appOrder_updateReturnInfo.action, orderId, companyName, expressNo: the goods of an agreed return are sent
//   back (status 6) → {"code":"1"}, else "0".
// /EPlusMobileAlipay/PayNotification (Alipay's notification to the notify_url): out_trade_no "<orderNo>_<appID>_1",
//   trade_status TRADE_SUCCESS or TRADE_FINISHED: the unpaid order is paid (waitDeal, status 0) → "success".
// /EPlusWechatAlipay/SpService (the WeChat pay gateway), out_trade_no, total_fee: a prepay order for the WeChat app
//   {"nonceStr","package","partnerid","prepay_id","timeStamp"}; nothing is paid (no WeChat notification comes).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the order screens from the store's shared "orders" list, changing its maps in place. Each
 * handler finds its order by id through order(). When an order has no stored status or payStatus,
 * status() and payStatus() derive them from its state. Every change goes through move(), which
 * stores state, status and payStatus, the last two as strings, and appends a step with a timestamp
 * to the order's flow. That flow is what flow() lists and what express() filters.
 */
final class OrderEndpoints {

	static final int PAGE_SIZE = 10;

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/appOrder_getAppOrderByPage.action", OrderEndpoints::list);
		endpoints.put("/EPlus/appOrder_getAppOrderDetail.action", OrderEndpoints::detail);
		endpoints.put("/EPlus/appOrder_getAppOrderFlow.action", OrderEndpoints::flow);
		endpoints.put("/EPlus/appOrder_expressQuery.action", OrderEndpoints::express);
		endpoints.put("/EPlus/appOrder_cancelOrder.action", OrderEndpoints::cancel);
		endpoints.put("/EPlus/appOrder_confirm.action", OrderEndpoints::confirm);
		endpoints.put("/EPlus/appOrder_refund.action", OrderEndpoints::refund);
		endpoints.put("/EPlus/appOrder_goodRefundApp.action", OrderEndpoints::returnGoods);
		endpoints.put("/EPlus/appOrder_updateReturnInfo.action", OrderEndpoints::returnSent);
		endpoints.put("/EPlusMobileAlipay/PayNotification", OrderEndpoints::alipayNotification);
		endpoints.put("/EPlusWechatAlipay/SpService", OrderEndpoints::wechatPrepay);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> order(Store store, String id) {
		if (store.list("orders") != null)
			for (Object o : store.list("orders"))
				if (String.valueOf(((Map<String, Object>) o).get("id")).equals(id))
					return (Map<String, Object>) o;
		return null;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> lines(Map<String, Object> order) {
		return (List<Map<String, Object>>) order.get("lines");
	}

	static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	static double number(Object value) {
		return value == null || text(value).isEmpty() ? 0 : Double.parseDouble(text(value));
	}

	static int status(Map<String, Object> order) {
		if (order.get("status") != null)
			return (int) number(order.get("status"));
		switch (text(order.get("state"))) {
		case "cancel": return 2;
		case "finish": return 8;
		default: return 0;
		}
	}

	static int payStatus(Map<String, Object> order) {
		if (order.get("payStatus") != null)
			return (int) number(order.get("payStatus"));
		String state = text(order.get("state"));
		return state.equals("waitPay") || state.equals("cancel") ? 0 : 1;
	}

	static int goodCount(Map<String, Object> order) {
		int count = 0;
		for (Map<String, Object> line : lines(order))
			count += (int) number(line.get("amount"));
		return count;
	}

	static String shopName(Store store) {
		return text(store.object("branch").get("branchName"));
	}

	static List<Object> products(Map<String, Object> order) {
		List<Object> products = new ArrayList<Object>();
		int i = 0;
		for (Map<String, Object> line : lines(order)) {
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("id", text(order.get("id")) + "-" + (++i));
			p.put("productId", line.get("productId"));
			p.put("modelId", line.get("modelId"));
			p.put("productName", line.get("productName"));
			p.put("modelName", line.get("modelName"));
			p.put("productModel", line.get("modelName"));
			p.put("pirice", number(line.get("price")));
			p.put("amout", (int) number(line.get("amount")));
			p.put("imageUrl", line.get("pic"));
			products.add(p);
		}
		return products;
	}

	@SuppressWarnings("unchecked")
	static Object list(Map<String, String> params, Store store) {
		String memberId = params.get("memberId");
		String branchInfoId = params.get("branchInfoId");
		String type = params.get("type");
		String searchKey = params.get("searchKey");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		if (store.list("orders") != null)
			for (Object o : store.list("orders")) {
				Map<String, Object> order = (Map<String, Object>) o;
				if (memberId != null && !memberId.equals(text(order.get("memberId"))))
					continue;
				if (memberId == null && (branchInfoId == null || branchInfoId.isEmpty()
						|| !branchInfoId.equals(text(order.get("disBranchInfoId")))))
					continue;
				if (type != null && !type.isEmpty() && !type.equals(order.get("state")))
					continue;
				if (searchKey != null && !searchKey.isEmpty() && !matches(order, searchKey))
					continue;
				found.add(order);
			}
		found.sort((a, b) -> text(b.get("createTime")).compareTo(text(a.get("createTime"))));
		int current = Math.max(1, params.get("current") == null ? 1 : Integer.parseInt(params.get("current")));
		List<Object> page = new ArrayList<Object>();
		for (int i = (current - 1) * PAGE_SIZE; i < Math.min(found.size(), current * PAGE_SIZE); i++) {
			Map<String, Object> order = found.get(i);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			Map<String, Object> address = (Map<String, Object>) order.get("address");
			item.put("id", order.get("id"));
			item.put("orderNO", order.get("orderNo"));
			item.put("smtOrderNo", order.get("orderNo"));
			item.put("status", status(order));
			item.put("payStatus", payStatus(order));
			item.put("totalMoney", number(order.get("total")));
			item.put("goodCount", goodCount(order));
			item.put("factoryName", shopName(store));
			item.put("branchName", shopName(store));
			item.put("personName", address == null ? "" : address.get("name"));
			item.put("mobilePhone", address == null ? "" : address.get("phone"));
			item.put("productOrderList", products(order));
			page.add(item);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("current", current);
		answer.put("count", found.size());
		answer.put("pageList", page);
		return answer;
	}

	static boolean matches(Map<String, Object> order, String key) {
		if (text(order.get("orderNo")).contains(key))
			return true;
		for (Map<String, Object> line : lines(order))
			if (text(line.get("productName")).contains(key))
				return true;
		return false;
	}

	@SuppressWarnings("unchecked")
	static Object detail(Map<String, String> params, Store store) {
		Map<String, Object> order = order(store, params.get("id"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (order == null)
			return answer;
		Map<String, Object> address = (Map<String, Object>) order.get("address");
		if (address == null)
			address = new LinkedHashMap<String, Object>();
		Map<String, Object> branch = store.object("branch");
		answer.put("orderId", order.get("id"));
		answer.put("orderNO", order.get("orderNo"));
		answer.put("smtOrderNo", order.get("orderNo"));
		answer.put("orderStatus", status(order));
		answer.put("payStatus", payStatus(order));
		answer.put("createDate", order.get("createTime"));
		answer.put("branchName", shopName(store));
		answer.put("goodCount", String.valueOf(goodCount(order)));
		answer.put("TotalMoney", number(order.get("total")));
		answer.put("TransportCost", number(order.get("freight")));
		if (order.get("expressNo") != null) {
			answer.put("expressNo", order.get("expressNo"));
			answer.put("logisticsCompany", order.get("expressCompany"));
			answer.put("expressQuery", "http://127.0.0.1:18080/EPlus/appOrder_expressQuery.action?expressNo="
					+ order.get("expressNo"));
		}
		answer.put("ContactPerson", address.get("name"));
		answer.put("MobilePhone", address.get("phone"));
		answer.put("Address", text(address.get("province")) + text(address.get("city"))
				+ text(address.get("district")) + text(address.get("address")));
		answer.put("postcode", text(address.get("postcode")));
		answer.put("remark", text(order.get("remark")));
		answer.put("returnPerson", branch.get("branchName"));
		answer.put("returnContactNo", branch.get("mobilePhone"));
		answer.put("returnZipCode", "200120");
		answer.put("returnAddress", branch.get("address"));
		answer.put("returnRemark", "请在包裹内附上订单号");
		answer.put("appProductOrderList", products(order));
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object flow(Map<String, String> params, Store store) {
		Map<String, Object> order = order(store, params.get("id"));
		List<Object> answer = new ArrayList<Object>();
		if (order == null || order.get("flow") == null)
			return answer;
		int i = 0;
		for (Object o : (List<Object>) order.get("flow")) {
			Map<String, Object> step = (Map<String, Object>) o;
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", text(order.get("id")) + "-" + (++i));
			item.put("order_id", order.get("id"));
			item.put("createDate", step.get("time"));
			item.put("remark", step.get("content"));
			item.put("enable", true);
			answer.add(item);
		}
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object express(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (store.list("orders") != null)
			for (Object o : store.list("orders")) {
				Map<String, Object> order = (Map<String, Object>) o;
				if (order.get("expressNo") == null || !order.get("expressNo").equals(params.get("expressNo")))
					continue;
				answer.put("company", order.get("expressCompany"));
				answer.put("expressNo", order.get("expressNo"));
				List<Object> steps = new ArrayList<Object>();
				boolean shipped = false;
				for (Object s : (List<Object>) order.get("flow")) {
					shipped |= text(((Map<String, Object>) s).get("content")).contains(text(order.get("expressNo")));
					if (shipped)
						steps.add(s);
				}
				answer.put("data", steps);
			}
		return answer;
	}

	static void move(Map<String, Object> order, String state, int status, int payStatus, String content) {
		order.put("state", state);
		order.put("status", String.valueOf(status));
		order.put("payStatus", String.valueOf(payStatus));
		@SuppressWarnings("unchecked")
		List<Object> flow = (List<Object>) order.get("flow");
		if (flow == null) {
			flow = new ArrayList<Object>();
			order.put("flow", flow);
		}
		Map<String, Object> step = new LinkedHashMap<String, Object>();
		step.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		step.put("content", content);
		flow.add(step);
	}

	static Map<String, Object> result(String key, boolean ok) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put(key, ok ? "1" : "0");
		return answer;
	}

	@SuppressWarnings("unchecked")
	static Object cancel(Map<String, String> params, Store store) {
		Map<String, Object> order = order(store, params.get("AppOrderId"));
		if (order == null || payStatus(order) != 0 || status(order) != 0)
			return result("isSuccess", false);
		move(order, "cancel", 2, 0, "订单已取消");
		for (Map<String, Object> line : lines(order))
			for (Object p : store.list("products")) {
				Map<String, Object> product = (Map<String, Object>) p;
				if (!text(product.get("id")).equals(text(line.get("productId"))))
					continue;
				addStock(product, line.get("amount"));
				if (product.get("models") != null)
					for (Object m : (List<Object>) product.get("models"))
						if (text(((Map<String, Object>) m).get("id")).equals(text(line.get("modelId"))))
							addStock((Map<String, Object>) m, line.get("amount"));
			}
		return result("isSuccess", true);
	}

	static void addStock(Map<String, Object> item, Object amount) {
		item.put("stock", String.valueOf((long) (number(item.get("stock")) + number(amount))));
	}

	static Object confirm(Map<String, String> params, Store store) {
		Map<String, Object> order = order(store, params.get("id"));
		if (order == null || payStatus(order) != 1 || (status(order) != 1 && status(order) != 5))
			return result("isSuccess", false);
		move(order, "finish", 8, 1, "买家已确认收货，交易完成");
		return result("isSuccess", true);
	}

	static Object refund(Map<String, String> params, Store store) {
		Map<String, Object> order = order(store, params.get("id"));
		if (order == null || payStatus(order) != 1 || status(order) != 0)
			return result("isSuccess", false);
		order.put("refundReason", text(params.get("billreason")));
		move(order, "waitDeal", 7, 1, "买家申请退款：" + text(params.get("billreason")));
		return result("isSuccess", true);
	}

	static Object returnGoods(Map<String, String> params, Store store) {
		Map<String, Object> order = order(store, params.get("AppOrderId"));
		if (order == null || payStatus(order) != 1 || (status(order) != 1 && status(order) != 5)) {
			Map<String, Object> answer = result("isSuccess", false);
			answer.put("reason", "该订单不能退货");
			return answer;
		}
		order.put("returnLines", text(params.get("refundAppProductOrderIds")));
		order.put("returnReason", text(params.get("disagreereason")));
		order.put("returnImage", text(params.get("imageUrl")));
		move(order, "waitDeal", 3, 1, "买家申请退货：" + text(params.get("disagreereason")));
		return result("isSuccess", true);
	}

	static Object returnSent(Map<String, String> params, Store store) {
		Map<String, Object> order = order(store, params.get("orderId"));
		if (order == null || status(order) != 4)
			return result("code", false);
		order.put("returnCompany", text(params.get("companyName")));
		order.put("returnExpressNo", text(params.get("expressNo")));
		move(order, "waitDeal", 6, 1, "买家已寄回退货：" + text(params.get("companyName")) + " "
				+ text(params.get("expressNo")));
		return result("code", true);
	}

	@SuppressWarnings("unchecked")
	static Object alipayNotification(Map<String, String> params, Store store) {
		String tradeNo = text(params.get("out_trade_no"));
		String status = text(params.get("trade_status"));
		if (!status.equals("TRADE_SUCCESS") && !status.equals("TRADE_FINISHED"))
			return "fail";
		String orderNo = tradeNo.contains("_") ? tradeNo.substring(0, tradeNo.indexOf('_')) : tradeNo;
		if (store.list("orders") != null)
			for (Object o : store.list("orders")) {
				Map<String, Object> order = (Map<String, Object>) o;
				if (orderNo.equals(order.get("orderNo")) && payStatus(order) == 0 && status(order) == 0) {
					move(order, "waitDeal", 0, 1, "付款成功，等待发货");
					return "success";
				}
			}
		return "fail";
	}

	static Object wechatPrepay(Map<String, String> params, Store store) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("nonceStr", text(params.get("nonce_str")));
		answer.put("package", "Sign=WXPay");
		answer.put("partnerid", text(store.object("project").get("appWechatMchId")));
		answer.put("prepay_id", "wx" + Math.abs(text(params.get("out_trade_no")).hashCode()));
		answer.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
		return answer;
	}
}
