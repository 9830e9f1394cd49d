/*
 * Drives the store hub and its child screens in Robolectric against a local server that AppStart
 * starts once for the class, checking each result both on screen and in the server's store. Each
 * test logs in, opens the tab host, clicks the show tab, starts the current tab's activity and
 * pushes MineStore_PageFragment onto its root fragment stack. The helpers then move through
 * screens: open clicks a row, pick chooses a list item, photo supplies a camera shot, back pops,
 * and each ends with idle so queued work has run before the next step. The server's store lives as
 * long as the class, so records a test adds stay visible to the tests that follow it.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.mine.store.MineStore_AccountInfoFragment;
import cn.tormerio.base.mine.store.MineStore_ApplySalerFragment;
import cn.tormerio.base.mine.store.MineStore_DrawMoneyAccountSetFragment;
import cn.tormerio.base.mine.store.MineStore_FitmentFragment;
import cn.tormerio.base.mine.store.MineStore_MineInfoPasswordSecondFixFragment;
import cn.tormerio.base.mine.store.MineStore_PageFragment;
import cn.tormerio.base.mine.store.MineStore_SupplyShoperFragment;
import cn.tormerio.base.mine.store.mineStore_StoreShowFragment;
import cn.tormerio.weishang.base.extension.ShareStoreFragment;

/** The store hub, from the distribution tab's grid (position 2), as the distributor 13900000002. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

	/**
	 * One server for the whole class, so its data carries over from one test to the next.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	Activity host;
	/**
	 * The activity of the selected tab; its rootFragment holds the stack that top, open and back
	 * work on.
	 */
	AppsFragmentActivity tab;

	@Before
	public void openHub() throws Exception {
		// the support library's LocalBroadcastManager is one a process: a new one a test, as a new process has, so
		// that the hubs of earlier tests (their activities never destroyed) don't hear this test's saved shop
		java.lang.reflect.Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
		broadcasts.setAccessible(true);
		// The field is static, so the target object is null; the next getInstance then builds a
		// fresh manager.
		broadcasts.set(null, null);
		// The order matters: log in first, then start the tab host, click the show tab, and only
		// then start the activity of the tab that the click selected.
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000002");
		host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_main_show).performClick();
		tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		// The hub is pushed straight onto the tab's stack rather than reached through the grid,
		// and idle lets its load finish before any test reads it.
		tab.rootFragment.pushNext(new MineStore_PageFragment(), true);
		idle();
	}

	void idle() throws InterruptedException {
		AppStart.idle(15);
	}

	/**
	 * Whatever fragment now fills the root fragment's container, so after a push or a pop it is
	 * the new screen.
	 */
	Fragment top() {
		return tab.getSupportFragmentManager().findFragmentById(tab.rootFragment.containerId);
	}

	/**
	 * Clicks a view of the current screen by id; the idle means the screen that the click opens is
	 * on top before the caller looks.
	 */
	void open(int row) throws InterruptedException {
		top().getView().findViewById(row).performClick();
		idle();
	}

	void back() throws InterruptedException {
		tab.rootFragment.pop();
		idle();
	}

	@SuppressWarnings("unchecked")
	Map<String, Object> shop() {
		for (Object shop : AppStart.server.store.list("branchInfos"))
			if ("2".equals(((Map<String, Object>) shop).get("id")))
				return (Map<String, Object>) shop;
		throw new AssertionError("no shop 2");
	}

	@Test
	public void hubShowsTheShopAndOpensEachChild() throws Exception {
		assertTrue(top() instanceof MineStore_PageFragment);
		assertEquals("熊掌柜的小店", ((TextView) top().getView().findViewById(R.id.mine_store_tv_store_name)).getText().toString());
		// The rows and children arrays are paired by index, so they must keep the same length and
		// order.
		int[] rows = { R.id.mine_store_linear_store_fixment, R.id.mine_store_linear_store_show,
				R.id.mine_store_linear_store_share, R.id.mine_store_linear_store_mine_info,
				R.id.mine_store_linear_store_mine_account_set, R.id.mine_store_linear_store_mine_shop_sale_check,
				R.id.mine_store_linear_store_supply_shoper };
		Class<?>[] children = { MineStore_FitmentFragment.class, mineStore_StoreShowFragment.class,
				ShareStoreFragment.class, MineStore_AccountInfoFragment.class,
				MineStore_DrawMoneyAccountSetFragment.class, MineStore_ApplySalerFragment.class,
				MineStore_SupplyShoperFragment.class };
		for (int i = 0; i < rows.length; i++) {
			open(rows[i]);
			assertEquals(children[i], top().getClass());
			// Popping back to the hub before the next row keeps every click on the hub's own
			// views.
			back();
		}
	}

	@Test
	public void aChosenTemplateIsSavedAndThePreviewFollowsIt() throws Exception {
		open(R.id.mine_store_linear_store_fixment);
		View fitment = top().getView();
		android.widget.AdapterView<?> gallery = (android.widget.AdapterView<?>) fitment.findViewById(R.id.templateGallery);
		assertEquals(2, gallery.getCount());
		// The view for position 1 (the second template) is built straight from the adapter, not
		// taken from the laid-out gallery; clicking its action still chooses that template, which
		// the server then stores as templateId "2".
		View second = gallery.getAdapter().getView(1, null, gallery);
		second.findViewById(R.id.apps_page_action).performClick();
		((EditText) fitment.findViewById(R.id.editText_shopFitment_nameInput)).setText("熊掌柜的新店");
		fitment.findViewById(R.id.button_shopFitment_submit).performClick();
		idle();
		assertEquals("2", shop().get("templateId"));
		assertEquals("熊掌柜的新店", shop().get("branchName"));
		// Confirming the one-button dialog returns to the hub, which must show the new name.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_butttons_onebuttondialog_one_bt).performClick();
		idle();
		assertTrue(top() instanceof MineStore_PageFragment);
		assertEquals("熊掌柜的新店", ((TextView) top().getView().findViewById(R.id.mine_store_tv_store_name)).getText().toString());
		open(R.id.mine_store_linear_store_show);
		WebView preview = (WebView) top().getView().findViewById(R.id.store_webView);
		// The preview has to load the shop's branchUrl with the chosen template added as the query
		// "?templateId=2".
		assertEquals(shop().get("branchUrl") + "?templateId=2", shadowOf(preview).getLastLoadedUrl());
	}

	void pick(int list, int row) throws InterruptedException {
		android.widget.ListView rows = (android.widget.ListView) top().getView().findViewById(list);
		// performItemClick positions count the list's header views, so the row is shifted by them:
		// with one header, row 1 is position 2.
		rows.performItemClick(null, row + rows.getHeaderViewsCount(), 0);
		idle();
	}

	/** the screen's photo button, "拍照", and the camera's photo */
	void photo(int button) throws Exception {
		// Clicks the photo button and picks the dialog's first item, which must start the camera
		// for a result. AppStart.takePhoto fills the camera intent with a gray picture, and only
		// after that is RESULT_OK delivered to the host, so the screen reads a photo that already
		// exists.
		top().getView().findViewById(button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
		AppStart.takePhoto(camera.intent, android.graphics.Color.GRAY);
		shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new android.content.Intent());
		idle();
	}

	@Test
	public void anApplicationIsSubmittedAndShownWhenTheScreenOpensAgain() throws Exception {
		open(R.id.mine_store_linear_store_mine_shop_sale_check);
		assertEquals("13900000002", ((TextView) top().getView().findViewById(R.id.tv_phone)).getText().toString());
		open(R.id.layout_type_supply);
		// Item 1 of the type list is stored as distributeType "32" and shows as the type checked
		// below.
		pick(R.id.articleLv, 1);
		assertEquals("企业分销商", ((TextView) top().getView().findViewById(R.id.tv_type)).getText().toString());
		// The region is chosen in three steps (province, then city, then district), and the screen
		// then shows the three names joined.
		open(R.id.layout_province);
		pick(R.id.articleLv, 0);
		pick(R.id.cityList, 0);
		pick(R.id.articleLv, 1);
		assertTrue(top() instanceof MineStore_ApplySalerFragment);
		assertEquals("上海市上海市浦东新区", ((TextView) top().getView().findViewById(R.id.tv_area)).getText().toString());
		((EditText) top().getView().findViewById(R.id.edit_number)).setText("熊掌柜商行");
		((EditText) top().getView().findViewById(R.id.et_addressdetail)).setText("世纪大道8号");
		((EditText) top().getView().findViewById(R.id.et_head)).setText("熊大");
		photo(R.id.iv_head);
		top().getView().findViewById(R.id.btn_captcha).performClick();
		idle();
		// The server keeps the issued code under the account's phone number; adding "1" makes it
		// wrong, so the first submit must be refused and record nothing.
		String captcha = (String) AppStart.server.store.object("captchas").get("13900000002");
		((EditText) top().getView().findViewById(R.id.et_captcha)).setText(captcha + "1");
		top().getView().findViewById(R.id.btn_submit).performClick();
		idle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(AppStart.server.store.list("applyOrders").isEmpty());
		((EditText) top().getView().findViewById(R.id.et_captcha)).setText(captcha);
		top().getView().findViewById(R.id.btn_submit).performClick();
		idle();
		// get(0) depends on applyOrders being empty before this test, which the supplier test
		// ensures by removing its own record.
		Map<?, ?> apply = (Map<?, ?>) AppStart.server.store.list("applyOrders").get(0);
		assertEquals("0", apply.get("status"));
		assertEquals("32", apply.get("distributeType"));
		// The photo was uploaded to the local server, so the stored image is a link under its
		// upload path.
		assertTrue(((String) apply.get("image")).startsWith("http://127.0.0.1:18080/upload/"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.id_butttons_onebuttondialog_one_bt).performClick();
		idle();
		assertTrue(top() instanceof MineStore_PageFragment);
		// the code's countdown ends with the application screen gone, and the app goes on
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// Reopening the screen must show the submitted values again.
		open(R.id.mine_store_linear_store_mine_shop_sale_check);
		assertEquals("熊掌柜商行", ((TextView) top().getView().findViewById(R.id.edit_number)).getText().toString());
		assertEquals("上海市上海市浦东新区", ((TextView) top().getView().findViewById(R.id.tv_area)).getText().toString());
		assertEquals("企业分销商", ((TextView) top().getView().findViewById(R.id.tv_type)).getText().toString());
	}

	@Test
	public void aSupplierApplicationKeepsItsNameTypeAndEmail() throws Exception {
		open(R.id.mine_store_linear_store_supply_shoper);
		open(R.id.typeLayout);
		// Item 0 of the supplier type list is stored as factoryType "33".
		pick(R.id.articleLv, 0);
		open(R.id.areaLayout);
		pick(R.id.articleLv, 0);
		pick(R.id.cityList, 0);
		pick(R.id.articleLv, 1);
		assertTrue(top() instanceof MineStore_SupplyShoperFragment);
		((EditText) top().getView().findViewById(R.id.factoryNameEdit)).setText("熊记食品厂");
		((EditText) top().getView().findViewById(R.id.addressEdit)).setText("张江路9号");
		((EditText) top().getView().findViewById(R.id.headEdit)).setText("熊大");
		((EditText) top().getView().findViewById(R.id.emailEdit)).setText("factory@shop.example");
		photo(R.id.picImage);
		top().getView().findViewById(R.id.captchaButton).performClick();
		idle();
		((EditText) top().getView().findViewById(R.id.captchaEdit))
				.setText((String) AppStart.server.store.object("captchas").get("13900000002"));
		top().getView().findViewById(R.id.submit_info).performClick();
		idle();
		Map<?, ?> apply = (Map<?, ?>) AppStart.server.store.list("applyOrders").stream()
				.filter(a -> "1".equals(((Map<?, ?>) a).get("applyOrderType"))).findFirst().get();
		AppStart.server.store.list("applyOrders").remove(apply); // the class's store: the other application test starts with none
		assertEquals(Arrays.asList("1", "熊记食品厂", "33", "factory@shop.example", "0"), Arrays.asList(apply.get("applyOrderType"),
				apply.get("factoryName"), apply.get("factoryType"), apply.get("manageEmail"), apply.get("status")));
	}

	@Test
	public void aPasswordChangeWithAWrongOldPasswordIsRefused() throws Exception {
		open(R.id.mine_store_linear_store_mine_info);
		open(R.id.iv_change_password_row);
		assertTrue(top() instanceof MineStore_MineInfoPasswordSecondFixFragment);
		View screen = top().getView();
		((EditText) screen.findViewById(R.id.mine_store_mine_info_et_pre_password)).setText("654321");
		((EditText) screen.findViewById(R.id.mine_store_mine_info_et_new_password)).setText("abcdef");
		((EditText) screen.findViewById(R.id.mine_store_mine_info_et_new_password_aggin)).setText("abcdef");
		screen.findViewById(R.id.mine_store_mine_info_btn_sure).performClick();
		idle();
		assertEquals("原密码不正确!", ShadowToast.getTextOfLatestToast());
		// Member "1002" (the logged-in account) must still have password "123456", so the refusal
		// changed nothing on the server.
		assertEquals("123456", AppStart.server.store.list("members").stream().map(m -> (Map<?, ?>) m)
				.filter(m -> "1002".equals(m.get("id"))).findFirst().get().get("password"));
	}
}
