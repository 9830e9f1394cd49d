package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;

/** J12–J15: login, register, forgot password, personal centre, address book, favourites, from the tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberTest {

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

	/** The tab host, its tab 4 (the personal centre) clicked and started. */
	static Home_PageFragmentActivity mineTab() throws Exception {
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_me).performClick();
		return (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
	}

	static AppsFragment current(Home_PageFragmentActivity tab) {
		return tab.GetCurrentFragment();
	}

	static void type(AppsFragment fragment, int id, String text) {
		((EditText) fragment.getView().findViewById(id)).setText(text);
	}

	static void click(AppsFragment fragment, int id) {
		assertTrue(fragment.getView().findViewById(id).performClick());
	}

	static String text(AppsFragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/** The login screen's phone field is made in code, the first child of its input container. */
	static void typePhone(AppsFragment login, String phone) {
		((EditText) ((ViewGroup) login.getView().findViewById(R.id.login_input_container)).getChildAt(0)).setText(phone);
	}

	@Test
	public void memberLogsInFromTheMineTabAndTheCentreShowsItsName() throws Exception {
		Home_PageFragmentActivity tab = mineTab();
		AppsFragment login = current(tab);
		assertTrue(login instanceof Mine_LoginFagment);
		typePhone(login, "13900000001");
		type(login, R.id.mine_user_login_second, "123456");
		click(login, R.id.mine_login_btn);
		idle(30);
		assertTrue(AppHelper.isLogin(tab));
		assertEquals("1001", AppHelper.getWSMemBerId(tab));
		AppsFragment centre = current(tab);
		assertTrue(centre instanceof MineCentral_PageFragment);
		assertEquals("13900000001", text(centre, R.id.mine_add_address_user_name));
		Intent push = null;
		for (Intent sent : shadowOf(tab.getApplication()).getBroadcastIntents())
			if ("LOGIN".equals(sent.getStringExtra("command")))
				push = sent;
		assertEquals("m1001", push.getStringExtra("xmppID"));
		assertEquals("x1001", push.getStringExtra("xmppPasswd"));
	}

	@Test
	public void wrongPasswordIsRefusedAndAnEmptyPhoneIsCaughtBeforeAnyRequest() throws Exception {
		Home_PageFragmentActivity tab = mineTab();
		AppsFragment login = current(tab);
		AppStart.server.requests.clear();
		type(login, R.id.mine_user_login_second, "123456");
		click(login, R.id.mine_login_btn);
		idle(10);
		assertEquals(tab.getString(R.string.login_name_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(AppStart.server.requests.contains("/EPlus/member_commonMemberLogin.action"));

		typePhone(login, "13900000001");
		type(login, R.id.mine_user_login_second, "654321");
		click(login, R.id.mine_login_btn);
		idle(30);
		assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
		assertTrue(AppStart.server.requests.contains("/EPlus/member_commonMemberLogin.action"));
		assertFalse(AppHelper.isLogin(tab));
		assertTrue(current(tab) instanceof Mine_LoginFagment);
	}
}
