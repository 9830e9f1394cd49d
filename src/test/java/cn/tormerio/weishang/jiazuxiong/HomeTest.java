package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.weishang.home_page.Home_PageFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;

/** J2–J5: the home shop front, categories and the product list, search and the seckill, from the tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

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

	/** The tab host, the tab with that id clicked in its bar and started. */
	static Home_PageFragmentActivity tab(int tabId) throws Exception {
		Activity host = AppStart.startToTabHost();
		host.findViewById(tabId).performClick();
		Home_PageFragmentActivity tab = (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
		idle(20);
		return tab;
	}

	/** The texts the list's rows show, each row made by its adapter as the list makes it. */
	static String rows(AdapterView<?> list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			AppStart.texts(list.getAdapter().getView(i, null, list), out);
		return out.toString();
	}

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
		assertTrue(rows, rows.contains("纯棉T恤") && rows.contains("坚果礼盒") && !rows.contains("陶瓷马克杯"));
		assertTrue(rows, rows.contains("服装") && rows.contains("食品") && rows.contains("家居"));
		View item = null;
		for (int i = 0; item == null; i++)
			item = list.getAdapter().getView(i, null, list).findViewById(R.id.product_item2);
		assertTrue(item.performClick());
		idle(10);
		AppsFragment detail = tab.GetCurrentFragment();
		assertTrue(detail instanceof ProductDetail_PageFragment);
		assertEquals("102", detail.getArguments().getString("Id"));
	}
}
