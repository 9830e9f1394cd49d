package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.distribution_page.DistriBution_BrokerageFragment;
import cn.tormerio.base.distribution_page.DistriBution_PageFragment;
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

/** J16–J18: the distribution tab, applying to be a distributor, the distribution centre and my distribution shop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DistributionTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	/** runs the main looper for that long, letting the backend's answers come back */
	static void waitFor(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** logged in with that phone, the tab host's distribution tab clicked and started */
	static AppsFragmentActivity distributionTab(String phone) throws Exception {
		AppStart.loginAs(RuntimeEnvironment.getApplication(), phone);
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_main_show).performClick();
		AppsFragmentActivity tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		waitFor(1000);
		return tab;
	}

	static String text(AppsFragmentActivity tab, int id) {
		return ((TextView) tab.GetCurrentFragment().getView().findViewById(id)).getText().toString();
	}

	static String screen(Activity tab) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(tab.getWindow().getDecorView(), out);
		return out.toString();
	}

	@Test
	public void distributorSeesTheDashboardAndEachCellOpensItsScreen() throws Exception {
		AppsFragmentActivity tab = distributionTab("13900000002");
		assertTrue(tab.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout1);
		System.out.println("== dashboard\n" + screen(tab));
		assertEquals("熊掌柜的小店", text(tab, R.id.myShopNameText));
		assertEquals("金牌分销商", text(tab, R.id.typeText));
		assertEquals("￥236.50", text(tab, R.id.yesterday_totalMoney_text));
		assertEquals("/12笔", text(tab, R.id.senvenday_totaolCount_text));
		assertEquals("406", text(tab, R.id.sevenday_visitCount_text));

		Class<?>[] screens = { DistriBution_PageFragment.class, DistriBution_BrokerageFragment.class,
				MineStore_PageFragment.class, CustomerManageFragment.class, OrderManageFragment.class,
				DistributionFragment.class, DataStatisticsFragment.class, ExtensionFragment.class };
		for (int position = 0; position < screens.length; position++) {
			GridView grid = (GridView) tab.GetCurrentFragment().getView().findViewById(R.id.distribution_center_gridview);
			View cell = grid.getChildAt(position);
			grid.performItemClick(cell, position, position);
			waitFor(300);
			AppsFragment shown = tab.GetCurrentFragment();
			assertEquals(screens[position], shown.getClass());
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
		form.findViewById(R.id.txt_mine_apply_captcha).performClick();
		waitFor(500);
		String captcha = (String) AppStart.server.store.object("captchas").get("13900000001");
		((TextView) form.findViewById(R.id.edt_mine_apply_name)).setText("小熊");
		((TextView) form.findViewById(R.id.edt_mine_apply_captcha)).setText(captcha + "9");
		form.findViewById(R.id.btn_mine_apply_submit).performClick();
		waitFor(1000);
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		assertTrue(tab.GetCurrentFragment() instanceof Mine_Apply_DistributeFragment);
		assertEquals("", ((Map<?, ?>) AppStart.server.store.list("members").get(0)).get("distributeMemberId"));

		((TextView) form.findViewById(R.id.edt_mine_apply_captcha)).setText(captcha);
		form.findViewById(R.id.btn_mine_apply_submit).performClick();
		waitFor(1500);

		Map<?, ?> member = (Map<?, ?>) AppStart.server.store.list("members").get(0);
		assertEquals("m1001", member.get("distributeMemberId"));
		assertEquals("3", member.get("disBranchInfoId"));
		assertTrue(tab.GetCurrentFragment() instanceof Home_PageMainShowFragment_layout1);
		System.out.println("== dashboard after applying\n" + screen(tab));
		assertEquals("小熊的小店", text(tab, R.id.myShopNameText));
		assertEquals("￥0.00", text(tab, R.id.yesterday_totalMoney_text));
	}

	@Test
	public void loggedOutTheTabAsksForTheLogin() throws Exception {
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_main_show).performClick();
		AppsFragmentActivity tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		waitFor(500);
		assertTrue(tab.GetCurrentFragment() instanceof Mine_LoginFagment);
	}
}
