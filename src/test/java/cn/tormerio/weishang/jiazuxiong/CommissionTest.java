package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageMainShowFragment;

/** J19, J20, J23, J26: commission, withdrawals and bank cards, lower-level distributors, data statistics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommissionTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	static void idle(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** the distribution tab (tab 2) as the logged-in distributor, with the grid item at position clicked */
	static AppsFragmentActivity openGridItem(int position) throws Exception {
		Activity host = AppStart.startToTabHost();
		AppStart.loginAs(host, "13900000002");
		host.findViewById(R.id.tab_main_show).performClick();
		AppsFragmentActivity tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		Home_PageMainShowFragment dashboard = null;
		for (Fragment f : tab.getSupportFragmentManager().getFragments())
			if (f instanceof Home_PageMainShowFragment)
				dashboard = (Home_PageMainShowFragment) f;
		dashboard.onItemClick(null, null, position, position);
		idle(20);
		return tab;
	}

	static String texts(Activity tab) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(tab.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** the store's orders that earn shop "2" a commission in these states: own sales at rate 1, shop "3"'s at rate 2 */
	static BigDecimal storeCommission(String... states) {
		Map<?, ?> rates = AppStart.server.store.object("commissionRates");
		BigDecimal sum = BigDecimal.ZERO;
		for (Object item : AppStart.server.store.list("orders")) {
			Map<?, ?> order = (Map<?, ?>) item;
			if (!Arrays.asList(states).contains(order.get("state")))
				continue;
			Object level = "2".equals(order.get("disBranchInfoId")) ? "1" : "3".equals(order.get("disBranchInfoId")) ? "2" : null;
			if (level != null)
				sum = sum.add(new BigDecimal((String) order.get("total")).multiply(new BigDecimal((String) rates.get(level))));
		}
		return sum.setScale(2, RoundingMode.HALF_UP);
	}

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

	/** J19: the commission screen's totals are the store's settled, withdrawn, available and estimated commission */
	@Test
	public void commissionTotalsFromTheStoresOrders() throws Exception {
		AppsFragmentActivity tab = openGridItem(1);
		BigDecimal settled = storeCommission("3");
		assertTrue(settled.signum() > 0);
		assertEquals(settled.toPlainString(), text(tab, R.id.brokerage_my_totalMoney));
		assertEquals("￥" + storeWithdrawn(), text(tab, R.id.brokerage_my_reflectMoney));
		assertEquals("￥" + settled.subtract(storeWithdrawn()), text(tab, R.id.brokerage_my_memberMoney));
		assertEquals("￥" + storeCommission("2"), text(tab, R.id.brokerage_my_estimateMoney));
		System.out.println("== " + texts(tab));
	}
}
