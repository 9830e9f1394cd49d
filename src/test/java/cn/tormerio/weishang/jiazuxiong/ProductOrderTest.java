/*
 * Robolectric tests of the product detail, the cart, placing and paying an order, freight by city,
 * favourites and the home banners, most driven through the tab host against a local HTTP server
 * started afresh before every test. The helpers push fragments the way the app does, run the main
 * looper for fixed spans instead of waiting on conditions, find views by type and exact text, and
 * read products, models, carts and orders from the server's store. A logged-in cart lives in that
 * store and a logged-out one in the device database, so each test checks the side the app wrote
 * to. Prices and freight are checked as worked totals on screen and in the placed order.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.home_page.view.LynxHomeViewPage;
import cn.tormerio.weishang.weidian.mine.central.Mine_GetAddressFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_AdDetailFragment;
import cn.tormerio.weishang.weidian.product.Product_ImageDetailFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_AddGetAddressFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandResultFragment;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment;

import com.alipay.sdk.app.PayTask;

/** Product detail, cart, placing an order and the location for freight, from the tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductOrderTest {

	/** each test on a fresh store */
	@Before
	public void startServer() throws Exception {
		AppStart.startServer();
	}

	@After
	public void stopServer() {
		// JUnit runs @After methods even when the test fails, so the server is stopped in every
		// case.
		AppStart.stopServer();
	}

	/** Runs the main looper for a while, as a user waits for the answers. */
	static void idle(int tenths) throws InterruptedException {
		AppStart.idle(tenths);
	}

	/** The tab host with the tab of that bar view clicked and started. */
	static Home_PageFragmentActivity tab(int barViewId) throws Exception {
		// Each call starts a new tab host, so a test that calls it twice works with two hosts; the
		// bar view needs a click listener or the assertion fails.
		Activity host = AppStart.startToTabHost();
		assertTrue(host.findViewById(barViewId).performClick());
		return (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
	}

	/** A product's detail pushed as the product list's click pushes it (argument "Id"). */
	static ProductDetail_PageFragment detail(Home_PageFragmentActivity tab, String productId) throws Exception {
		// The push goes through the current fragment's navigation, and after idling the new detail
		// must be the current fragment, which proves the push took place.
		AppsFragment list = tab.GetCurrentFragment();
		ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("Id", productId);
		fragment.setArguments(bundle);
		list.navigationFragment.pushNext(fragment, true);
		idle(20);
		assertTrue(tab.GetCurrentFragment() == fragment);
		return fragment;
	}

	static String text(AppsFragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/**
	 * Collects depth-first with each parent before its children, the root included, so the first
	 * match is the one highest in the tree in layout order.
	 */
	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	/**
	 * Only exact text matches count, and the first in that order is returned; a CheckBox is also a
	 * TextView, so the type argument narrows which views are searched.
	 */
	static View withText(View root, Class<? extends TextView> type, String text) {
		for (TextView view : views(root, type))
			if (view.getText().toString().equals(text))
				return view;
		throw new AssertionError("no " + type.getSimpleName() + " showing " + text);
	}

	/**
	 * Returns the model map from the store itself, so reading it after a request shows the current
	 * stock.
	 */
	static Map<?, ?> model(String productId, String modelId) {
		for (Object product : AppStart.server.store.list("products"))
			if (productId.equals(((Map<?, ?>) product).get("id")))
				for (Object model : (List<?>) ((Map<?, ?>) product).get("models"))
					if (modelId.equals(((Map<?, ?>) model).get("id")))
						return (Map<?, ?>) model;
		return null;
	}

	@Test
	public void productDetailShowsItsPriceThenTheChosenModelsPrice() throws Exception {
		Home_PageFragmentActivity tab = tab(R.id.tab_product);
		ProductDetail_PageFragment detail = detail(tab, "101");
		assertEquals("纯棉T恤", text(detail, R.id.product_title_view));
		// Before a model is chosen the detail shows the product's own price; choosing the model
		// changes it to 69.00 and shows that model's stock of 50.
		assertEquals("59.00", text(detail, R.id.product_price_view));
		View attributes = detail.getView().findViewById(R.id.attribute_container);
		withText(attributes, TextView.class, "规格");
		withText(attributes, CheckBox.class, "黑色 L").performClick();
		idle(20);
		assertEquals("69.00", text(detail, R.id.product_price_view));
		assertEquals("50", text(detail, R.id.product_stock_view));
		// the product's image opens its zoom screen
		ViewGroup pager = (ViewGroup) detail.getView().findViewById(R.id.product_image_pager);
		// Tapping the pager's first child pushes the zoom fragment with that image's URL as its
		// "imageUrl" argument.
		assertTrue(pager.getChildAt(0).performClick());
		idle(10);
		AppsFragment zoom = tab.GetCurrentFragment();
		assertTrue(zoom instanceof Product_ImageDetailFragment);
		assertEquals("http://127.0.0.1:18080/upload/p101.png", zoom.getArguments().getString("imageUrl"));
	}

	/**
	 * Filters the server cart lines by member id in store order; an empty result means that
	 * member's cart is empty.
	 */
	static List<Map<?, ?>> cart(String memberId) {
		List<Map<?, ?>> lines = new ArrayList<Map<?, ?>>();
		for (Object line : AppStart.server.store.list("carts"))
			if (memberId.equals(((Map<?, ?>) line).get("memberId")))
				lines.add((Map<?, ?>) line);
		return lines;
	}

	/** The texts the latest dialog shows. */
	static String dialogTexts() {
		// Reads every text in the latest dialog's window, whether it is still showing or already
		// dismissed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder out = new StringBuilder();
		AppStart.texts(dialog.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** The model of that attribute value chosen on the detail, then "add to cart" clicked twice. */
	static void twoOfTheModel(ProductDetail_PageFragment detail, String valueName) throws Exception {
		// The model is chosen once and both adds use it.
		withText(detail.getView().findViewById(R.id.attribute_container), CheckBox.class, valueName).performClick();
		idle(10);
		for (int i = 0; i < 2; i++) {
			assertTrue(detail.getView().findViewById(R.id.button_add_to_shopping_button).performClick());
			idle(10);
			assertTrue(dialogTexts().contains("加入购物车成功"));
			// Each success dialog is dismissed before the next add so the next check reads a newly
			// created dialog.
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	/** The cart's "编辑", then the first line's amount tapped and that amount typed into its dialog. */
	static void typeAmount(ShopCar_PageFragment cart, String amount) throws Exception {
		// The edit button sits in the activity's title area; in edit mode the amount opens the
		// quantity dialog.
		assertTrue(cart.getActivity().findViewById(R.id.bt_edit).performClick());
		idle(5);
		// findViewById returns the first match, which is the first cart line's amount.
		assertTrue(cart.getView().findViewById(R.id.shop_car_tv_num).performClick());
		Dialog quantity = ShadowDialog.getLatestDialog();
		((EditText) quantity.findViewById(R.id.id_quantity_edit)).setText(amount);
		// The left button submits the typed amount.
		assertTrue(quantity.findViewById(R.id.id_quantiy_Dialog_left_bt).performClick());
		idle(10);
	}

	/** Logged in, two of a model from its detail go into the server cart; the cart tab shows them and their total. */
	static ShopCar_PageFragment twoInTheCart() throws Exception {
		// Logging in before the tab host is built sends the adds to the server cart instead of the
		// device.
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000001");
		Home_PageFragmentActivity products = tab(R.id.tab_product);
		ProductDetail_PageFragment detail = detail(products, "101");
		twoOfTheModel(detail, "黑色 L");
		// The cart badge counts pieces, two after two adds of the same model.
		assertEquals("2", ((TextView) products.findViewById(R.id.cart_count_view)).getText().toString());
		// A second host is started for the cart tab, whose cart is loaded from the server.
		Home_PageFragmentActivity cartTab = tab(R.id.tab_shop_car);
		ShopCar_PageFragment cart = (ShopCar_PageFragment) cartTab.GetCurrentFragment();
		idle(10);
		return cart;
	}

	@Test
	public void cartTotalsTwoOfAModelAndRefusesAnAmountPastTheStock() throws Exception {
		ShopCar_PageFragment cart = twoInTheCart();
		assertEquals("2", text(cart, R.id.shopcar_item_total_count));
		// Two pieces at 69.00 make 138.00.
		assertEquals("￥138.00", text(cart, R.id.shopcar_item_total_price));
		withText(cart.getView(), TextView.class, "纯棉T恤");
		withText(cart.getView(), TextView.class, "规格:黑色 L");
		// Both adds land in one server line of amount 2, not in two lines.
		assertEquals(1, cart("1001").size());
		assertEquals("2", cart("1001").get(0).get("amount"));
		// edit: the amount typed past the stock (50) is refused, the server cart keeps 2
		typeAmount(cart, "51");
		// 51 is one past the model's stock of 50, so the stock check refuses it and shows its
		// message in a dialog.
		assertTrue(dialogTexts(), dialogTexts().contains("库存不足"));
		assertEquals("2", cart("1001").get(0).get("amount"));
		// one more is taken: 3 in the server cart, the total follows
		ShadowDialog.getLatestDialog().dismiss();
		// The plus button adds one piece: 3 × 69.00 = 207.00.
		assertTrue(cart.getView().findViewById(R.id.shop_car_btn_add).performClick());
		idle(10);
		assertEquals("3", cart("1001").get(0).get("amount"));
		assertEquals("￥207.00", text(cart, R.id.shopcar_item_total_price));
	}

	/** The order screen shows that contact, address and total; submitted, it is the one new order in the store. */
	static Map<?, ?> shownThenPlaced(ShopCar_HandOrderFragment order, String contact, String address, String total)
			throws Exception {
		assertEquals("收货人：" + contact, text(order, R.id.hand_order_contact));
		assertEquals("收货地址：" + address, text(order, R.id.hand_order_address));
		assertEquals(total, text(order, R.id.hand_order_total_price));
		// The order count before submitting is kept; the new order is expected to be appended, so
		// it is read at that index.
		int seeded = AppStart.server.store.list("orders").size();
		assertTrue(order.getView().findViewById(R.id.hand_order_submit).performClick());
		idle(10);
		List<Object> orders = AppStart.server.store.list("orders");
		assertEquals(seeded + 1, orders.size());
		return (Map<?, ?>) orders.get(seeded);
	}

	@Test
	public void orderFromTheCartIsCreatedWithItsTotalAndTheCartEmpties() throws Exception {
		ShopCar_PageFragment cart = twoInTheCart();
		Home_PageFragmentActivity cartTab = (Home_PageFragmentActivity) cart.getActivity();
		// Checkout pushes the order screen with the default address filled in.
		assertTrue(cart.getView().findViewById(R.id.shopcar_item_checkout).performClick());
		idle(20);
		ShopCar_HandOrderFragment order = (ShopCar_HandOrderFragment) cartTab.GetCurrentFragment();
		// 2 × 69.00 and the freight to Shanghai: 6.00 for the first piece, 1.00 for the second
		Map<?, ?> placed = shownThenPlaced(order, "小熊", "上海市上海市浦东新区世纪大道100号", "￥145.00");
		// The order belongs to the logged-in member and waits for payment; its total of 145.00 is
		// 138.00 of goods plus 7.00 freight.
		assertEquals("1001", placed.get("memberId"));
		assertEquals("waitPay", placed.get("state"));
		assertEquals("145.00", placed.get("total"));
		assertEquals("7.00", placed.get("freight"));
		assertEquals("世纪大道100号", ((Map<?, ?>) placed.get("address")).get("address"));
		assertEquals("1012", ((Map<?, ?>) ((List<?>) placed.get("lines")).get(0)).get("modelId"));
		// The model's stock drops from 50 to 48 once the order is placed, before any payment, and
		// the server cart is emptied.
		assertEquals("48", model("101", "1012").get("stock"));
		assertTrue(cart("1001").isEmpty());
		// pay by Alipay (the stand-in answers paid only because this test says so): the result screen, its number
		PayTask.setResultStatus("9000");
		try {
			// The latest dialog is the payment choice opened after submitting; its first item is
			// Alipay.
			assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.id_items_Dialog_items1_tv).performClick());
			idle(10);
			assertTrue(dialogTexts().contains("支付成功"));
			assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.id_butttons_onebuttondialog_one_bt).performClick());
			idle(10);
		} finally {
			PayTask.setResultStatus("6001");
		}
		// After the success dialog the result screen shows the placed order's number, and the
		// stored map, read again, now waits for delivery.
		ShopCar_HandResultFragment result = (ShopCar_HandResultFragment) cartTab.GetCurrentFragment();
		assertEquals("订单流水号：" + placed.get("orderNo"), text(result, R.id.weidian_pager_success_result_orderNo));
		assertEquals("waitDeal", placed.get("state"));
		// back in the cart: empty
		assertTrue(result.getView().findViewById(R.id.weidian_pager_success_result_cart).performClick());
		idle(10);
		// The result screen's cart button switches the outer tab host to index 3.
		assertEquals(3, ((cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity) cartTab.getParent()).getCurrentIndex());
	}

	@Test
	public void theLocatedCityIsTheOneTheFreightQuerySends() throws Exception {
		// Cleared first so the assertions below can only pass on a city set by this test's
		// location flow.
		AppConfig.city = "";
		ProductDetail_PageFragment detail = detail(tab(R.id.tab_product), "102");
		// the Application's location client (settings: apps_location_city) → MapLocationListener → "gps"
		assertEquals("北京市", AppConfig.city);
		assertEquals("东城区", AppConfig.district);
		assertEquals("39.9087", AppConfig.latitude);
		// tab_getCityByName(北京市) → 110100 → product_culculateProdTransportFee: Beijing's first piece
		assertEquals("配送至北京市 10.00元", text(detail, R.id.delivery_price_view));
	}

	/**
	 * A new DatabaseHelper is opened on each call and every WProuctDetailBean row, one per device
	 * cart line, is returned.
	 */
	static List<WProuctDetailBean> localCart() throws Exception {
		return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWProuctDetailBeanDao().queryForAll();
	}

	@Test
	public void loggedOutTheCartIsKeptOnTheDevice() throws Exception {
		Home_PageFragmentActivity products = tab(R.id.tab_product);
		ProductDetail_PageFragment detail = detail(products, "103");
		// Without a login the two adds go to the device database as one line of amount 2, and
		// nothing reaches the server cart.
		twoOfTheModel(detail, "蓝色");
		assertEquals(1, localCart().size());
		assertEquals("1031", localCart().get(0).getModelId());
		assertEquals("2", localCart().get(0).getAmount());
		assertTrue(AppStart.server.store.list("carts").isEmpty());
		ShopCar_PageFragment cart = (ShopCar_PageFragment) tab(R.id.tab_shop_car).GetCurrentFragment();
		idle(10);
		// Two pieces at 35.00 make 70.00; three make 105.00.
		assertEquals("￥70.00", text(cart, R.id.shopcar_item_total_price));
		withText(cart.getView(), TextView.class, "陶瓷马克杯");
		// past the stock (40): the stock check refuses it
		typeAmount(cart, "41");
		// 41 is one past the stock of 40; the refusal names the product and the device line keeps
		// 2.
		assertTrue(dialogTexts(), dialogTexts().contains("陶瓷马克杯,库存不足"));
		assertEquals("2", localCart().get(0).getAmount());
		ShadowDialog.getLatestDialog().dismiss();
		// one more: kept on the device, the total follows
		assertTrue(cart.getView().findViewById(R.id.shop_car_btn_add).performClick());
		idle(10);
		assertEquals("3", localCart().get(0).getAmount());
		assertEquals("￥105.00", text(cart, R.id.shopcar_item_total_price));
		// delete, confirmed: the device's cart is empty
		assertTrue(cart.getView().findViewById(R.id.shop_car_img_delete).performClick());
		// Deleting asks for confirmation; after the left button the device cart is empty and the
		// empty layout is visible.
		assertTrue(dialogTexts().contains("确定删除该产品"));
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.id_buttons_dialog_left_bt).performClick());
		idle(5);
		assertTrue(localCart().isEmpty());
		assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.ll_empty_layout).getVisibility());
	}

	@Test
	public void buyNowWithoutAnAddressAsksForOneAndPlacesNoOrder() throws Exception {
		// The dialog asserted below shows that this member has no stored address.
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000002");
		int seeded = AppStart.server.store.list("orders").size();
		Home_PageFragmentActivity products = tab(R.id.tab_product);
		ProductDetail_PageFragment detail = detail(products, "102");
		withText(detail.getView().findViewById(R.id.attribute_container), CheckBox.class, "1000g").performClick();
		idle(10);
		// Buy now skips the cart and pushes the order screen straight away, priced at the one
		// piece's 128.00.
		assertTrue(detail.getView().findViewById(R.id.button_order_button).performClick());
		idle(20);
		ShopCar_HandOrderFragment order = (ShopCar_HandOrderFragment) products.GetCurrentFragment();
		withText(order.getView(), TextView.class, "坚果礼盒");
		assertEquals("￥128.00", text(order, R.id.hand_order_total_price));
		assertTrue(dialogTexts().contains("您还没有收货地址，请先添加收货地址"));
		ShadowDialog.getLatestDialog().dismiss();
		// Submitting without an address is refused by a toast, and the order count stays at its
		// seeded value.
		assertTrue(order.getView().findViewById(R.id.hand_order_submit).performClick());
		idle(5);
		assertEquals("请先添加购物地址!", ShadowToast.getTextOfLatestToast());
		assertEquals(seeded, AppStart.server.store.list("orders").size());
	}

	/** A POST to the backend replacement, as the app's HttpRequest makes it; the answer without its callback name. */
	static String post(String action, String form) throws Exception {
		// Only the action name is passed; the host, the /EPlus/ prefix and the .action suffix are
		// added here, and writing the body with doOutput set makes this a POST.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18080/EPlus/" + action + ".action")
				.openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void stockShelfAndFreightRulesOfTheBackend() throws Exception {
		// Runs without any screen; each POST checks one server rule.
		int seeded = AppStart.server.store.list("orders").size();
		// the stock check: enough, too many (1), no such product (4), no such model (5)
		assertTrue(post("appOrder_checkAppProduct", "productIds=101,103&modelIds=1011,1031&amounts=50,40")
				.contains("\"isSuccess\":\"1\""));
		// The codes differ by cause: 1 when the amount is past the stock, 4 for an unknown
		// product, 5 for a model not of that product.
		assertTrue(post("appOrder_checkAppProduct", "productIds=101&modelIds=1011&amounts=51").contains("\"code\":\"1\""));
		assertTrue(post("appOrder_checkAppProduct", "productIds=999&modelIds=1011&amounts=1").contains("\"code\":\"4\""));
		assertTrue(post("appOrder_checkAppProduct", "productIds=101&modelIds=1031&amounts=1").contains("\"code\":\"5\""));
		// freight: per shop, first piece plus each further one; a city not delivered to answers code 0
		assertEquals("{\"cityId\":\"540100\"}", post("tab_getCityByName", "cityName=拉萨市"));
		assertEquals("{}", post("tab_getCityByName", "cityName=火星市"));
		// One entry per shop: one piece plus two pieces to Beijing give 10.00 for the first and
		// 2.00 for each of the other two, 14.00.
		assertEquals("[{\"code\":\"1\",\"fee\":\"14.00\"}]",
				post("product_culculateTransportFee", "modelIds=1011,1031&amounts=1,2&cityId=110100"));
		// A city with no delivery answers code 0 and no fee rather than an error.
		assertEquals("{\"code\":\"0\",\"fee\":\"\"}", post("product_culculateProdTransportFee", "productId=101&cityId=540100"));
		// a cart line can't pass the stock; an order past the stock is refused and changes nothing
		post("product_addShoppingCart", "memberId=1001&productId=102&modelId=1021&amount=30");
		// The first add takes all 30 of the model's stock, so a 31st piece in the cart is refused
		// with code 1 and the count stays 30.
		assertTrue(post("product_addShoppingCart", "memberId=1001&productId=102&modelId=1021&amount=1").contains("\"code\":\"1\""));
		assertEquals("{\"count\":30}", post("product_getCountShoppingCartNoRead", "memberId=1001"));
		// An order for 31 is refused as a whole: no order is added, the stock stays 30 and the
		// cart keeps its one line.
		assertTrue(post("appOrder_addAppOrder", "memberId=1001&productIds=102&modelIds=1021&amounts=31&cityId=110100")
				.contains("\"isSuccess\":\"0\""));
		assertEquals(seeded, AppStart.server.store.list("orders").size());
		assertEquals("30", model("102", "1021").get("stock"));
		assertEquals(1, cart("1001").size());
	}

	@Test
	public void favouriteOnAndOffFromTheDetail() throws Exception {
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000001");
		ProductDetail_PageFragment detail = detail(tab(R.id.tab_product), "101");
		// The same button toggles: the first tap stores one collection for this member and
		// product, the second removes it.
		assertTrue(detail.getView().findViewById(R.id.button_collect_button).performClick());
		idle(5);
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		Map<?, ?> favourite = (Map<?, ?>) AppStart.server.store.list("collections").get(0);
		assertEquals("1001", favourite.get("memberId"));
		assertEquals("101", favourite.get("productId"));
		assertTrue(detail.getView().findViewById(R.id.button_collect_button).performClick());
		idle(5);
		assertEquals("成功取消收藏！", ShadowToast.getTextOfLatestToast());
		assertTrue(AppStart.server.store.list("collections").isEmpty());
	}

	/** Logged out, buy now of one 黑色 L: the order screen, its address still to be typed. */
	static ShopCar_HandOrderFragment buyOneNow(Home_PageFragmentActivity products) throws Exception {
		// No login happens here, so the order screen's address starts empty.
		ProductDetail_PageFragment detail = detail(products, "101");
		withText(detail.getView().findViewById(R.id.attribute_container), CheckBox.class, "黑色 L").performClick();
		idle(10);
		assertTrue(detail.getView().findViewById(R.id.button_order_button).performClick());
		idle(20);
		return (ShopCar_HandOrderFragment) products.GetCurrentFragment();
	}

	/** A picker's (province, city, district) row tapped; the picker goes back by itself. */
	static void pick(AppsFragment address, int pickerId, int listId, int position) throws Exception {
		Home_PageFragmentActivity tab = (Home_PageFragmentActivity) address.getActivity();
		// The picker view opens a list fragment; tapping a row there returns to the address screen
		// by itself, which the last assertion checks.
		assertTrue(address.getView().findViewById(pickerId).performClick());
		idle(20);
		// MemberTest.tapRow taps the given row of the list with that id in the current fragment.
		MemberTest.tapRow(tab.GetCurrentFragment(), listId, position);
		assertTrue(tab.GetCurrentFragment() == address);
	}

	@Test
	public void loggedOutTheTypedAddressAndItsCitysFreightGoIntoTheOrder() throws Exception {
		Home_PageFragmentActivity products = tab(R.id.tab_product);
		ShopCar_HandOrderFragment order = buyOneNow(products);
		// Logged out, no address is known, so the address line is empty.
		assertEquals("", text(order, R.id.hand_order_address));
		assertTrue(order.getView().findViewById(R.id.hand_order_address_layout).performClick());
		idle(5);
		ShopCar_AddGetAddressFragment address = (ShopCar_AddGetAddressFragment) products.GetCurrentFragment();
		// Province, then city, then district; the district list has its own id and its second row
		// is chosen.
		pick(address, R.id.postcard_item_receipter_centralgiveupedit_editicon, R.id.mine_fragment_listview, 0);
		assertEquals("上海市", text(address, R.id.postcard_item_receipter_centralgiveupedit_editicon));
		pick(address, R.id.postcard_item_receipter_centralgiveupedit_editicon2, R.id.mine_fragment_listview, 0);
		assertEquals("上海市", text(address, R.id.postcard_item_receipter_centralgiveupedit_editicon2));
		pick(address, R.id.postcard_item_receipter_centralgiveupedit_editicon3, R.id.mine_store_district_list, 1);
		assertEquals("浦东新区", text(address, R.id.postcard_item_receipter_centralgiveupedit_editicon3));
		((EditText) address.getView().findViewById(R.id.member_receiptaddresscontect)).setText("熊三");
		((EditText) address.getView().findViewById(R.id.member_receiptaddresscontectphone)).setText("13900000009");
		((TextView) address.getView().findViewById(R.id.member_receiptaddresscontectexpressage)).setText("文三路1号");
		// Submitting keeps the typed address for the order and goes back to it.
		assertTrue(address.getView().findViewById(R.id.mine_changepostcard_add_submi).performClick());
		idle(20);
		// back on the order: the typed address, 69.00 and Shanghai's freight of 6.00 (the picker's city id 3101)
		assertTrue(products.GetCurrentFragment() == order);
		// opened again, it holds that address; a name typed over it stays through a picker
		assertTrue(order.getView().findViewById(R.id.hand_order_address_layout).performClick());
		idle(5);
		address = (ShopCar_AddGetAddressFragment) products.GetCurrentFragment();
		// The reopened form holds the name submitted before.
		assertEquals("熊三", text(address, R.id.member_receiptaddresscontect));
		((EditText) address.getView().findViewById(R.id.member_receiptaddresscontect)).setText("熊四");
		// A picker round trip keeps an edited field, so typed text is not reset by picking.
		pick(address, R.id.postcard_item_receipter_centralgiveupedit_editicon, R.id.mine_fragment_listview, 0);
		assertEquals("熊四", text(address, R.id.member_receiptaddresscontect));
		// Leaving with back, without submitting, keeps the saved address, so the order still
		// carries the first name.
		products.onBackPressed();
		idle(5);
		assertTrue(products.GetCurrentFragment() == order);
		// One piece at 69.00 plus 6.00 freight gives 75.00; the stored address map carries the
		// typed name and the picked city.
		Map<?, ?> placed = shownThenPlaced(order, "熊三", "上海市上海市浦东新区文三路1号", "￥75.00");
		assertEquals("", placed.get("memberId"));
		assertEquals("75.00", placed.get("total"));
		assertEquals("熊三", ((Map<?, ?>) placed.get("address")).get("name"));
		assertEquals("上海市", ((Map<?, ?>) placed.get("address")).get("city"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anotherAddressChosenInTheBookComesBackWithItsCitysFreight() throws Exception {
		// A copy of the first seeded address, leaving the original map in the store as it is,
		// becomes a second, non-default address in Beijing with its own id.
		Map<String, Object> beijing = new java.util.LinkedHashMap<String, Object>(
				(Map<String, Object>) AppStart.server.store.list("addresses").get(0));
		beijing.put("id", "502");
		beijing.put("contactPerson", "熊二");
		beijing.put("proName", "北京市");
		beijing.put("cityName", "北京市");
		beijing.put("disName", "东城区");
		beijing.put("address", "东长安街1号");
		beijing.put("isdefault", "0");
		// Appended before the cart flow starts, so the address book lists it as the second row.
		AppStart.server.store.list("addresses").add(beijing);
		ShopCar_PageFragment cart = twoInTheCart();
		Home_PageFragmentActivity cartTab = (Home_PageFragmentActivity) cart.getActivity();
		assertTrue(cart.getView().findViewById(R.id.shopcar_item_checkout).performClick());
		idle(20);
		ShopCar_HandOrderFragment order = (ShopCar_HandOrderFragment) cartTab.GetCurrentFragment();
		// Before the change the default Shanghai address gives 145.00.
		assertEquals("￥145.00", text(order, R.id.hand_order_total_price));
		assertTrue(order.getView().findViewById(R.id.hand_order_address_layout).performClick());
		idle(20);
		Mine_GetAddressFragment book = (Mine_GetAddressFragment) cartTab.GetCurrentFragment();
		ListView list = (ListView) book.getView().findViewById(R.id.address_listview_rl);
		// Tapping row 1 chooses the added address; the app saves the choice and shows a toast.
		assertTrue(MemberTest.row(list, 1).performClick());
		idle(20);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Back from the book returns to the same order fragment, which now shows the chosen
		// address.
		cartTab.onBackPressed();
		idle(20);
		// the order shows the chosen address; 2 × 69.00 and Beijing's freight 10.00 + 2.00
		assertTrue(cartTab.GetCurrentFragment() == order);
		assertEquals("收货人：熊二", text(order, R.id.hand_order_contact));
		assertEquals("收货地址：北京市北京市东城区东长安街1号", text(order, R.id.hand_order_address));
		assertEquals("￥150.00", text(order, R.id.hand_order_total_price));
	}

	/** A tap on the home's banner at that page (the touch stops its autoplay, then the page is swiped to). */
	static void tapBanner(LynxHomeViewPage pager, int page) throws Exception {
		// A down and an up at the same point 50 ms apart form a tap on the page that
		// setCurrentItem moved to without animation.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pager.setCurrentItem(page, false);
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// The tap's effect is seen only after idling.
		idle(10);
	}

	@Test
	public void theHomesBannersOpenTheAdDetailOrTheirPage() throws Exception {
		Home_PageFragmentActivity tab = tab(R.id.tab_index);
		idle(10);
		// The banner view is read from a field of the home fragment by reflection, and its first
		// pager is found by type.
		View banner = ReflectionHelpers.getField(tab.GetCurrentFragment(), "bannerView");
		LynxHomeViewPage pager = views(banner, LynxHomeViewPage.class).get(0);
		// the second banner (type 1) opens its address in the browser
		tapBanner(pager, 1);
		// No browser runs; the shadow records the started intent, whose action and data are
		// compared.
		Intent browser = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://127.0.0.1:18080/upload/brand.html", browser.getDataString());
		// the first (type 2): the ad detail shows its text as a page
		tapBanner(pager, 0);
		// This banner pushes the ad detail, whose web view is given the banner's text through
		// loadDataWithBaseURL, as the shadow records.
		AppsFragment ad = tab.GetCurrentFragment();
		assertTrue(ad instanceof Product_AdDetailFragment);
		WebView page = (WebView) ad.getView().findViewById(R.id.webView);
		assertEquals("新品上市", shadowOf(page).getLastLoadDataWithBaseURL().data);
	}
}
