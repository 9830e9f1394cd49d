/*
 * Drives the app's member screens under Robolectric against the in-process server that AppStart
 * seeds and starts before each test and stops after it. Each test reaches the personal-centre tab
 * through the tab host, types into fields, clicks, and runs the main looper so the server's
 * answers arrive. It then checks three places: the shown views, toasts and dialogs; the server's
 * stored lists (members, addresses, collections, carts, captchas); and the local login state read
 * through AppHelper and ConfigUtils. The helpers always look views up on the fragment that is
 * current when they run, so tests re-read current(tab) after each navigation.
 */
package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;
import cn.tormerio.base.mine.store.MineStore_MineInfoPasswordFixFragment;
import cn.tormerio.base.utilities.AppHelper;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.mine.central.MineCentral_PageFragment;
import cn.tormerio.weishang.weidian.product.ProductDetail_PageFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_AddGetAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_ChangeAddressFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_MemberRegisterAgreeFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_MemberRegisterFragment;
import cn.tormerio.weishang.base.member.MemberForgetPassFragment;
import cn.tormerio.weishang.weidian.mine.central.Mine_LoginFagment;

/** Login, register, forgot password, personal centre, address book, favourites, from the tab host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberTest {

	/** each test on a freshly seeded backend replacement: the tests change its members */
	@Before
	public void startServer() throws Exception {
		AppStart.startServer();
	}

	@After
	public void stopServer() {
		AppStart.stopServer();
	}

	/** Runs the main looper for a while, as a user waits for the answers. */
	static void idle(int tenths) throws InterruptedException {
		AppStart.idle(tenths);
	}

	/** The tab host, its tab 4 (the personal centre) clicked and started. */
	static Home_PageFragmentActivity mineTab() throws Exception {
		// Clicking tab_me only selects the tab. startCurrentTab then starts the tab's activity,
		// and the cast throws ClassCastException if that activity is not a
		// Home_PageFragmentActivity.
		Activity host = AppStart.startToTabHost();
		host.findViewById(R.id.tab_me).performClick();
		return (Home_PageFragmentActivity) AppStart.startCurrentTab(host);
	}

	/** The mine tab with the seed's member 13900000001 logged in (the saves Mine_LoginFagment makes). */
	static Home_PageFragmentActivity memberMineTab() throws Exception {
		// Writes the login state into the application before the tab starts, so the tab opens on
		// the centre instead of on Mine_LoginFagment as a logged-out start does.
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000001");
		return mineTab();
	}

	static AppsFragment current(Home_PageFragmentActivity tab) {
		// Returns the fragment on top at the time of the call; a held reference does not follow
		// later navigation.
		return tab.GetCurrentFragment();
	}

	static void type(AppsFragment fragment, int id, String text) {
		((EditText) fragment.getView().findViewById(id)).setText(text);
	}

	static void click(AppsFragment fragment, int id) throws InterruptedException {
		// performClick returns true only when a click listener ran, so the assertion fails on a
		// view without one. The short idle lets posted work such as fragment transactions run.
		assertTrue(fragment.getView().findViewById(id).performClick());
		idle(3);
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
		// The click's own idle(3) is too short for the login request, so the test waits a further
		// 30.
		idle(30);
		assertTrue(AppHelper.isLogin(tab));
		// 1001 is the seeded member id for phone 13900000001, the same id storedMember looks up in
		// other tests.
		assertEquals("1001", AppHelper.getWSMemBerId(tab));
		assertEquals("123456", ConfigUtils.readConfig(tab, "loginFile", "password", "", 5));
		AppsFragment centre = current(tab);
		assertTrue(centre instanceof MineCentral_PageFragment);
		assertEquals("13900000001", text(centre, R.id.mine_add_address_user_name));
		Intent push = null;
		for (Intent sent : shadowOf(tab.getApplication()).getBroadcastIntents())
			if ("LOGIN".equals(sent.getStringExtra("command")))
				push = sent;
		assertEquals("", push.getStringExtra("xmppID")); // a plain member has no distributor (XMPP) account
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
		// With the phone empty, the hint toast comes from local validation and no login path is
		// recorded.
		assertFalse(AppStart.server.requests.contains("/EPlus/member_commonMemberLogin.action"));

		typePhone(login, "13900000001");
		type(login, R.id.mine_user_login_second, "654321");
		click(login, R.id.mine_login_btn);
		idle(30);
		assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
		// This time the login path was requested, so the refusal comes from the server's answer.
		assertTrue(AppStart.server.requests.contains("/EPlus/member_commonMemberLogin.action"));
		assertFalse(AppHelper.isLogin(tab));
		assertTrue(current(tab) instanceof Mine_LoginFagment);
	}

	static Map<?, ?> storedMember(String id) {
		// Linear search of the live members list; returns null when no entry has that id, so
		// callers' get calls then throw.
		for (Object member : AppStart.server.store.list("members"))
			if (id.equals(((Map<?, ?>) member).get("id")))
				return (Map<?, ?>) member;
		return null;
	}

	static String dialogMessage() {
		// Reads the message view of the latest dialog from the app's button-dialog layout; this
		// throws if the latest dialog has no such view.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_buttons_Dialog_message_tv)).getText()
				.toString();
	}

	static void login(Home_PageFragmentActivity tab, String phone, String password) throws InterruptedException {
		AppsFragment login = current(tab);
		typePhone(login, phone);
		type(login, R.id.mine_user_login_second, password);
		click(login, R.id.mine_login_btn);
		idle(30);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		// another plain member than the seed's 1001: its own password changes, 1001's stays
		Map<String, Object> other = new LinkedHashMap<String, Object>((Map<String, Object>) storedMember("1001"));
		other.put("id", "1077");
		other.put("mobilePhone", "13900000077");
		other.put("userName", "13900000077");
		// Added to the live list, so the server finds the new member on its next request.
		AppStart.server.store.list("members").add(other);
		AppStart.loginAs(RuntimeEnvironment.getApplication(), "13900000077");
		Home_PageFragmentActivity tab = mineTab();
		AppsFragment centre = current(tab);
		assertEquals("13900000077", text(centre, R.id.mine_add_address_user_name));
		click(centre, R.id.my_central_change_password_rl);
		AppsFragment fix = current(tab);
		assertTrue(fix instanceof MineStore_MineInfoPasswordFixFragment);
		type(fix, R.id.editText_ps_password, "654321");
		type(fix, R.id.editText_ps_confirmPassword, "654321");
		click(fix, R.id.button_ps_submit);
		idle(30);
		assertEquals("设置成功！", dialogMessage());
		assertEquals("654321", storedMember("1077").get("password"));
		// 1001 keeps 123456, which shows the change touched only the copied entry.
		assertEquals("123456", storedMember("1001").get("password"));

		// The one-button dialog is closed before the back press, so back leaves the password
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_butttons_onebuttondialog_one_bt).performClick();
		tab.onBackPressed();
		idle(5);
		// An identity check: back returns to the same centre instance, not a new one.
		assertTrue(current(tab) == centre);
		click(centre, R.id.my_center_logout_wi);
		ShadowDialog.getLatestDialog().findViewById(R.id.id_buttons_dialog_left_bt).performClick();
		idle(10);
		assertFalse(AppHelper.isLogin(tab));
		List<String> sent = new ArrayList<String>();
		for (Intent intent : shadowOf(tab.getApplication()).getBroadcastIntents())
			sent.add(intent.getAction() + " " + intent.getStringExtra("command"));
		// Each broadcast is recorded as "action command". One broadcast with action
		// FXLoginout10001 carries no command extra, so it shows as null; another carries command
		// LOGINOUT under any action. The message argument prints the whole list when an assertion
		// fails.
		assertTrue(sent.toString(), sent.contains("FXLoginout10001 null"));
		assertTrue(sent.toString(), sent.stream().anyMatch(a -> a.endsWith(" LOGINOUT")));
		assertTrue(current(tab) instanceof Mine_LoginFagment);

		// After the change, the old password is refused and only the new one logs in.
		login(tab, "13900000077", "123456");
		assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
		login(tab, "13900000077", "654321");
		assertTrue(AppHelper.isLogin(tab));
		assertTrue(current(tab) instanceof MineCentral_PageFragment);
	}

	/** The centre's avatar → "拍照": the taken photo is uploaded, saved as the member's logo and shown */
	@Test
	public void takenAvatarPhotoIsUploadedSavedAsTheLogoAndShown() throws Exception {
		Home_PageFragmentActivity tab = memberMineTab();
		idle(10);
		AppsFragment centre = current(tab);
		click(centre, R.id.my_center_logo_wi);
		// Item 0 of the avatar chooser is the camera entry named in the test's comment.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The camera request is read from the parent activity's record, not from the tab's own.
		Activity host = tab.getParent();
		ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
		// AppStart.takePhoto creates the photo file for the camera intent; the file is kept so its
		// bytes can be compared with what the server serves.
		File photo = AppStart.takePhoto(camera.intent, Color.BLUE);
		shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		for (int i = 0; i < 50 && storedMember("1001").get("logo") == null; i++)
			idle(1);
		String logo = (String) storedMember("1001").get("logo");
		byte[] served;
		try (InputStream in = new URL(logo).openStream()) {
			served = in.readAllBytes();
		}
		// The served bytes equal the file's bytes, so the upload arrived unchanged.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), served);
		ImageView avatar = (ImageView) centre.getView().findViewById(R.id.my_center_logo_wi);
		// Waits until the avatar's drawable exists and has an intrinsic width of 40, the width the
		// check then draws at.
		for (int i = 0; i < 50 && (avatar.getDrawable() == null || avatar.getDrawable().getIntrinsicWidth() != 40); i++)
			idle(1);
		// Draws the drawable into a 40×30 bitmap and samples the centre pixel (20,15). The limits
		// of blue above 200 and red below 50 accept Color.BLUE after any scaling, and the failure
		// message gives the pixel in hex.
		Bitmap shown = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		avatar.getDrawable().setBounds(0, 0, 40, 30);
		avatar.getDrawable().draw(new Canvas(shown));
		int middle = shown.getPixel(20, 15);
		assertTrue(Integer.toHexString(middle), Color.blue(middle) > 200 && Color.red(middle) < 50);
	}

	@Test
	public void personalInformationIsShownAndSavedOnTheMember() throws Exception {
		Home_PageFragmentActivity tab = memberMineTab();
		AppsFragment centre = current(tab);
		click(centre, R.id.my_central_personal_information_rl);
		AppsFragment info = current(tab);
		assertEquals("13900000001", text(info, R.id.userinfo_phone));
		assertEquals("member@shop.example", text(info, R.id.userinfo_email));
		type(info, R.id.userinfo_name, "熊大");
		type(info, R.id.userinfo_email, "bear@shop");
		click(info, R.id.userinfo_postBtn);
		// The first email is refused locally with a toast, so the click's short idle is enough.
		assertEquals("邮箱地址格式不正确!", ShadowToast.getTextOfLatestToast());
		type(info, R.id.userinfo_email, "bear@shop.example");
		click(info, R.id.userinfo_postBtn);
		idle(30);
		assertEquals("提交成功！", dialogMessage());
		assertEquals("熊大", storedMember("1001").get("userName"));
		assertEquals("bear@shop.example", storedMember("1001").get("email"));
		// Saving the personal information leaves the stored password unchanged.
		assertEquals("123456", storedMember("1001").get("password"));
		ShadowDialog.getLatestDialog().findViewById(R.id.id_butttons_onebuttondialog_one_bt).performClick();
		// After the dialog closes, this idle gives the centre time to show the new name.
		idle(30);
		assertTrue(current(tab) == centre);
		assertEquals("熊大", text(centre, R.id.mine_add_address_user_name));
	}

	/** The shown row of a list for the adapter's item at position (after its header rows). */
	static View row(ListView list, int position) {
		// Converts an adapter position to a child index by adding the header count and subtracting
		// the first visible position. For example, with 1 header, position 1 and first visible 0,
		// the index is child 2. The assertion fails when that row is not laid out.
		int at = list.getHeaderViewsCount() + position - list.getFirstVisiblePosition();
		assertTrue("row " + position + " of " + list.getChildCount(), at < list.getChildCount());
		return list.getChildAt(at);
	}

	/** Taps a list's row for the adapter's item at position (after its header rows), as the list does. */
	static void tapRow(AppsFragment fragment, int listId, int position) throws InterruptedException {
		ListView list = (ListView) fragment.getView().findViewById(listId);
		// performItemClick gets the list position that includes headers, which is the position a
		// real tap reports, so the listener sees the same numbers.
		int at = list.getHeaderViewsCount() + position;
		list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
		idle(10);
	}

	static List<Map<?, ?>> storedAddresses(String memberId) {
		// Keeps store order, so the callers' get(0) and get(1) index by insertion order, not by
		// the order the list shows.
		List<Map<?, ?>> mine = new ArrayList<Map<?, ?>>();
		for (Object address : AppStart.server.store.list("addresses"))
			if (memberId.equals(((Map<?, ?>) address).get("memberId")))
				mine.add((Map<?, ?>) address);
		return mine;
	}

	@Test
	public void newAddressIsListedAndBecomesTheDefault() throws Exception {
		Home_PageFragmentActivity tab = memberMineTab();
		click(current(tab), R.id.my_central_address_rl);
		idle(20);
		AppsFragment book = current(tab);
		ListView list = (ListView) book.getView().findViewById(R.id.address_listview_rl);
		assertEquals("小熊", ((TextView) row(list, 0).findViewById(R.id.get_address_userName)).getText().toString());
		// The add button is found by searching the list's children, so it sits among the list's
		// header views.
		assertTrue(list.findViewById(R.id.create_navigation_right_view).performClick());
		idle(3);
		AppsFragment add = current(tab);
		assertTrue(add instanceof Mine_AddGetAddressFragment);

		click(add, R.id.mine_add_get_address_province);
		idle(20);
		tapRow(current(tab), R.id.mine_fragment_listview, 1);
		assertTrue(current(tab) == add);
		assertEquals("浙江省", text(add, R.id.mine_add_get_address_province));
		click(add, R.id.mine_add_get_address_city);
		idle(20);
		tapRow(current(tab), R.id.mine_fragment_listview, 0);
		assertEquals("杭州市", text(add, R.id.mine_add_get_address_city));
		click(add, R.id.mine_add_get_address_area);
		idle(20);
		// The district chooser uses a different list id from the province and city choosers.
		tapRow(current(tab), R.id.mine_store_district_list, 1);
		assertEquals("西湖区", text(add, R.id.mine_add_get_address_area));
		type(add, R.id.mine_add_address_user_name, "熊二");
		type(add, R.id.mine_add_address_phone, "13900000009");
		type(add, R.id.mine_add_address_address, "文三路1号");
		click(add, R.id.set_add_address_btn);
		idle(30);
		assertTrue(current(tab) == book);
		// The seeded address plus the new one.
		assertEquals(2, storedAddresses("1001").size());
		list = (ListView) book.getView().findViewById(R.id.address_listview_rl);
		assertEquals("熊二", ((TextView) row(list, 1).findViewById(R.id.get_address_userName)).getText().toString());
		assertEquals("浙江省杭州市西湖区文三路1号",
				((TextView) row(list, 1).findViewById(R.id.get_address_dressName)).getText().toString());

		// Tapping the new row makes it the default. The list then shows the default first, while
		// the store keeps insertion order, so index 1 is still the new address.
		assertTrue(row(list, 1).performClick());
		idle(30);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals("熊二", ((TextView) row(list, 0).findViewById(R.id.get_address_userName)).getText().toString());
		assertEquals("1", storedAddresses("1001").get(1).get("isdefault"));
		assertEquals("0", storedAddresses("1001").get(0).get("isdefault"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void addressIsChangedAndDeletedButTheDefaultIsKept() throws Exception {
		// Copies the seeded address, so 502 belongs to the same member with the same fields except
		// id, contact person and isdefault "0".
		Map<String, Object> second = new java.util.LinkedHashMap<String, Object>(
				(Map<String, Object>) AppStart.server.store.list("addresses").get(0));
		second.put("id", "502");
		second.put("contactPerson", "熊二");
		second.put("isdefault", "0");
		AppStart.server.store.list("addresses").add(second);
		Home_PageFragmentActivity tab = memberMineTab();
		click(current(tab), R.id.my_central_address_rl);
		idle(20);
		AppsFragment book = current(tab);
		ListView list = (ListView) book.getView().findViewById(R.id.address_listview_rl);

		// Row 0 is the default address; deleting it is refused by a toast, with no confirmation
		// dialog.
		assertTrue(row(list, 0).findViewById(R.id.item_delete).performClick());
		assertEquals("默认收货地址不能删除", ShadowToast.getTextOfLatestToast());

		assertTrue(row(list, 0).findViewById(R.id.address_change_text).performClick());
		idle(3);
		AppsFragment change = current(tab);
		assertTrue(change instanceof Mine_ChangeAddressFragment);
		// The change screen is filled in from the tapped row.
		assertEquals("世纪大道100号", text(change, R.id.mine_add_address_address));
		assertEquals("浦东新区", text(change, R.id.mine_add_get_address_area));
		type(change, R.id.mine_add_address_address, "世纪大道200号");
		click(change, R.id.set_add_address_btn);
		idle(30);
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("世纪大道200号", storedAddresses("1001").get(0).get("address"));
		// The stored area code is kept, although only the street was edited.
		assertEquals("310115", storedAddresses("1001").get(0).get("area"));
		assertTrue(current(tab) == book);

		list = (ListView) book.getView().findViewById(R.id.address_listview_rl);
		assertEquals("上海市上海市浦东新区世纪大道200号",
				((TextView) row(list, 0).findViewById(R.id.get_address_dressName)).getText().toString());
		// Row 1 is the copy 502; the dialog's left button confirms the delete.
		assertTrue(row(list, 1).findViewById(R.id.item_delete).performClick());
		ShadowDialog.getLatestDialog().findViewById(R.id.id_buttons_dialog_left_bt).performClick();
		idle(30);
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, storedAddresses("1001").size());
		// Only the seeded default, 501, is left.
		assertEquals("501", storedAddresses("1001").get(0).get("id"));
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void favouritesAreListedAndRemovingThemEmptiesTheList() throws Exception {
		// the favourites the product detail's button makes
		for (String productId : new String[] { "101", "103" }) {
			// Each favourite holds only memberId and productId.
			Map<String, Object> collection = new java.util.LinkedHashMap<String, Object>();
			collection.put("memberId", "1001");
			collection.put("productId", productId);
			AppStart.server.store.list("collections").add(collection);
		}
		Home_PageFragmentActivity tab = memberMineTab();
		AppsFragment centre = current(tab);
		// The centre counts both favourites.
		assertEquals("2", text(centre, R.id.my_center_collection_count));
		click(centre, R.id.my_center_collection_ll);
		idle(20);
		AppsFragment favourites = current(tab);
		ListView list = (ListView) favourites.getView().findViewById(R.id.lv);
		assertEquals("陶瓷马克杯", rowText(list, 0, R.id.cart_product_name));
		assertEquals("家族熊小店", rowText(list, 0, R.id.mystore_name));
		assertEquals("￥35.00", rowText(list, 0, R.id.cart_price));
		assertEquals("纯棉T恤", rowText(list, 1, R.id.cart_product_name));
		tapRow(favourites, R.id.lv, 1);
		idle(20);
		assertTrue(current(tab) instanceof ProductDetail_PageFragment);
		assertEquals("101", current(tab).getArguments().getString("Id"));
		tab.onBackPressed();
		idle(20);
		assertTrue(current(tab) == favourites);
		// The list view is looked up again after returning from the detail screen.
		list = (ListView) favourites.getView().findViewById(R.id.lv);

		// Deletes the top row twice; left is the number of stored favourites expected after each
		// delete, and after the first delete the remaining product moves up to row 0.
		for (int left = 1; left >= 0; left--) {
			assertTrue(row(list, 0).findViewById(R.id.cart_delete_img).performClick());
			ShadowDialog.getLatestDialog().findViewById(R.id.id_buttons_dialog_left_bt).performClick();
			idle(30);
			assertEquals(left, AppStart.server.store.list("collections").size());
			if (left == 1)
				assertEquals("纯棉T恤", rowText(list, 0, R.id.cart_product_name));
		}
		// Once none are left, the empty-list text is shown and the list is hidden.
		assertEquals(View.VISIBLE, favourites.getView().findViewById(R.id.tv_list_empty).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void newMemberRegistersAfterReadingTheAgreementAndATakenPhoneIsRefused() throws Exception {
		Home_PageFragmentActivity tab = mineTab();
		click(current(tab), R.id.mine_register_btn);
		AppsFragment register = current(tab);
		assertTrue(register instanceof Mine_MemberRegisterFragment);
		click(register, R.id.mine_member_register_argeementbutton);
		idle(20);
		AppsFragment agreement = current(tab);
		assertTrue(agreement instanceof Mine_MemberRegisterAgreeFragment);
		WebView page = (WebView) agreement.getView().findViewById(R.id.mine_register_agreement_webview);
		// The agreement is loaded with loadDataWithBaseURL, so the check reads the loaded data
		// rather than a URL.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("会员注册协议"));
		tab.onBackPressed();
		idle(5);
		assertTrue(current(tab) == register);

		type(register, R.id.mine_member_register_phoneedit, "13900000001");
		type(register, R.id.mine_member_register_passwordedit, "abcdef");
		type(register, R.id.mine_member_register_confirmpassedit, "abcdef");
		click(register, R.id.mine_member_register_submitbutton);
		idle(30);
		assertEquals("该手机号码已经注册", ShadowToast.getTextOfLatestToast());
		// The member count stays at the seed's 2, so the taken phone added no member.
		assertEquals(2, AppStart.server.store.list("members").size());

		type(register, R.id.mine_member_register_phoneedit, "13900000003");
		// Only the phone is retyped; both password fields keep "abcdef".
		click(register, R.id.mine_member_register_submitbutton);
		idle(30);
		// The new member is stored with id 1003.
		Map<?, ?> member = storedMember("1003");
		assertEquals("13900000003", member.get("mobilePhone"));
		assertEquals("abcdef", member.get("password"));
		// Registering also logs the new member in and opens the centre.
		assertTrue(AppHelper.isLogin(tab));
		assertEquals("1003", AppHelper.getWSMemBerId(tab));
		AppsFragment centre = current(tab);
		assertTrue(centre instanceof MineCentral_PageFragment);
		assertEquals("13900000003", text(centre, R.id.mine_add_address_user_name));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSentCodeAndFillsTheLogin() throws Exception {
		Home_PageFragmentActivity tab = mineTab();
		AppsFragment login = current(tab);
		click(login, R.id.forget_password_btn);
		AppsFragment forget = current(tab);
		assertTrue(forget instanceof MemberForgetPassFragment);
		type(forget, R.id.phoneEdit, "13900000008");
		click(forget, R.id.button1);
		idle(10);
		// An unregistered phone is refused before any code is sent.
		assertEquals("该手机号码未注册", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.phoneEdit, "13900000001");
		click(forget, R.id.button1);
		idle(10);
		// After a code is sent, the send button is disabled.
		assertFalse(forget.getView().findViewById(R.id.button1).isEnabled());
		// Reads the code the server stored for this phone, so the test can type both a wrong code
		// and the right one.
		String code = (String) AppStart.server.store.object("captchas").get("13900000001");

		// Picks a six-digit code that always differs from the real one.
		type(forget, R.id.captcha, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.passwordEdit, "654321");
		type(forget, R.id.edit4, "654321");
		click(forget, R.id.button2);
		idle(10);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A wrong code leaves the stored password unchanged.
		assertEquals("123456", storedMember("1001").get("password"));

		type(forget, R.id.captcha, code);
		click(forget, R.id.button2);
		idle(20);
		assertEquals("654321", storedMember("1001").get("password"));
		login = current(tab);
		assertTrue(login instanceof Mine_LoginFagment);
		// The reset fills the login screen's password field, so only the phone is typed.
		assertEquals("654321", text(login, R.id.mine_user_login_second));
		typePhone(login, "13900000001");
		click(login, R.id.mine_login_btn);
		idle(30);
		assertTrue(AppHelper.isLogin(tab));
		assertTrue(current(tab) instanceof MineCentral_PageFragment);
	}

	@Test
	public void theLocalCartIsUploadedAfterLogin() throws Exception {
		// the local cart the product detail keeps while logged out
		DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
		WShopCarBean shop = new WShopCarBean();
		shop.setUserId("1");
		shop.setFactoryName("家族熊小店");
		database.getWShopCarBeanDao().create(shop);
		// Each line holds productId, modelId and amount.
		for (String[] line : new String[][] { { "101", "1011", "2" }, { "103", "1032", "1" } }) {
			WProuctDetailBean item = new WProuctDetailBean();
			item.setUserId("1");
			item.setProductId(line[0]);
			item.setModelId(line[1]);
			item.setAmount(line[2]);
			database.getWProuctDetailBeanDao().create(item);
		}
		Home_PageFragmentActivity tab = mineTab();
		login(tab, "13900000001", "123456");
		// Extra idle time for the cart upload that follows the login.
		idle(20);
		assertTrue(current(tab) instanceof MineCentral_PageFragment);
		List<Object> carts = AppStart.server.store.list("carts");
		assertEquals(2, carts.size());
		// The items are uploaded under member 1001 in database insertion order.
		assertEquals("1001", ((Map<?, ?>) carts.get(0)).get("memberId"));
		assertEquals("101 1011 2", ((Map<?, ?>) carts.get(0)).get("productId") + " "
				+ ((Map<?, ?>) carts.get(0)).get("modelId") + " " + ((Map<?, ?>) carts.get(0)).get("amount"));
		assertEquals("103", ((Map<?, ?>) carts.get(1)).get("productId"));
		// After the upload, both local tables are empty.
		assertEquals(0, database.getWShopCarBeanDao().countOf());
		assertEquals(0, database.getWProuctDetailBeanDao().countOf());
	}
}
