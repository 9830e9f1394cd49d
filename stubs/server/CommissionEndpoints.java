// Part of the shop backend replacement (stands in for the EPlus server): the endpoints of the commission screens
// (my commission, withdrawals, bank cards, withdrawal password, lower-level distributors, data statistics).
//
// Store: the distributor shops are "branchInfos" (DistributionEndpoints; found through its find / all / shopOf), with
// mobilePhone, branchHead, parentId (the upper shop's id or ""), createTime, reflectPassword; "orders" (OrderEndpoints;
// disBranchInfoId = the shop it was sold through), "commissionRates" {"1": rate of a sale through the shop itself,
// "2": rate of a sale through a shop one level below}, "salesClassifications" (levels by settled commission), "bonusPayments", "banks",
// "memberBanks" [{id, memberId, bankId, cartNO, userName}], "reflectLimit", "reflectApplies" [{id, branchInfoId,
// memberBankId, money, state, createTime}], "descriptions" {"1": commission rules, "2": bonus rules}, "appQRcode".
// An order's commission is settled when its state is "finish" and estimated when it is "waitDeal" (paid, not yet
// received); waitPay and cancel orders earn none. Balance (memberMoney) = settled - withdrawn.
// searchTime: 1days / 3days / 7days = the last 24 / 72 / 168 hours, theweek / themonth / thequarter = since the start (00:00) of
// this week (Monday) / month / quarter. Money is answered as "0.00" strings.
//
// /EPlus/branch_getBranchInfoCommission.action, branchInfoId (DistriBution_BrokerageFragment → BroKerageBean):
//   {totalMoney (settled), memberMoney (balance), reflectMoney (withdrawn), estimateMoney, monthMoney,
//    monthLineMoney (this month's commission on own sales), monthChannelMoney (on lower-level sales)}
// /EPlus/branch_getBranchInfoBonus.action, branchInfoId (→ BonusInfo): the level reached by the settled commission:
//   {poolState "1", showBonusPayment "0", currentLevel, nextLevel, currentEstimateMoney, nextEstimateMoney,
//    currentLevelTotalMoney, nextLevelTotalMoney, currentLevelCount, nextLevelCount, isDefault, top ("1" at the
//    highest level), needInvite, needCommision}
// /EPlus/branch_getSaleRecordByBranchInfo.action, branchInfoId, type (saleCommission / channelCommission),
//   searchTime[, current] (brokerage detail screens): one SaleRecordInfo {orderTime yyyy-MM-dd, lineMoney,
//   channelMoney, totalMoney} per day with commission in the period; without current {dataList:[…]}, with current
//   {dataList:{count, current, pageCount, pageList}, timeList:[…]} (10 a page, newest first).
// /EPlus/branch_getReflectApplyByPage.action, branchInfoId, current (→ BroKerageGettedMoneyListBean):
//   {count, current, pageList:[{id, money, account, name, mobilePhone, createDate, status}]}
// /EPlus/branch_getSalesClassificationList.action, branchInfoId (Distribution_level_fragment → LevelInfo):
//   {currentLevel, salesClassificationName, commissionMoney, branchInvtieCount, poolType (the seed's "platform": "0"
//    all time, "1" this month: the shop's settled commission and invited lower shops of that time),
//    salesClassificationList:[SaleClassicInfo {id, name, level, quota, totalInvite, totalCommision, monthInvite,
//    monthCommosion (the level's invite and quota), …}]}
// /EPlus/branch_getBonusPaymentByPage.action, branchInfoId, current (Performance_record_fragment → PerformanceInfo):
//   {count (pages), current, params "{poolType: 1 (monthly)}", pageList:[{year, month, monthLevel, commisionMoney,
//    inviteCount, money, state, payDate}]}
// /EPlus/branch_getDescription.action, type (rule screens): {description: HTML}
// /EPlus/branch_getMemberBankList.action, memberId (→ BankConfirBean[]): [{id, userName, cartNO, bank:{id, bankName,
//   logo}}]
// /EPlus/branch_getReflectLimitByApp.action: {minReflectMoney, maxReflectMoney}
// /EPlus/branch_addReflectApply.action, branchInfoId, memberBankId, money[, password]: records the withdrawal when
//   the card is the member's, the money within the limits and the balance and the password the shop's:
//   {isSuccess "1"} or {isSuccess "0", msg}
// /EPlus/branch_getBankList.action, bankName (MineStore_BankListFragment → Bankbean[]): the banks whose name has it.
// /EPlus/branch_addMemberBank.action, memberId, bankId, cartNO, userName / branch_delMemberBank.action, id:
//   {isSuccess}
// /EPlus/branch_setBranchPassword.action, branchInfoId, password[, oldPassword] (must match when one is set):
//   {isSuccess[, msg]}; /EPlus/branch_resetReflectPassword.action, branchInfoId, mobilePhone (the shop's),
//   captcha (the one member_getSMSCaptcha2 sent to that phone, used up), pwd: {isSuccess[, msg]}
// /EPlus/branch_getLowerLevelBranch.action, memberId, current (DistributionFragment → MyDistriButionInfo):
//   {status true, count, current, pages, channelMoney (commission from them), pageList:[{branchInfoId, memberId,
//    branchName, branchHead, mobilePhone, createDate:{time (millis)}, money (commission earned from its sales),
//    saleMoney (its sales)}]}
// /EPlus/branch_getSaleRecordByBranchInfoForLower.action, branchInfoId, searchTime[, current] (the lower shop's
//   detail): {memberDetail:{branchName, branchHead, branchCreatDate, channelMoney}, dataList, timeList} as above.
// /EPlus/branch_getAppQRcode.action, memberId (invitation screens → QRcodeInfo[]): [{QRcode (a PNG of shareUrl made
//   into Store.uploads), shareUrl (+ the shop's id), text}]
// /EPlus/member_getSalesReport.action, memberId, searchTime (DataStatisticsFragment → DataStatisticsInfo): the
//   shop's orders created in the period, cancelled ones left out: {totalBranchOrder, totalBranchMoney,
//   totalSuccessBranchOrder, totalSuccessBranchMoney (completed), memberCount (distinct buyers), memberPerMoney}
package server;

