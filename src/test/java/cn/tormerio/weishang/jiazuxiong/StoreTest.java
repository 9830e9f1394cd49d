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
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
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

/** J21: the store hub, from the distribution tab's grid (position 2), as the distributor 13900000002. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	AppsFragmentActivity tab;

	@Before
	public void openHub() throws Exception {
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000002");
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_main_show).performClick();
		tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		tab.rootFragment.pushNext(new MineStore_PageFragment(), true);
		idle();
	}

	void idle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	Fragment top() {
		return tab.getSupportFragmentManager().findFragmentById(tab.rootFragment.containerId);
	}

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
			back();
		}
	}

	@Test
	public void aChosenTemplateIsSavedAndThePreviewFollowsIt() throws Exception {
		open(R.id.mine_store_linear_store_fixment);
		View fitment = top().getView();
		android.widget.AdapterView<?> gallery = (android.widget.AdapterView<?>) fitment.findViewById(R.id.templateGallery);
		assertEquals(2, gallery.getCount());
		View second = gallery.getAdapter().getView(1, null, gallery);
		second.findViewById(R.id.apps_page_action).performClick();
		((EditText) fitment.findViewById(R.id.editText_shopFitment_nameInput)).setText("熊掌柜的新店");
		fitment.findViewById(R.id.button_shopFitment_submit).performClick();
		idle();
		assertEquals("2", shop().get("templateId"));
		assertEquals("熊掌柜的新店", shop().get("branchName"));
		back();
		open(R.id.mine_store_linear_store_show);
		WebView preview = (WebView) top().getView().findViewById(R.id.store_webView);
		assertEquals(shop().get("branchUrl") + "?templateId=2", shadowOf(preview).getLastLoadedUrl());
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
		assertEquals("123456", AppStart.server.store.list("members").stream().map(m -> (Map<?, ?>) m)
				.filter(m -> "1002".equals(m.get("id"))).findFirst().get().get("password"));
	}
}
