package cn.tormerio.weishang.jiazuxiong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.tormerio.apn.client.MessageDB;
import cn.tormerio.apn.client.NotificationMessage;
import cn.tormerio.apn.client.NotificationService;
import cn.tormerio.apn.client.ProjectDB;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.R;
import cn.tormerio.base.utilities.OpenPhotoActivity;
import cn.tormerio.base.tabs.message_center.MessageDetailLayoutBaseFragment;
import cn.tormerio.weishang.base.customer_manage.CustomerManagDetailFragment;
import cn.tormerio.weishang.base.customer_manage.CustomerManageFragment;
import cn.tormerio.weishang.base.customer_manage.Customer_imgDetailFragment;
import cn.tormerio.weishang.message.layout1.LongPushLayout1Fragment;
import xmpp.Prosody;
import xmpp.XmppSender;

/** Push notifications, the message centre, customers and chat, on Prosody. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
	static Prosody prosody;

	/** Prosody for the whole class, with an account for each member of the seed and one for the sender. */
	@BeforeClass
	public static void startProsody() throws Exception {
		AppStart.startServer();
		Map<String, String> accounts = new LinkedHashMap<String, String>();
		for (Object item : AppStart.server.store.list("members")) {
			Map<?, ?> member = (Map<?, ?>) item;
			// a plain member's account is the one it gets on becoming a distributor (DistributionEndpoints)
			String user = (String) member.get("distributeMemberId");
			accounts.put(user.isEmpty() ? "m" + member.get("id") : user, (String) member.get("distributeMemberpwd"));
		}
		AppStart.stopServer();
		accounts.put("sender", "sender");
		prosody = Prosody.start(accounts);
	}

	@AfterClass
	public static void stopProsody() {
		prosody.stop();
	}

	/** each test on the seed's store */
	@Before
	public void startServer() throws Exception {
		AppStart.startServer();
	}

	ServiceController<? extends NotificationService> service;

	@After
	public void stopServiceAndServer() {
		if (service != null)
			service.destroy();
		AppStart.stopServer();
	}

	static void waitFor(long millis) throws InterruptedException {
		AppStart.idle((int) ((millis + 99) / 100));
	}

	/** Runs the main looper until that holds (the push service's threads work meanwhile), at most 30 s. */
	static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			waitFor(100);
	}

	/** Does what the system does with the services the app started and stopped: one instance, built once. */
	void runServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			if (service == null)
				service = Robolectric.buildService(Class.forName(name).asSubclass(NotificationService.class), intent)
						.create();
			service.withIntent(intent).startCommand(0, 1);
		}
		if (shadowOf(app).getNextStoppedService() != null && service != null) {
			service.destroy();
			service = null;
		}
	}

	/** The login's LOGIN command (Mine_LoginFagment after a successful login) for the member with that phone. */
	static void loginCommand(Context context, String phone) {
		AppStart.loginAs(context, phone);
		for (Object item : AppStart.server.store.list("members")) {
			Map<?, ?> member = (Map<?, ?>) item;
			if (!phone.equals(member.get("mobilePhone")))
				continue;
			String kickAction = com.push.config.AppConfig.getInstance().getValue("kickAction", null) + "_"
					+ com.push.config.AppConfig.getInstance().getValue("appID", null);
			Intent intent = new Intent(kickAction);
			intent.putExtra("command", "LOGIN");
			intent.putExtra("xmppID", (String) member.get("distributeMemberId"));
			intent.putExtra("xmppPasswd", (String) member.get("distributeMemberpwd"));
			context.sendBroadcast(intent);
		}
	}

	/** The distributor logged in from the start, its push service connected to Prosody. */
	Activity startLoggedIn(String phone) throws Exception {
		Activity host = AppStart.startToTabHost();
		runServices();
		loginCommand(host, phone);
		waitFor(200);
		runServices();
		return host;
	}

	/** The launcher started with that intent (a notification's), followed to its tab host's current tab. */
	static Activity startFrom(Intent intent) throws Exception {
		AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class, intent).setup().get();
		Intent next = AppStart.waitForStart(splash, 10);
		Activity host = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		waitFor(500);
		// the launcher's own request (the start animation) answers after it has handed on: no second tab host
		assertEquals(null, AppStart.waitForStart(splash, 5));
		return AppStart.startCurrentTab(host);
	}

	static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	/** Sends the notification until the app's client has it (it answers the IQ once it is online). */
	static void push(XmppSender sender, String user, String id, String title, String text) throws Exception {
		push(sender, user, id, title, text, "");
	}

	static void push(XmppSender sender, String user, String id, String title, String text, String uri)
			throws Exception {
		for (int i = 0; i < 40; i++) {
			if (sender.sendNotification(user + "@pn2/apps123_apnclient_v2", id, title, text, uri))
				return;
			waitFor(300);
		}
		throw new AssertionError("the app's client did not come online as " + user);
	}

	static List<NotificationMessage> pushMessages() {
		NotificationMessage[] rows = MessageDB.getInstance().getMessageByPos("APPS123_PUSH", 0, 2, 100);
		return rows == null ? java.util.Collections.<NotificationMessage>emptyList() : java.util.Arrays.asList(rows);
	}

	@Test
	public void aPushedNotificationIsStoredAndPostedAndItsTapOpensTheMessageCentre() throws Exception {
		startLoggedIn("13900000002");
		XmppSender sender = new XmppSender("sender", "sender");
		try {
			push(sender, "m1002", "n1", "新品上架", "春季新品已上架，欢迎选购");
		} finally {
			sender.close();
		}
		NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(manager).size() > 0);
		List<NotificationMessage> rows = pushMessages();
		assertEquals(1, rows.size());
		assertEquals("新品上架", rows.get(0).getTitle());
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals("APPS123_PUSH", tap.getStringExtra("tabID"));

		// the tap: the launcher with the tabID goes straight to the tab host, whose tab opens the message centre
		Activity tab = startFrom(tap);
		assertTrue(((AppsFragmentActivity) tab).GetCurrentFragment() instanceof LongPushLayout1Fragment);
		String screen = screen(tab);
		System.out.println("== message centre from the notification\n" + screen);
		assertTrue(screen.contains("新品上架"));
		// the message and account databases stay in the app's own storage, not on the mounted shared storage
		File shared = new File(Environment.getExternalStorageDirectory(), tab.getPackageName());
		assertTrue(new File(tab.getFilesDir(), tab.getPackageName() + "/apps123_message.dat").exists());
		assertFalse(new File(shared, "apps123_message.dat").exists() || new File(shared, "apps123_avp.dat").exists());

		// logging out (LogoutDialogListener's LOGINOUT) stops the service and blanks the account
		Intent logout = new Intent(com.push.config.AppConfig.getInstance().getValue("kickAction", null) + "_"
				+ com.push.config.AppConfig.getInstance().getValue("appID", null));
		logout.putExtra("command", "LOGINOUT");
		tab.sendBroadcast(logout);
		waitFor(200);
		runServices();
		assertEquals(null, service);
		assertEquals("", ProjectDB.getInstance().getAVPValue("XMPP_USERNAME", null));
	}

	/** The distributor's dashboard (the host's middle tab) of that host. */
	static AppsFragmentActivity dashboard(Activity host) throws Exception {
		host.findViewById(R.id.tab_main_show).performClick();
		AppsFragmentActivity tab = (AppsFragmentActivity) AppStart.startCurrentTab(host);
		waitFor(500);
		return tab;
	}

	/** The list's row showing that text. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder out = new StringBuilder();
			AppStart.texts(list.getChildAt(i), out);
			if (out.toString().contains(text))
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	/** Clicks the left (confirm) button of the dialog showing. */
	static void confirm() throws InterruptedException {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.id_buttons_dialog_left_bt).performClick();
		waitFor(800);
	}

	@Test
	public void theMessageCentreListsNewestFirstShowsSharesAndDeletes() throws Exception {
		Activity host = startLoggedIn("13900000002");
		XmppSender sender = new XmppSender("sender", "sender");
		try {
			push(sender, "m1002", "n1", "新品上架", "春季新品已上架，欢迎选购");
			push(sender, "m1002", "n2", "限时秒杀", "今晚八点秒杀开始");
			waitUntil(() -> pushMessages().size() == 2);
		} finally {
			sender.close();
		}
		AppsFragmentActivity tab = dashboard(host);
		tab.GetCurrentFragment().getView().findViewById(R.id.message_Button).performClick();
		waitFor(500);
		assertTrue(tab.GetCurrentFragment() instanceof LongPushLayout1Fragment);
		ListView list = (ListView) tab.GetCurrentFragment().getView().findViewById(R.id.messageCenterMainListView);
		System.out.println("== message centre\n" + screen(tab));
		assertTrue(screen(list).indexOf("限时秒杀") < screen(list).indexOf("新品上架"));

		// the detail marks the message read; its share sends the text
		View first = row(list, "新品上架");
		list.performItemClick(first, list.indexOfChild(first), 0);
		waitFor(500);
		assertTrue(tab.GetCurrentFragment() instanceof MessageDetailLayoutBaseFragment);
		View detail = tab.GetCurrentFragment().getView();
		System.out.println("== detail\n" + screen(tab));
		assertEquals("新品上架", ((TextView) detail.findViewById(R.id.textTitle)).getText().toString());
		assertTrue(pushMessages().get(1).isRead());
		detail.findViewById(R.id.nextButton).performClick();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("新品上架 春季新品已上架，欢迎选购"));

		// deleted from the detail, it leaves the list
		detail.findViewById(R.id.previousButton).performClick();
		confirm();
		assertTrue(tab.GetCurrentFragment() instanceof LongPushLayout1Fragment);
		assertEquals(1, pushMessages().size());

		// a long press deletes the other one
		list = (ListView) tab.GetCurrentFragment().getView().findViewById(R.id.messageCenterMainListView);
		View other = row(list, "限时秒杀");
		other.performLongClick();
		confirm();
		assertEquals(0, pushMessages().size());
		System.out.println("== after deleting\n" + screen(tab));
		assertTrue(!screen(list).contains("限时秒杀"));

		// a notification with an image: its attachment is downloaded into the gallery, then opened
		Robolectric.setupContentProvider(Gallery.class, "media");
		sender = new XmppSender("sender", "sender");
		try {
			push(sender, "m1002", "n3", "店铺海报", "新店开张", "http://127.0.0.1:18080/upload/branch.png");
			waitUntil(() -> pushMessages().size() == 1);
		} finally {
			sender.close();
		}
		waitFor(500);
		View poster = row(list, "店铺海报");
		poster.findViewById(R.id.openButton).performClick();
		waitUntil(() -> pushMessages().get(0).getAttachmentLocalLink() != null);
		waitFor(500);
		assertEquals(1, pushMessages().get(0).getStatus());
		poster = row(list, "店铺海报");
		assertEquals(View.VISIBLE, poster.findViewById(R.id.downloadButton).getVisibility());
		poster.findViewById(R.id.downloadButton).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OpenPhotoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(pushMessages().get(0).getAttachmentLocalLink(), open.getDataString());

		// the viewer shows the downloaded image; its close button finishes it
		OpenPhotoActivity viewer = Robolectric.buildActivity(OpenPhotoActivity.class, open).setup().get();
		ImageView image = (ImageView) viewer.findViewById(R.id.openfile_view);
		waitUntil(() -> image.getDrawable() != null);
		assertTrue(image.getDrawable() != null);
		viewer.findViewById(R.id.back_but).performClick();
		assertTrue(viewer.isFinishing());
	}

	static String screen(View view) {
		StringBuilder out = new StringBuilder();
		AppStart.texts(view, out);
		return out.toString();
	}

	/** The rows of the chat with that peer, oldest first. */
	static List<NotificationMessage> chat(String peer) {
		NotificationMessage[] rows = MessageDB.getInstance().getMessageByPos("APPS123_OnChat", 0, 1, 100);
		List<NotificationMessage> found = new java.util.ArrayList<NotificationMessage>();
		for (int i = 0; rows != null && i < rows.length; i++)
			if (peer.equals(rows[i].getSerialNumber()))
				found.add(rows[i]);
		return found;
	}

	@Test
	public void theShopsCustomersAreListedAndAChatGoesBothWays() throws Exception {
		Activity host = startLoggedIn("13900000002");
		XmppSender customer = new XmppSender("m1001", "x1001");
		try {
			waitUntil(() -> customer.online("m1002@pn2/apps123_apnclient_v2"));
			// to the client that answered the ping: the bare JID reaches it only once it has sent its presence
			customer.sendChat("m1002@pn2/apps123_apnclient_v2", "你好，有货吗？");
			waitUntil(() -> chat("m1001").size() == 1);

			// the dashboard's customer cell: the chats, then the registered customers
			AppsFragmentActivity tab = dashboard(host);
			GridView grid = (GridView) tab.GetCurrentFragment().getView().findViewById(R.id.distribution_center_gridview);
			grid.performItemClick(grid.getChildAt(3), 3, 3);
			waitFor(500);
			assertTrue(tab.GetCurrentFragment() instanceof CustomerManageFragment);
			View customers = tab.GetCurrentFragment().getView();
			System.out.println("== chats\n" + screen(tab));
			((RadioButton) customers.findViewById(R.id.customer_manage_rbtn_customer)).setChecked(true);
			waitFor(800);
			System.out.println("== customers\n" + screen(tab));
			ListView members = (ListView) customers.findViewById(R.id.customer_refreshListView);
			View member = row(members, "13900000001");
			assertTrue(screen(member).contains("￥581.00"));
			assertTrue(screen(tab).contains("共有1位注册会员"));

			// the chat with the customer: a reply reaches its account and turns to sent
			((RadioButton) customers.findViewById(R.id.customer_manage_rbtn_system)).setChecked(true);
			waitFor(300);
			ListView chats = (ListView) customers.findViewById(R.id.customer_manage_refreshListView_Msg);
			View first = row(chats, "你好，有货吗？");
			chats.performItemClick(first, chats.indexOfChild(first), 0);
			waitFor(800);
			assertTrue(tab.GetCurrentFragment() instanceof CustomerManagDetailFragment);
			View chat = tab.GetCurrentFragment().getView();
			((TextView) chat.findViewById(R.id.messagecenter_input_et)).setText("有的，今天发货");
			chat.findViewById(R.id.messagecenter_send_btn).performClick();
			waitUntil(() -> chat("m1001").size() == 2 && chat("m1001").get(1).getStatus() == 1);
			org.jivesoftware.smack.packet.Message received = customer.nextChat(5);
			assertEquals("有的，今天发货", received.getBody());
			assertEquals(1, chat("m1001").get(1).getStatus());
			waitFor(1000);
			System.out.println("== chat\n" + screen(tab));

			// the customer's answer shows in the open chat
			customer.sendChat("m1002@pn2", "好的，谢谢");
			waitUntil(() -> chat("m1001").size() == 3);
			waitFor(1000);
			System.out.println("== chat after the answer\n" + screen(tab));
			assertTrue(screen(tab).contains("好的，谢谢"));
			ListView lines = (ListView) chat.findViewById(R.id.mess_lv);
			assertEquals(null, ((ImageView) row(lines, "有的，今天发货").findViewById(R.id.chat_item_success)).getDrawable());

			// a picture from the customer shows as an image; tapped, it opens full size
			customer.sendChat("m1002@pn2", "http://127.0.0.1:18080/upload/branch.png");
			waitUntil(() -> chat("m1001").size() == 4);
			waitFor(1000);
			View picture = lines.getChildAt(lines.getChildCount() - 2).findViewById(R.id.orderdetail_item_avatar);
			assertEquals(View.VISIBLE, picture.getVisibility());
			picture.performClick();
			waitFor(500);
			assertTrue(tab.GetCurrentFragment() instanceof Customer_imgDetailFragment);
			ImageView full = (ImageView) tab.GetCurrentFragment().getView().findViewById(R.id.ivImage);
			waitUntil(() -> full.getDrawable() != null);
			assertTrue(full.getDrawable() != null);
		} finally {
			customer.close();
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void deviceCustomerFilterAndChatNotificationRules() throws Exception {
		// the splash submits the device with its push token (location fix or, after 10 s, none)
		Activity host = startLoggedIn("13900000002");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		waitUntil(() -> !AppStart.server.store.list("devices").isEmpty());
		Map<?, ?> device = (Map<?, ?>) AppStart.server.store.list("devices").get(0);
		assertEquals(ProjectDB.getInstance().getAVPValue("DEVICE_TOKEN"), device.get("token"));
		assertEquals("10001", device.get("appId"));

		// only buyers: a customer whose orders through the shop were all cancelled is left out, still counted
		for (Object item : AppStart.server.store.list("orders"))
			if ("2".equals(((Map<String, Object>) item).get("disBranchInfoId")))
				((Map<String, Object>) item).put("state", "cancel");
		AppsFragmentActivity tab = dashboard(host);
		GridView grid = (GridView) tab.GetCurrentFragment().getView().findViewById(R.id.distribution_center_gridview);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		waitFor(500);
		View customers = tab.GetCurrentFragment().getView();
		((RadioButton) customers.findViewById(R.id.customer_manage_rbtn_customer)).setChecked(true);
		waitFor(800);
		assertTrue(screen(tab).contains("13900000001"));
		customers.findViewById(R.id.customer_manage_icon).performClick();
		waitFor(800);
		System.out.println("== buyers only\n" + screen(tab));
		assertTrue(screen(tab).contains("暂无购物会员"));
		assertTrue(!screen(tab).contains("13900000001"));
		assertTrue(screen(tab).contains("共有1位注册会员"));

		// a chat's notification opens the customer management
		XmppSender customer = new XmppSender("m1001", "x1001");
		try {
			waitUntil(() -> customer.online("m1002@pn2/apps123_apnclient_v2"));
			customer.sendChat("m1002@pn2/apps123_apnclient_v2", "在吗？");
			NotificationManager manager = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
			waitUntil(() -> shadowOf(manager).size() > 0);
			Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
			assertEquals("APPS123_OnChat", tap.getStringExtra("tabID"));
			Activity opened = startFrom(tap);
			assertTrue(((AppsFragmentActivity) opened).GetCurrentFragment() instanceof CustomerManageFragment);
			assertTrue(screen(opened).contains("在吗？"));
		} finally {
			customer.close();
		}
	}

	/** The device's gallery (MediaStore's provider): keeps the inserted images as files. */
	public static class Gallery extends android.content.ContentProvider {
		final Map<String, java.io.File> files = new LinkedHashMap<String, java.io.File>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			android.net.Uri image = android.net.Uri.withAppendedPath(uri, String.valueOf(files.size() + 1));
			try {
				files.put(image.toString(), java.io.File.createTempFile("gallery", ".jpg"));
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			return image;
		}

		@Override
		public android.os.ParcelFileDescriptor openFile(android.net.Uri uri, String mode)
				throws java.io.FileNotFoundException {
			return android.os.ParcelFileDescriptor.open(files.get(uri.toString()),
					android.os.ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
				String[] args, String sort) {
			android.database.MatrixCursor path = new android.database.MatrixCursor(projection);
			if (files.containsKey(uri.toString()))
				path.addRow(new Object[] { files.get(uri.toString()).getPath() });
			return path;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/jpeg";
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 1;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return files.remove(uri.toString()) == null ? 0 : 1;
		}
	}
}