import static server.DistributionEndpoints.find;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class CommissionEndpoints {

	static final String SETTLED = "finish", PENDING = "waitDeal";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final int PAGE = 10;

	static void register(Map<String, Endpoint> endpoints) {
		endpoints.put("/EPlus/branch_getBranchInfoCommission.action", CommissionEndpoints::commission);
		endpoints.put("/EPlus/branch_getBranchInfoBonus.action", CommissionEndpoints::bonus);
		endpoints.put("/EPlus/branch_getSaleRecordByBranchInfo.action", CommissionEndpoints::saleRecords);
		endpoints.put("/EPlus/branch_getReflectApplyByPage.action", CommissionEndpoints::reflectApplies);
		endpoints.put("/EPlus/branch_getSalesClassificationList.action", CommissionEndpoints::classifications);
		endpoints.put("/EPlus/branch_getBonusPaymentByPage.action", CommissionEndpoints::bonusPayments);
		endpoints.put("/EPlus/branch_getDescription.action", CommissionEndpoints::description);
		endpoints.put("/EPlus/branch_getMemberBankList.action", CommissionEndpoints::memberBanks);
		endpoints.put("/EPlus/branch_getReflectLimitByApp.action", CommissionEndpoints::reflectLimit);
		endpoints.put("/EPlus/branch_addReflectApply.action", CommissionEndpoints::addReflectApply);
		endpoints.put("/EPlus/branch_getBankList.action", CommissionEndpoints::banks);
		endpoints.put("/EPlus/branch_addMemberBank.action", CommissionEndpoints::addMemberBank);
		endpoints.put("/EPlus/branch_delMemberBank.action", CommissionEndpoints::delMemberBank);
		endpoints.put("/EPlus/branch_setBranchPassword.action", CommissionEndpoints::setPassword);
		endpoints.put("/EPlus/branch_resetReflectPassword.action", CommissionEndpoints::resetPassword);
		endpoints.put("/EPlus/branch_getLowerLevelBranch.action", CommissionEndpoints::lowerLevel);
		endpoints.put("/EPlus/branch_getSaleRecordByBranchInfoForLower.action", CommissionEndpoints::lowerDetail);
		endpoints.put("/EPlus/branch_getAppQRcode.action", CommissionEndpoints::qrcode);
		endpoints.put("/EPlus/member_getSalesReport.action", CommissionEndpoints::salesReport);
	}

	// ---- the store's shops, orders and money

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Store store, String key) {
		List<Object> list = store.list(key);
		if (list == null) {
			list = new ArrayList<Object>();
			store.data.put(key, list);
		}
		return (List<Map<String, Object>>) (List<?>) list;
	}

	/** the shop of the distributor with that distributeMemberId (the app's memberId), or null */
	static Map<String, Object> shopOfMember(Store store, String memberId) {
		return find(store, "branchInfos", "id", DistributionEndpoints.shopOf(store, memberId));
	}

	static List<Map<String, Object>> lowerShops(Store store, String branchInfoId) {
		return DistributionEndpoints.all(store, "branchInfos", "parentId", branchInfoId);
	}

	static BigDecimal money(Object value) {
		return value == null || String.valueOf(value).isEmpty() ? BigDecimal.ZERO : new BigDecimal(String.valueOf(value));
	}

	static String text(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static BigDecimal rate(Store store, String level) {
		return money(store.object("commissionRates").get(level));
	}

	static LocalDateTime time(Object text) {
		return LocalDateTime.parse(String.valueOf(text), TIME);
	}

	static LocalDateTime now() {
		return LocalDateTime.now(ZoneId.systemDefault());
	}

	/** the start of the searchTime period (null: no such period, all time) */
	static LocalDateTime periodStart(String searchTime) {
		LocalDateTime now = now();
		LocalDate today = now.toLocalDate();
		if ("1days".equals(searchTime))
			return now.minusDays(1);
		if ("3days".equals(searchTime))
			return now.minusDays(3);
		if ("7days".equals(searchTime))
			return now.minusDays(7);
		if ("theweek".equals(searchTime))
			return today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).atStartOfDay();
		if ("themonth".equals(searchTime))
			return today.withDayOfMonth(1).atStartOfDay();
		if ("thequarter".equals(searchTime))
			return today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1).atStartOfDay();
		return null;
	}

	static boolean inPeriod(Map<String, Object> order, LocalDateTime start) {
		LocalDateTime created = time(order.get("createTime"));
		return (start == null || !created.isBefore(start)) && !created.isAfter(now());
	}

	/** the commission an order earns the shop: own sale (rate 1) or a sale one level below (rate 2), else 0 */
	static BigDecimal commissionOf(Store store, Map<String, Object> order, String branchInfoId) {
		Object soldBy = order.get("disBranchInfoId");
		if (String.valueOf(branchInfoId).equals(soldBy))
			return money(order.get("total")).multiply(rate(store, "1"));
		Map<String, Object> seller = find(store, "branchInfos", "id", String.valueOf(soldBy));
		if (seller != null && String.valueOf(branchInfoId).equals(seller.get("parentId")))
			return money(order.get("total")).multiply(rate(store, "2"));
		return BigDecimal.ZERO;
	}

	static boolean ownSale(Map<String, Object> order, String branchInfoId) {
		return String.valueOf(branchInfoId).equals(order.get("disBranchInfoId"));
	}

	/** the shop's commission on orders in these states, created since start (null: all), own and/or lower sales */
	static BigDecimal commission(Store store, String branchInfoId, Set<String> states, LocalDateTime start,
			boolean own, boolean lower) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> order : list(store, "orders")) {
			if (!states.contains(String.valueOf(order.get("state"))) || !inPeriod(order, start))
				continue;
			boolean isOwn = ownSale(order, branchInfoId);
			if (isOwn ? own : lower)
				sum = sum.add(commissionOf(store, order, branchInfoId));
		}
		return sum;
	}

	static Set<String> states(String... states) {
		Set<String> set = new HashSet<String>();
		for (String state : states)
			set.add(state);
		return set;
	}

	static BigDecimal withdrawn(Store store, String branchInfoId) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> apply : list(store, "reflectApplies"))
			if (String.valueOf(branchInfoId).equals(apply.get("branchInfoId")))
				sum = sum.add(money(apply.get("money")));
		return sum;
	}

	static BigDecimal balance(Store store, String branchInfoId) {
		return commission(store, branchInfoId, states(SETTLED), null, true, true).subtract(withdrawn(store, branchInfoId));
	}

	static Map<String, Object> answer(Object... pairs) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2)
			answer.put((String) pairs[i], pairs[i + 1]);
		return answer;
	}

	static int current(Map<String, String> params) {
		try {
			return Math.max(1, Integer.parseInt(params.get("current")));
		} catch (Exception e) {
			return 1;
		}
	}

	static <T> List<T> page(List<T> items, int current) {
		int from = Math.min(items.size(), (current - 1) * PAGE);
		return new ArrayList<T>(items.subList(from, Math.min(items.size(), from + PAGE)));
	}

	static int pages(int count) {
		return (count + PAGE - 1) / PAGE;
	}

	static String nextId(Store store, String key, int first) {
		int id = first;
		for (Map<String, Object> item : list(store, key))
			id = Math.max(id, Integer.parseInt(String.valueOf(item.get("id"))) + 1);
		return String.valueOf(id);
	}

	// ---- my commission

	static Object commission(Map<String, String> params, Store store) {
		String shop = params.get("branchInfoId");
		LocalDateTime month = periodStart("themonth");
		Set<String> earning = states(SETTLED, PENDING);
		BigDecimal settled = commission(store, shop, states(SETTLED), null, true, true);
		BigDecimal monthLine = commission(store, shop, earning, month, true, false);
		BigDecimal monthChannel = commission(store, shop, earning, month, false, true);
		return answer("totalMoney", text(settled), "memberMoney", text(balance(store, shop)), "reflectMoney",
				text(withdrawn(store, shop)), "estimateMoney", text(commission(store, shop, states(PENDING), null, true, true)),
				"monthMoney", text(monthLine.add(monthChannel)), "monthLineMoney", text(monthLine), "monthChannelMoney",
				text(monthChannel));
	}

	static Object bonus(Map<String, String> params, Store store) {
		String shop = params.get("branchInfoId");
		BigDecimal settled = commission(store, shop, states(SETTLED), null, true, true);
		List<Map<String, Object>> levels = list(store, "salesClassifications");
		int reached = 0;
		for (int i = 0; i < levels.size(); i++)
			if (settled.compareTo(money(levels.get(i).get("quota"))) >= 0)
				reached = i;
		Map<String, Object> current = levels.get(reached);
		Map<String, Object> next = reached + 1 < levels.size() ? levels.get(reached + 1) : current;
		int invited = lowerShops(store, shop).size();
		return answer("poolState", "1", "showBonusPayment", "0", "currentLevel", current.get("name"), "nextLevel",
				next.get("name"), "currentEstimateMoney", current.get("estimateMoney"), "nextEstimateMoney",
				next.get("estimateMoney"), "currentLevelTotalMoney", current.get("estimateMoney"), "nextLevelTotalMoney",
				next.get("estimateMoney"), "currentLevelCount", "1", "nextLevelCount", "0", "isDefault",
				reached == 0 ? "true" : "false", "top", next == current ? "1" : "0", "needInvite",
				String.valueOf(Math.max(0, Integer.parseInt(String.valueOf(next.get("invite"))) - invited)),
				"needCommision", text(money(next.get("quota")).subtract(settled).max(BigDecimal.ZERO)));
	}

	/** one record a day (newest first) of the shop's commission in the period: own sales and/or lower sales */
	static List<Map<String, Object>> dayRecords(Store store, String shop, String searchTime, boolean own, boolean lower,
			String seller) {
		TreeMap<String, BigDecimal[]> days = new TreeMap<String, BigDecimal[]>();
		LocalDateTime start = periodStart(searchTime);
		for (Map<String, Object> order : list(store, "orders")) {
			if (!states(SETTLED, PENDING).contains(String.valueOf(order.get("state"))) || !inPeriod(order, start))
				continue;
			boolean isOwn = ownSale(order, shop);
			BigDecimal earned = commissionOf(store, order, shop);
			if (earned.signum() == 0 || !(isOwn ? own : lower) || seller != null && !seller.equals(order.get("disBranchInfoId")))
				continue;
			String day = String.valueOf(order.get("createTime")).substring(0, 10);
			BigDecimal[] sums = days.computeIfAbsent(day, d -> new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO });
			sums[isOwn ? 0 : 1] = sums[isOwn ? 0 : 1].add(earned);
		}
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, BigDecimal[]> day : days.descendingMap().entrySet())
			records.add(answer("orderTime", day.getKey(), "lineMoney", text(day.getValue()[0]), "channelMoney",
					text(day.getValue()[1]), "totalMoney", text(day.getValue()[0].add(day.getValue()[1]))));
		return records;
	}

	static Object records(Map<String, String> params, List<Map<String, Object>> records) {
		if (params.get("current") == null)
			return answer("dataList", records);
		int current = current(params);
		List<Map<String, Object>> timeList = new ArrayList<Map<String, Object>>(records);
		java.util.Collections.reverse(timeList);
		return answer("dataList", answer("count", records.size(), "current", current, "pageCount", pages(records.size()),
				"pageList", page(records, current)), "timeList", timeList);
	}

	static Object saleRecords(Map<String, String> params, Store store) {
		boolean channel = "channelCommission".equals(params.get("type"));
		return records(params, dayRecords(store, params.get("branchInfoId"), params.get("searchTime"), !channel, channel,
				null));
	}

	static Object reflectApplies(Map<String, String> params, Store store) {
		String shopId = params.get("branchInfoId");
		Map<String, Object> shop = find(store, "branchInfos", "id", String.valueOf(shopId));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> apply : list(store, "reflectApplies")) {
			if (!String.valueOf(shopId).equals(apply.get("branchInfoId")))
				continue;
			Map<String, Object> card = find(store, "memberBanks", "id", String.valueOf(apply.get("memberBankId")));
			Map<String, Object> bank = card == null ? null : find(store, "banks", "id", String.valueOf(card.get("bankId")));
			items.add(0, answer("id", apply.get("id"), "money", apply.get("money"), "account",
					bank == null ? "" : bank.get("bankName") + " " + card.get("cartNO"), "name",
					card == null ? "" : card.get("userName"), "mobilePhone", shop == null ? "" : shop.get("mobilePhone"),
					"createDate", apply.get("createTime"), "status", apply.get("state")));
		}
		int current = current(params);
		return answer("count", items.size(), "current", current, "pageList", page(items, current));
	}

	static Object classifications(Map<String, String> params, Store store) {
		String shopId = params.get("branchInfoId");
		Map<String, Object> bonus = (Map<String, Object>) bonus(params, store);
		Map<String, Object> shop = find(store, "branchInfos", "id", String.valueOf(shopId));
		Object poolType = store.object("platform").get("poolType");
		LocalDateTime since = "1".equals(poolType) ? periodStart("themonth") : null;
		BigDecimal settled = commission(store, shopId, states(SETTLED), since, true, true);
		int invited = 0;
		for (Map<String, Object> lower : lowerShops(store, shopId))
			if (since == null || !time(lower.get("createTime")).isBefore(since))
				invited++;
		List<Object> levels = new ArrayList<Object>();
		int currentLevel = 1;
		for (Map<String, Object> level : list(store, "salesClassifications")) {
			if (level.get("name").equals(bonus.get("currentLevel")))
				currentLevel = Integer.parseInt(String.valueOf(level.get("level")));
			levels.add(answer("id", level.get("id"), "name", level.get("name"), "level",
					Integer.parseInt(String.valueOf(level.get("level"))), "quota", level.get("quota"), "totalInvite",
					level.get("invite"), "totalCommision", level.get("quota"), "estimateMoney", level.get("estimateMoney"),
					"monthInvite", level.get("invite"), "monthCommosion", level.get("quota")));
		}
		return answer("currentLevel", currentLevel, "salesClassificationName", bonus.get("currentLevel"),
				"commissionMoney", text(settled), "branchInviteCount", String.valueOf(invited),
				"branchHead", shop == null ? "" : shop.get("branchHead"), "poolType", poolType,
				"salesClassificationList", levels);
	}

	static Object bonusPayments(Map<String, String> params, Store store) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> payment : list(store, "bonusPayments"))
			if (String.valueOf(params.get("branchInfoId")).equals(payment.get("branchInfoId")))
				items.add(0, payment);
		int current = current(params);
		return answer("status", "true", "count", String.valueOf(Math.max(1, pages(items.size()))), "current",
				String.valueOf(current), "params", "{\"poolType\":\"1\"}", "pageList", page(items, current));
	}

	static Object description(Map<String, String> params, Store store) {
		Object description = store.object("descriptions").get(params.get("type"));
		return answer("description", description == null ? "" : description);
	}

	// ---- withdrawals, bank cards, the withdrawal password

	static Object memberBanks(Map<String, String> params, Store store) {
		List<Object> cards = new ArrayList<Object>();
		for (Map<String, Object> card : list(store, "memberBanks"))
			if (String.valueOf(params.get("memberId")).equals(card.get("memberId")))
				cards.add(answer("id", card.get("id"), "userName", card.get("userName"), "cartNO", card.get("cartNO"),
						"bank", find(store, "banks", "id", String.valueOf(card.get("bankId")))));
		return cards;
	}

	static Object reflectLimit(Map<String, String> params, Store store) {
		return store.object("reflectLimit");
	}

	static Map<String, Object> refused(String msg) {
		return answer("isSuccess", "0", "msg", msg);
	}

	static Object addReflectApply(Map<String, String> params, Store store) {
		String shopId = params.get("branchInfoId");
		Map<String, Object> shop = find(store, "branchInfos", "id", String.valueOf(shopId));
		Map<String, Object> card = find(store, "memberBanks", "id", String.valueOf(params.get("memberBankId")));
		if (shop == null || card == null || shop != shopOfMember(store, String.valueOf(card.get("memberId"))))
			return refused("请选择转入账号！");
		String password = String.valueOf(shop.get("reflectPassword"));
		if (!password.isEmpty() && !password.equals(params.get("password")))
			return refused("提现密码错误！");
		BigDecimal amount;
		try {
			amount = new BigDecimal(params.get("money"));
		} catch (Exception e) {
			return refused("提现金额错误！");
		}
		Map<String, Object> limit = store.object("reflectLimit");
		if (amount.compareTo(money(limit.get("minReflectMoney"))) < 0
				|| amount.compareTo(money(limit.get("maxReflectMoney"))) > 0)
			return refused("每次提取金额最低" + limit.get("minReflectMoney") + "元，最高" + limit.get("maxReflectMoney") + "元！");
		if (amount.compareTo(balance(store, shopId)) > 0)
			return refused("提现金额不能超过可提现金额！");
		list(store, "reflectApplies").add(answer("id", nextId(store, "reflectApplies", 801), "branchInfoId", shopId,
				"memberBankId", card.get("id"), "money", text(amount), "state", "0", "createTime", now().format(TIME)));
		return answer("isSuccess", "1");
	}

	static Object banks(Map<String, String> params, Store store) {
		List<Object> banks = new ArrayList<Object>();
		String name = params.get("bankName") == null ? "" : params.get("bankName");
		for (Map<String, Object> bank : list(store, "banks"))
			if (String.valueOf(bank.get("bankName")).contains(name))
				banks.add(bank);
		return banks;
	}

	static Object addMemberBank(Map<String, String> params, Store store) {
		if (find(store, "banks", "id", String.valueOf(params.get("bankId"))) == null)
			return refused("请选择银行！");
		list(store, "memberBanks").add(answer("id", nextId(store, "memberBanks", 701), "memberId", params.get("memberId"),
				"bankId", params.get("bankId"), "cartNO", params.get("cartNO"), "userName", params.get("userName")));
		return answer("isSuccess", "1");
	}

	static Object delMemberBank(Map<String, String> params, Store store) {
		Map<String, Object> card = find(store, "memberBanks", "id", String.valueOf(params.get("id")));
		if (card == null)
			return refused("银行卡不存在！");
		list(store, "memberBanks").remove(card);
		return answer("isSuccess", "1");
	}

	static Object setPassword(Map<String, String> params, Store store) {
		Map<String, Object> shop = find(store, "branchInfos", "id", String.valueOf(params.get("branchInfoId")));
		if (shop == null)
			return refused("店铺不存在！");
		String old = String.valueOf(shop.get("reflectPassword"));
		if (!old.isEmpty() && !old.equals(params.get("oldPassword")))
			return refused("原密码错误！");
		shop.put("reflectPassword", params.get("password"));
		return answer("isSuccess", "1");
	}

	static Object resetPassword(Map<String, String> params, Store store) {
		Map<String, Object> shop = find(store, "branchInfos", "id", String.valueOf(params.get("branchInfoId")));
		if (shop == null || !String.valueOf(shop.get("mobilePhone")).equals(params.get("mobilePhone")))
			return refused("手机号码与店铺不符！");
		Map<String, Object> captchas = store.object("captchas");
		if (captchas == null || params.get("captcha") == null || !params.get("captcha").equals(captchas.get(params.get("mobilePhone"))))
			return refused("验证码错误！");
		captchas.remove(params.get("mobilePhone"));
		shop.put("reflectPassword", params.get("pwd"));
		return answer("isSuccess", "1");
	}

	// ---- lower-level distributors

	static BigDecimal sales(Store store, String shopId, LocalDateTime start) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Map<String, Object> order : list(store, "orders"))
			if (ownSale(order, shopId) && states(SETTLED, PENDING).contains(String.valueOf(order.get("state")))
					&& inPeriod(order, start))
				sum = sum.add(money(order.get("total")));
		return sum;
	}

	static Object lowerLevel(Map<String, String> params, Store store) {
		Map<String, Object> shop = shopOfMember(store, params.get("memberId"));
		String shopId = shop == null ? "" : String.valueOf(shop.get("id"));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		BigDecimal channel = BigDecimal.ZERO;
		for (Map<String, Object> lower : lowerShops(store, shopId)) {
			BigDecimal sales = sales(store, String.valueOf(lower.get("id")), null);
			BigDecimal earned = sales.multiply(rate(store, "2"));
			channel = channel.add(earned);
			items.add(answer("branchInfoId", lower.get("id"), "memberId", lower.get("memberId"), "branchName",
					lower.get("branchName"), "branchHead", lower.get("branchHead"), "mobilePhone", lower.get("mobilePhone"),
					"createDate", answer("time", time(lower.get("createTime")).atZone(ZoneId.systemDefault()).toInstant()
							.toEpochMilli()), "money", text(earned), "saleMoney", text(sales)));
		}
		int current = current(params);
		return answer("status", true, "count", items.size(), "current", current, "pages", pages(items.size()),
				"channelMoney", text(channel), "pageList", page(items, current));
	}

	static Object lowerDetail(Map<String, String> params, Store store) {
		String lowerId = params.get("branchInfoId");
		Map<String, Object> lower = find(store, "branchInfos", "id", String.valueOf(lowerId));
		if (lower == null)
			return answer();
		String upper = String.valueOf(lower.get("parentId"));
		@SuppressWarnings("unchecked")
		Map<String, Object> answer = (Map<String, Object>) records(params, dayRecords(store, upper, params.get("searchTime"),
				false, true, lowerId));
		answer.put("memberDetail", answer("branchName", lower.get("branchName"), "branchHead", lower.get("branchHead"),
				"branchCreatDate", String.valueOf(lower.get("createTime")).substring(0, 10), "channelMoney",
				text(sales(store, lowerId, null).multiply(rate(store, "2")))));
		return answer;
	}

	static Object qrcode(Map<String, String> params, Store store) throws Exception {
		Map<String, Object> shop = shopOfMember(store, params.get("memberId"));
		Map<String, Object> code = store.object("appQRcode");
		String shopId = shop == null ? "" : String.valueOf(shop.get("id"));
		String shareUrl = code.get("shareUrl") + shopId, name = "qr_invite_" + shopId + ".png";
		store.uploads.put(name, SettingsEndpoints.qrPng(shareUrl));
		List<Object> codes = new ArrayList<Object>();
		codes.add(answer("QRcode", store.base + BackendServer.UPLOAD + name, "shareUrl", shareUrl, "text", code.get("text")));
		return codes;
	}

	// ---- data statistics

	static Object salesReport(Map<String, String> params, Store store) {
		Map<String, Object> shop = shopOfMember(store, params.get("memberId"));
		String shopId = shop == null ? "" : String.valueOf(shop.get("id"));
		LocalDateTime start = periodStart(params.get("searchTime"));
		int orders = 0, success = 0;
		BigDecimal total = BigDecimal.ZERO, successTotal = BigDecimal.ZERO;
		Set<Object> buyers = new HashSet<Object>();
		for (Map<String, Object> order : list(store, "orders")) {
			if (!ownSale(order, shopId) || "cancel".equals(order.get("state")) || !inPeriod(order, start))
				continue;
			orders++;
			total = total.add(money(order.get("total")));
			buyers.add(order.get("memberId"));
			if (SETTLED.equals(order.get("state"))) {
				success++;
				successTotal = successTotal.add(money(order.get("total")));
			}
		}
		return answer("totalBranchOrder", String.valueOf(orders), "totalBranchMoney", text(total),
				"totalSuccessBranchOrder", String.valueOf(success), "totalSuccessBranchMoney", text(successTotal),
				"memberCount", String.valueOf(buyers.size()), "memberPerMoney",
				text(buyers.isEmpty() ? BigDecimal.ZERO : total.divide(new BigDecimal(buyers.size()), 2, RoundingMode.HALF_UP)));
	}
}
