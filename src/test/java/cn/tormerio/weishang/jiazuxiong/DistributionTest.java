/*
 * Drives the app's distribution tab under Robolectric against a local backend that is started
 * before each test and stopped after it. Tests log in through AppStart and open the tab's
 * dashboard or one of its grid cells. They then act on lists, dialogs and popups and compare the
 * screen's texts with entries in the backend's store, such as orders, members, branch infos,
 * proxied and shared products and own categories. waitFor runs the main looper so backend answers
 * arrive before each check. Dialogs are found by a view they contain rather than by their order,
 * and list rows by a text they show.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageFragment;
import cn.tormerio.base.distribution_page.DistriBution_EditFragment;
import cn.tormerio.base.distribution_page.DistriBution_PageFragment;
import cn.tormerio.base.distribution_page.DistriBution_SearChByTypeFragment;
import cn.tormerio.base.distribution_page.DistriBution_SearChFragment;
import cn.tormerio.base.distribution_page.DistriBution_ShoppingFragment;
import cn.tormerio.base.distribution_page.ProductDetailConnFragment;
import cn.tormerio.base.mine.store.MineStore_PageFragment;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.base.distribution.DistributionFragment;
import cn.tormerio.weishang.base.extension.ExtensionFragment;
import cn.tormerio.weishang.base.order.OrderManageFragment;
import cn.tormerio.weishang.datastatistics.DataStatisticsFragment;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1;
import cn.tormerio.weishang.home_page.Mine_Apply_DistributeFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;

/** The distribution tab, applying to be a distributor, the distribution centre and my distribution shop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class DistributionTest {

	// each test on the seed's store
	@Before
	public void startServer() throws Exception {
		AppStart.startServer();
	}

	@After
	public void stopServer() {
		AppStart.stopServer();
	}

	/** runs the main looper for that long, letting the backend's answers come back */
	static void waitFor(long millis) throws InterruptedException {
		// Milliseconds are rounded up to whole tenths: 1000 gives 10, and 250 gives (250 + 99) /
		// 100 = 3.
		AppStart.idle((int) ((millis + 99) / 100));
	}

	/** logged in with that phone, the tab host's distribution tab clicked and started */
	static AppsFragmentActivity distributionTab(String phone) throws Exception {
		// The login is done on the application before the tab host starts, so the tab opens
		// already logged in.
		AppStart.loginAs(RuntimeEnvironment.getApplication(), phone);
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_main_show).performClick();
		AppsFragmentActivity tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		// Gives the tab time to load the dashboard or the application form from the backend.
		waitFor(1000);
		return tab;
	}

	static String text(AppsFragmentActivity tab, int id) {
		// Looks the id up only in the current fragment's view, so a view with the same id
		// elsewhere in the window is not picked.
		return ((TextView) tab.GetCurrentFragment().getView().findViewById(id)).getText().toString();
	}

	static String screen(Activity tab) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(tab.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** the list's row showing that text */
	static View row(ListView list, String text) {
		// Only attached child views are searched, so the row must be on screen.
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder out = new StringBuilder();
			AppStart.texts(list.getChildAt(i), out);
			// The text must end one of the row's texts, so a row whose text merely starts with it
			// does not match.
			if (out.toString().contains(text + "\n"))
				return list.getChildAt(i);
		}
		// Fails with all the list's texts, to show what was there instead.
		throw new AssertionError("no row " + text + " in\n" + screenOf(list));
	}

	static String screenOf(View view) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(view, out);
		return out.toString();
	}

	/** the last showing dialog that has a view with that id */
	static Dialog dialogWith(int id) {
		// Searched newest first, skipping dismissed dialogs, so an older dialog still showing is
		// found when a newer one lacks the view.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--)
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null)
				return dialogs.get(i);
		throw new AssertionError("no dialog shows that view");
	}

	/** clicks the button of the showing dialog that has it */
	static void press(int buttonId) throws InterruptedException {
		dialogWith(buttonId).findViewById(buttonId).performClick();
		// Half a second lets the click's backend request answer and the next dialog or refresh
		// appear.
		waitFor(500);
	}

	/** the shop's entry for that product, or null */
	static Map<?, ?> proxied(String shop, String productId) {
		// A null result means the shop has no entry for the product. Status "1" marks an entry as
		// proxied or on sale, and "0" one taken off sale.
		for (Object item : AppStart.server.store.list("proxyProducts")) {
			Map<?, ?> proxy = (Map<?, ?>) item;
			if (proxy.get("branchInfoId").equals(shop) && proxy.get("productId").equals(productId))
				return proxy;
		}
		return null;
	}

	static View view(AppsFragmentActivity tab, int id) {
		return tab.GetCurrentFragment().getView().findViewById(id);
	}

	/** the distributor's dashboard, then its grid cell at that position */
	static AppsFragmentActivity openCell(int position) throws Exception {
		AppsFragmentActivity tab = distributionTab("13900000002");
		GridView grid = (GridView) view(tab, R.id.distribution_center_gridview);
		// The cell is clicked through the grid's attached child at that position, so the grid must
		// have laid it out.
		grid.performItemClick(grid.getChildAt(position), position, position);
		waitFor(1000);
		return tab;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void distributorSeesTheDashboardAndEachCellOpensItsScreen() throws Exception {
		// an order of yesterday through the shop: yesterday's income and the 7 days' orders count it
		Map<String, Object> order = new LinkedHashMap<String, Object>((Map<String, Object>) find("orders", "2003"));
		// A copy of seeded order 2003 under a new id and total, dated yesterday; it keeps 2003's
		// shop and state.
		order.put("id", "2099");
		order.put("total", "88.00");
		order.put("createTime", LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		AppStart.server.store.list("orders").add(order);
		AppsFragmentActivity tab = distributionTab("13900000002");
		assertTrue(tab.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout1);
		System.out.println("== dashboard\n" + screen(tab));
		assertEquals("熊掌柜的小店", text(tab, R.id.myShopNameText));
		assertEquals("金牌分销商", text(tab, R.id.typeText));
		BigDecimal yesterday = BigDecimal.ZERO;
		int seven = 0;
		for (Object item : AppStart.server.store.list("orders")) {
			Map<?, ?> sold = (Map<?, ?>) item;
			// The space in createTime is swapped for a T so the ISO parser reads it.
			LocalDateTime created = LocalDateTime.parse(((String) sold.get("createTime")).replace(' ', 'T'));
			// Only non-cancelled orders through shop "2" count, matching what the dashboard sums.
			if (!"2".equals(sold.get("disBranchInfoId")) || "cancel".equals(sold.get("state")))
				continue;
			if (created.toLocalDate().equals(LocalDate.now().minusDays(1)))
				yesterday = yesterday.add(new BigDecimal((String) sold.get("total")));
			// The seven-day count takes orders created after exactly seven days before now, time
			// of day included.
			if (created.isAfter(LocalDateTime.now().minusDays(7)))
				seven++;
		}
		// setScale(2) prints the sum with two decimals, such as 88.00 when the added order is
		// yesterday's only order.
		assertEquals("￥" + yesterday.setScale(2), text(tab, R.id.yesterday_totalMoney_text));
		assertEquals("/" + seven + "笔", text(tab, R.id.senvenday_totaolCount_text));

		// The expected screen class for each grid position, from 0 to 7.
		Class<?>[] screens = { DistriBution_PageFragment.class, DistriBution_BrokerageFragment.class,
				MineStore_PageFragment.class, CustomerManageFragment.class, OrderManageFragment.class,
				DistributionFragment.class, DataStatisticsFragment.class, ExtensionFragment.class };
		for (int position = 0; position < screens.length; position++) {
			// The grid is looked up again each round, since back returns to a fresh dashboard
			// view.
			GridView grid = (GridView) tab.GetCurrentFragment().getView().findViewById(R.id.distribution_center_gridview);
			View cell = grid.getChildAt(position);
			grid.performItemClick(cell, position, position);
			waitFor(300);
			AppsFragment shown = tab.GetCurrentFragment();
			assertEquals(screens[position], shown.getClass());
			// Back must return to the dashboard each time, or the next cell would be clicked on
			// another screen.
			tab.onBackPressed();
			waitFor(300);
			assertTrue(tab.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout1);
		}
	}

	@Test
	public void memberWhoIsNotADistributorAppliesThenSeesTheDashboard() throws Exception {
		AppsFragmentActivity tab = distributionTab("13900000001");
		assertTrue(tab.GetCurrentFragment() instanceof Mine_Apply_DistributeFragment);
		View form = tab.GetCurrentFragment().getView();
		System.out.println("== apply\n" + screen(tab));
		assertEquals("13900000001", text(tab, R.id.txt_mine_apply_phone));
		// Requesting a code stores it in the backend under the phone, where the test reads it.
		form.findViewById(R.id.txt_mine_apply_captcha).performClick();
		waitFor(500);
		String captcha = (String) AppStart.server.store.object("captchas").get("13900000001");
		((TextView) form.findViewById(R.id.edt_mine_apply_name)).setText("小熊");
		((TextView) form.findViewById(R.id.edt_mine_apply_captcha)).setText(captcha + "9");
		// The right code with a 9 appended is refused, and the member stays without a distributor
		// id.
		form.findViewById(R.id.btn_mine_apply_submit).performClick();
		waitFor(1000);
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		assertTrue(tab.GetCurrentFragment() instanceof Mine_Apply_DistributeFragment);
		assertEquals("", ((Map<?, ?>) AppStart.server.store.list("members").get(0)).get("distributeMemberId"));

		// the platform asks for 1000 of purchases: the member's paid orders (578.00) are less, the application waits
		Map<String, Object> platform = AppStart.server.store.object("platform");
		// Turns the purchase requirement on with a threshold above the member's purchases.
		platform.put("isNeedBuyProduct", "true");
		platform.put("needBuyMoney", "1000");
		((TextView) form.findViewById(R.id.edt_mine_apply_captcha)).setText(captcha);
		form.findViewById(R.id.btn_mine_apply_submit).performClick();
		waitFor(1000);
		assertEquals("需购满1000元才可申请成为分销商！", ((TextView) dialogWith(R.id.id_buttons_Dialog_message_tv)
				.findViewById(R.id.id_buttons_Dialog_message_tv)).getText().toString());
		// The message dialog is closed so that later dialog lookups do not find it.
		dialogWith(R.id.id_buttons_Dialog_message_tv).dismiss();
		assertEquals("", ((Map<?, ?>) AppStart.server.store.list("members").get(0)).get("distributeMemberId"));
		// At 500 the member's purchases are enough, so the next submit succeeds.
		platform.put("needBuyMoney", "500");
		form.findViewById(R.id.btn_mine_apply_submit).performClick();
		waitFor(1500);

		Map<?, ?> member = (Map<?, ?>) AppStart.server.store.list("members").get(0);
		// The member's distributor id is set by the accepted application.
		assertEquals("m1001", member.get("distributeMemberId"));
		List<?> shops = AppStart.server.store.list("branchInfos");
		// The new shop is the last branch info, and the member points to it.
		assertEquals(((Map<?, ?>) shops.get(shops.size() - 1)).get("id"), member.get("disBranchInfoId"));
		assertTrue(tab.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout1);
		System.out.println("== dashboard after applying\n" + screen(tab));
		assertEquals("小熊的小店", text(tab, R.id.myShopNameText));
		// A new shop has no income yet.
		assertEquals("￥0.00", text(tab, R.id.yesterday_totalMoney_text));
	}

	@Test
	public void loggedOutTheTabAsksForTheLogin() throws Exception {
		// No login is made, so the tab shows the login screen instead of the dashboard.
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_main_show).performClick();
		AppsFragmentActivity tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		waitFor(500);
		assertTrue(tab.GetCurrentFragment() instanceof Mine_LoginFagment);
	}

	@Test
	public void distributionCentreProxiesSearchesAndShowsTheProductPage() throws Exception {
		AppsFragmentActivity tab = openCell(0);
		assertTrue(tab.GetCurrentFragment() instanceof DistriBution_PageFragment);
		ListView list = (ListView) view(tab, R.id.listView);
		System.out.println("== distribution centre\n" + screen(tab));
		// In the seed, shop "2" proxies product 102 and not product 103.
		assertTrue(screenOf(row(list, "坚果礼盒")).contains("取消代理"));
		assertTrue(screenOf(row(list, "陶瓷马克杯")).contains("我要代理"));
		// on sale and not recommended at the backend: no row shows 推荐, 已下架 or 编辑
		for (String label : new String[] { "推荐", "已下架", "编辑" })
			assertFalse(Arrays.asList(screenOf(list).split("\n")).contains(label));

		// Proxying 103 stores an entry with status 1 and shows a one-button dialog; closing it
		// refreshes the row's label.
		row(list, "陶瓷马克杯").findViewById(R.id.liear_get).performClick();
		waitFor(500);
		assertEquals("1", proxied("2", "103").get("status"));
		press(R.id.id_butttons_onebuttondialog_one_bt);
		assertTrue(screenOf(row(list, "陶瓷马克杯")).contains("取消代理"));

		row(list, "坚果礼盒").findViewById(R.id.liear_get).performClick();
		waitFor(300);
		// The left button confirms the cancel, and the entry is removed outright rather than set
		// to 0.
		press(R.id.id_buttons_dialog_left_bt);
		assertEquals(null, proxied("2", "102"));
		assertTrue(screenOf(row(list, "坚果礼盒")).contains("我要代理"));

		// search by type: the category 食品, all of it
		list.getChildAt(1).findViewById(R.id.searchByTypeLayout).performClick();
		// The list's second child carries the entries for search by type, one-key proxy and my
		// distribution that these tests click.
		waitFor(1000);
		assertTrue(tab.GetCurrentFragment() instanceof DistriBution_SearChByTypeFragment);
		ListView found = (ListView) view(tab, R.id.first_list);
		// The adapter counts two rows beyond the products, so three products are listed.
		assertEquals(3, found.getAdapter().getCount() - 2);
		view(tab, R.id.distri_page_allcategorylayout).performClick();
		waitFor(300);
		// The category picker is a popup with a big-category list; picking one fills the
		// sub-category list.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView big = (ListView) popup.findViewById(R.id.distri_page_searchtype_listview);
		row(big, "食品").findViewById(R.id.search_type_item_textview_name).performClick();
		waitFor(300);
		ListView small = (ListView) popup.findViewById(R.id.distri_page_searchtypesub_listview);
		row(small, "全部").findViewById(R.id.search_type_item_textview_name).performClick();
		waitFor(1000);
		// Only one product falls under 食品.
		assertEquals(1, found.getAdapter().getCount() - 2);
		assertEquals("食品", text(tab, R.id.distri_pagecategorytext));
		// Fails unless 坚果礼盒 is among the rows found.
		row(found, "坚果礼盒");

		// search by word, then the product page
		view(tab, R.id.distri_page_searchlayout).performClick();
		waitFor(300);
		assertTrue(tab.GetCurrentFragment() instanceof DistriBution_SearChFragment);
		((TextView) view(tab, R.id.distri_page_search_edittext)).setText("T恤");
		view(tab, R.id.distri_page_searchbbutton).performClick();
		waitFor(1000);
		ListView words = (ListView) view(tab, R.id.distri_page_search_list);
		View shirt = row(words, "纯棉T恤");
		// performItemClick needs the row's adapter position, which is found from the view.
		words.performItemClick(shirt, words.getPositionForView(shirt), 0);
		waitFor(500);
		assertTrue(tab.GetCurrentFragment() instanceof ProductDetailConnFragment);
		WebView web = (WebView) view(tab, R.id.webView);
		// The product page loads the product by id, with the distributor's member id as type.
		assertEquals("http://127.0.0.1:18080/wap/product.html?id=101&type=m1002", shadowOf(web).getLastLoadedUrl());
		assertEquals("取消代理", text(tab, R.id.ProxyButton));
		view(tab, R.id.ProxyButton).performClick();
		waitFor(300);
		// Cancelling from the product page also removes 101's entry, and the button flips back.
		press(R.id.id_buttons_dialog_left_bt);
		assertEquals(null, proxied("2", "101"));
		assertEquals("我要代理", text(tab, R.id.ProxyButton));
		// The one-button result dialog is closed before proxying again from the same button.
		press(R.id.id_butttons_onebuttondialog_one_bt);
		view(tab, R.id.ProxyButton).performClick();
		waitFor(500);
		assertEquals("1", proxied("2", "101").get("status"));
		assertEquals("取消代理", text(tab, R.id.ProxyButton));
	}

	@Test
	public void oneKeyProxyPutsEveryProductInTheShop() throws Exception {
		AppsFragmentActivity tab = openCell(0);
		ListView list = (ListView) view(tab, R.id.listView);
		// One-key proxy asks first; the left button confirms it.
		list.getChildAt(1).findViewById(R.id.proxyAllLayout).performClick();
		waitFor(300);
		press(R.id.id_buttons_dialog_left_bt);
		waitFor(500);
		// Each of the three seeded products now has an entry for shop "2".
		for (String product : new String[] { "101", "102", "103" })
			assertTrue(proxied("2", product) != null);
		// Closing the result dialog refreshes the list's labels.
		press(R.id.id_butttons_onebuttondialog_one_bt);
		waitFor(500);
		for (String product : new String[] { "纯棉T恤", "坚果礼盒", "陶瓷马克杯" })
			assertTrue(screenOf(row(list, product)).contains("取消代理"));
	}

	/** the distributor's shop reached from the distribution centre's "my distribution" */
	static AppsFragmentActivity myShop() throws Exception {
		AppsFragmentActivity tab = openCell(0);
		((ListView) view(tab, R.id.listView)).getChildAt(1).findViewById(R.id.shoppingLayout).performClick();
		// The my-distribution screen opens on its shared-products tab.
		waitFor(1000);
		assertTrue(tab.GetCurrentFragment() instanceof DistriBution_ShoppingFragment);
		return tab;
	}

	@Test
	public void productsGoOnAndOffSaleInMyShopAndAProductGetsAnotherCategory() throws Exception {
		AppsFragmentActivity tab = myShop();
		ListView list = (ListView) view(tab, R.id.dis_search_listView);
		System.out.println("== my shop, shared\n" + screen(tab));
		// 陶瓷马克杯 is among the shared products.
		row(list, "陶瓷马克杯");
		// Switches to the products on sale.
		view(tab, R.id.mine_shop_radio_replace).performClick();
		waitFor(1000);
		System.out.println("== my shop, on sale\n" + screen(tab));
		// the shop recommends it; its sales are the amounts in the store's orders, as in the distribution centre
		List<String> shirt = Arrays.asList(screenOf(row(list, "纯棉T恤")).split("\n"));
		assertTrue(shirt.toString(), shirt.contains("推荐") && shirt.contains("销量: 4"));
		// Only one product is on sale.
		assertEquals(1, list.getAdapter().getCount() - 2);

		row(list, "纯棉T恤").findViewById(R.id.liear_get).performClick();
		waitFor(300);
		press(R.id.id_buttons_dialog_left_bt);
		// Taking it off sale sets status 0 and keeps the entry.
		assertEquals("0", proxied("2", "101").get("status"));
		assertEquals("该商品已成功下架!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getAdapter().getCount() - 2);

		// The off-sale list now holds two products, 101 and 102.
		view(tab, R.id.replace_rs_button).performClick();
		waitFor(1000);
		System.out.println("== my shop, off sale\n" + screen(tab));
		assertEquals(2, list.getAdapter().getCount() - 2);
		row(list, "纯棉T恤");
		row(list, "坚果礼盒").findViewById(R.id.distribution_downlaodItem_status_linearLayout).performClick();
		waitFor(500);
		// Putting 102 back on sale sets its status to 1.
		assertEquals("1", proxied("2", "102").get("status"));
		press(R.id.id_butttons_onebuttondialog_one_bt);
		view(tab, R.id.replace_ts_button).performClick();
		waitFor(1000);
		// Back on the on-sale list, 102 is now the only product.
		assertEquals(1, list.getAdapter().getCount() - 2);

		// the product's own category and recommendation
		row(list, "坚果礼盒").findViewById(R.id.liear_edit).performClick();
		waitFor(1000);
		assertTrue(tab.GetCurrentFragment() instanceof DistriBution_EditFragment);
		// The product has no own category yet, so the name is empty.
		assertEquals("", text(tab, R.id.itemName));
		view(tab, R.id.customCategoryLayout).performClick();
		waitFor(300);
		// A confirmation comes first; confirming it opens the category picker dialog.
		press(R.id.id_buttons_dialog_left_bt);
		waitFor(500);
		Dialog categories = dialogWith(R.id.categoryTypeListView);
		row((ListView) categories.findViewById(R.id.categoryTypeListView), "店长推荐").performClick();
		categories.findViewById(R.id.confirm).performClick();
		assertEquals("店长推荐", text(tab, R.id.itemName));
		// The recommend toggle is flipped before submitting, and it is stored as "1".
		view(tab, R.id.recommendLayout).performClick();
		view(tab, R.id.submitButton).performClick();
		waitFor(500);
		// 202 is the id of 店长推荐 among the store's own categories.
		assertEquals("202", proxied("2", "102").get("categoryId"));
		assertEquals("1", proxied("2", "102").get("recommend"));
	}

	@Test
	public void ownCategoriesAreAddedRenamedAndSortedAndTheTabStaysOnReturn() throws Exception {
		AppsFragmentActivity tab = myShop();
		view(tab, R.id.mine_shop_radio_type).performClick();
		waitFor(1000);
		System.out.println("== my shop, categories\n" + screen(tab));
		assertEquals("2个商品", text(tab, R.id.ap_shopping_type_head_two_text));
		assertEquals("1个商品", text(tab, R.id.ap_shopping_type_head_four_text));
		ListView list = (ListView) view(tab, R.id.shoppingType_list);
		// The seeded category 夏季上新 holds one product.
		assertTrue(screenOf(row(list, "夏季上新")).contains("1个商品"));

		view(tab, R.id.add_layout).performClick();
		waitFor(300);
		((TextView) dialogWith(R.id.ap_categoryListName).findViewById(R.id.ap_categoryListName)).setText("秋冬");
		// The sure button of the name dialog adds the category, which then shows as a row.
		press(R.id.ap_categoryListSureButton);
		waitFor(500);
		assertEquals("添加自定义分类成功!", ShadowToast.getTextOfLatestToast());
		row(list, "秋冬");

		// Edit mode gives each row its edit and delete icons.
		view(tab, R.id.edit_layout).performClick();
		waitFor(300);
		row(list, "夏季上新").findViewById(R.id.listitem_category_imageview_edit).performClick();
		waitFor(300);
		TextView name = (TextView) dialogWith(R.id.ap_categoryListName).findViewById(R.id.ap_categoryListName);
		assertEquals("夏季上新", name.getText().toString());
		name.setText("夏季热卖");
		press(R.id.ap_categoryListSureButton);
		// Renaming keeps the id, so product 101 still points to category 201.
		assertEquals("夏季热卖", find("memberCategories", "201").get("categoryName"));
		assertEquals("201", proxied("2", "101").get("categoryId"));
		assertTrue(screenOf(row(list, "夏季热卖")).contains("1个商品"));

		// drag 秋冬 (the last) by its handle to the top, then finish: the order goes to the backend
		View handle = row(list, "秋冬").findViewById(R.id.drag_handle);
		int[] at = new int[2];
		int[] listAt = new int[2];
		handle.getLocationOnScreen(at);
		list.getLocationOnScreen(listAt);
		// Touch points are relative to the list: the handle's screen position minus the list's,
		// plus half the handle's size to hit its centre.
		float x = at[0] - listAt[0] + handle.getWidth() / 2f;
		float y = at[1] - listAt[1] + handle.getHeight() / 2f;
		// The target is two pixels below the top of the first row, 夏季热卖.
		float top = row(list, "夏季热卖").getTop() + 2;
		long now = SystemClock.uptimeMillis();
		// Down on the handle, five moves in equal steps 20 ms apart up to the target, then up
		// there, so the list's drag handling sees a whole drag.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + (top - y) * i / 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, top, 0));
		waitFor(300);
		view(tab, R.id.finishbutton).performClick();
		waitFor(500);
		assertEquals("编辑成功!", ShadowToast.getTextOfLatestToast());
		// After the drag, category 203 is first and the other two keep their order after it.
		assertEquals("0", find("memberCategories", "203").get("sequence"));
		assertEquals("1", find("memberCategories", "201").get("sequence"));
		assertEquals("2", find("memberCategories", "202").get("sequence"));

		// another screen and back: the categories tab is still the one shown
		view(tab, R.id.dis_tv_search_shop).performClick();
		waitFor(500);
		tab.onBackPressed();
		waitFor(500);
		assertTrue(tab.GetCurrentFragment() instanceof DistriBution_ShoppingFragment);
		// The categories tab is still checked and its container visible after coming back.
		assertTrue(((RadioButton) view(tab, R.id.mine_shop_radio_type)).isChecked());
		assertEquals(View.VISIBLE, view(tab, R.id.linear_contail).getVisibility());
	}

	@Test
	public void sharesAreDeletedAndCategoriesKeepTheirNamesUniqueAndGiveBackTheirProducts() throws Exception {
		AppsFragmentActivity tab = myShop();
		ListView list = (ListView) view(tab, R.id.dis_search_listView);
		// This icon deletes the share; confirming empties shareProducts and the shared list.
		row(list, "陶瓷马克杯").findViewById(R.id.distribution_downlaodItem_icon1_imageView).performClick();
		waitFor(300);
		press(R.id.id_buttons_dialog_left_bt);
		assertTrue(AppStart.server.store.list("shareProducts").isEmpty());
		assertEquals(0, list.getAdapter().getCount() - 2);

		view(tab, R.id.mine_shop_radio_type).performClick();
		waitFor(1000);
		view(tab, R.id.add_layout).performClick();
		waitFor(300);
		((TextView) dialogWith(R.id.ap_categoryListName).findViewById(R.id.ap_categoryListName)).setText("店长推荐");
		press(R.id.ap_categoryListSureButton);
		// A name already in use is refused, and no category is added, so two remain.
		assertEquals("分类名称已存在", ShadowToast.getTextOfLatestToast());
		assertEquals(2, AppStart.server.store.list("memberCategories").size());

		ListView categories = (ListView) view(tab, R.id.shoppingType_list);
		view(tab, R.id.edit_layout).performClick();
		waitFor(300);
		// Deleting a category in edit mode also asks for confirmation.
		row(categories, "夏季上新").findViewById(R.id.listitem_product_category_imageview_delete).performClick();
		waitFor(300);
		press(R.id.id_buttons_dialog_left_bt);
		waitFor(500);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, find("memberCategories", "201"));
		// Products of the deleted category keep their entries with an empty categoryId.
		assertEquals("", proxied("2", "101").get("categoryId"));
		// The head count then rises to two products.
		assertEquals("2个商品", text(tab, R.id.ap_shopping_type_head_four_text));
	}

	/** the store's entry of that list with that id */
	static Map<?, ?> find(String list, String id) {
		// Linear search on the id field; null when no entry has that id.
		for (Object item : AppStart.server.store.list(list))
			if (id.equals(((Map<?, ?>) item).get("id")))
				return (Map<?, ?>) item;
		return null;
	}
}
