/*
 * Checks app start under Robolectric: the launcher's path through the splash to the five-tab host,
 * the splash when the server is stopped, and AppHelper's unwrapping of JSONP answers. The server
 * is started once for the class, and the offline test always restarts it in finally so that later
 * tests find it running.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/** From the launcher, the splash pages come from the backend and the app reaches its five-tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppStart.startServer();
	}

	@AfterClass
	public static void stopServer() {
		AppStart.stopServer();
	}

	@Test
	public void splashPagesThenTabHost() throws Exception {
		Activity host = AppStart.startToTabHost();
		// Two splash pages come from the server.
		assertEquals(2, AppStart.splash.imageViews.size());
		assertTrue(host instanceof Home_PageLayoutHomeFragmentActivity);
		TabHost tabHost = (TabHost) host.findViewById(android.R.id.tabhost);
		String[] roots = { "cn.tormerio.weishang.home_page.Home_PageFragment",
				"cn.tormerio.weishang.weidian.product.Product_PageFragment",
				"cn.tormerio.weishang.home_page.Home_PageMainShowFragment_layout1",
				"cn.tormerio.weishang.weidian.shopcar.ShopCar_PageFragment",
				"cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment" };
		for (int i = 0; i < 5; i++) {
			// Tabs are tagged "0" to "4". Each tab's content is an intent for
			// Home_PageFragmentActivity whose "fragment" extra names the tab's root fragment
			// class.
			Intent tab = shadowOf(shadowOf(tabHost).getSpecByTag("" + i)).getContentAsIntent();
			assertEquals(Home_PageFragmentActivity.class.getName(), tab.getComponent().getClassName());
			assertEquals(roots[i], tab.getStringExtra("fragment"));
		}
		host.findViewById(R.id.tab_product).performClick();
		// After the product tab is selected, the centre pixels of the two icons must differ.
		assertNotEquals("the chosen tab's icon looks other than the rest", centre(host, R.id.tab_index_icon),
				centre(host, R.id.tab_product_icon));
	}

	static int centre(Activity activity, int id) {
		View view = activity.findViewById(id);
		// Draws the laid-out view into an offscreen bitmap; NATIVE graphics mode makes the drawing
		// produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	@Test
	public void withoutBackendTheSplashShowsItsCachedPagesOrHandsOnAtOnce() throws Exception {
		AppStart.stopServer();
		try {
			// Without a server the splash shows no page and still hands on to the tab host.
			assertTrue(AppStart.startToTabHost() instanceof Home_PageLayoutHomeFragmentActivity);
			assertTrue(AppStart.splash.imageViews.isEmpty());
			// One start with the server running lets the splash keep its pages.
			AppStart.startServer();
			AppStart.startToTabHost();
			AppStart.stopServer();
			assertTrue(AppStart.startToTabHost() instanceof Home_PageLayoutHomeFragmentActivity);
			// With the server stopped again, the two kept pages are shown.
			assertEquals(2, AppStart.splash.imageViews.size());
		} finally {
			AppStart.startServer();
		}
	}

	@Test
	public void jsonpAnswersAreUnwrappedWhateverTheCallbackName() throws Exception {
		// The callback wrapper is removed whatever its name, for both objects and arrays.
		assertEquals("1", AppHelper.subStringToJSONObject("apps123callback({\"isSuccess\":\"1\"})")
				.getString("isSuccess"));
		assertEquals(2, AppHelper.subStringToJSONArray("APPjsoncallback([1,2])").length());
		// subString trims the surrounding spaces of a plain JSON answer.
		assertEquals("{\"a\":1}", AppHelper.subString(" {\"a\":1} "));
	}
}
