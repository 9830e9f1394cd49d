/*
 * Robolectric tests that drive the order screens through the real tab host against a local HTTP
 * server, then read back both the screen and that server's in-memory store. The server is started
 * before and stopped after every test, so each test begins from the same seeded orders, products
 * and stock. The static helpers run the main looper in small steps until a condition holds, find
 * the resumed fragment of a class, read list rows as joined text, and look orders and stock up in
 * the store. Tests follow one order: open a screen, wait for its data, click, wait for the store
 * and the list to change, then assert.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;

import cn.tormerio.base.views.ButtonsDialog;
import cn.tormerio.base.views.ItemsDialog;

import cn.tormerio.weishang.weidian.mine.order.Mine_ApplyRefundFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_ApplyRefundGoodsFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_MyOrderFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_SureRefundFragment;
import cn.tormerio.weishang.base.order.OrderManageDetailFragment;
import cn.tormerio.weishang.base.order.OrderManageFlowFragment;
import cn.tormerio.weishang.base.order.OrderManageFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_OrderManageDetailFragment;
import cn.tormerio.weishang.weidian.mine.order.Mine_OrderManageQueryWebViewFragment;

/**
 * From the tab host on the backend replacement: my orders, paying, refund and return,
 * the distributor's order management.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest {

	/**
	 * Runs before every test, so state changed by one test's clicks or POSTs never reaches the
	 * next.
	 */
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
		// Each pass advances the main looper by 100 ms of simulated time and then checks, so a
		// wait of 10 seconds makes 100 passes; the condition is not checked before the first idle,
		// and a count of zero returns false at once.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			// The short real sleep lets work on other threads progress between passes, since
			// idling the looper only moves simulated time.
			Thread.sleep(20);
		}
		// A timeout is not a failure here; callers assert the condition afterwards to get a
		// readable message.
		return false;
	}

	/** the resumed fragment of that class in the tab's activity */
	static <T> T shown(Activity tab, Class<T> type) {
		// The list is checked for null before iterating, and the first resumed match wins, so a
		// paused fragment of the same class further back is skipped.
		List<Fragment> fragments = ((FragmentActivity) tab).getSupportFragmentManager().getFragments();
		if (fragments != null)
			for (Fragment f : fragments)
				if (type.isInstance(f) && f.isResumed())
					return type.cast(f);
		return null;
	}

	static <T> T waitShown(Activity tab, Class<T> type) throws InterruptedException {
		// The boolean result is ignored; the lookup is repeated and assertNotNull reports the
		// class name when the fragment never appeared within 10 seconds.
		waitFor(() -> shown(tab, type) != null, 10);
		T fragment = shown(tab, type);
		assertNotNull(type.getSimpleName() + " is not shown", fragment);
		return fragment;
	}

	static void click(View root, int id) {
		View view = root.findViewById(id);
		assertNotNull("no view " + id, view);
		// performClick returns true only when the view has a click listener, so this also fails on
		// a view that exists but ignores taps.
		assertTrue(view.performClick());
	}

	/** the latest dialog's button with that id */
	static void clickDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// Only the most recently created dialog is searched, so callers must click before another
		// dialog opens.
		assertTrue(dialog.findViewById(id).performClick());
	}

	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// Text collection is delegated to AppStart, which appends into the builder.
		AppStart.texts(view, out);
		return out.toString();
	}

	/** the texts of each order row the list shows (header and footer left out) */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Measuring and laying the list out at a fixed 480 by 4000 pixels makes the ListView take
		// up adapter changes, so getCount reflects the latest data although the list is never
		// drawn.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Positions run from the first non-header to the last non-footer, e.g. one header, two
		// orders and one footer give positions 1 and 2; each row is inflated fresh with a null
		// convertView and flattened to its text.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	/**
	 * Linear scan of the store's order maps by their "id" value; it returns null when absent, so
	 * callers that chain get() on it rely on the order existing.
	 */
	static Map<?, ?> order(String id) {
		for (Object o : AppStart.server.store.list("orders"))
			if (id.equals(((Map<?, ?>) o).get("id")))
				return (Map<?, ?>) o;
		return null;
	}

	/**
	 * Returns the product's stock and the model's stock joined by a slash, such as "100/50", or
	 * null when either id is not found, so one assertion checks that both counts moved together.
	 */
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
		// Login happens on the host before the personal-centre tab is clicked and started.
		Activity host = AppStart.startToTabHost();
		AppStart.loginAs(host, "13900000001");
		click(host.getWindow().getDecorView(), R.id.tab_me);
		Activity tab = AppStart.startCurrentTab(host);
		// The order entry exists only once the tab has inflated its content, so it is waited for
		// before the click.
		waitFor(() -> tab.findViewById(R.id.my_center_order_ll) != null, 10);
		click(tab.getWindow().getDecorView(), R.id.my_center_order_ll);
		Mine_MyOrderFragment orders = waitShown(tab, Mine_MyOrderFragment.class);
		ListView list = (ListView) orders.getView().findViewById(R.id.order_list);
		// Returns only once the first state's list holds at least one row between header and
		// footer, so tests can read rows straight away.
		waitFor(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10);
		return tab;
	}

	static ListView orderList(Activity tab) {
		// Looked up anew on each call because the list belongs to the currently resumed orders
		// fragment; it throws a NullPointerException when that fragment is not shown.
		return (ListView) shown(tab, Mine_MyOrderFragment.class).getView().findViewById(R.id.order_list);
	}

	/** clicks a state's tab in my orders and waits for its list (that many rows, one with that text) */
	static List<String> showState(Activity tab, int tabId, String text, int count) throws InterruptedException {
		View root = shown(tab, Mine_MyOrderFragment.class).getView();
		ListView list = orderList(tab);
		// The rows before the click are kept so the wait cannot succeed on the previous tab's list
		// when that list happens to hold the same count and text.
		List<String> before = rows(list);
		click(root, tabId);
		// All three conditions must hold at once; if they never do, the rows at the timeout are
		// returned and the caller's assertions fail on them.
		waitFor(() -> !rows(list).equals(before) && rows(list).size() == count && rows(list).toString().contains(text), 10);
		return rows(list);
	}

	@Test
	public void myOrdersByStateDetailCancelAndConfirm() throws Exception {
		Activity tab = openMyOrders();
		ListView list = orderList(tab);
		// The list opens on the unpaid state with two orders, the mug first and the T-shirt
		// second.
		List<String> waitPay = rows(list);
		assertEquals(2, waitPay.size());
		assertTrue(waitPay.get(0), waitPay.get(0).contains("陶瓷马克杯") && waitPay.get(0).contains("未付款")
				&& waitPay.get(0).contains("立即付款") && waitPay.get(0).contains("¥45.00"));
		assertTrue(waitPay.get(1).contains("纯棉T恤") && waitPay.get(1).contains("¥128.00"));

		// Each state tab replaces the rows: four to handle, one finished, one cancelled.
		List<String> waitDeal = showState(tab, R.id.tv_waitdeal, "已发货", 4);
		assertEquals(4, waitDeal.size());
		assertTrue(waitDeal.toString(), waitDeal.toString().contains("未发货") && waitDeal.toString().contains("已发货")
				&& waitDeal.toString().contains("同意退货"));
		List<String> finish = showState(tab, R.id.tv_finish, "坚果礼盒", 1);
		assertEquals(1, finish.size());
		assertTrue(finish.get(0).contains("交易完成"));
		List<String> cancel = showState(tab, R.id.tv_cancel, "纯棉T恤", 1);
		assertEquals(1, cancel.size());
		assertTrue(cancel.get(0).contains("交易取消"));

		// cancel the unpaid T-shirt order from its detail: it moves to cancelled, its stock comes back
		showState(tab, R.id.tv_waitpay, "陶瓷马克杯", 2);
		// The unpaid list is shown again so that its second row is the unpaid T-shirt order;
		// before cancelling, product and model stock read 100 and 50.
		assertEquals("100/50", stock("101", "1011"));
		// The position is the header count plus one, the second order row.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Mine_OrderManageDetailFragment detail = waitShown(tab, Mine_OrderManageDetailFragment.class);
		waitFor(() -> texts(detail.getView()).contains("WS20261202001"), 10);
		String shown = texts(detail.getView());
		assertTrue(shown, shown.contains("未付款") && shown.contains("纯棉T恤") && shown.contains("¥128.00")
				&& shown.contains("小熊"));
		click(detail.getView(), R.id.order_manage_detail_buttonbar_cancel_order);
		// Cancelling asks for confirmation; the left button of the buttons dialog confirms it.
		clickDialog(R.id.id_buttons_dialog_left_bt);
		// The store, the return to the orders screen and the shortened list are waited for
		// together, because the cancel request and the screen change finish at different times.
		waitFor(() -> "cancel".equals(order("2001").get("state")) && shown(tab, Mine_MyOrderFragment.class) != null
				&& rows(orderList(tab)).size() == 1, 10);
		assertEquals("cancel", order("2001").get("state"));
		// Cancelling put two pieces back on both counts: 100 becomes 102 and 50 becomes 52.
		assertEquals("102/52", stock("101", "1011"));
		List<String> afterCancel = rows(orderList(tab));
		assertEquals(1, afterCancel.size());
		assertTrue(afterCancel.get(0).contains("陶瓷马克杯"));

		// confirm receipt of the shipped order from the list: it is finished and leaves the list
		waitDeal = showState(tab, R.id.tv_waitdeal, "确认收货", 4);
		// Finds the first row offering confirm receipt; its index among the rows plus the header
		// count gives the adapter position of that row's view.
		int row = 0;
		while (!waitDeal.get(row).contains("确认收货"))
			row++;
		String confirmed = waitDeal.get(row);
		View rowView = orderList(tab).getAdapter().getView(row + list.getHeaderViewsCount(), null, orderList(tab));
		click(rowView, R.id.action);
		clickDialog(R.id.id_buttons_dialog_left_bt);
		// Confirming removes the row from the handle list, so the count drops by exactly one, from
		// four to three.
		int before = waitDeal.size();
		waitFor(() -> rows(orderList(tab)).size() == before - 1, 10);
		assertEquals(before - 1, rows(orderList(tab)).size());
		// Which seeded order was confirmed is told by the product in that row.
		String finishedId = confirmed.contains("纯棉T恤") ? "2004" : "2008";
		assertEquals("finish", order(finishedId).get("state"));
		click(shown(tab, Mine_MyOrderFragment.class).getView(), R.id.tv_finish);
		// The finished list grows from one order to two.
		waitFor(() -> rows(orderList(tab)).size() == 2, 10);
		assertEquals(2, rows(orderList(tab)).size());
		assertTrue(rows(orderList(tab)).get(0).contains("交易完成"));
	}

	@Test
	public void shippedOrderFlowAndExpress() throws Exception {
		Activity tab = openMyOrders();
		showState(tab, R.id.tv_waitdeal, "已发货", 4);
		View myOrders = shown(tab, Mine_MyOrderFragment.class).getView();
		click(myOrders, R.id.btn_search);
		// Searching with an empty box only shows a toast.
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		type(myOrders, R.id.et_search, "纯棉");
		click(myOrders, R.id.btn_search);
		// A product-name search narrows the handle list to its one matching order; a prefix shared
		// by the order numbers matches all four, and a text matching nothing shows the empty
		// message instead of rows.
		waitFor(() -> rows(orderList(tab)).size() == 1, 10);
		assertTrue(rows(orderList(tab)).get(0).contains("纯棉T恤"));
		type(myOrders, R.id.et_search, "WS2026120");
		click(myOrders, R.id.btn_search);
		waitFor(() -> rows(orderList(tab)).size() == 4, 10);
		type(myOrders, R.id.et_search, "没有的东西");
		click(myOrders, R.id.btn_search);
		waitFor(() -> texts(myOrders).contains("没有搜索到相关订单"), 10);
		assertTrue(texts(myOrders).contains("没有搜索到相关订单"));
		// The name search is repeated so the detail opened below is that of the one matching
		// order.
		type(myOrders, R.id.et_search, "纯棉");
		click(myOrders, R.id.btn_search);
		waitFor(() -> rows(orderList(tab)).size() == 1, 10);
		orderList(tab).performItemClick(null, orderList(tab).getHeaderViewsCount(), 0);
		Mine_OrderManageDetailFragment detail = waitShown(tab, Mine_OrderManageDetailFragment.class);
		waitFor(() -> texts(detail.getView()).contains("WS20261202004"), 10);
		String shown = texts(detail.getView());
		assertTrue(shown, shown.contains("已发货") && shown.contains("SF1000000004") && shown.contains("顺丰速运")
				&& shown.contains("确认收货") && shown.contains("快递查询"));

		// The order-flow layout opens the flow list, whose three rows are this shipped order's
		// steps, the last naming the carrier, its number and the shipping time.
		click(detail.getView(), R.id.order_mamage_detail_order_flow_layout);
		OrderManageFlowFragment flow = waitShown(tab, OrderManageFlowFragment.class);
		ListView steps = (ListView) flow.getView().findViewById(2131100040);
		waitFor(() -> rows(steps).size() == 3, 10);
		List<String> flowRows = rows(steps);
		assertEquals(3, flowRows.size());
		assertTrue(flowRows.toString(), flowRows.get(2).contains("商家已发货：顺丰速运 SF1000000004")
				&& flowRows.get(2).contains("2026-12-05 08:00:00"));

		// The back button in the activity's title area returns to the detail, which is waited for
		// again until its order number shows.
		click(tab.getWindow().getDecorView(), R.id.backLayout);
		Mine_OrderManageDetailFragment back = waitShown(tab, Mine_OrderManageDetailFragment.class);
		waitFor(() -> texts(back.getView()).contains("WS20261202004"), 10);
		click(back.getView(), R.id.order_manage_detail_expresslayout_query_tv);
		Mine_OrderManageQueryWebViewFragment express = waitShown(tab, Mine_OrderManageQueryWebViewFragment.class);
		WebView web = (WebView) express.getView().findViewById(R.id.fragment_webview_web_view);
		// The web view renders nothing here; Robolectric's shadow records the last URL passed to
		// loadUrl, which the test compares and then fetches itself.
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:18080/EPlus/appOrder_expressQuery.action?expressNo=SF1000000004", url);
		// The page fetched directly must show the shipping step and not the waiting-for-payment
		// one.
		String page = fetch(url);
		assertTrue(page, page.contains("顺丰速运") && page.contains("商家已发货") && !page.contains("等待付款"));
	}

	/**
	 * Reads the whole response body as UTF-8; try-with-resources closes the stream, and an HTTP
	 * error surfaces as an IOException.
	 */
	static String fetch(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** taps the action of the list's first row and waits for the pay choice */
	static void payFirstRow(Activity tab, int item) throws InterruptedException {
		// The previous latest dialog is remembered so the wait needs a new pay-choice dialog, not
		// one left from an earlier payment.
		Dialog before = ShadowDialog.getLatestDialog();
		click(orderList(tab).getAdapter().getView(orderList(tab).getHeaderViewsCount(), null, orderList(tab)), R.id.action);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ItemsDialog && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog() != before, 10);
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(choice instanceof ItemsDialog);
		// The first item must read Alipay and the second WeChat Pay before the chosen one, given
		// by its view id, is clicked.
		assertEquals("支付宝支付", ((TextView) choice.findViewById(R.id.id_items_Dialog_items1_tv)).getText().toString());
		assertEquals("微信支付", ((TextView) choice.findViewById(R.id.id_items_Dialog_items2_tv)).getText().toString());
		clickDialog(item);
	}

	static String waitMessage(String message) throws InterruptedException {
		// Waits until the latest dialog is a buttons dialog carrying exactly that message; the
		// message is read again and returned so a timeout shows the actual text in the caller's
		// assertEquals.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ButtonsDialog
				&& message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_buttons_Dialog_message_tv))
						.getText().toString()), 10);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_buttons_Dialog_message_tv)).getText()
				.toString();
	}

	@Test
	public void payingLeavesTheOrderUnpaidUnlessTheTestMakesThePaymentSucceed() throws Exception {
		Activity tab = openMyOrders();
		assertTrue(rows(orderList(tab)).get(0).contains("陶瓷马克杯"));
		// Without a status set by the test, choosing Alipay reports failure and the order stays
		// unpaid.
		payFirstRow(tab, R.id.id_items_Dialog_items1_tv);
		assertEquals("支付失败", waitMessage("支付失败"));
		clickDialog(R.id.id_butttons_onebuttondialog_one_bt);
		assertEquals("waitPay", order("2002").get("state"));

		// Clearing the recorded dialogs keeps the previous result dialog from being taken for the
		// next one.
		ShadowDialog.reset();
		payFirstRow(tab, R.id.id_items_Dialog_items2_tv);
		// Choosing WeChat only shows a toast, because the app finds no WeChat installed on the
		// simulated device.
		waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 10);
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertEquals("waitPay", order("2002").get("state"));

		// With the status "9000" the payment reports success; the finally block puts "6001" back
		// even when the wait fails, so later payments in the run fail again.
		PayTask.setResultStatus("9000");
		try {
			payFirstRow(tab, R.id.id_items_Dialog_items1_tv);
			assertEquals("支付成功", waitMessage("支付成功"));
		} finally {
			PayTask.setResultStatus("6001");
		}
		// Success moves the order to waiting for delivery and sets its pay status to "1" in the
		// store.
		assertEquals("waitDeal", order("2002").get("state"));
		assertEquals("1", order("2002").get("payStatus"));
		clickDialog(R.id.id_butttons_onebuttondialog_one_bt);
		// The paid mug leaves the unpaid list, leaving only the T-shirt, and joins the handle list
		// as a fifth, unshipped row at the end.
		waitFor(() -> rows(orderList(tab)).size() == 1, 10);
		assertEquals(1, rows(orderList(tab)).size());
		assertTrue(rows(orderList(tab)).get(0).contains("纯棉T恤"));
		List<String> waitDeal = showState(tab, R.id.tv_waitdeal, "¥45.00", 5);
		assertTrue(waitDeal.toString(), waitDeal.get(waitDeal.size() - 1).contains("未发货")
				&& waitDeal.get(waitDeal.size() - 1).contains("¥45.00"));
	}

	/** the row of the shown list that holds those texts */
	static View row(Activity tab, String... texts) {
		// Rows are compared as texts; the first row holding every given text is inflated again
		// through the adapter, offset by the header count, so its buttons can be clicked.
		ListView list = orderList(tab);
		List<String> rows = rows(list);
		for (int i = 0; i < rows.size(); i++) {
			boolean all = true;
			for (String text : texts)
				all &= rows.get(i).contains(text);
			if (all)
				return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
		}
		// The failure lists the texts looked for and every row seen.
		throw new AssertionError("no row with " + java.util.Arrays.toString(texts) + " in " + rows);
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	/** a photo taken with the camera the picker opens, handed back to the app */
	static void takePhoto(Activity host) throws Exception {
		// The picker offers a choice dialog whose item 0 starts the camera, as the next assertion
		// checks.
		AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choose).clickOnItem(0);
		// The camera is started for a result from the host activity, so the intent is taken from
		// that activity's shadow.
		ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The app names the output file in EXTRA_OUTPUT; a 40 by 30 blue JPEG is written there so
		// the app finds a real image when it reads that file.
		File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries an empty intent because the image already sits in the file the app
		// chose.
		shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
	}

	@Test
	public void refundReturnWithPhotoAndReturnSentBack() throws Exception {
		Activity tab = openMyOrders();
		showState(tab, R.id.tv_waitdeal, "已发货", 4);

		// refund of the paid, unshipped nuts order
		click(row(tab, "坚果礼盒", "未发货"), R.id.action);
		// The refund screen of the paid, unshipped order shows its amount and takes a reason.
		Mine_ApplyRefundFragment refund = waitShown(tab, Mine_ApplyRefundFragment.class);
		assertTrue(texts(refund.getView()).contains("128.00"));
		type(refund.getView(), R.id.edit_salesreturn_reason, "不想要了");
		click(refund.getView(), R.id.button_apply);
		clickDialog(R.id.id_buttons_dialog_left_bt);
		// After the confirmed apply the app returns to the orders screen, where that order now
		// shows the applied-refund text.
		waitFor(() -> shown(tab, Mine_MyOrderFragment.class) != null && rows(orderList(tab)).toString().contains("申请退款"), 10);
		row(tab, "坚果礼盒", "申请退款");
		// The store records status "7" and the typed reason for that order.
		assertEquals("7", order("2003").get("status"));
		assertEquals("不想要了", order("2003").get("refundReason"));

		// the goods of the agreed return go back with their express number
		click(row(tab, "陶瓷马克杯", "同意退货"), R.id.action);
		// The agreed-return screen loads the seller's return address and phone before the carrier
		// and number are typed.
		Mine_SureRefundFragment sure = waitShown(tab, Mine_SureRefundFragment.class);
		waitFor(() -> texts(sure.getView()).contains("世纪大道1号"), 10);
		assertTrue(texts(sure.getView()).contains("13800000000"));
		// The carrier goes into the contact field and the express number into the remark field, as
		// these view ids are used on this screen.
		type(sure.getView(), R.id.layout_order_sure_contact_edit_text, "申通快递");
		type(sure.getView(), R.id.layout_order_remark_edit_text, "ST2000000005");
		click(sure.getView(), R.id.layout_order_sure_submit_button);
		clickDialog(R.id.id_buttons_dialog_left_bt);
		waitFor(() -> shown(tab, Mine_MyOrderFragment.class) != null && rows(orderList(tab)).toString().contains("待收退货"), 10);
		row(tab, "陶瓷马克杯", "待收退货");
		// Status "6" and the typed express number are stored for the returned order.
		assertEquals("6", order("2005").get("status"));
		assertEquals("ST2000000005", order("2005").get("returnExpressNo"));

		// return of a shipped order's goods, from its detail, with a photo
		orderList(tab).performItemClick(null, orderList(tab).getHeaderViewsCount(), 0);
		// The first row of the list, after the previous step, is the shipped order whose goods are
		// returned.
		Mine_OrderManageDetailFragment detail = waitShown(tab, Mine_OrderManageDetailFragment.class);
		waitFor(() -> texts(detail.getView()).contains("WS20261202008"), 10);
		click(detail.getView(), R.id.order_manage_detail_buttonbar_return_goods);
		Mine_ApplyRefundGoodsFragment goods = waitShown(tab, Mine_ApplyRefundGoodsFragment.class);
		ListView goodsList = (ListView) goods.getView().findViewById(R.id.appscontact_listview);
		// More than one adapter entry is waited for before the first, the mug line, is read.
		waitFor(() -> goodsList.getAdapter().getCount() > 1, 10);
		View line = goodsList.getAdapter().getView(0, null, goodsList);
		assertTrue(texts(line).contains("陶瓷马克杯"));
		// The line is selected before the reason and the photo are given.
		click(line, R.id.seleted_appscontor);
		type(goods.getView(), R.id.edit_salesreturn_reason, "杯子有裂纹");
		click(goods.getView(), R.id.age_order_tv_camera);
		// The camera intent is started by the tab's parent, the tab host.
		takePhoto(tab.getParent());
		// The upload finishes on its own time; the fragment's public uploadImageUrl field is set
		// once it has.
		waitFor(() -> goods.uploadImageUrl != null, 10);
		assertNotNull(goods.uploadImageUrl);
		click(goods.getView(), R.id.age_order_bottombt);
		// Submitting asks whether to return all products; confirming sends the return.
		assertEquals("是否确认全部产品退货", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.id_buttons_Dialog_message_tv)).getText().toString());
		clickDialog(R.id.id_buttons_dialog_left_bt);
		waitFor(() -> shown(tab, Mine_OrderManageDetailFragment.class) != null
				&& texts(shown(tab, Mine_OrderManageDetailFragment.class).getView()).contains("申请退货"), 10);
		// The detail reloads showing the applied return, and the store holds status "3" and the
		// uploaded image URL for that order.
		assertEquals("3", order("2008").get("status"));
		assertEquals(goods.uploadImageUrl, order("2008").get("returnImage"));
		String shown = texts(shown(tab, Mine_OrderManageDetailFragment.class).getView());
		assertTrue(shown, shown.contains("WS20261202008") && shown.contains("申请退货"));
	}

	/** the rows of a list once it shows that text */
	static List<String> rowsWith(ListView list, String text) throws InterruptedException {
		// Waits up to 10 seconds for the text; the rows are returned even when it never shows.
		waitFor(() -> rows(list).toString().contains(text), 10);
		return rows(list);
	}

	@Test
	public void distributorSeesTheOrdersSoldThroughTheShop() throws Exception {
		// The second member is logged in on the application before the tab host is built; the shop
		// tab holds the distribution centre grid.
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000002");
		Activity host = AppStart.startToTabHost();
		click(host.getWindow().getDecorView(), R.id.tab_main_show);
		Activity tab = AppStart.startCurrentTab(host);
		waitFor(() -> tab.findViewById(R.id.distribution_center_gridview) != null, 10);
		GridView grid = (GridView) tab.findViewById(R.id.distribution_center_gridview);
		// Grid position 4 opens order management.
		grid.performItemClick(grid.getChildAt(4), 4, 4);
		OrderManageFragment manage = waitShown(tab, OrderManageFragment.class);
		ListView list = (ListView) manage.getView().findViewById(R.id.order_list);
		// Order management lists only the orders sold through this shop: one unpaid, two to handle
		// and one in the third tab.
		List<String> waitPay = rowsWith(list, "纯棉T恤");
		assertEquals(1, waitPay.size());
		assertTrue(waitPay.get(0), waitPay.get(0).contains("未付款") && waitPay.get(0).contains("128.00"));

		click(manage.getView(), R.id.order_tab_02);
		List<String> waitDeal = rowsWith(list, "坚果礼盒");
		assertEquals(2, waitDeal.size());
		assertTrue(waitDeal.toString(), waitDeal.get(0).contains("纯棉T恤") && waitDeal.get(1).contains("坚果礼盒"));
		click(manage.getView(), R.id.order_tab_03);
		waitFor(() -> rows(list).size() == 1, 10);
		assertTrue(rows(list).get(0).contains("坚果礼盒") && rows(list).get(0).contains("256.00"));

		// The two-order tab is shown again so the search below narrows it from two rows to one.
		click(manage.getView(), R.id.order_tab_02);
		waitFor(() -> rows(list).size() == 2, 10);
		((EditText) tab.findViewById(R.id.mallSearchEditText)).setText("坚果");
		// The search box and its button live in the activity's title area, not in the fragment's
		// view.
		click(tab.getWindow().getDecorView(), R.id.mallSearchButton);
		waitFor(() -> rows(list).size() == 1, 10);
		assertTrue(rows(list).get(0).contains("坚果礼盒"));

		// Position 1 opens the detail of the nuts order, as the wait below checks.
		list.performItemClick(null, 1, 0);
		OrderManageDetailFragment detail = waitShown(tab, OrderManageDetailFragment.class);
		waitFor(() -> texts(detail.getView()).contains("WS20261202003"), 10);
		assertTrue(texts(detail.getView()).contains("坚果礼盒"));
		click(detail.getView(), R.id.orderFlow);
		OrderManageFlowFragment flow = waitShown(tab, OrderManageFlowFragment.class);
		ListView steps = (ListView) flow.getView().findViewById(2131100040);
		// Its flow has two steps, the second saying payment succeeded and delivery is awaited.
		waitFor(() -> rows(steps).size() == 2, 10);
		assertTrue(rows(steps).get(1).contains("付款成功，等待发货"));
	}

	/** posts a form to the backend replacement as the app does and returns the answer */
	static String post(String path, String form) throws Exception {
		// Opening the output stream with doOutput set makes this a POST of the UTF-8 form bytes;
		// reading the input stream sends it and waits for the answer.
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(
				"http://127.0.0.1:18080" + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		try (java.io.InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void incompleteFormsAreRefusedOnScreenAndTheBackendKeepsEachStateRule() throws Exception {
		Activity tab = openMyOrders();
		showState(tab, R.id.tv_waitdeal, "已发货", 4);
		click(row(tab, "坚果礼盒", "未发货"), R.id.action);
		Mine_ApplyRefundFragment refund = waitShown(tab, Mine_ApplyRefundFragment.class);
		// An empty reason only shows a toast.
		click(refund.getView(), R.id.button_apply);
		assertEquals("请输入退款原因！", ShadowToast.getTextOfLatestToast());
		click(tab.getWindow().getDecorView(), R.id.backLayout);
		waitShown(tab, Mine_MyOrderFragment.class);

		click(row(tab, "陶瓷马克杯", "同意退货"), R.id.action);
		Mine_SureRefundFragment sure = waitShown(tab, Mine_SureRefundFragment.class);
		// The return form checks the carrier name first and then the express number, one toast at
		// a time.
		click(sure.getView(), R.id.layout_order_sure_submit_button);
		assertEquals("请输入快递公司名称", ShadowToast.getTextOfLatestToast());
		type(sure.getView(), R.id.layout_order_sure_contact_edit_text, "申通快递");
		click(sure.getView(), R.id.layout_order_sure_submit_button);
		assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
		// Neither refused form changed its order's status.
		assertEquals("4", order("2005").get("status"));
		assertEquals("0", order("2003").get("status"));

		// a paid order can't be cancelled, an unshipped one not confirmed, a cancelled one not paid
		assertTrue(post("/EPlus/appOrder_cancelOrder.action", "AppOrderId=2003").contains("\"isSuccess\":\"0\""));
		// These POSTs bypass the screens to check the server's own state rules; each refused
		// action answers with a failure flag, a reason or a failure code.
		assertTrue(post("/EPlus/appOrder_confirm.action", "id=2003").contains("\"isSuccess\":\"0\""));
		assertTrue(post("/EPlus/appOrder_refund.action", "id=2004&billreason=x").contains("\"isSuccess\":\"0\""));
		assertTrue(post("/EPlus/appOrder_goodRefundApp.action", "AppOrderId=2003").contains("\"reason\""));
		assertTrue(post("/EPlus/appOrder_updateReturnInfo.action", "orderId=2004").contains("\"code\":\"0\""));
		// Payment notifications are refused for a cancelled order even with a success status, and
		// for an unpaid order whose notice does not report success.
		assertEquals("\"fail\"", post("/EPlusMobileAlipay/PayNotification",
				"out_trade_no=WS20261202007_10001_1&trade_status=TRADE_SUCCESS"));
		assertEquals("\"fail\"", post("/EPlusMobileAlipay/PayNotification",
				"out_trade_no=WS20261202001_10001_1&trade_status=WAIT_BUYER_PAY"));
		// The refused calls left all three orders in their seeded states.
		assertEquals("waitPay", order("2001").get("state"));
		assertEquals("cancel", order("2007").get("state"));
		assertEquals("waitDeal", order("2003").get("state"));
	}
}
