/*
 * Robolectric tests that drive the app's home, product list, search, category and seckill screens
 * against a local server that is started once for the class. Each test starts the app to its tab
 * host, clicks a tab, starts that tab's activity, and runs the main looper for some tenths of a
 * second so the server's answers land before the assertions. Static helpers flatten views into
 * plain text so the assertions compare strings: rows, names, found and screen build each adapter
 * row directly, and find walks a view tree by type. The template tests set the static
 * AppConfig.layoutType and reset it to 1 in finally blocks, because that setting outlives a single
 * test.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.home_page.Home_PageFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.home_page.view2.Home_BrandIntroductionFragment_2;
import cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_2;
import cn.tormerio.weishang.weidian.home_page.view2.Home_PageFragment_3;
import cn.tormerio.weishang.weidian.home_page.view2.LynxHome_HotProduct_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_Page2Fragment;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_Sear2ChFragment;
import cn.tormerio.weishang.weidian.product.TypeSelect_Fragment;
import cn.tormerio.weishang.weidian.seckkill.LynxSeckillViewPageView;
import cn.tormerio.weishang.weidian.seckkill.SelkkillListConnFragment;
import cn.tormerio.weishang.weidian.product.Product_SearChFragment;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/** The home shop front, categories and the product list, search and the seckill, from the tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	/**
	 * The server and its store live for the whole class, so a test that edits a store entry puts
	 * the old value back.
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
	 * Each test is a fresh start of the app: the screens of an earlier test are not left listening to this one's
	 * local broadcasts (the support library keeps one LocalBroadcastManager for the process).
	 */
	@Before
	public void freshBroadcasts() {
		// With the cached instance set to null, the next LocalBroadcastManager.getInstance call
		// builds a new manager that has no receivers.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
	}

	/** Runs the main looper for a while, as a user waits for the answers. */
	static void idle(int tenths) throws InterruptedException {
		// PushTest.waitFor passes (millis + 99) / 100 here, so one unit is 100 ms and idle(20)
		// runs the looper for about two seconds.
		AppStart.idle(tenths);
	}

	/** The tab host, the tab with that id clicked in its bar and started. */
	static Home_PageFragmentActivity tab(int tabId) throws Exception {
		return tab(AppStart.startToTabHost(), tabId);
	}

	static Home_PageFragmentActivity tab(Activity host, int tabId) throws Exception {
		// The click selects the tab in the bar, and startCurrentTab then gives that tab's
		// activity. The cast fails if the tab hosts another activity type.
		host.findViewById(tabId).performClick();
		Home_PageFragmentActivity tab = (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
		idle(20);
		return tab;
	}

	/** The texts the list's rows show, each row made by its adapter as the list makes it. */
	static String rows(AdapterView<?> list) {
		// Each row is made with a null convertView, so the adapter inflates a fresh view for every
		// position. This works without the list being laid out.
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			AppStart.texts(list.getAdapter().getView(i, null, list), out);
		return out.toString();
	}

	/**
	 * Depth-first search that checks the view itself before its children, in child order. It
	 * returns the first instance of type it finds, or null if none matches.
	 */
	static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void homeShowsTheShopsCategoriesAndRecommendedProductsAndOpensOne() throws Exception {
		Home_PageFragmentActivity tab = tab(R.id.tab_index);
		AppsFragment home = tab.GetCurrentFragment();
		assertTrue(home instanceof Home_PageFragment);
		AdapterView<?> list = (AdapterView<?>) home.getView().findViewById(R.id.listView);
		String rows = rows(list);
		System.out.println(rows);
		// The home list mixes product rows and category rows, so one flattened string covers both.
		// Two of the products must be there, the third product must not, and all three category
		// names must appear.
		assertTrue(rows, rows.contains("纯棉T恤") && rows.contains("坚果礼盒") && !rows.contains("陶瓷马克杯"));
		assertTrue(rows, rows.contains("服装") && rows.contains("食品") && rows.contains("家居"));
		// A loading dialog shown by the home page must be closed once its request has answered.
		// Dialogs of other types are ignored.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse("the home page's loading dialog is closed", dialog instanceof LoadingDialog && dialog.isShowing());
		View item = null;
		// Scans the rows in order until one carries a product_item2 view. The loop has no upper
		// bound, so the test depends on such a row existing.
		for (int i = 0; item == null; i++)
			item = list.getAdapter().getView(i, null, list).findViewById(R.id.product_item2);
		assertTrue(item.performClick());
		idle(10);
		AppsFragment detail = tab.GetCurrentFragment();
		assertTrue(detail instanceof ProductDetail_PageFragment);
		// The detail fragment receives the product id in its arguments under the key "Id".
		assertEquals("102", detail.getArguments().getString("Id"));
	}

	/** The names the product grid shows, in its order. */
	static String names(AppsFragment fragment) {
		// PullToRefreshGridView wraps the grid, and getRefreshableView gives the inner AdapterView
		// whose adapter holds the products.
		return names(((PullToRefreshGridView) fragment.getView().findViewById(R.id.product_gridview))
				.getRefreshableView());
	}

	static String names(AdapterView<?> grid) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			out.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.productName_Text))
					.getText()).append(' ');
		// Names are joined by single spaces and the trailing space is trimmed. Three products give
		// "坚果礼盒 纯棉T恤 陶瓷马克杯", and an empty grid gives "".
		return out.toString().trim();
	}

	@Test
	public void aCategoryChosenOnTheHomeOpensTheProductTabOnIt() throws Exception {
		Activity host = AppStart.startToTabHost();
		Home_PageFragmentActivity homeTab = tab(host, R.id.tab_index);
		AdapterView<?> list = (AdapterView<?>) homeTab.GetCurrentFragment().getView().findViewById(R.id.listView);
		View shortcut = null;
		for (int i = 0; shortcut == null; i++)
			shortcut = list.getAdapter().getView(i, null, list).findViewById(R.id.category_textView2);
		assertEquals("食品", ((TextView) shortcut).getText().toString());
		assertTrue(shortcut.performClick());
		idle(10);
		TabHost tabHost = (TabHost) host.findViewById(android.R.id.tabhost);
		// The shortcut must switch the host's TabHost to index 1, and the next steps treat that
		// tab as the product tab.
		assertEquals(1, tabHost.getCurrentTab());
		// The app switched the tab, not tab(), so the test starts the current tab's activity
		// itself and waits for its first page.
		Home_PageFragmentActivity productTab = (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
		idle(20);
		AppsFragment products = productTab.GetCurrentFragment();
		assertTrue(products instanceof Product_PageFragment);
		// Only 坚果礼盒 is filed under 食品, so the list filtered on the chosen category shows that one
		// name.
		assertEquals("坚果礼盒", names(products));
		assertEquals("食品", ((TextView) products.getView().findViewById(R.id.product_sort_category_txt)).getText()
				.toString());
	}

	@Test
	public void productTabSortsByPriceAndFiltersByTheCategoryChosenInItsPopup() throws Exception {
		AppsFragment products = tab(R.id.tab_product).GetCurrentFragment();
		assertTrue(products instanceof Product_PageFragment);
		assertEquals("坚果礼盒 纯棉T恤 陶瓷马克杯", names(products));
		products.getView().findViewById(R.id.product_sort_price_layout).performClick();
		idle(10);
		// The start order equals the order after the first price click.
		assertEquals("坚果礼盒 纯棉T恤 陶瓷马克杯", names(products));
		products.getView().findViewById(R.id.product_sort_price_layout).performClick();
		idle(10);
		// A second click on the price header reverses the order.
		assertEquals("陶瓷马克杯 纯棉T恤 坚果礼盒", names(products));

		products.getView().findViewById(R.id.product_sort_category_layout).performClick();
		// The popup is taken from the fragment's private categoryPopup field by reflection, so the
		// test depends on that field's name.
		View popup = ((PopupWindow) ReflectionHelpers.getField(products, "categoryPopup")).getContentView();
		AdapterView<?> big = (AdapterView<?>) popup.findViewById(R.id.product_category_big_list);
		// Position 2 of the big-category list is the category whose only product turns out to be
		// 陶瓷马克杯, with the label 家居.
		assertTrue(big.getAdapter().getView(2, null, big).findViewById(R.id.search_type_item_textview_name)
				.performClick());
		AdapterView<?> small = (AdapterView<?>) popup.findViewById(R.id.product_category_small_list);
		TextView all = (TextView) small.getAdapter().getView(0, null, small)
				.findViewById(R.id.search_type_item_textview_name);
		// Row 0 of the subcategory list is 全部, which selects the whole big category rather than
		// one of its subcategories.
		assertEquals("全部", all.getText().toString());
		all.performClick();
		idle(10);
		assertEquals("陶瓷马克杯", names(products));
		assertEquals("家居", ((TextView) products.getView().findViewById(R.id.product_sort_category_txt)).getText()
				.toString());
	}

	@Test
	public void pullingUpBeforeTheFirstPageHasLoadedLoadsIt() throws Exception {
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_product).performClick();
		// With the server stopped while the tab starts, the first page cannot load. After the
		// restart, the pull-up's request is the one that must fill the grid.
		AppStart.server.stop();
		Home_PageFragmentActivity tab = (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
		AppStart.startServer();
		Product_PageFragment products = (Product_PageFragment) tab.GetCurrentFragment();
		// The listener is called directly with a null view, because no gesture is made.
		products.onPullUpToRefresh(null);
		idle(10);
		assertEquals("坚果礼盒 纯棉T恤 陶瓷马克杯", names(products));
	}

	/** The names a search's grid shows. */
	static String found(AppsFragment search) {
		// The search screen's grid has the id listView, unlike the product tab's product_gridview.
		// Names are joined the same way as in names().
		AdapterView<?> grid = ((PullToRefreshGridView) search.getView().findViewById(R.id.listView)).getRefreshableView();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			out.append(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.productName_Text))
					.getText()).append(' ');
		return out.toString().trim();
	}

	static void search(AppsFragment search, String word) throws InterruptedException {
		((EditText) search.getView().findViewById(R.id.search_box)).setText(word);
		// The word is set first so the click on search_back submits it, and performClick must
		// report that the click was handled.
		assertTrue(search.getView().findViewById(R.id.search_back).performClick());
		idle(10);
	}

	@Test
	public void theHomeSearchBarListsTheProductsWhoseNamesHoldTheWord() throws Exception {
		Home_PageFragmentActivity tab = tab(R.id.tab_index);
		AdapterView<?> list = (AdapterView<?>) tab.GetCurrentFragment().getView().findViewById(R.id.listView);
		View bar = null;
		for (int i = 0; bar == null; i++)
			bar = list.getAdapter().getView(i, null, list).findViewById(R.id.home_search_text);
		assertTrue(bar.performClick());
		idle(5);
		AppsFragment search = tab.GetCurrentFragment();
		assertTrue(search instanceof Product_SearChFragment);
		search(search, "坚果");
		assertEquals("坚果礼盒", found(search));
		// A GONE empty view shows the result path hid it once matches came back.
		assertEquals(View.GONE, search.getView().findViewById(R.id.emptyView).getVisibility());
	}

	@Test
	public void anEmptyWordIsCaughtAndAWordWithNoMatchShowsTheEmptyView() throws Exception {
		Home_PageFragmentActivity tab = tab(R.id.tab_product);
		tab.GetCurrentFragment().getView().findViewById(R.id.product_sort_search_edit_layout).performClick();
		idle(5);
		AppsFragment search = tab.GetCurrentFragment();
		assertTrue(search instanceof Product_SearChFragment);
		// Clearing the request log lets the test prove that the blank word is rejected on the
		// device: a toast appears and no request is made.
		AppStart.server.requests.clear();
		search(search, "  ");
		assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(AppStart.server.requests.isEmpty());
		search(search, "手机");
		assertEquals("", found(search));
		// 手机 matches no product name, so found returns "" and the empty view is shown.
		assertEquals(View.VISIBLE, search.getView().findViewById(R.id.emptyView).getVisibility());
	}

	/** The home's seckill header, made by the home list's adapter. */
	static View seckillHeader(Home_PageFragmentActivity tab) {
		AdapterView<?> list = (AdapterView<?>) tab.GetCurrentFragment().getView().findViewById(R.id.listView);
		// The header is the first adapter row that is itself a LynxSeckillViewPageView. The loop
		// has no upper bound.
		for (int i = 0;; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row instanceof LynxSeckillViewPageView)
				return row;
		}
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void theSeckillHeaderCountsDownToTheSeedsEndAndOpensTheActivityPage() throws Exception {
		Home_PageFragmentActivity tab = tab(R.id.tab_index);
		View header = seckillHeader(tab);
		// left is the number of seconds from now to the store's endTime, which is stored as a
		// millisecond string. For example, 200000 s gives day 2 (200000 / 86400) and hour 7
		// (200000 % 86400 = 27200, / 3600).
		long left = (Long.parseLong((String) AppStart.server.store.object("seckill").get("endTime"))
				- System.currentTimeMillis()) / 1000;
		assertEquals("距结束", text(header, R.id.activity_title));
		assertEquals(String.valueOf(left / 86400), text(header, R.id.day_text));
		assertEquals(String.valueOf(left % 86400 / 3600), text(header, R.id.hour_text));
		String seconds = text(header, R.id.second_text);
		// Real time has to pass before the countdown ticks. The sleep plus idle must change the
		// seconds text from the one read before.
		Thread.sleep(1100);
		idle(12);
		assertTrue(!seconds.equals(text(header, R.id.second_text)));

		assertTrue(header.findViewById(R.id.activity_button).performClick());
		idle(5);
		AppsFragment page = tab.GetCurrentFragment();
		assertTrue(page instanceof SelkkillListConnFragment);
		WebView web = (WebView) page.getView().findViewById(R.id.web_view);
		// The activity page loads the store's activityUrl with from=android and appId=10001
		// appended.
		assertEquals(AppStart.server.store.object("seckill").get("activityUrl") + "&from=android&appId=10001",
				shadowOf(web).getLastLoadedUrl());
		// a link to another site opens in the browser, out of reach of the page's bridge; the page's own site stays
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/offer"));
		// The activity that the tab started must carry the exact link as its data.
		assertEquals("http://example.com/offer", shadowOf(tab).getNextStartedActivity().getDataString());
		assertTrue(!client.shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl() + "&page=2"));
		// The page's JavaScript bridge is registered under android_js. Its methods are called by
		// reflection, as the page's script would call them.
		Object js = shadowOf(web).getJavascriptInterface("android_js");
		Method goTo = js.getClass().getMethod("goTo", String.class);
		goTo.setAccessible(true);
		// goTo with a product id opens that product's detail in the same tab.
		goTo.invoke(js, "103");
		idle(5);
		AppsFragment detail = tab.GetCurrentFragment();
		assertTrue(detail instanceof ProductDetail_PageFragment);
		assertEquals("103", detail.getArguments().getString("Id"));
		tab.onBackPressed();
		idle(5);
		// Going back from the detail lands on the activity page again, so goTo pushed the detail
		// on top of that page.
		assertTrue(tab.GetCurrentFragment() instanceof SelkkillListConnFragment);
		Method backHome = js.getClass().getMethod("backHome");
		backHome.setAccessible(true);
		backHome.invoke(js);
		idle(5);
		// backHome, also called through the bridge, must end on the home fragment.
		assertTrue(tab.GetCurrentFragment() instanceof Home_PageFragment);
	}

	@Test
	public void theSeckillsEndIsBroadcastAndTheHomeReloads() throws Exception {
		Home_PageFragmentActivity tab = tab(R.id.tab_index);
		long end = System.currentTimeMillis() + 3000;
		// endTime is set three seconds ahead. put returns the store's previous value, which is
		// kept so it can be restored at the end.
		Object seedEnd = AppStart.server.store.object("seckill").put("endTime", String.valueOf(end));
		((Home_PageFragment) tab.GetCurrentFragment()).onRefresh();
		idle(10);
		View header = seckillHeader(tab);
		assertEquals("距结束", text(header, R.id.activity_title));
		assertEquals(View.VISIBLE, header.findViewById(R.id.second_text).getVisibility());
		List<String> ends = new ArrayList<String>();
		// Registered on this test's fresh manager, the receiver records each
		// LynxSeckillViewPageView_finished broadcast.
		LocalBroadcastManager.getInstance(tab).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ends.add(intent.getAction());
			}
		}, new IntentFilter("LynxSeckillViewPageView_finished"));
		// Clearing the log means the later check sees only requests made after the end.
		AppStart.server.requests.clear();
		Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
		// Two seconds of looper time after the real end must show the ended title, but no
		// broadcast yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("秒杀活动已结束", text(header, R.id.activity_title));
		assertTrue(ends.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// A further ten seconds of looper time must bring exactly one broadcast, so the broadcast
		// comes later than the title change.
		assertEquals(1, ends.size());
		idle(10);
		// The home's reload after the broadcast asks for tab_getWebAppBranchIndex.action.
		assertTrue(AppStart.server.requests.contains("/EPlus/tab_getWebAppBranchIndex.action"));
		// Puts the saved endTime back so later tests see the store's own value.
		AppStart.server.store.object("seckill").put("endTime", seedEnd);
	}

	/** The texts a screen shows, with the rows its lists make (the list views are not laid out here). */
	static String screen(AppsFragment fragment) {
		return screen(fragment.getView());
	}

	static String screen(View view) {
		StringBuilder out = new StringBuilder();
		screen(view, out);
		return out.toString();
	}

	static void screen(View view, StringBuilder out) {
		// This check comes before the ViewGroup branch because an AdapterView is a ViewGroup. A
		// list that is not laid out has no children, so walking its children would miss every row.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				screen(list.getAdapter().getView(i, null, list), out);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				screen(((ViewGroup) view).getChildAt(i), out);
		} else if (view instanceof TextView) {
			// Buttons, edit boxes and check boxes extend TextView, so their texts are added too,
			// one per line.
			out.append(((TextView) view).getText()).append('\n');
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void template2HomeShowsTheShopAndItsHeaderOpensHotProductsBrandIntroAndCustomerService() throws Exception {
		// Layout 2 makes the home tab show Home_PageFragment_2.
		AppConfig.layoutType = 2;
		// an empty banner entry leaves the rest of the banner to be built
		List<Object> banners = (List<Object>) AppStart.server.store.object("home").get("banners");
		banners.add(null);
		try {
			Home_PageFragmentActivity tab = tab(R.id.tab_index);
			AppsFragment home = tab.GetCurrentFragment();
			assertTrue(home instanceof Home_PageFragment_2);
			String screen = screen(home);
			// The shop name and the branch notice must both appear among the template screen's
			// texts.
			assertTrue(screen, screen.contains("家族熊小店") && screen.contains("全场包邮，七天无理由退换"));
			assertTrue(screen, screen.contains("纯棉T恤") && screen.contains("坚果礼盒"));

			// Each header entry opens a fragment in the same tab, and onBackPressed returns to the
			// home before the next entry is tried.
			home.getView().findViewById(R.id.hot_product_tab).performClick();
			idle(10);
			AppsFragment hot = tab.GetCurrentFragment();
			assertTrue(hot instanceof LynxHome_HotProduct_PageFragment);
			AdapterView<?> grid = ((PullToRefreshGridView) hot.getView().findViewById(R.id.refresh_view))
					.getRefreshableView();
			// The hot-product grid has the id refresh_view and lists two of the three products.
			assertEquals("纯棉T恤 坚果礼盒", names(grid));
			tab.onBackPressed();
			idle(5);

			home.getView().findViewById(R.id.brand_intro_tab).performClick();
			idle(10);
			AppsFragment intro = tab.GetCurrentFragment();
			assertTrue(intro instanceof Home_BrandIntroductionFragment_2);
			// The brand intro passes the store's aboutUs content to loadDataWithBaseURL as HTML
			// data, not as a URL.
			assertEquals(AppStart.server.store.object("aboutUs").get("content"),
					shadowOf((WebView) intro.getView().findViewById(R.id.brandintroductionweb)).getLastLoadDataWithBaseURL().data);
			tab.onBackPressed();
			idle(5);

			home.getView().findViewById(R.id.iv_support).performClick();
			idle(10);
			// The customer-service popup sits in a field named categoryPopup on this fragment, the
			// same name the product tab uses for its category popup.
			PopupWindow popup = ReflectionHelpers.getField(home, "categoryPopup");
			assertTrue(popup.isShowing());
			AdapterView<?> contacts = (AdapterView<?>) popup.getContentView().findViewById(R.id.popup_contactservicelist);
			View contact = contacts.getAdapter().getView(0, null, contacts);
			assertEquals("客服电话", text(contact, R.id.contact_list_item_description));
			contact.findViewById(R.id.contact_list_item_icon).performClick();
			Intent call = shadowOf(tab).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			// Tapping the first contact's icon starts ACTION_CALL with tel:4008000000. The shadow
			// records the intent rather than dialling.
			assertEquals("tel:4008000000", call.getData().toString());
		} finally {
			// The null banner was appended last, so removing index size - 1 restores the list.
			banners.remove(banners.size() - 1);
			AppConfig.layoutType = 1;
		}
	}

	@Test
	public void template6HomeAndProductListShowTheSameShop() throws Exception {
		// Layout 6 makes the home tab show Home_PageFragment_3 and the product tab show
		// Product_Page2Fragment.
		AppConfig.layoutType = 6;
		try {
			Activity host = AppStart.startToTabHost();
			Home_PageFragmentActivity homeTab = tab(host, R.id.tab_index);
			AppsFragment home = homeTab.GetCurrentFragment();
			assertTrue(home instanceof Home_PageFragment_3);
			String screen = screen(home);
			assertTrue(screen, screen.contains("家族熊小店") && screen.contains("纯棉T恤"));

			Home_PageFragmentActivity productTab = tab(host, R.id.tab_product);
			AppsFragment products = productTab.GetCurrentFragment();
			assertTrue(products instanceof Product_Page2Fragment);
			screen = screen(products);
			assertTrue(screen, screen.contains("纯棉T恤") && screen.contains("坚果礼盒") && screen.contains("陶瓷马克杯"));
			// a row's 加购 dialog takes the chosen model's whole stock (30 of 坚果礼盒's 1000g)
			AdapterView<?> rows = ProductOrderTest.views(products.getView(), ListView.class).get(0);
			int row = 0;
			// The row is found by its adapter item's id, not by position, so the order of the
			// products does not matter.
			while (!"102".equals(((WShopNameListBean) rows.getAdapter().getItem(row)).getId()))
				row++;
			assertTrue(rows.getAdapter().getView(row, null, rows).findViewById(R.id.addCart_Button).performClick());
			idle(10);
			Dialog addCart = ShadowDialog.getLatestDialog();
			// withText finds the CheckBox labelled 1000g in the dialog's decor view, and the click
			// selects that model.
			ProductOrderTest.withText(addCart.getWindow().getDecorView(), CheckBox.class, "1000g").performClick();
			idle(10);
			((TextView) addCart.findViewById(R.id.shop_car_tv_num)).setText("30");
			assertTrue(addCart.findViewById(R.id.home_pop_detail_btn_add_car).performClick());
			idle(10);
			// A closed dialog counts as a successful add. If the dialog is still showing, the
			// latest toast text becomes the failure message.
			assertFalse(ShadowToast.getTextOfLatestToast(), addCart.isShowing());

			products.getView().findViewById(R.id.search_Btn).performClick();
			idle(5);
			AppsFragment search = productTab.GetCurrentFragment();
			assertTrue(search instanceof Product_Sear2ChFragment);
			search(search, "杯");
			// Only the result list is flattened, so names shown elsewhere on the screen do not
			// count. 杯 matches 陶瓷马克杯 but not 纯棉T恤.
			screen = screen(search.getView().findViewById(R.id.listView));
			assertTrue(screen, screen.contains("陶瓷马克杯") && !screen.contains("纯棉T恤"));
		} finally {
			AppConfig.layoutType = 1;
		}
	}

	static void clickItem(AdapterView<?> list, int position) {
		// Clicks the row's name text, the view these category lists react to, and requires the
		// click to be handled.
		assertTrue(list.getAdapter().getView(position, null, list).findViewById(R.id.search_type_item_textview_name)
				.performClick());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void template2CategoryPageChoosesTheProductTabsCategoryAndPullingDownReloadsTheShop() throws Exception {
		AppConfig.layoutType = 2;
		try {
			Activity host = AppStart.startToTabHost();
			Home_PageFragmentActivity homeTab = tab(host, R.id.tab_index);
			AppsFragment home = homeTab.GetCurrentFragment();
			// The notice is changed after the first load, so seeing 今日上新 proves that the pull
			// fetched the branch again.
			AppStart.server.store.object("branch").put("branchNotice", "今日上新");
			AppStart.server.requests.clear();
			// The refresh listener is read from SwipeRefreshLayout's private mListener field and
			// called directly, standing in for the pull gesture.
			SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(
					home.getView().findViewById(R.id.srl_fragment_home_page), "mListener");
			pull.onRefresh();
			idle(20);
			assertTrue(AppStart.server.requests.contains("/EPlus/tab_getBranchInfoByApp.action"));
			assertTrue(screen(home).contains("今日上新"));

			Map<String, Object> clothes = (Map<String, Object>) AppStart.server.store.list("categories").get(0);
			// The first stored category gets one subcategory, T恤. The finally block resets its
			// subList to an empty list.
			clothes.put("subList", Arrays.asList(Collections.singletonMap("itemName", "T恤")));
			home.getView().findViewById(R.id.layout_alltype).performClick();
			idle(10);
			AppsFragment types = homeTab.GetCurrentFragment();
			assertTrue(types instanceof TypeSelect_Fragment);
			// Position 2 of the big list is chosen, the category that leads to 家居 below.
			clickItem((AdapterView<?>) types.getView().findViewById(R.id.listView1), 2);
			AdapterView<?> sub = (AdapterView<?>) types.getView().findViewById(R.id.listView2);
			String shown = rows(sub);
			// resumed, the screen keeps the chosen category's subcategories
			types.onResume();
			idle(5);
			// The subcategory rows must read the same before and after onResume.
			assertEquals(shown, rows(sub));
			// Choosing row 0 of the subcategories switches the host to tab index 1, filtered on
			// the big category.
			clickItem(sub, 0);
			idle(10);
			assertEquals(1, ((TabHost) host.findViewById(android.R.id.tabhost)).getCurrentTab());
			Home_PageFragmentActivity productTab = (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
			idle(20);
			AppsFragment products = productTab.GetCurrentFragment();
			// The product tab must show only 陶瓷马克杯 and label the filter 家居, the same result the
			// product tab's own popup gives.
			assertEquals("陶瓷马克杯", names(products));
			assertEquals("家居", ((TextView) products.getView().findViewById(R.id.product_sort_category_txt)).getText()
					.toString());
		} finally {
			AppConfig.layoutType = 1;
			// The notice goes back to its original text so later tests see it.
			AppStart.server.store.object("branch").put("branchNotice", "全场包邮，七天无理由退换");
			((Map<String, Object>) AppStart.server.store.list("categories").get(0)).put("subList", new ArrayList<Object>());
		}
	}
}
