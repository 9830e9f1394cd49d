package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_OrderManageDetailFragment;

/**
 * Issue 8, from the tab host on the backend replacement: my orders (J10), paying (J9), refund and return (J11),
 * the distributor's order management (J25).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = OrderTest.TabHostAsAndroid.class)
public class OrderTest {

	/**
	 * TabHost as Android runs it: the first added tab becomes the current one and choosing the current tab tells
	 * no listener (Robolectric's shadow does neither, so the host's onTabChanged → select would never end).
	 */
	@Implements(TabHost.class)
	public static class TabHostAsAndroid extends ShadowTabHost {
		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			boolean first = getCurrentTab() == -1;
			super.addTab(spec);
			if (first)
				super.setCurrentTab(0);
		}

		@Implementation
		@Override
		protected void setCurrentTab(int index) {
			if (index != getCurrentTab())
				super.setCurrentTab(index);
		}
	}

	@Before
	public void startServer() throws Exception {
		AppStart.startServer();
	}

	@After
	public void stopServer() {
		AppStart.stopServer();
	}

	/** runs the main looper (as a user waits) until the condition holds or the seconds are up */
	static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** the resumed fragment of that class in the tab's activity */
	static <T> T shown(Activity tab, Class<T> type) {
		List<Fragment> fragments = ((FragmentActivity) tab).getSupportFragmentManager().getFragments();
		if (fragments != null)
			for (Fragment f : fragments)
				if (type.isInstance(f) && f.isResumed())
					return type.cast(f);
		return null;
	}

	static <T> T waitShown(Activity tab, Class<T> type) throws InterruptedException {
		waitFor(() -> shown(tab, type) != null, 10);
		T fragment = shown(tab, type);
		assertNotNull(type.getSimpleName() + " is not shown", fragment);
		return fragment;
	}

	static void click(View root, int id) {
		View view = root.findViewById(id);
		assertNotNull("no view " + id, view);
		assertTrue(view.performClick());
	}

	/** the latest dialog's button with that id */
	static void clickDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.findViewById(id).performClick());
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(view, out);
		return out.toString();
	}

	/** the texts of each order row the list shows (header and footer left out) */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	static Map<?, ?> order(String id) {
		for (Object o : AppStart.server.store.list("orders"))
			if (id.equals(((Map<?, ?>) o).get("id")))
				return (Map<?, ?>) o;
		return null;
	}

	static String stock(String productId, String modelId) {
		for (Object p : AppStart.server.store.list("products")) {
			Map<?, ?> product = (Map<?, ?>) p;
			if (productId.equals(product.get("id")))
				for (Object m : (List<?>) product.get("models"))
					if (modelId.equals(((Map<?, ?>) m).get("id")))
						return product.get("stock") + "/" + ((Map<?, ?>) m).get("stock");
		}
		return null;
	}

	/** member 1001 logged in, the personal centre tab, then "我的订单" */
	static Activity openMyOrders() throws Exception {
		Activity host = AppStart.startToTabHost();
		AppStart.loginAs(host, "13900000001");
		click(host.getWindow().getDecorView(), R.id.tab_me);
		Activity tab = AppStart.startCurrentTab(host);
		waitFor(() -> tab.findViewById(R.id.my_center_order_ll) != null, 10);
		click(tab.getWindow().getDecorView(), R.id.my_center_order_ll);
		Mine_MyOrderFragment orders = waitShown(tab, Mine_MyOrderFragment.class);
		ListView list = (ListView) orders.getView().findViewById(R.id.order_list);
		waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10);
		return tab;
	}

	static ListView orderList(Activity tab) {
		return (ListView) shown(tab, Mine_MyOrderFragment.class).getView().findViewById(R.id.order_list);
	}

	/** clicks a state's tab in my orders and waits for its list */
	static List<String> showState(Activity tab, int tabId, String orderNo) throws InterruptedException {
		View root = shown(tab, Mine_MyOrderFragment.class).getView();
		click(root, tabId);
		ListView list = orderList(tab);
		waitFor(() -> rows(list).toString().contains(orderNo), 10);
		return rows(list);
	}

	@Test
	public void myOrdersByStateDetailCancelAndConfirm() throws Exception {
		Activity tab = openMyOrders();
		ListView list = orderList(tab);
		List<String> waitPay = rows(list);
		assertEquals(2, waitPay.size());
		assertTrue(waitPay.get(0), waitPay.get(0).contains("陶瓷马克杯") && waitPay.get(0).contains("未付款")
				&& waitPay.get(0).contains("立即付款") && waitPay.get(0).contains("¥45.00"));
		assertTrue(waitPay.get(1).contains("纯棉T恤") && waitPay.get(1).contains("¥128.00"));

		List<String> waitDeal = showState(tab, R.id.tv_waitdeal, "");
		waitFor(() -> rows(list).size() == 4, 10);
		waitDeal = rows(list);
		assertEquals(4, waitDeal.size());
		assertTrue(waitDeal.toString(), waitDeal.toString().contains("未发货") && waitDeal.toString().contains("已发货")
				&& waitDeal.toString().contains("同意退货"));
		List<String> finish = showState(tab, R.id.tv_finish, "坚果礼盒");
		assertEquals(1, finish.size());
		assertTrue(finish.get(0).contains("交易完成"));
		List<String> cancel = showState(tab, R.id.tv_cancel, "纯棉T恤");
		assertEquals(1, cancel.size());
		assertTrue(cancel.get(0).contains("交易取消"));

		// cancel the unpaid T-shirt order from its detail: it moves to cancelled, its stock comes back
		showState(tab, R.id.tv_waitpay, "陶瓷马克杯");
		assertEquals("100/50", stock("101", "1011"));
		list.performItemClick(null, 2, 0);
		Mine_OrderManageDetailFragment detail = waitShown(tab, Mine_OrderManageDetailFragment.class);
		waitFor(() -> texts(detail.getView()).contains("WS20261202001"), 10);
		String shown = texts(detail.getView());
		assertTrue(shown, shown.contains("未付款") && shown.contains("纯棉T恤") && shown.contains("¥128.00")
				&& shown.contains("小熊"));
		click(detail.getView(), R.id.order_manage_detail_buttonbar_cancel_order);
		clickDialog(R.id.id_buttons_dialog_left_bt);
		waitFor(() -> "cancel".equals(order("2001").get("state")) && shown(tab, Mine_MyOrderFragment.class) != null
				&& rows(orderList(tab)).size() == 1, 10);
		assertEquals("cancel", order("2001").get("state"));
		assertEquals("102/52", stock("101", "1011"));
		List<String> afterCancel = rows(orderList(tab));
		assertEquals(1, afterCancel.size());
		assertTrue(afterCancel.get(0).contains("陶瓷马克杯"));

		// confirm receipt of the shipped order from the list: it is finished and leaves the list
		waitDeal = showState(tab, R.id.tv_waitdeal, "确认收货");
		int row = 0;
		while (!waitDeal.get(row).contains("确认收货"))
			row++;
		String confirmed = waitDeal.get(row);
		View rowView = orderList(tab).getAdapter().getView(row + 1, null, orderList(tab));
		click(rowView, R.id.action);
		clickDialog(R.id.id_buttons_dialog_left_bt);
		int before = waitDeal.size();
		waitFor(() -> rows(orderList(tab)).size() == before - 1, 10);
		assertEquals(before - 1, rows(orderList(tab)).size());
		String finishedId = confirmed.contains("纯棉T恤") ? "2004" : "2008";
		assertEquals("finish", order(finishedId).get("state"));
		click(shown(tab, Mine_MyOrderFragment.class).getView(), R.id.tv_finish);
		waitFor(() -> rows(orderList(tab)).size() == 2, 10);
		assertEquals(2, rows(orderList(tab)).size());
		assertTrue(rows(orderList(tab)).get(0).contains("交易完成"));
	}
}
