package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/** J6–J8, J32: product detail, cart, placing an order and the location for freight, from the tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.RealTabHost.class)
public class ProductOrderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	/** Runs the main looper for a while, as a user waits for the answers. */
	static void idle(int tenths) throws InterruptedException {
		for (int i = 0; i < tenths; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The tab host with the tab of that bar view clicked and started. */
	static Home_PageFragmentActivity tab(int barViewId) throws Exception {
		Activity host = AppStart.startToTabHost();
		assertTrue(host.findViewById(barViewId).performClick());
		return (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
	}

	/** A product's detail pushed as the product list's click pushes it (argument "Id"). */
	static ProductDetail_PageFragment detail(Home_PageFragmentActivity tab, String productId) throws Exception {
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

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	static View withText(View root, Class<? extends TextView> type, String text) {
		for (TextView view : views(root, type))
			if (view.getText().toString().equals(text))
				return view;
		throw new AssertionError("no " + type.getSimpleName() + " showing " + text);
	}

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
		assertEquals("59.00", text(detail, R.id.product_price_view));
		View attributes = detail.getView().findViewById(R.id.attribute_container);
		withText(attributes, TextView.class, "规格");
		withText(attributes, CheckBox.class, "黑色 L").performClick();
		idle(20);
		assertEquals("69.00", text(detail, R.id.product_price_view));
		assertEquals("50", text(detail, R.id.product_stock_view));
		assertNotNull(model("101", "1012"));
	}
}
