/*
 * Drives the app's commission, withdrawal, bank-card, lower-level distributor and data-statistics
 * screens under Robolectric against the local backend that AppStart serves. Each test checks what
 * the screens show against figures worked out directly from that backend's store. Each test logs
 * in as the seeded distributor and opens a cell of the distribution dashboard through
 * openGridItem. It then clicks through the screen, letting the main looper run with idle so
 * backend answers arrive before each assertion. The store helpers recompute expected totals from
 * the store's orders, withdrawal applications and commission rates, so the checks follow whatever
 * orders the store holds. Because the server starts once for the class, each test that changes the
 * shop's withdrawal password ends with it at the value the withdrawal test types.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.mine.store.MineStore_DrawMoneyAccountSetFragment;
import cn.tormerio.base.vo.QRcodeInfo;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment;

/** Commission, withdrawals and bank cards, lower-level distributors, data statistics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommissionTest {

	/**
	 * Runs once before all tests of the class rather than before each, so every test here talks to
	 * the same server and whatever its store holds at that point.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	/**
	 * Callers pass 20 after opening a screen that fetches data from the backend, and 2 to 15 after
	 * dialogs, popups and submits.
	 */
	static void idle(int tenths) throws InterruptedException {
		AppStart.idle(tenths);
	}

	/** the distribution tab (tab 2) as the logged-in distributor, with the grid item at position clicked */
	static AppsFragmentActivity openGridItem(int position) throws Exception {
		// The login is done on the tab host before the distribution tab is clicked and its
		// activity started, so the tab opens as the logged-in distributor.
		Activity host = AppStart.startToTabHost();
		AppStart.loginAs(host, "13900000002");
		host.findViewById(R.id.tab_main_show).performClick();
		AppsFragmentActivity tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		// Takes the dashboard fragment from the tab's fragment manager; if several match, the last
		// one listed wins.
		Home_PageMainShowFragment dashboard = null;
		for (Fragment f : tab.getSupportFragmentManager().getFragments())
			if (f instanceof Home_PageMainShowFragment)
				dashboard = (Home_PageMainShowFragment) f;
		// Calls the item-click handler directly with no parent or view, so the grid need not be
		// laid out; the position doubles as the row id.
		dashboard.onItemClick(null, null, position, position);
		// Twenty tenths lets the opened screen load its data from the backend before the caller
		// reads its views.
		idle(20);
		return tab;
	}

	/**
	 * Collects the texts under the window's decor view into one string; the tests look for a text
	 * followed by a newline and then the next text, such as a label and its value.
	 */
	static String texts(Activity tab) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(tab.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** the store's orders that earn shop "2" a commission in these states: own sales at rate 1, shop "3"'s at rate 2 */
	static BigDecimal storeCommission(String... states) {
		// The commission rates are keyed by level: orders through shop "2" take the rate under
		// "1", orders through shop "3" the rate under "2".
		Map<?, ?> rates = AppStart.server.store.object("commissionRates");
		BigDecimal sum = BigDecimal.ZERO;
		for (Object item : AppStart.server.store.list("orders")) {
			Map<?, ?> order = (Map<?, ?>) item;
			if (!Arrays.asList(states).contains(order.get("state")))
				continue;
			// Orders through any other shop yield a null level and add nothing.
			Object level = "2".equals(order.get("disBranchInfoId")) ? "1" : "3".equals(order.get("disBranchInfoId")) ? "2" : null;
			// For example, an order of 50.00 through shop "3" at a rate of 0.05 adds 2.5000 to the
			// sum.
			if (level != null)
				sum = sum.add(new BigDecimal((String) order.get("total")).multiply(new BigDecimal((String) rates.get(level))));
		}
		// Rounding is applied once, to the whole sum, not per order: 2.5000 + 1.005 = 3.5050 gives
		// 3.51 under HALF_UP. The two decimals match how the screen prints amounts.
		return sum.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * Sums every withdrawal application of shop "2" whatever its state; no state is filtered.
	 */
	static BigDecimal storeWithdrawn() {
		BigDecimal sum = BigDecimal.ZERO;
		for (Object item : AppStart.server.store.list("reflectApplies"))
			if ("2".equals(((Map<?, ?>) item).get("branchInfoId")))
				sum = sum.add(new BigDecimal((String) ((Map<?, ?>) item).get("money")));
		return sum.setScale(2, RoundingMode.HALF_UP);
	}

	static String text(Activity tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	/** The commission screen's totals are the store's settled, withdrawn, available and estimated commission */
	@Test
	public void commissionTotalsFromTheStoresOrders() throws Exception {
		// Grid position 1 opens the commission screen.
		AppsFragmentActivity tab = openGridItem(1);
		BigDecimal settled = storeCommission("finish");
		// Requires some finished commission in the store, so the equality below cannot pass on two
		// zeros.
		assertTrue(settled.signum() > 0);
		// The settled total is printed without the currency sign; the other three totals carry it.
		assertEquals(settled.toPlainString(), text(tab, R.id.brokerage_my_totalMoney));
		assertEquals("￥" + storeWithdrawn(), text(tab, R.id.brokerage_my_reflectMoney));
		// Available is settled minus withdrawn. Both have scale 2, so the difference prints with
		// two decimals, as in 12.30 - 5.00 = 7.30.
		assertEquals("￥" + settled.subtract(storeWithdrawn()), text(tab, R.id.brokerage_my_memberMoney));
		// Estimated commission is that of orders still in the waitDeal state, at the same level
		// rates.
		assertEquals("￥" + storeCommission("waitDeal"), text(tab, R.id.brokerage_my_estimateMoney));
		System.out.println("== " + texts(tab));
	}

	/** the commission of a day's paid and completed orders sold through a shop, at the level's rate */
	static BigDecimal storeDayCommission(String shop, String level, String day) {
		// Unlike storeCommission, this sums the day's totals first and multiplies by the level's
		// rate once before rounding; both waitDeal and finish orders count.
		BigDecimal sum = BigDecimal.ZERO;
		for (Object item : AppStart.server.store.list("orders")) {
			Map<?, ?> order = (Map<?, ?>) item;
			// The day is matched as a prefix of createTime, so day must be in the yyyy-MM-dd form
			// that LocalDate.toString gives.
			if (shop.equals(order.get("disBranchInfoId")) && Arrays.asList("waitDeal", "finish").contains(order.get("state"))
					&& ((String) order.get("createTime")).startsWith(day))
				sum = sum.add(new BigDecimal((String) order.get("total")));
		}
		Map<?, ?> rates = AppStart.server.store.object("commissionRates");
		return sum.multiply(new BigDecimal((String) rates.get(level))).setScale(2, RoundingMode.HALF_UP);
	}

	/** opens a screen from the commission screen, returns its texts and goes back (the navigation's pop) */
	static String openAndBack(AppsFragmentActivity tab, int id) throws InterruptedException {
		// Clicks the entry, waits for the screen to load and snapshots its texts before popping
		// back.
		tab.findViewById(id).performClick();
		idle(20);
		String shown = texts(tab);
		((AppsFragment) tab.GetCurrentFragment()).pop();
		// After pop the commission screen is current again, so the next click finds its views.
		idle(10);
		return shown;
	}

	/**
	 * The commission screen's detail screens: sales and channel commission by day (today's orders through the
	 * shop and through shop "3"), the withdrawn list, the level, the performance record and the rules.
	 */
	@Test
	public void commissionDetailScreens() throws Exception {
		// Two fresh paid orders, one through the shop and one through shop "3", make sure both day
		// lists have a row for today.
		addOrder("9191", "2", "waitDeal", "50.00", Duration.ofMinutes(30));
		addOrder("9192", "3", "waitDeal", "60.00", Duration.ofMinutes(30));
		// Today is taken from the orders' own creation time, thirty minutes back, so a run just
		// after midnight still looks for the day the orders fall in.
		String today = LocalDateTime.now().minusMinutes(30).toLocalDate().toString();
		AppsFragmentActivity tab = openGridItem(1);
		tab.findViewById(R.id.distribution_brokerage_my_saleDetailLayout).performClick();
		idle(20);
		// The sales detail row shows the day and then its commission at the level-1 rate.
		assertTrue(texts(tab), texts(tab).contains(today + "\n￥" + storeDayCommission("2", "1", today)));
		// 本季度 (paged): still the sales commission, not the channel's
		tab.findViewById(R.id.liner_brokerage_type).performClick();
		// The period menu is a dialog; its fifth item is picked from the latest dialog, and
		// today's row must still carry the level-1 figure.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_items_Dialog_items5_tv).performClick();
		idle(15);
		assertTrue(texts(tab), texts(tab).contains(today + "\n￥" + storeDayCommission("2", "1", today)));
		((AppsFragment) tab.GetCurrentFragment()).pop();
		// Leaves the sales detail so the following openAndBack calls start from the commission
		// screen.
		idle(10);
		// Channel commission is shop "3"'s sales for the day at the level-2 rate.
		String channel = openAndBack(tab, R.id.brokerage_my_detailLayout);
		assertTrue(channel, channel.contains(today + "\n￥" + storeDayCommission("3", "2", today)));
		String withdrawn = openAndBack(tab, R.id.brokerage_my_getMoneyDetail);
		// The withdrawn list shows a seeded application's time and its amount.
		assertTrue(withdrawn, withdrawn.contains("2026-11-25 16:00:00\n￥5.00"));
		String level = openAndBack(tab, R.id.brokerage_my_viewLevel_layout);
		// The level screen's accumulated earnings equal the settled commission that the main
		// screen shows.
		assertTrue(level, level.contains("累计已赚取佣金\n￥" + storeCommission("finish")) && level.contains("累计邀请分销"));
		String performance = openAndBack(tab, R.id.brokerage_my_per_layout);
		assertTrue(performance, performance.contains("2026.11"));
		tab.findViewById(R.id.brokerage_my_brokerageRule).performClick();
		idle(15);
		// The rules page feeds HTML through loadDataWithBaseURL; the data passed must be the
		// store's description under key "1".
		WebView rules = (WebView) tab.GetCurrentFragment().getView().findViewById(R.id.distribution_brokeragerule_webView);
		assertEquals(AppStart.server.store.object("descriptions").get("1"), shadowOf(rules).getLastLoadDataWithBaseURL().data);
	}

	/**
	 * Texts of the most recently shown dialog, where result messages appear.
	 */
	static String dialogText() {
		StringBuilder out = new StringBuilder();
		AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
		return out.toString();
	}

	/**
	 * Fills the amount and password, submits, and waits long enough for a backend answer.
	 */
	static void submitWithdrawal(Activity tab, String money, String password) throws InterruptedException {
		((EditText) tab.findViewById(R.id.et_money)).setText(money);
		((EditText) tab.findViewById(R.id.et_password)).setText(password);
		tab.findViewById(R.id.bt_submit).performClick();
		idle(15);
	}

	/**
	 * From the commission screen's withdraw button, the card picked in the bank dialog; above the balance the
	 * screen refuses, with a wrong password the backend does, within the limits with the right one the withdrawal is
	 * recorded and the commission screen's balance drops by it.
	 */
	@Test
	public void withdrawWithinTheBalanceWithTheWithdrawalPassword() throws Exception {
		AppsFragmentActivity tab = openGridItem(1);
		// Worked out the same way as the commission screen's available figure.
		BigDecimal balance = storeCommission("finish").subtract(storeWithdrawn());
		// The count before submitting lets the test show that refused attempts add nothing and
		// find the new application by index.
		int withdrawals = AppStart.server.store.list("reflectApplies").size();
		tab.findViewById(R.id.distritution_brokerage_my_drawMoneyButton).performClick();
		idle(15);
		assertEquals("￥" + balance, text(tab, R.id.tv_balance));
		assertEquals("本日可转出1次,每次提取金额最低1.00元,最高5000.00元", text(tab, R.id.tv_tip));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_password).getVisibility());

		tab.findViewById(R.id.tv_account_layout).performClick();
		idle(5);
		// The card picker is a dialog listing the member's cards; its first row is clicked with a
		// row view built by the adapter.
		ListView cards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_ll_alllist);
		assertTrue(cards.getAdapter().getCount() >= 1);
		cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
		idle(5);
		// After the pick, the first seeded card's bank name and masked number are shown.
		assertEquals("中国工商银行", text(tab, R.id.tv_account));
		assertEquals("6222*****3445", text(tab, R.id.tv_account_hint));

		// One more than the balance must be refused with a toast from the withdraw screen.
		submitWithdrawal(tab, balance.add(BigDecimal.ONE).toPlainString(), "246810");
		assertEquals("提现金额不能超过可提现金额！", ShadowToast.getTextOfLatestToast());
		// A wrong password is answered in a dialog, and no application is stored.
		submitWithdrawal(tab, "10", "135790");
		assertTrue(dialogText(), dialogText().contains("提现密码错误！"));
		assertEquals(withdrawals, AppStart.server.store.list("reflectApplies").size());

		submitWithdrawal(tab, "10", "246810");
		assertTrue(dialogText(), dialogText().contains("提现成功！"));
		// The new application sits at the old count's index, so it was appended.
		Map<?, ?> recorded = (Map<?, ?>) AppStart.server.store.list("reflectApplies").get(withdrawals);
		// The stored amount has two decimals although "10" was typed.
		assertEquals("10.00", recorded.get("money"));
		assertEquals("701", recorded.get("memberBankId"));
		// Closing the success dialog returns to the commission screen, whose balance is then read
		// again.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_butttons_onebuttondialog_one_bt).performClick();
		idle(20);
		// The available balance drops by exactly ten, for example from 25.50 to 15.50.
		assertEquals("￥" + balance.subtract(BigDecimal.TEN), text(tab, R.id.brokerage_my_memberMoney));
	}

	/**
	 * From the withdraw screen's card dialog a card of the bank picked in the bank list is bound (and offered);
	 * forgot password: the resend countdown counts the 60 seconds it shows, the new password replaces the shop's.
	 */
	@Test
	public void bindACardAndResetTheForgottenPassword() throws Exception {
		AppsFragmentActivity tab = openGridItem(1);
		tab.findViewById(R.id.distritution_brokerage_my_drawMoneyButton).performClick();
		idle(15);
		tab.findViewById(R.id.tv_account_layout).performClick();
		idle(5);
		// The card dialog's confirm button opens the account-binding form.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_bank_confrim).performClick();
		idle(10);
		tab.findViewById(R.id.mine_store_drawpassword_account_linear_bank_choice).performClick();
		idle(15);
		ListView banks = (ListView) tab.findViewById(R.id.listview);
		// The bank list's adapter counts three seeded banks plus two more rows.
		assertEquals(3 + 2, banks.getAdapter().getCount());
		banks.performItemClick(banks.getAdapter().getView(3, null, banks), 3, 3);
		tab.findViewById(R.id.btn_submit).performClick();
		idle(10);
		// After the pick and submit, the form shows the chosen bank's name.
		assertEquals("招商银行", text(tab, R.id.mine_store_drawpassword_account_tv_bank_name));
		((EditText) tab.findViewById(R.id.mine_store_drawpassword_account_et_name)).setText("熊掌柜");
		((EditText) tab.findViewById(R.id.mine_store_drawpassword_account_et_bank_num)).setText("6225880011223344");
		tab.findViewById(R.id.mine_store_drawpassword_account_btn_sure).performClick();
		idle(20);
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
		List<Object> bound = AppStart.server.store.list("memberBanks");
		Map<?, ?> card = (Map<?, ?>) bound.get(bound.size() - 1);
		// The last stored card holds the member id, the picked bank's id, the typed number and the
		// holder's name.
		assertEquals(Arrays.asList("m1002", "3", "6225880011223344", "熊掌柜"),
				Arrays.asList(card.get("memberId"), card.get("bankId"), card.get("cartNO"), card.get("userName")));
		tab.findViewById(R.id.tv_account_layout).performClick();
		idle(5);
		ListView cards = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_ll_alllist);
		// The card dialog now lists as many cards as the store holds, so the new card is offered.
		assertEquals(bound.size(), cards.getAdapter().getCount());
		ShadowDialog.getLatestDialog().dismiss();

		tab.findViewById(R.id.tv_fragment_forget_drawmoney_pass_hint).performClick();
		idle(10);
		// The reset form shows the logged-in shop's phone.
		assertEquals("13900000002", text(tab, R.id.mine_store_mine_info_tv_phone));
		TextView resend = (TextView) tab.findViewById(R.id.tv_get_auth_code);
		resend.performClick();
		// Three seconds of fake looper time; the countdown then shows 57 or 58 seconds left,
		// depending on where its first tick falls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		String shown = resend.getText().toString();
		// Reads the number between the parentheses of the button's text.
		int left = Integer.parseInt(shown.substring(shown.indexOf('(') + 1, shown.indexOf(')')));
		assertTrue(shown, left >= 57 && left <= 58);
		assertTrue(!resend.isEnabled());
		// Another 59 seconds, 62 in all, passes the 60-second countdown, after which the button is
		// enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertTrue(resend.isEnabled());
		// a wrong code is refused and leaves the password; the code sent to the shop's phone sets it
		String captcha = (String) AppStart.server.store.object("captchas").get("13900000002");
		((EditText) tab.findViewById(R.id.mine_store_mine_info_et_code)).setText(String.format("%06d", (Integer.parseInt(captcha) + 1) % 1000000));
		((EditText) tab.findViewById(R.id.mine_store_mine_info_et_new_password)).setText("135791");
		((EditText) tab.findViewById(R.id.mine_store_mine_info_et_new_password_aggin)).setText("135791");
		// The code typed is the stored captcha plus one, modulo a million and zero-padded to six
		// digits, so it always differs: 999999 becomes 000000.
		tab.findViewById(R.id.mine_store_mine_info_btn_sure).performClick();
		idle(15);
		assertEquals("提交失败！", ShadowToast.getTextOfLatestToast());
		@SuppressWarnings("unchecked")
		Map<String, Object> shop = (Map<String, Object>) AppStart.server.store.list("branchInfos").get(0);
		// The refused code left the stored password unchanged.
		assertEquals("246810", shop.get("reflectPassword"));
		((EditText) tab.findViewById(R.id.mine_store_mine_info_et_code)).setText(captcha);
		tab.findViewById(R.id.mine_store_mine_info_btn_sure).performClick();
		idle(15);
		assertTrue(dialogText(), dialogText().contains("提交成功"));
		assertEquals("135791", shop.get("reflectPassword"));
		// Puts back the password that the withdrawal test types, since the server is shared by the
		// whole class.
		shop.put("reflectPassword", "246810");
	}

	/**
	 * Sets fields[i] to texts[i], then presses the form's confirm button; texts needs at least as
	 * many entries as fields.
	 */
	static void typeAndSubmit(Activity tab, int[] fields, String... texts) throws InterruptedException {
		for (int i = 0; i < fields.length; i++)
			((EditText) tab.findViewById(fields[i])).setText(texts[i]);
		tab.findViewById(R.id.mine_store_mine_info_btn_sure).performClick();
		idle(15);
	}

	/**
	 * The withdrawal account settings from the store hub's account entry: the first password is set,
	 * a change with a wrong old password is refused with the backend's message, with the right one it is changed.
	 */
	@Test
	public void setAndChangeTheWithdrawalPassword() throws Exception {
		@SuppressWarnings("unchecked")
		Map<String, Object> shop = (Map<String, Object>) AppStart.server.store.list("branchInfos").get(0);
		// With an empty password, the password entry opens the set form, which has two fields and
		// no old-password field.
		shop.put("reflectPassword", "");
		// Grid position 2 opens the store hub.
		AppsFragmentActivity tab = openGridItem(2);
		tab.findViewById(R.id.mine_store_linear_store_mine_account_set).performClick();
		idle(15);
		assertTrue(tab.GetCurrentFragment() instanceof MineStore_DrawMoneyAccountSetFragment);
		// The account settings show the card holder followed by the masked card number.
		assertTrue(texts(tab), texts(tab).contains("熊掌柜\n6222*****3445"));
		tab.findViewById(R.id.mine_store_drawmoney_account_set_linear_password_fix).performClick();
		idle(10);
		int[] setFields = { R.id.mine_store_mine_info_et_new_password, R.id.mine_store_mine_info_et_new_password_aggin };
		typeAndSubmit(tab, setFields, "112233", "112233");
		assertTrue(dialogText(), dialogText().contains("设置成功！"));
		assertEquals("112233", shop.get("reflectPassword"));
		ShadowDialog.getLatestDialog().findViewById(R.id.id_butttons_onebuttondialog_one_bt).performClick();
		idle(10);

		// Now that a password exists, the same entry opens the change form with an old-password
		// field.
		tab.findViewById(R.id.mine_store_drawmoney_account_set_linear_password_fix).performClick();
		idle(10);
		int[] changeFields = { R.id.mine_store_mine_info_et_pre_password, R.id.mine_store_mine_info_et_new_password,
				R.id.mine_store_mine_info_et_new_password_aggin };
		// A wrong old password is refused, and the stored password stays the one just set.
		typeAndSubmit(tab, changeFields, "999999", "246810", "246810");
		assertTrue(dialogText(), dialogText().contains("原密码错误！"));
		assertEquals("112233", shop.get("reflectPassword"));
		ShadowDialog.getLatestDialog().dismiss();
		// With the right old password, the password becomes the value the withdrawal test uses.
		typeAndSubmit(tab, changeFields, "112233", "246810", "246810");
		assertTrue(dialogText(), dialogText().contains("修改成功！"));
		assertEquals("246810", shop.get("reflectPassword"));
	}

	/** adds an order to the store sold through a shop, created that long ago */
	@SuppressWarnings("unchecked")
	static void addOrder(String id, String shop, String state, String total, Duration ago) {
		// Every field the helpers read is stored as a string, like the store's orders they are
		// compared with.
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("id", id);
		order.put("orderNo", "T" + id);
		order.put("memberId", "1001");
		order.put("branchInfoId", "1");
		order.put("disBranchInfoId", shop);
		order.put("state", state);
		// Same pattern that storeReport parses and that storeDayCommission matches by prefix.
		order.put("createTime", LocalDateTime.now().minus(ago).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		order.put("lines", new ArrayList<Object>());
		order.put("total", total);
		order.put("freight", "0.00");
		((List<Object>) AppStart.server.store.list("orders")).add(order);
	}

	/**
	 * Sums paid and finished orders through the shop over all days, rounded to two decimals.
	 */
	static BigDecimal storeSales(String shop) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Object item : AppStart.server.store.list("orders")) {
			Map<?, ?> order = (Map<?, ?>) item;
			if (shop.equals(order.get("disBranchInfoId")) && Arrays.asList("waitDeal", "finish").contains(order.get("state")))
				sum = sum.add(new BigDecimal((String) order.get("total")));
		}
		return sum.setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * The lower-level distributors screen lists shop "3" with its sales and the commission they earned; its row
	 * opens its detail with this week's records and charts; the invite button opens the invitation QR code.
	 */
	@Test
	public void lowerLevelDistributorListedWithItsSales() throws Exception {
		// A fresh paid order of 70.00 through shop "3"; at 0.05 it earns 3.50, the amount the
		// detail screen must list.
		addOrder("9301", "3", "waitDeal", "70.00", Duration.ofHours(1));
		AppsFragmentActivity tab = openGridItem(5);
		BigDecimal sales = storeSales("3");
		// Earned is the rounded sales at a flat 0.05, for example 130.00 × 0.05 = 6.5000, shown as
		// 6.50.
		BigDecimal earned = sales.multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.HALF_UP);
		// Shop "3" is the only lower-level distributor counted.
		assertEquals("1", text(tab, R.id.distribution_count_text));
		assertEquals("￥" + earned, text(tab, R.id.distribution_amount_text));
		ListView list = (ListView) tab.findViewById(R.id.distributopm_list);
		// Shop "3"'s row is at adapter position 1.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("小熊分店", ((TextView) row.findViewById(R.id.invitationitem_name)).getText().toString());
		assertEquals("13900000003", ((TextView) row.findViewById(R.id.invitationitem_mobilePhone)).getText().toString());
		assertEquals("￥" + sales, ((TextView) row.findViewById(R.id.invitationitem_saleMoney)).getText().toString());
		assertEquals("￥" + earned, ((TextView) row.findViewById(R.id.invitationitem_money)).getText().toString());

		list.performItemClick(row, 1, 1);
		idle(20);
		assertEquals("小熊分店", text(tab, R.id.distribution_detail_name));
		assertEquals("2026-10-08", text(tab, R.id.distribution_detail_date));
		assertEquals("￥" + earned, text(tab, R.id.distribution_detail_amount));
		String detail = texts(tab);
		// 3.50 is the added order's 70.00 at 0.05, listed among this week's records.
		assertTrue(detail, detail.contains("￥3.50"));

		((AppsFragment) tab.GetCurrentFragment()).pop();
		// Back on the lower-level list, whose invite button opens the QR codes.
		idle(10);
		tab.findViewById(R.id.distribution_invite_button).performClick();
		idle(15);
		Gallery codes = (Gallery) tab.findViewById(R.id.gallery);
		// One invitation code, whose share link ends with the inviting shop's id as parentId.
		assertEquals(1, codes.getAdapter().getCount());
		QRcodeInfo code = (QRcodeInfo) codes.getAdapter().getItem(0);
		assertEquals("http://127.0.0.1:18080/upload/qr_invite_2.png", code.getQRcode());
		assertTrue(code.getShareUrl(), code.getShareUrl().endsWith("parentId=2"));
	}

	/** the store's orders sold through shop "2", not cancelled, created from start until now: {count, sum, completed count, completed sum} */
	static String[] storeReport(LocalDateTime start) {
		// Orders created before start are skipped; every later order counts, since addOrder only
		// ever dates orders in the past.
		int count = 0, completed = 0;
		BigDecimal sum = BigDecimal.ZERO, completedSum = BigDecimal.ZERO;
		for (Object item : AppStart.server.store.list("orders")) {
			Map<?, ?> order = (Map<?, ?>) item;
			LocalDateTime created = LocalDateTime.parse((String) order.get("createTime"),
					DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
			if (!"2".equals(order.get("disBranchInfoId")) || "cancel".equals(order.get("state")) || created.isBefore(start))
				continue;
			count++;
			sum = sum.add(new BigDecimal((String) order.get("total")));
			if ("finish".equals(order.get("state"))) {
				completed++;
				completedSum = completedSum.add(new BigDecimal((String) order.get("total")));
			}
		}
		// Count and sum of all non-cancelled orders in the period, then of finished ones only, in
		// the form the screen prints them.
		return new String[] { "" + count, "￥" + sum.setScale(2), "" + completed, "￥" + completedSum.setScale(2) };
	}

	/**
	 * The data statistics screen, period by period from its period menu, counts and sums only the shop's orders
	 * of that period (cancelled ones left out).
	 */
	@Test
	public void eachPeriodCountsOnlyItsOrders() throws Exception {
		// These orders fall in different periods: two hours back, two days back, a hundred days
		// back (before any quarter's start) and a cancelled one that no period counts.
		addOrder("9261", "2", "finish", "40.00", Duration.ofHours(2));
		addOrder("9262", "2", "waitDeal", "20.00", Duration.ofDays(2));
		addOrder("9263", "2", "finish", "10.00", Duration.ofDays(100));
		addOrder("9264", "2", "cancel", "30.00", Duration.ofHours(3));
		AppsFragmentActivity tab = openGridItem(6);
		LocalDateTime now = LocalDateTime.now();
		LocalDate today = now.toLocalDate();
		// Each menu option is paired with its period's start: one and three days before now, then
		// midnight of this Monday, of the month's first day and of the quarter's first day.
		Object[][] periods = { { R.id.layout_cell_data_statistics_pop_tv2, now.minusDays(1) },
				{ R.id.layout_cell_data_statistics_pop_tv3, now.minusDays(3) },
				{ R.id.layout_cell_data_statistics_pop_tv4, today.with(DayOfWeek.MONDAY).atStartOfDay() },
				{ R.id.layout_cell_data_statistics_pop_tv5, today.withDayOfMonth(1).atStartOfDay() },
				{ R.id.layout_cell_data_statistics_pop_tv6,
						today.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1).withDayOfMonth(1).atStartOfDay() } };
		// The screen opens on the week period, checked before any option is picked.
		assertEquals("本周", text(tab, R.id.layout_cell_data_statistics_period_tv));
		assertEquals(storeReport((LocalDateTime) periods[2][1])[0], text(tab, R.id.layout_cell_data_statistics_branch_order_tv));
		for (Object[] period : periods) {
			tab.findViewById(R.id.layout_cell_data_statistics_period_btn).performClick();
			idle(2);
			// The period menu is a popup window, taken from the application's shadow.
			View option = shadowOf(tab.getApplication()).getLatestPopupWindow().getContentView()
					.findViewById((Integer) period[0]);
			option.performClick();
			idle(10);
			String[] expected = storeReport((LocalDateTime) period[1]);
			String shown = text(tab, R.id.layout_cell_data_statistics_period_tv);
			// The picked option's label becomes the period text.
			assertEquals(((TextView) option).getText().toString(), shown);
			assertEquals(shown, expected[0], text(tab, R.id.layout_cell_data_statistics_branch_order_tv));
			assertEquals(shown, expected[1], text(tab, R.id.layout_cell_data_statistics_branch_money_tv));
			assertEquals(shown, expected[2], text(tab, R.id.layout_cell_data_statistics_succss_order_tv));
			assertEquals(shown, expected[3], text(tab, R.id.layout_cell_data_statistics_total_money_tv));
			// The member count shows 1 for every period.
			assertEquals("1", text(tab, R.id.layout_cell_data_statistics_member_count_tv));
		}
		// Only the order from two hours ago is in the last day; the one from two days ago makes
		// two in the last three days, and the cancelled and hundred-day orders count in neither.
		assertEquals("1", storeReport(now.minusDays(1))[0]);
		assertEquals("2", storeReport(now.minusDays(3))[0]);
	}
}
